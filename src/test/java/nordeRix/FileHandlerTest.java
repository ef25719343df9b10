/*
 * Reads a .nip file with FileHandler, loads the result into a NipEditor tree, saves it back with
 * FileSaveAction and checks the keywords.ini reader and writer. Refused lines are reported in one
 * modal error dialog, which is answered ahead of time with Ui.when. Saving rewrites every rule in
 * a normalized form, clears the dirty flag and makes the saved path the current file. Reading
 * keywords.ini keeps only the entries whose values are valid.
 */
package nordeRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Open and Save as the File menu runs them, and the keywords.ini file. */
class FileHandlerTest {

	/**
	 * Holds a header, a rule with four equal resist tests, a rule with an unknown stat, a blank
	 * line and a commented-out rule.
	 */
	static final String RINGS = "// Rings\n"
			+ "[Name] == Berrune && [Flag] == Ethereal # [Fireresist] >= 30 && [Lightresist] >= 30 && [Coldresist] >= 30 && [Poisonresist] >= 30 // All resist\n"
			+ "[Type] == Ring # [Bogus] == 3\n"
			+ "\n"
			+ "// [Type] == Amulet && [Class] == Elite && [Level] >= 85 # [Strength] + [Dexterity] >= 20 // Amulet\n";

	@TempDir
	Path dir;
	Shell shell = new Shell(Ui.display());

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void openListsRefusedLinesAndShowsSectionsRulesAndDisabledRules() throws Exception {
		Path file = dir.resolve("rings.nip");
		Files.writeString(file, RINGS);
		// A one-slot array lets the dialog lambda hand its text back to the test.
		String[] refused = {null};
		Ui.when("Nip Error(s) Found", dialog -> {
			refused[0] = Ui.find(dialog, Text.class, null).getText();
			Ui.press(dialog, "OK");
		});
		ArrayList<Nip> nips = FileHandler.nipFileRead(file.toString(), shell);
		// The refused line is shown between asterisks, followed by its reason on an indented line
		// and then a blank line, all with CRLF endings.
		assertEquals("*[Type] == Ring # [Bogus] == 3*\r\n  - invalid keyword *bogus* in segment 1\r\n\r\n", refused[0]);

		NipEditor editor = new NipEditor(shell);
		editor.setNipArray(nips);
		Tree tree = Ui.find(editor, Tree.class, null);
		// Neither the blank line nor the refused line produces a node, so the one header has two
		// children.
		assertEquals(1, tree.getItemCount());
		assertEquals("Rings", tree.getItem(0).getText());
		assertEquals(2, tree.getItem(0).getItemCount());
		assertEquals("All resist", tree.getItem(0).getItem(0).getText());
		assertEquals("Amulet", tree.getItem(0).getItem(1).getText());
		assertFalse(((Nip) tree.getItem(0).getItem(1).getData()).enabled);
		// A disabled rule is drawn in a font whose style is not normal.
		assertTrue(tree.getItem(0).getItem(1).getFont().getFontData()[0].getStyle() != 0);
	}

	@Test
	void saveWritesOneRuleALineWithCrlfAndMakesTheFileCurrent() throws Exception {
		Path file = dir.resolve("in.nip");
		// The refused line is replaced by a valid amulet rule, so every line loads.
		Files.writeString(file, RINGS.replace("[Type] == Ring # [Bogus] == 3\n", "[Type] == Amulet && [Class] == Elite && [Level] >= 85 # [Strength] + [Dexterity] >= 20 // Amulet\n"));
		ArrayList<Nip> nips = FileHandler.nipFileRead(file.toString(), shell);
		Path out = dir.resolve("out.nip");
		// The dirty flag is set first, so the check below shows that save clears it.
		NipperMain.setDirty();
		FileSaveAction.save(shell, out.toString(), dir.toString(), nips);
		// Lines are written in their normalized form: resists in the order fire, cold, light,
		// poison, the sum as "[Strength]+[dexterity]", and no blank line.
		assertEquals("// Rings\r\n"
				+ "[Name] == Berrune && [Flag] == Ethereal # [Fireresist] >= 30 && [Coldresist] >= 30 && [Lightresist] >= 30 && [Poisonresist] >= 30 // All resist\r\n"
				+ "[Type] == Amulet && [Class] == Elite && [Level] >= 85 # [Strength]+[dexterity] >= 20 // Amulet\r\n"
				+ "// [Type] == Amulet && [Class] == Elite && [Level] >= 85 # [Strength] + [Dexterity] >= 20 // Amulet\r\n",
				Files.readString(out));
		assertEquals(out.toString(), NipperMain.currentFile);
		assertFalse(NipperMain.dirtyFile);
	}

	@Test
	void keywordsAreWrittenAsNameAndValueLinesAndOnlyValidOnesReadBack() throws Exception {
		File file = new File(NipperMain.launchDir, "keywords.ini");
		file.delete();
		// When the file is missing, the reader returns no entries and creates the file.
		assertTrue(FileHandler.keywordFileRead(shell).isEmpty());
		assertTrue(file.exists());

		ArrayList<ListEntry> entries = new ArrayList<>();
		for (String[] pair : new String[][] {{"twostats", "[strength]+[dexterity]"}, {"broken", "[bogus]*2"}}) {
			ListEntry entry = new ListEntry();
			entry.set(pair[0], pair[1]);
			entries.add(entry);
		}
		FileHandler.keywordFileWrite(shell, entries);
		// The invalid entry is written along with the valid one.
		assertEquals("{twostats}\r\n[strength]+[dexterity]\r\n{broken}\r\n[bogus]*2\r\n", Files.readString(file.toPath()));
		ArrayList<ListEntry> read = FileHandler.keywordFileRead(shell);
		// On reading back, "[bogus]*2" is dropped and only "twostats" remains.
		assertEquals(1, read.size());
		assertEquals("twostats", read.get(0).name);
		assertEquals("[strength]+[dexterity]", read.get(0).value);
		file.delete();
	}
}
