/*
 * Shows the complex keywords read through FileHandler in a list, lets the user add, rename or
 * delete them through EditThisKeyword and ErrorDialog, and writes the whole list back when OK is
 * pressed. Each keyword's name is a list item, and its value is stored on the List widget as data
 * keyed by that name, so names must stay unique for every value to be found again. Cancel or
 * closing the window disposes the shell without writing, which drops all edits.
 */
package nordeRix;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class EditKeywordsDialog extends Dialog {
	Object result;
	/**
	 * Field initializers run after the Dialog constructor has stored the parent, so getParent
	 * already returns it here; the shell is built once per instance and disposed when the dialog
	 * closes, so open can run only once per instance.
	 */
	Shell parent = getParent();
	Shell shell = new Shell(parent, SWT.DIALOG_TRIM);
	Display display = parent.getDisplay();
	List cKeywordList;
	
	
	public EditKeywordsDialog (Shell parent, int style) {
		super (parent, style);
	}
	
	public EditKeywordsDialog (Shell parent) {
		this (parent, 0);
	}
	
	public Object open() {
		
		//Setup Sizing and Location
		Point parentSize = parent.getSize();
		// The dialog takes two thirds of the parent's size and is offset by one sixth on each
		// side, which centres it: a 900x600 parent at (100, 50) gives a 600x400 dialog at (250,
		// 150).
		int x = parentSize.x*2/3;
		int y = parentSize.y*2/3;
		shell.setSize(x, y);
		int lx = parent.getLocation().x + (parentSize.x / 6);
		int ly = parent.getLocation().y + (parentSize.y / 6);
		shell.setLocation(lx, ly);
		shell.setLayout(new FillLayout(SWT.VERTICAL));
		shell.setText("Edit Complex Keywords...");
		

		//Dialog
		Composite dialog = new Composite(shell, SWT.BORDER);
		dialog.setLayout(new GridLayout(1, false));
		
		//Group Panel
		Group group = new Group(dialog, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setText("Complex Keywords");
		group.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, true, 1, 1));
			
		Composite listPanel = new Composite(group, SWT.NONE);
		listPanel.setLayout(new GridLayout(1, false));
		listPanel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, true, 1, 1));
		
			cKeywordList = new List(listPanel, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);
			cKeywordList.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, true, 1, 1));
			
		Composite actionPanel = new Composite(group, SWT.NONE);
		actionPanel.setLayout(new GridLayout(1, false));
		actionPanel.setLayoutData(new GridData (SWT.CENTER, SWT.CENTER, false, false, 1, 1));
			
			Button newKeyword = new Button(actionPanel, SWT.PUSH);
			newKeyword.setText("New");
			newKeyword.setLayoutData(new GridData (SWT.FILL, SWT.CENTER, false, false, 1, 1));
			newKeyword.addSelectionListener(new newKeywordListener());
			
			Button editKeyword = new Button(actionPanel, SWT.PUSH);
			editKeyword.setText("Edit");
			editKeyword.setLayoutData(new GridData (SWT.FILL, SWT.CENTER, false, false, 1, 1));
			editKeyword.addSelectionListener(new editKeywordListener());
		
			Button deleteKeyword = new Button(actionPanel, SWT.PUSH);
			deleteKeyword.setText("Delete");
			deleteKeyword.setLayoutData(new GridData (SWT.FILL, SWT.CENTER, false, false, 1, 1));
			deleteKeyword.addSelectionListener(new deleteKeywordListener());
			
		//Button Panel
		Composite buttonPanel = new Composite(dialog, SWT.NONE);
		buttonPanel.setLayout(new GridLayout(2, false));
		buttonPanel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 2, 1));
		
		//OK Button
		Button okButton = new Button(buttonPanel, SWT.PUSH);
		okButton.setText("OK");
		okButton.setLayoutData(new GridData (SWT.RIGHT, SWT.BOTTOM, true, true, 1, 1));
		okButton.addSelectionListener(new okListener());

		//Cancel Button
		Button cancelButton = new Button(buttonPanel, SWT.PUSH);
		cancelButton.setText("Cancel");
		cancelButton.setLayoutData(new GridData (SWT.LEFT, SWT.BOTTOM, true, true, 1, 1));
		cancelButton.addSelectionListener(new cancelListener());
		
		//Populate keyword list
		ArrayList<ListEntry> keywordList = FileHandler.keywordFileRead(shell);
		// Items keep the file's order; setData attaches each value under its name string, which is
		// how the edit and OK handlers read it back.
		for (ListEntry le : keywordList) {
			cKeywordList.add(le.name);
			cKeywordList.setData(le.name, le.value);
		}
		
		//Dialog Execution
		shell.open();
		// Running the event loop here makes open block until OK or Cancel disposes the shell.
		while (!shell.isDisposed()) {
		    if (!display.readAndDispatch()) display.sleep();
		}
		return result;
	}
	
	/**
	 * Opens EditThisKeyword on the selected entry; a null return means the editor was cancelled or
	 * closed, and nothing changes. With no selection the button does nothing.
	 */
	class editKeywordListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			ListEntry choice = new ListEntry();
			int i = cKeywordList.getSelectionIndex();
			if (i >=0) {
				choice.name = cKeywordList.getItem(i);
				choice.value = ((String) cKeywordList.getData(choice.name));
				ListEntry listEntry = new EditThisKeyword(shell).open(choice);
				if (listEntry!=null) {
					// Empty fields, invalid expressions and the name of another keyword are
					// rejected with an error dialog and leave the list unchanged.
					int j = cKeywordList.indexOf(listEntry.name);
					// A j equal to i means the name was kept unchanged, which is allowed; with
					// items [a, b], renaming index 0 to b gives j = 1 and is refused.
					if (!listEntry.name.equals("") && !listEntry.value.equals("")) {
						if (j >= 0 && j != i) {
							ErrorDialog ed = new ErrorDialog(shell);
							ed.open("Name already exists.");
						} else if (listEntry.isValid()) {
							cKeywordList.setItem(i, listEntry.name);
							cKeywordList.setData(listEntry.name, listEntry.value);
							cKeywordList.setSelection(cKeywordList.indexOf(listEntry.name));
						} else {
							ErrorDialog ed = new ErrorDialog(shell);
							ed.open("Invalid value entry.");
						}
					} else {
						ErrorDialog ed = new ErrorDialog(shell);
						ed.open("Name/value fields cannot be blank.");
					}
				}
			}
			
		}
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

	/**
	 * Starts the editor from an empty ListEntry; the checks run in the order duplicate name, blank
	 * fields, then ListEntry.isValid, and only the first failure is reported.
	 */
	class newKeywordListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			ListEntry choice = new ListEntry();
			ListEntry listEntry = new EditThisKeyword(shell).open(choice);
			if (listEntry!=null) {
				if (cKeywordList.indexOf(listEntry.name)<0) {
					if (!listEntry.name.equals("") && !listEntry.value.equals("")) {
						if (listEntry.isValid()) {
							// New keywords go to the end of the list and become the selection.
							cKeywordList.add(listEntry.name);
							cKeywordList.setData(listEntry.name, listEntry.value);
							cKeywordList.setSelection(cKeywordList.indexOf(listEntry.name));
						} else {
							ErrorDialog ed = new ErrorDialog(shell);
							ed.open("Invalid value entry.");
						}
					} else {
						ErrorDialog ed = new ErrorDialog(shell);
						ed.open("Name/value fields cannot be blank.");
					}
				} else {
					ErrorDialog ed = new ErrorDialog(shell);
					ed.open("Name already exists.");
				}
			}
		}
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

	class deleteKeywordListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			// Only the visible item is removed; because OK rebuilds the file from the items, a
			// deleted keyword is not written back.
			if (cKeywordList.getSelectionIndex()>=0) {
				cKeywordList.remove(cKeywordList.getSelectionIndex());
			}
		}
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}
	
	class okListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			// Rebuilds the full keyword list in display order, reading each value from the data
			// stored under its name, and passes it to FileHandler.keywordFileWrite before closing.
			ArrayList<ListEntry> listEntry = new ArrayList<ListEntry>();
			for (int i=0; i<cKeywordList.getItemCount(); i++) {
				ListEntry le = new ListEntry();
				le.name = cKeywordList.getItem(i);
				le.value = ((String) cKeywordList.getData(le.name));
				listEntry.add(le);
			}
			FileHandler.keywordFileWrite(shell, listEntry);
			shell.dispose();
		}
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}
	
	class cancelListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			// Disposing without writing discards every change made in this session, since the
			// edits lived only in the List widget.
			shell.dispose();
		}
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}
}
