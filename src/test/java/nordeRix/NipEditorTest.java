/*
 * Builds a NipEditor on a fresh shell for each test, with one complex keyword saved beforehand and
 * seven parsed lines loaded into it. The tests fire the tree's right-click menu items and the
 * buttons of the properties, stats and quantity tabs directly, then check the tree, the Nip
 * objects and their saved text. Many checks compare editor.nipArray with Ui.treeOrder, so any menu
 * action has to change the flat list in the same way as the tree. pick stands in for a click,
 * because setting the selection in code sends no event.
 */
package nordeRix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tree's right-click menu and the three tabs, on NipEditor as NipperMain builds it. */
class NipEditorTest {

	Shell shell;
	NipEditor editor;
	Tree tree;

	@BeforeEach
	void open() {
		ListEntry twoStats = new ListEntry();
		twoStats.set("twostats", "[strength]+[dexterity]");
		shell = new Shell(Ui.display());
		// The keyword file is written before the editor is built, so the stats tab can offer
		// "twostats".
		FileHandler.keywordFileWrite(shell, new ArrayList<>(Arrays.asList(twoStats)));
		editor = new NipEditor(shell);
		// Builds a Rings header with rules r1, r2 and r3, and a Runes header with b1 and the
		// disabled, invalid "bad".
		editor.setNipArray(Ui.nips("// Rings", "[Type] == Ring // r1", "[Type] == Ring # [Strength] >= 5 // r2",
				"[Type] == Ring # [Energy] >= 5 # [MaxQuantity] == 4 // r3", "// Runes", "[Type] == Rune // b1", "// [Bogus] == 1 // bad"));
		tree = Ui.find(editor, Tree.class, null);
	}

	@AfterEach
	void close() {
		shell.dispose();
		new File(NipperMain.launchDir, "keywords.ini").delete();
	}

	/** Selects the node as a click does. */
	Nip pick(TreeItem node) {
		tree.setSelection(node);
		// Calling setSelection in code sends no selection event, so the right pane is refreshed by
		// hand.
		editor.updateRightPane((Nip) node.getData());
		return (Nip) node.getData();
	}

	@Test
	void treeMenuKeepsTheListInTheTreesOrder() {
		TreeItem rings = tree.getItem(0);
		TreeItem runes = tree.getItem(1);
		Nip r1 = pick(rings.getItem(0));
		// Disabling a rule prefixes its saved line with "// ", and rename is refused while the
		// rule is disabled.
		Ui.select(editor.rightMenuEnabler);
		assertFalse(r1.enabled);
		assertEquals("// [Type] == Ring // r1\r\n", r1.toString());
		assertEquals("Cannot rename a disabled item.", Ui.errorOf(() -> Ui.select(editor.rightMenuRename)));
		Ui.select(editor.rightMenuEnabler);
		assertTrue(r1.enabled);
		assertEquals("[Type] == Ring // r1\r\n", r1.toString());

		Nip bad = pick(runes.getItem(1));
		// Enabling runs the line check again, so the invalid line stays disabled and its reason is
		// shown.
		assertEquals("Nip Rejected, reason: invalid keyword *bogus* in segment 0", Ui.errorOf(() -> Ui.select(editor.rightMenuEnabler)));
		assertFalse(bad.enabled);

		Nip r2 = pick(rings.getItem(1));
		Ui.when("Rename", popup -> {
			Ui.find(popup, Text.class, null).setText("ring two");
			Ui.press(popup, "OK");
		});
		Ui.select(editor.rightMenuRename);
		assertEquals("ring two", r2.name);
		assertEquals("ring two", rings.getItem(1).getText());

		pick(runes);
		// A new rule made on a header becomes that header's first child.
		Ui.select(editor.rightMenuNewNip);
		assertEquals("New Item", runes.getItem(0).getText());

		pick(rings.getItem(0));
		Ui.select(editor.rightMenuCopy);
		pick(rings.getItem(2));
		// The copy of r1 is pasted just after r3, at index 3.
		Ui.select(editor.rightMenuPaste);
		assertEquals("r1", rings.getItem(3).getText());
		assertEquals(Ui.treeOrder(tree), editor.nipArray);

		pick(rings.getItem(2));
		Event del = new Event();
		del.keyCode = SWT.DEL;
		// The Delete key removes the selected rule, as the menu item does.
		tree.notifyListeners(SWT.KeyDown, del);
		pick(runes);
		// Deleting the Runes header moves its rules into Rings. Rings had three rules left (r1,
		// ring two and the copy), and Runes gave three more (New Item, b1, bad), making six.
		Ui.select(editor.rightMenuDelete);
		assertEquals(1, tree.getItemCount());
		assertEquals(6, rings.getItemCount());
		assertEquals(Ui.treeOrder(tree), editor.nipArray);
		assertEquals(Arrays.asList("Rings", "r1", "ring two", "r1", "New Item", "b1", "bad"),
				editor.nipArray.stream().map(nip -> nip.name).toList());
	}

