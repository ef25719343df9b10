package nordeRix;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/** Test helper: the test thread's Display, answers to modal dialogs, and widget lookups. */
class Ui {

	static Display display() {
		Display display = Display.getCurrent();
		// Reuses the thread's display, since SWT allows only one per thread.
		return display != null ? display : new Display();
	}

	/**
	 * Once a shell titled title is open, runs answer on it inside that dialog's own event loop. The
	 * shell must be seen open twice, since Shell.open itself may run the timer.
	 */
	static void when(String title, Consumer<Shell> answer) {
		Display display = display();
		// Timers fire inside any nested modal loop on this thread, so the answer can be set up
		// before the call that blocks.
		display.timerExec(20, new Runnable() {
			Shell seen;

			public void run() {
				for (Shell shell : display.getShells()) {
					if (title.equals(shell.getText()) && shell.getVisible()) {
						if (shell == seen) {
							answer.accept(shell);
							return;
						}
						seen = shell;
					}
				}
				// Polls every 20 ms with no limit, so a dialog that never opens keeps the timer
				// running while the loop lasts.
				display.timerExec(20, this);
			}
		});
	}

	/** Runs step and returns the message of the ErrorDialog it opens, closing it with OK. */
	static String errorOf(Runnable step) {
		String[] message = {null};
		// Registered before step, which blocks until the Error dialog is closed.
		when("Error", dialog -> {
			message[0] = find(dialog, Text.class, null).getText();
			press(dialog, "OK");
		});
		step.run();
		// Null if step opened no Error dialog.
		return message[0];
	}

	static void select(Widget widget) {
		// Fires the listeners directly. Any selection or text has to be set beforehand, and
		// setSelection itself sends nothing.
		widget.notifyListeners(SWT.Selection, new Event());
	}

	static void press(Composite parent, String text) {
		select(find(parent, Button.class, text));
	}

	static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		for (T control : all(parent, type)) {
			// With text null, the first control of the type is taken. Text only matches Button
			// labels.
			if (text == null || (control instanceof Button && text.equals(((Button) control).getText()))) {
				return control;
			}
		}
		// Thrown as an AssertionError so a missing control fails the test.
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	static <T extends Control> ArrayList<T> all(Composite parent, Class<T> type) {
		ArrayList<T> found = new ArrayList<>();
		// Depth-first: a child comes before the controls nested inside it, so index 0 is the
		// outermost, earliest match.
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(all((Composite) child, type));
			}
		}
		return found;
	}

	/** The Nips in the order the tree shows them: each header, then its rules. */
	static ArrayList<Nip> treeOrder(Tree tree) {
		ArrayList<Nip> nips = new ArrayList<>();
		for (TreeItem header : tree.getItems()) {
			// Each TreeItem carries its Nip as data.
			nips.add((Nip) header.getData());
			for (TreeItem rule : header.getItems()) {
				nips.add((Nip) rule.getData());
			}
		}
		return nips;
	}

	static ArrayList<Nip> nips(String... lines) {
		ArrayList<Nip> nips = new ArrayList<>();
		for (String line : lines) {
			// Blank lines parse to null, so passing one would put a null into the list.
			nips.add(Parse.parseLine(line));
		}
		return nips;
	}
}
