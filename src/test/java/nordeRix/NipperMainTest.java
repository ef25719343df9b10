/*
 * Runs the whole program on the test thread and checks its window through the menu bar.
 * NipperMain's constructor runs the event loop and returns only after the window closes. A helper
 * thread therefore keeps posting the test body to the display until the visible main window runs
 * it once. Every body has to end by closing the shell or choosing Exit, or the test never returns.
 * Menu items are reached by position, e.g. item(shell, 0, 3) is File > Save.
 */
package nordeRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The window as NipperMain builds it, driven through its menu items. */
class NipperMainTest {

	@TempDir
	Path dir;

	/** Starts the program on this thread and, once its window is up, runs body in its event loop. */
	static void runNipper(Consumer<Shell> body) {
		// SWT allows one Display per thread, so a display left by an earlier test is disposed
		// first.
		Display old = Display.getCurrent();
		if (old != null) {
			old.dispose();
		}
		// The current file and dirty flag are static and shared across tests, so they are reset
		// here.
		NipperMain.setCurrentFile("");
		NipperMain.setClean();
		Thread ui = Thread.currentThread();
		AtomicBoolean started = new AtomicBoolean();
		new Thread(() -> {
			// The display can be found before it is ready, so the body is offered until it starts.
			while (!started.get()) {
				Display display = Display.findDisplay(ui);
				try {
					display.asyncExec(() -> {
						Shell[] shells = display.getShells();
						// compareAndSet lets only the first posted runnable that finds a visible
						// window run the body.
						if (shells.length > 0 && shells[0].getVisible() && started.compareAndSet(false, true)) {
							body.accept(shells[0]);
						}
					});
					Thread.sleep(50);
				} catch (RuntimeException | InterruptedException notReady) {
				}
			}
		}).start();
		try {
			// This call blocks here until the window is closed.
			new NipperMain();
		} finally {
			// The display is disposed even when the body fails, so the next test can start
			// cleanly.
			Display display = Display.getCurrent();
			if (display != null) {
				display.dispose();
			}
		}
	}

	static MenuItem item(Shell shell, int menu, int index) {
		return shell.getMenuBar().getItem(menu).getMenu().getItem(index);
	}

	static Tree tree(Shell shell) {
		// The editor is the shell's first child, and the tree is the editor's first child.
		return (Tree) ((NipEditor) shell.getChildren()[0]).getChildren()[0];
	}

	@Test
	void startShowsMenusAndKeepsTheEditorHiddenThenExitCloses() {
		boolean[] ran = {false};
		runNipper(shell -> {
			assertEquals("Nipper", shell.getText());
			assertEquals("&File", shell.getMenuBar().getItem(0).getText());
			assertEquals("&Edit", shell.getMenuBar().getItem(1).getText());
			assertEquals("&Help", shell.getMenuBar().getItem(2).getText());
			// The editor stays hidden until a file is created or opened.
			assertFalse(shell.getChildren()[0].getVisible());
			ran[0] = true;
			Ui.select(item(shell, 0, 6)); // Exit, nothing unsaved
		});
		assertTrue(ran[0]);
	}

	@Test
	void newShowsOneHeaderAndAsksBeforeDroppingChanges() {
		runNipper(shell -> {
			NipEditor editor = (NipEditor) shell.getChildren()[0];
			NipperMain.setCurrentFile("opened-before.nip");
			Ui.select(item(shell, 0, 0)); // New
			assertEquals("", NipperMain.currentFile);
			assertTrue(editor.getVisible());
			assertEquals(1, tree(shell).getItemCount());
			assertEquals("New Section Header", tree(shell).getItem(0).getText());
			// With no current file, Save is disabled but Save As is enabled.
			assertFalse(item(shell, 0, 3).getEnabled()); // Save
			assertTrue(item(shell, 0, 4).getEnabled()); // Save As

			editor.createNewNip();
			NipperMain.setDirty();
			Ui.when("Save changes?", dialog -> Ui.press(dialog, "Cancel"));
			Ui.select(item(shell, 0, 0));
			// Cancel keeps the unsaved rule; No drops it and clears the flag.
			assertEquals(1, tree(shell).getItem(0).getItemCount());
			Ui.when("Save changes?", dialog -> Ui.press(dialog, "No"));
			Ui.select(item(shell, 0, 0));
			assertEquals(0, tree(shell).getItem(0).getItemCount());
			assertFalse(NipperMain.dirtyFile);
			shell.close();
		});
	}

	@Test
	void exitAndClosingAskAndSaveOnYesButAFailedSaveKeepsTheChanges() throws Exception {
		Path file = dir.resolve("exit.nip");
		runNipper(shell -> {
			Ui.select(item(shell, 0, 0)); // New
			// The folder does not exist, so saving fails.
			NipperMain.setCurrentFile(dir.resolve("missing/exit.nip").toString());
			NipperMain.setDirty();
			assertTrue(Ui.errorOf(() -> Ui.select(item(shell, 0, 3))).contains("exit.nip")); // Save fails
			assertTrue(NipperMain.dirtyFile);
			Ui.when("Save changes?", dialog -> Ui.press(dialog, "Yes"));
			// Closing the window asks too; Yes runs the failing save, and the window stays open.
			assertTrue(Ui.errorOf(shell::close).contains("exit.nip")); // the window's close asks too
			assertFalse(shell.isDisposed());

			NipperMain.setCurrentFile(file.toString());
			Ui.when("Save changes?", dialog -> Ui.press(dialog, "Yes"));
			Ui.select(item(shell, 0, 6)); // Exit
		});
		// A new file with no edits saves as a single header line.
		assertEquals("// New Section Header\r\n", Files.readString(file));
	}

	@Test
	void aboutShowsTheVersionAndLicence() {
		runNipper(shell -> {
			String[] text = {""};
			Ui.when("About Nipper", about -> {
				for (Label label : Ui.all(about, Label.class)) {
					text[0] += label.getText();
				}
				Ui.press(about, "OK");
			});
			// The first item of the Help menu opens About.
			Ui.select(item(shell, 2, 0));
			assertTrue(text[0].contains("Version 0.4.0"), text[0]);
			shell.close();
		});
	}
}
