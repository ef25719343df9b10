/*
 * Shows a modal rename dialog and returns the new name once the dialog closes. open fills the
 * shell, then runs its own event loop until the shell is disposed. OK and Enter in the text field
 * copy the text into newName before disposing the shell. Cancel or the close box dispose it
 * without copying. A blank result falls back to the previous name.
 */
package nordeRix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RenamePopup extends Dialog{
	String newName = "";

	/**
	 * Field initializers run after Dialog's constructor, so getParent already returns the parent
	 * shell passed in.
	 */
	Shell parent = getParent();
	Shell shell = new Shell(parent,SWT.TITLE | SWT.CLOSE | SWT.APPLICATION_MODAL | SWT.BORDER );
	Display display = parent.getDisplay();
	Text nameField;
	Point location;

	public RenamePopup (Shell parent, Point location, int style) {
		super (parent, style);
	}

	public RenamePopup (Shell parent, Point location) {
		// Only this constructor stores location, and open places the shell there.
		this (parent, location, 0); // your default style bits go here (not the Shell's style bits)
		this.location = location;
	}

	public String open (String previousName) {

		Point parentSize = parent.getSize();
		// Half the parent's size. For example, a 900×600 parent gives a 450×300 shell before
		// packing.
		int x = parentSize.x / 2;
		int y = parentSize.y / 2;

		shell.setSize(x, y);
		shell.setLocation(location);

		shell.setText("Rename");

		shell.setLayout(new GridLayout(1, false));
		nameField = new Text(shell, SWT.SINGLE | SWT.BORDER | SWT.LEFT);
		nameField.setText(previousName);
		// The old name starts fully selected, so typing replaces it.
		nameField.selectAll();
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// The hint asks for a text field a third of the parent's width, for example 300 for a
		// 900-wide parent.
		gridData.widthHint = parentSize.x/3;
		nameField.setLayoutData (gridData);

		nameField.addListener(SWT.DefaultSelection, new Listener () {
	    	public void handleEvent (Event event) {
	    		newName = nameField.getText();
	    		shell.dispose();
	    	}
	    });

		Composite buttonPanel = new Composite(shell, SWT.NONE);  
		buttonPanel.setLayoutData(new GridData(SWT.CENTER, SWT.BOTTOM, false, false, 1, 1)); 
		buttonPanel.setLayout(new GridLayout(2, false));

		Button okButton = new Button(buttonPanel, SWT.PUSH);
		okButton.setText("OK");
		okButton.addSelectionListener(new acceptItemListener());
		okButton.setVisible(true);
		okButton.setLayoutData(new GridData(SWT.RIGHT, SWT.BOTTOM, false, false, 1, 1));

		Button cancelButton = new Button(buttonPanel, SWT.PUSH);
		cancelButton.setText("Cancel");
		cancelButton.addSelectionListener(new cancelItemListener());
		cancelButton.setVisible(true);
		cancelButton.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1));

		shell.pack();
		shell.open();
		// Blocks the caller until a listener or the close box disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Cancel leaves newName empty, and whitespace-only input such as "  " also counts as
		// blank, so in both cases previousName is returned.
		if(newName.trim().equals("")) {
			newName = previousName;
		}
		return newName;
	}

	class acceptItemListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e){
			newName = nameField.getText();
			shell.dispose();
		}

		public void widgetDefaultSelected(SelectionEvent e){}
	}

	class cancelItemListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e){
			shell.dispose();
		}

		public void widgetDefaultSelected(SelectionEvent e){}
	}
}
