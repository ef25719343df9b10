/*
 * Shows an application-modal dialog listing every rejected line from a NipTrash with its error
 * message, then blocks the caller in its own event loop until the OK button disposes the dialog
 * shell. The shell is built in the constructor, and open fills, sizes and places it.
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

public class NipTrashDialog extends Dialog{

		Object result;
		Shell parent;
		Shell shell;
		Display display;

		public NipTrashDialog (Shell parent) {
			this(parent, 0); // your default style bits go here (not the Shell's style bits)
		}
		public NipTrashDialog (Shell parent, int style) {
			super (parent, style);
			this.parent = getParent();
			// APPLICATION_MODAL blocks input to the application's other windows while the dialog
			// is open.
			this.shell = new Shell(this.parent, SWT.DIALOG_TRIM | 
		            SWT.APPLICATION_MODAL);
			this.display = this.parent.getDisplay();
		}

		public Object open(NipTrash nipTrash) {
			Point parentSize = parent.getSize();
			// The dialog is two thirds of the parent's size and offset by one sixth on each axis,
			// which centres it: a 900x600 parent gives a 600x400 dialog at parent x+150, y+100.
			int x = 2*parentSize.x/3;
			int y = 2*parentSize.y/3;
			shell.setSize(x, y);
			int lx = parent.getLocation().x + parentSize.x/6;
			int ly = parent.getLocation().y + parentSize.y/6;
			shell.setLocation(lx, ly);
			
			shell.setLayout(new GridLayout(1, false));
			shell.setText("Nip Error(s) Found");
			
			Label errorText1 = new Label(shell, SWT.NULL);
			errorText1.setText("The following lines had errors and were removed:");
			errorText1.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
			
			Text errorText2 = new Text(shell, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY);
			errorText2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			// Both lists are read by the same index, so errorMsgList needs at least as many
			// entries as nipLineList.
			for (int i=0; i < nipTrash.nipLineList.size(); i++){
				errorText2.append( "*" + nipTrash.nipLineList.get(i) + "*\r\n");
				errorText2.append("  - " + nipTrash.errorMsgList.get(i) + "\r\n\r\n");
			}
			
			Button okButton = new Button(shell, SWT.PUSH);
			okButton.setSize(50, 30);
			okButton.setLocation(270, 520);
			okButton.setText("OK");
			okButton.addSelectionListener(new aboutExitItemListener());
			okButton.setVisible(true);
			okButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
			okButton.setFocus();
			
			shell.open();
			
			// The loop keeps open from returning until OK disposes the shell.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) display.sleep();
			}
			
			return result;
		}
		
		class aboutExitItemListener implements SelectionListener{
			public void widgetSelected(SelectionEvent event){
				shell.dispose();
			}
			public void widgetDefaultSelected(SelectionEvent event){
			}
		}

}
