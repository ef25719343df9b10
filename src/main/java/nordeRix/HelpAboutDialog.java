/*
 * Shows a modal About window over a parent shell. It holds the version built from Constant's
 * major, minor and patch numbers, an author line, a read-only licensing text and an OK button. The
 * open method builds and shows the widgets, then runs the event loop until the OK listener
 * disposes the shell, so the caller blocks until the window is closed.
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

public class HelpAboutDialog extends Dialog {

	/**
	 * Initialized after the super constructor stores the parent, so the shell is created when the
	 * dialog is constructed, before open runs.
	 */
	Shell parent = getParent();
	Shell shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	Display display = parent.getDisplay();
	
	public HelpAboutDialog(Shell parent, int style) {
		super(parent, style);
	}

	public HelpAboutDialog(Shell parent) {
		this(parent, 0);
	}

	public void open() {
		Point parentSize = parent.getSize();
		int x = parentSize.x / 2;
		int y = parentSize.y / 2;
		shell.setSize(x, y);
		
		// Puts the window's corner a third of the parent's width and height in, so an 800x600
		// parent at (0,0) gives (266,200).
		int lx = parent.getLocation().x + (parentSize.x / 3);
		int ly = parent.getLocation().y + (parentSize.y / 3);
		shell.setText("About Nipper");
		shell.setLocation(lx, ly);
		shell.setLayout(new GridLayout(1, false));
		
		Label aboutText1 = new Label(shell, SWT.CENTER);
		aboutText1.setText("Project Etal Nipper, Version " + Constant.versionMajor + "."
				+ Constant.versionMinor + "." + Constant.versionPatch);
		aboutText1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false ,false, 1, 1));
		Label aboutText2 = new Label(shell, SWT.CENTER);
		aboutText2.setText("Written by jdoe");
		aboutText2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false ,false, 1, 1));
		Text licensing;
		licensing = new Text(shell, SWT.LEFT | SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1);
		// The width hint makes the wrapping text break into lines near 300 pixels instead of
		// growing to one long line when pack computes sizes.
		gridData.widthHint = 300;
		licensing.setText("Licensing:\r\nThis software is free for non-commercial use " +
				"with Project Etal. Both commercial use and redistribution are " +
				"prohibited.");
		licensing.setLayoutData(gridData);
		
		Button okButton = new Button(shell, SWT.PUSH);
		okButton.setText("OK");
		okButton.addSelectionListener(new aboutExitItemListener());
		okButton.setLayoutData(new GridData(SWT.CENTER, SWT.BOTTOM, true, true, 1, 1));
		okButton.setFocus();

		shell.pack();
	
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}
	
	class aboutExitItemListener implements SelectionListener {
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Disposing the shell ends the event loop in open.
			shell.dispose();
		}
		
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	}

}
