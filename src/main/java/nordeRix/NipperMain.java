/*
 * Builds the Nipper main window, a centred shell with File, Edit and Help menus, and runs the SWT
 * event loop inside the constructor until the shell is disposed. Menu listeners are inner classes
 * that share the instance's nipArray and editor with the static currentFile, lastDir and
 * dirtyFile. New, Open and Exit first ask to save when dirtyFile is set, and saving goes through
 * FileSaveAction.save, whose boolean result decides whether they go on. New and Open hand the
 * editor a list that starts with a header entry, then mark the file clean.
 */
package nordeRix;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class NipperMain {
	Display display;
	Shell shell;
	Menu menuBar;
	Menu fileMenu;
	Menu editMenu;
	Menu helpMenu;
	MenuItem fileMenuHeader;
	MenuItem editMenuHeader;
	MenuItem helpMenuHeader;
	MenuItem fileNewItem;
	MenuItem fileExitItem;
	MenuItem fileSaveItem;
	MenuItem fileSaveAsItem;
	MenuItem fileOpenItem;
	MenuItem editKeywordsItem;
	MenuItem helpAboutItem;
	Label label;
	/**
	 * New and Open replace this list rather than change it, so each of them passes the new
	 * reference to the editor through setNipArray.
	 */
	ArrayList<Nip> nipArray = new ArrayList<Nip>();
	NipEditor nipEditor;
	/**
	 * Empty until a file is opened or a new file is saved, and again after New; the Save listener
	 * passes it on unchanged.
	 */
	static String currentFile = "";
	/**
	 * Starts at the launch directory, set in the constructor, and then follows the folder last
	 * chosen in the open dialog. Open uses it as the dialog's start folder, and every save call
	 * receives it.
	 */
	static String lastDir = "";
	/**
	 * Exit, New and Open read this flag to decide whether to prompt. setDirty sets it, and
	 * setClean clears it after an open, a new file or a successful Save.
	 */
	static Boolean dirtyFile = false;
	/**
	 * Read once when the class loads, so later changes to the working directory do not affect it.
	 */
	static final String launchDir = System.getProperty("user.dir");

	public NipperMain() {

		NipperMain.lastDir = NipperMain.launchDir;

		display = new Display();
		// The window gets five ninths of the display width and two thirds of its height.
		// Multiplying before dividing keeps integer precision, e.g. 1920x1080 gives w = 9600/9 =
		// 1066 and h = 720.
		int dh = display.getBounds().height;
		int dw = display.getBounds().width;
		int h = 6 * dh / 9;
		int w = 5 * dw / 9;

		// Shell (Main Window)
		shell = new Shell(display);
		shell.setText("Nipper");
		shell.setSize(w, h);
		// Centres the window, e.g. 1920x1080 gives x = 960 - 533 = 427 and y = 540 - 360 = 180.
		shell.setLocation((dw / 2 - w / 2), (dh / 2 - h / 2));
		shell.setLayout(new FillLayout());

		// Menu File/Edit/Help
		menuBar = new Menu(shell, SWT.BAR);
		fileMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		fileMenuHeader.setText("&File");
		fileMenu = new Menu(shell, SWT.DROP_DOWN);
		fileMenuHeader.setMenu(fileMenu);
		fileNewItem = new MenuItem(fileMenu, SWT.PUSH);
		fileNewItem.setText("&New\tCTRL+N");
		fileNewItem.setAccelerator(SWT.CTRL + 'N');
		fileOpenItem = new MenuItem(fileMenu, SWT.PUSH);
		fileOpenItem.setText("&Open\tCTRL+O");
		fileOpenItem.setAccelerator(SWT.CTRL + 'O');
		new MenuItem(fileMenu, SWT.SEPARATOR);
		fileSaveItem = new MenuItem(fileMenu, SWT.PUSH);
		fileSaveItem.setText("&Save\tCTRL+S");
		fileSaveItem.setAccelerator(SWT.CTRL + 'S');
		fileSaveAsItem = new MenuItem(fileMenu, SWT.PUSH);
		fileSaveAsItem.setText("Save &As\tCTRL+A");
		fileSaveAsItem.setAccelerator(SWT.CTRL + 'A');
		new MenuItem(fileMenu, SWT.SEPARATOR);
		fileExitItem = new MenuItem(fileMenu, SWT.PUSH);
		fileExitItem.setText("E&xit\tCTRL+X");
		fileExitItem.setAccelerator(SWT.CTRL + 'X');

		editMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		editMenuHeader.setText("&Edit");
		editMenu = new Menu(shell, SWT.DROP_DOWN);
		editMenuHeader.setMenu(editMenu);
		editKeywordsItem = new MenuItem(editMenu, SWT.PUSH);
		editKeywordsItem.setText("Edit Complex &Keywords");

		helpMenuHeader = new MenuItem(menuBar, SWT.CASCADE);
		helpMenuHeader.setText("&Help");
		helpMenu = new Menu(shell, SWT.DROP_DOWN);
		helpMenuHeader.setMenu(helpMenu);
		helpAboutItem = new MenuItem(helpMenu, SWT.PUSH);
		helpAboutItem.setText("&About");

		fileExitItem.addSelectionListener(new fileExitItemListener());
		fileNewItem.addSelectionListener(new fileNewItemListener());
		fileOpenItem.addSelectionListener(new fileOpenItemListener());
		fileSaveItem.addSelectionListener(new fileSaveItemListener());
		fileSaveAsItem.addSelectionListener(new fileSaveAsItemListener());
		editKeywordsItem
				.addSelectionListener(new editKeywordsItemListener());
		helpAboutItem.addSelectionListener(new helpAboutItemListener());

		// No document exists yet; New enables Save As, and Open enables both items.
		fileSaveItem.setEnabled(false);
		fileSaveAsItem.setEnabled(false);

		shell.setMenuBar(menuBar);
		// Closing the window goes through Exit, so unsaved changes are asked about first.
		shell.addListener(SWT.Close, new Listener() {
			public void handleEvent(Event event) {
				// Vetoing the close keeps the shell alive, so only the Exit listener's dispose
				// ends the program.
				event.doit = false;
				// Passing null is harmless because widgetSelected never reads its event.
				new fileExitItemListener().widgetSelected(null);
			}
		});

		// The editor stays hidden until New or Open gives it a list to show.
		nipEditor = new NipEditor(shell);
		nipEditor.setVisible(false);

		shell.open();
		// main event loop
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}

		display.dispose();
	}

	class fileExitItemListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			if (dirtyFile) {
				YesNoCancelDialog yesNoCancelDialog = new YesNoCancelDialog(
						shell, 0);
				int result;

				result = yesNoCancelDialog
						.open("Save changes?",
								"You have made changes to this file.  Would you like to save your changes before continuing?");
				// The dialog returns 0 for No and 1 for Yes; any other value, such as a negative
				// one for Cancel, or a save that failed, leaves the window open. The shell is
				// disposed, not closed, since closing runs this listener again.
				if (result == 0) { // No
					shell.dispose();
					display.dispose();
				}
				if (result == 1 && FileSaveAction.save(shell, currentFile, lastDir, nipArray)) { // Yes
					shell.dispose();
					display.dispose();
				}
			} else { // File isn't dirty
				shell.dispose();
				display.dispose();
			}
		}

		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

	class fileOpenItemListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			// Starting at 0 lets a clean file skip the prompt and go straight to the open dialog.
			int result = 0;
			if (dirtyFile) {
				YesNoCancelDialog yesNoCancelDialog = new YesNoCancelDialog(
						shell, 0);

				result = yesNoCancelDialog
						.open("Save changes?",
								"You have made changes to this file.  Would you like to save your changes before continuing?");
				// A save that fails stops here as Cancel does, so the changes are kept.
				if (result == 1 && !FileSaveAction.save(shell, currentFile, lastDir, nipArray)) { // Yes
					result = -1;
				}
			}

			if (result >= 0) { // User hasn't hit cancel
				FileDialog fileDialog = new FileDialog(shell, SWT.OPEN);
				fileDialog.setText("Open File");
				fileDialog.setFilterPath(lastDir);
				String[] filterExten = { "*.nip", "*.*" };
				fileDialog.setFilterExtensions(filterExten);
				// A cancelled dialog returns null and leaves the current file as it was.
				String openedFile = fileDialog.open();

				if (openedFile == null) {// user hit cancel
				} else { // user chose a valid file
					currentFile = openedFile;
					// Keeping the dialog's filter path makes the next open or save start in the
					// folder just used.
					lastDir = fileDialog.getFilterPath();
					fileSaveItem.setEnabled(true);
					fileSaveAsItem.setEnabled(true);
					shell.setText("Nipper - " + currentFile);
					nipArray = FileHandler.nipFileRead(currentFile, shell);
					// An empty file still yields an editable list holding one header entry.
					if (nipArray.size() == 0) {
						Nip nip = new Nip();
						nip.name = "New Section Header";
						nip.header = true;
						nipArray.add(nip);
						// okay, this is to handle if we open up an empty nip
						// file.
					} else {
						// A list whose first entry is not a header gets one inserted at index 0,
						// so every opened list starts with a header, as New's does.
						if (!nipArray.get(0).header) {
							Nip headerNip = new Nip();
							headerNip.header = true;
							headerNip.name = "New Section Header";
							nipArray.add(0, headerNip);
						}
					}
					nipEditor.setNipArray(nipArray);
					nipEditor.setVisible(true);
					// A freshly loaded file has no changes, so any earlier dirty state is cleared.
					setClean();
				}
			}
		}

		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

	class fileNewItemListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			// As in Open, 0 means go ahead, and only Cancel or a failed save turns it negative.
			int result = 0;
			if (dirtyFile) {
				YesNoCancelDialog yesNoCancelDialog = new YesNoCancelDialog(
						shell, 0);

				result = yesNoCancelDialog
						.open("Save changes?",
								"You have made changes to this file.  Would you like to save your changes before continuing?");
				// A save that fails stops here as Cancel does, so the changes are kept.
				if (result == 1 && !FileSaveAction.save(shell, currentFile, lastDir, nipArray)) { // Yes
					result = -1;
				}
			}
			if (result >= 0) {
				shell.setText("Nipper - New File");
				ArrayList<Nip> newNipArray = new ArrayList<Nip>();
				Nip nip = new Nip();
				nip.name = "New Section Header";
				nip.header = true;
				newNipArray.add(nip);
				nipArray = newNipArray;
				nipEditor.setNipArray(nipArray);
				nipEditor.setVisible(true);

				// A new file has no name yet, so saving asks for one and only Save As is allowed
				// until it has been saved once.
				currentFile = "";
				fileSaveItem.setEnabled(false);
				fileSaveAsItem.setEnabled(true);
				setClean();
			}

		}

		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

	class fileSaveItemListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			// A failed save leaves dirtyFile set, so the next New, Open or Exit still prompts.
			if (FileSaveAction.save(shell, currentFile, lastDir, nipArray)) {
				setClean();
			}
		}

		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

	class fileSaveAsItemListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			// Passes an empty name instead of currentFile. Unlike Save, it leaves dirtyFile
			// unchanged and enables Save whatever the save returned.
			FileSaveAction.save(shell, "", lastDir, nipArray);
			fileSaveItem.setEnabled(true);
		}

		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

	class editKeywordsItemListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			EditKeywordsDialog editKeywordsDialog = new EditKeywordsDialog(
					shell, 0);
			// The dialog is modal in effect, since open runs until the user closes it.
			editKeywordsDialog.open();
		}

		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}
	
	class helpAboutItemListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			HelpAboutDialog helpAboutDialog = new HelpAboutDialog(shell, 0);
			helpAboutDialog.open();
		}

		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

	public static void main(String[] args) {
		// All setup and the event loop run inside the constructor, so this call returns only when
		// the window is gone.
		new NipperMain();
	}

	/**
	 * Static, so other classes can mark the document changed without a reference to this window.
	 */
	public static void setDirty() {
		dirtyFile = true;
	}
	
	public static void setClean() {
		dirtyFile = false;
	}
	
	/**
	 * Lets other classes record the folder of a file they wrote, which the next file dialog then
	 * starts in.
	 */
	public static void setLastDir(String thisLastDir) {
		NipperMain.lastDir = thisLastDir;
	}
	
	/**
	 * Lets other classes record the name chosen for a save, which Save and the save prompts then
	 * pass on.
	 */
	public static void setCurrentFile(String thisCurrentFile) {
		NipperMain.currentFile = thisCurrentFile;
	}

}
