/*
 * Shows a modal error window over a parent shell, with a fixed heading, the message in a read-only
 * wrapping text and an OK button. The open method lays out and shows the window. It then runs the
 * event loop until the OK listener disposes the shell, so the caller blocks until the user
 * confirms.
 */
package nordeRix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ErrorDialog extends Dialog {

	Object result;
	Button okButton;
	/**
	 * Field initializers run after the super constructor stores the parent, so getParent already
	 * returns it here, and the shell and both text widgets exist as soon as the dialog is
	 * constructed.
	 */
	Shell parent = getParent();
	Shell shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	Display display = parent.getDisplay();
	Label errorText1 = new Label(shell, SWT.CENTER);
	Text errorText2 = new Text(shell, SWT.WRAP | SWT.READ_ONLY);
	
	public ErrorDialog(Shell parent, int style) {
		super(parent, style);
	}
	
	public ErrorDialog(Shell parent) {
		this(parent, 0);
	}

	public Object open(String errorMsg) {
		Point parentSize = parent.getSize();
		int x = parentSize.x / 2;
		int y = parentSize.y / 2;
		shell.setSize(x, y);
		
		// Puts the window's corner a quarter of the parent's width and height in; with the half
		// size set above, this centers it. For example, an 800x600 parent at (100,50) places it at
		// (300,200).
		int lx = parent.getLocation().x + (parentSize.x / 4);
		int ly = parent.getLocation().y + (parentSize.y / 4);
		shell.setLocation(lx, ly);
		shell.setLayout(new GridLayout(1, false));
		shell.setText("Error");
		
		errorText1.setText("Error:");
		errorText1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false ,false, 1, 1));
		errorText2.append(errorMsg);
		errorText2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		okButton = new Button(shell, SWT.PUSH);
		okButton.setText("OK");
		okButton.addSelectionListener(new aboutExitItemListener());
		okButton.setFocus();
		okButton.setLayoutData(new GridData(SWT.CENTER, SWT.BOTTOM, true, true, 1, 1));

		shell.pack();		
		shell.open();			
		// Keeps dispatching events until the listener below disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		return result;
	}
	
	class aboutExitItemListener implements SelectionListener {
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			shell.dispose();
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	}

}