	@Test
	void newAndPastedSectionsGoIntoTheListWhereTheTreeShowsThem() {
		pick(tree.getItem(0).getItem(1));
		// A header made on a rule splits the section just before that rule.
		Ui.select(editor.rightMenuNewHeader);
		assertEquals(Ui.treeOrder(tree), editor.nipArray);
		pick(tree.getItem(2));
		Ui.select(editor.rightMenuNewHeader);
		assertEquals(Ui.treeOrder(tree), editor.nipArray);

		pick(tree.getItem(2));
		Ui.select(editor.rightMenuCopy);
		pick(tree.getItem(0));
		Ui.select(editor.rightMenuPaste);
		assertEquals(Ui.treeOrder(tree), editor.nipArray);
		pick(tree.getItem(2));
		Ui.select(editor.rightMenuCopy);
		pick(tree.getItem(2).getItem(1));
		Ui.select(editor.rightMenuPaste);
		assertEquals(Ui.treeOrder(tree), editor.nipArray);
		// The new header at r2 takes r2 and r3. The header made on Runes goes last with no rules.
		// The pasted Runes copy lands after r1 with no rules, and the header pasted at r3
		// separates r3 from r2.
		assertEquals(Arrays.asList("Rings", "r1", "Runes", "New Section Header", "r2", "New Section Header", "r3", "Runes", "b1", "bad",
				"New Section Header"), editor.nipArray.stream().map(nip -> nip.name).toList());
	}

	@Test
	void propertiesKeywordsFillTheirValueListsAndApplyStoresTheEquations() {
		PropertiesEditor properties = editor.propertiesEditor;
		// One value expected from each of the first eight keywords, in list order; keyword 3
		// offers "unique".
		String[] values = {"ring", "berrune", "elite", "unique", "ethereal", "85", "amber", "absorption"};
		for (int i = 0; i < values.length; i++) {
			properties.keywordList.setSelection(i);
			Ui.select(properties.keywordList);
			assertTrue(Arrays.asList(properties.valueList.getItems()).contains(values[i]), values[i]);
			// The filter box is shown only when a keyword has ten or more values.
			assertEquals(properties.valueList.getItemCount() >= 10, properties.filterValueText.getVisible());
		}
		properties.keywordList.setSelection(0);
		Ui.select(properties.keywordList);
		properties.filterValueText.setText("ring");
		// The filter runs on KeyUp, so the event is sent by hand; "ring" leaves only "ring" in the
		// list.
		properties.filterValueText.notifyListeners(SWT.KeyUp, new Event());
		assertArrayEquals(new String[] {"ring"}, properties.valueList.getItems());

		Nip r1 = pick(tree.getItem(0).getItem(0));
		properties.keywordList.setSelection(3);
		Ui.select(properties.keywordList);
		// Comparative index 1 is "!=", as the applied line below shows.
		properties.comparativeList.setSelection(1);
		properties.valueList.setSelection(properties.valueList.indexOf("unique"));
		Ui.press(properties, "Add Equation");
		assertEquals("[Quality] != unique", properties.avpList.getItem(1));
		Ui.press(editor, "Apply Changes to Item");
		// Apply writes keywords and values with a capital first letter and joins the equations
		// with "&&".
		assertEquals("[Type] == Ring && [Quality] != Unique // r1\r\n", r1.toString());
	}

