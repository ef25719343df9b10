/*
 * Drives the complex keyword dialog through button presses and checks what reaches keywords.ini.
 * Every dialog answer is queued with Ui.when before the press that opens that dialog, because the
 * press blocks in the dialog's own modal loop. The file is deleted after each run, so a later open
 * starts with no saved keywords. The edits and deletions reach the file only through OK; Cancel
 * leaves it unchanged.
 */
package nordeRix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Edit > Edit Complex Keywords, with its "Edit..." dialog, as the menu opens it. */
class EditKeywordsDialogTest {

	Shell shell = new Shell(Ui.display());
	File file = new File(NipperMain.launchDir, "keywords.ini");

	@AfterEach
	void close() {
		shell.dispose();
		file.delete();
	}

	/** Opens the keywords dialog and runs steps on it once it is up. */
	void edit(Consumer<Shell> steps) {
		// Queued before open, because open returns only after the dialog closes, and the file is
		// read after that.
		Ui.when("Edit Complex Keywords...", steps);
		new EditKeywordsDialog(shell).open();
	}

	/** Answers the next "Edit..." dialog: the name, then the keyword, operand and value buttons. */
	static void answerEdit(String name, String keyword, String operand, int number) {
		// Only queues the answer, so the caller must press the button that opens "Edit..."
		// afterwards.
		Ui.when("Edit...", dialog -> {
			Ui.all(dialog, Text.class).get(0).setText(name);
			if (keyword != null) {
				List keywords = Ui.all(dialog, List.class).get(0);
				keywords.setSelection(keywords.indexOf(keyword));
				Ui.press(dialog, "Add Keyword");
			}
			if (operand != null) {
				List operands = Ui.all(dialog, List.class).get(1);
				operands.setSelection(operands.indexOf(operand));
				Ui.press(dialog, "Add Operand");
				// The value number+1 is added, removed and replaced by number, so Remove is
				// exercised. With number 2, the value 3 is added and removed, and then 2 is added.
				Ui.find(dialog, Spinner.class, null).setSelection(number + 1);
				Ui.press(dialog, "Add Value");
				Ui.press(dialog, "Remove");
				Ui.find(dialog, Spinner.class, null).setSelection(number);
				Ui.press(dialog, "Add Value");
			}
			Ui.press(dialog, "OK");
		});
	}

	@Test
	void newEditAndDeleteReachTheFileOnlyThroughOk() throws Exception {
		edit(dialog -> {
			List list = Ui.find(dialog, List.class, null);
			answerEdit("mystat", "strength", null, 0);
			Ui.press(dialog, "New");
			answerEdit("mystat", "energy", null, 0);
			// The second "mystat" is refused, so only the first entry exists.
			assertEquals("Name already exists.", Ui.errorOf(() -> Ui.press(dialog, "New")));
			answerEdit("", "energy", null, 0);
			assertEquals("Name/value fields cannot be blank.", Ui.errorOf(() -> Ui.press(dialog, "New")));
			answerEdit("other", null, null, 0);
			assertEquals("Name/value fields cannot be blank.", Ui.errorOf(() -> Ui.press(dialog, "New")));

			list.setSelection(0);
			// With no keyword chosen, the edit adds "*" and 2 to the existing "[strength]", which
			// gives "[strength]*2".
			answerEdit("mystat", null, "*", 2);
			Ui.press(dialog, "Edit");
			answerEdit("gone", "vitality", null, 0);
			Ui.press(dialog, "New");
			// Renaming "gone" to a name in use is refused. Delete then removes "gone", the entry
			// that is still selected.
			list.setSelection(1);
			answerEdit("mystat", null, null, 0);
			assertEquals("Name already exists.", Ui.errorOf(() -> Ui.press(dialog, "Edit")));
			Ui.press(dialog, "Delete");
			Ui.press(dialog, "OK");
		});
		// Each entry is written as the name in braces and then the value, and each line ends in
		// CRLF.
		assertEquals("{mystat}\r\n[strength]*2\r\n", Files.readString(file.toPath()));

		edit(dialog -> {
			Ui.find(dialog, List.class, null).setSelection(0);
			Ui.press(dialog, "Delete");
			Ui.press(dialog, "Cancel");
		});
		assertEquals("{mystat}\r\n[strength]*2\r\n", Files.readString(file.toPath()));
	}
}