	@Test
	void listButtonsToggleGroupMoveAndDelete() {
		Nip r1 = pick(tree.getItem(0).getItem(0));
		PropertiesEditor properties = editor.propertiesEditor;
		// Two equations are added along with a conjunction for each, the way the tab would add
		// them.
		properties.avpList.add("[Quality] == unique");
		properties.avpList.add("[Level] >= 85");
		properties.conjList.add("&&");
		properties.conjList.add("&&");
		properties.avpList.setSelection(0);
		Ui.press(properties, "Toggle AND/OR");
		// Toggling gives [type]==ring "||", and Move Down swaps it with the first added equation.
		Ui.press(properties, "Move Down");
		assertArrayEquals(new String[] {"[Quality] == unique", "[type]==ring", "[Level] >= 85"}, properties.avpList.getItems());
		properties.avpList.setSelection(0, 1);
		// Once items 0 and 1 are grouped, any move over a selection that holds grouped items is
		// refused.
		Ui.press(properties, "Group");
		assertEquals("Selection contains grouped items.  Please ungroup before moving.",
				Ui.errorOf(() -> Ui.press(properties, "Move Up")));
		Ui.press(editor, "Apply Changes to Item");
		// The group is written in parentheses. The "||" stayed with [type]==ring when it moved, so
		// it now joins the group to the Level test.
		assertEquals("([Quality] == Unique && [Type] == Ring)|| [Level] >= 85 // r1\r\n", r1.toString());

		Ui.press(properties, "Ungroup");
		properties.avpList.setSelection(2);
		// Quality, type, Level becomes Quality, Level, type, and deleting index 0 leaves Level and
		// type.
		Ui.press(properties, "Move Up");
		properties.avpList.setSelection(0);
		Ui.press(properties, "Delete");
		Ui.press(editor, "Apply Changes to Item");
		assertEquals("[Level] >= 85 && [Type] == Ring // r1\r\n", r1.toString());

		// Items 0 and 1 and items 3 and 4 are grouped, so item 2 sits between two groups.
		properties.setGroup(Parse.parseLine("([Type] == Ring && [Level] >= 85) && [Quality] == unique && ([Flag] == ethereal || [Level] < 9)").properties);
		String[] grouped = properties.avpList.getItems();
		properties.avpList.setSelection(2);
		Ui.press(properties, "Move Up");
		// Moving either way would pass a group, so the list is unchanged.
		assertArrayEquals(grouped, properties.avpList.getItems());
		Ui.press(properties, "Move Down");
		assertArrayEquals(grouped, properties.avpList.getItems());
		properties.avpList.setSelection(0, 4);
		Ui.press(properties, "Ungroup");
		// Ungrouping rewrites each item in lowercase with no spaces.
		assertArrayEquals(new String[] {"[type]==ring", "[level]>=85", "[quality]==unique", "[flag]==ethereal", "[level]<9"},
				properties.avpList.getItems());
	}

	@Test
	void statsOfferStatAndComplexKeywordsWithAFilter() {
		StatsEditor stats = editor.statsEditor;
		// Stat keywords such as fireresist are listed alongside the complex ones.
		assertTrue(stats.keywordList.indexOf("fireresist") >= 0);
		Text filter = Ui.all(stats, Text.class).get(0);
		filter.setText("twos");
		filter.notifyListeners(SWT.KeyUp, new Event());
		// Filtering on "twos" leaves only the complex keyword.
		assertArrayEquals(new String[] {"twostats"}, stats.keywordList.getItems());

		Nip r2 = pick(tree.getItem(0).getItem(1));
		stats.keywordList.setSelection(0);
		stats.comparativeList.setSelection(3);
		// Comparative 3 is ">=", and "2 0" is read as 20. The complex keyword is written out as
		// its value "[Strength]+[dexterity]".
		stats.valueText.setText("2 0");
		Ui.press(stats, "Add Equation");
		Ui.press(editor, "Apply Changes to Item");
		assertEquals("[Type] == Ring # [Strength] >= 5 && [Strength]+[dexterity] >= 20 // r2\r\n", r2.toString());
	}

	@Test
	void quantityKeepsAllOrTheSpecifiedAmount() {
		QuantityEditor quantity = editor.quantityEditor;
		Nip r1 = pick(tree.getItem(0).getItem(0));
		quantity.quantityKeepAll.setSelection(false);
		quantity.quantityKeepSpecified.setSelection(true);
		// Setting the radios in code sends no event, so a selection is sent by hand to enable the
		// spinner.
		Ui.select(quantity.quantityKeepSpecified);
		assertTrue(quantity.keepQuantity.getEnabled());
		quantity.keepQuantity.setSelection(5);
		Ui.press(editor, "Apply Changes to Item");
		// Keeping a set amount writes a third part, with an empty stats part between them shown as
		// "#  #".
		assertEquals("[Type] == Ring #  # [Maxquantity] == 5 // r1\r\n", r1.toString());

		pick(tree.getItem(0).getItem(0));
		// Selecting the rule again reloads the radios and the spinner from it.
		assertTrue(quantity.quantityKeepSpecified.getSelection());
		assertEquals(5, quantity.keepQuantity.getSelection());
		quantity.quantityKeepAll.setSelection(true);
		quantity.quantityKeepSpecified.setSelection(false);
		Ui.select(quantity.quantityKeepAll);
		Ui.press(editor, "Apply Changes to Item");
		// Keep all drops the quantity part entirely.
		assertEquals("[Type] == Ring // r1\r\n", r1.toString());
	}

	@Test
	void everyEditMarksTheFileChangedAndTheAmountAloneEnablesApply() {
		Nip r3 = pick(tree.getItem(0).getItem(2));
		NipperMain.setClean();
		// Only the spinner changes, yet Apply becomes enabled and marks the file changed.
		editor.quantityEditor.keepQuantity.setSelection(5);
		assertTrue(editor.applyButton.getEnabled());
		Ui.press(editor, "Apply Changes to Item");
		assertTrue(NipperMain.dirtyFile);
		assertEquals("[Type] == Ring # [Energy] >= 5 # [Maxquantity] == 5 // r3\r\n", r3.toString());

		Ui.select(editor.rightMenuCopy);
		// Each of the four actions runs on the first rule of the last header, with the flag
		// cleared first, and each must set it again.
		for (MenuItem edit : new MenuItem[] {editor.rightMenuNewNip, editor.rightMenuNewHeader, editor.rightMenuPaste, editor.rightMenuDelete}) {
			pick(tree.getItem(tree.getItemCount() - 1).getItem(0));
			NipperMain.setClean();
			Ui.select(edit);
			assertTrue(NipperMain.dirtyFile, edit.getText());
		}

		TreeItem rings = tree.getItem(0);
		pick(rings.getItem(0));
		Ui.select(editor.rightMenuPaste);
		Ui.select(editor.rightMenuPaste);
		// Pasting twice gives two separate Nip objects, so editing one cannot change the other.
		assertNotSame(rings.getItem(1).getData(), rings.getItem(2).getData());
		pick(rings.getItem(0));
		Ui.select(editor.rightMenuDelete);
		// After a delete, the stats list shows the equations of the rule that is now selected.
		assertEquals(((Nip) tree.getSelection()[0].getData()).stats.getEquations(), Arrays.asList(editor.statsEditor.avpList.getItems()));
	}
}
