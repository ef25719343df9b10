/*
 * Shows a modal dialog with a question and Yes, No and Cancel buttons, and blocks inside open
 * until the shell is disposed. The shell, question box and button panel are built in field
 * initializers when the dialog is constructed. open sizes and places the shell against the parent,
 * adds the buttons, then runs the event loop. Each button listener stores 1, 0 or -1 in result and
 * disposes the shell, which ends the loop so open returns that value. The shell is gone once open
 * returns, so each instance can be opened only once.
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Creates a Dialog window that prompts the user with a question and
 * the options Yes, No and Cancel.
 *
 */
public class YesNoCancelDialog extends Dialog {
	
	// Tells the parent the user's choice
	int result = -1;

	Button yesButton;
	Button noButton;
	Button cancelButton;
	
	/**
	 * Field initializers run after the Dialog constructor, so getParent() already returns the
	 * shell passed in.
	 */
	Shell parent = getParent();
	Shell shell = new Shell(parent,SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	Display display = parent.getDisplay();
	
	Text questionText = new Text(shell, SWT.READ_ONLY | SWT.WRAP);
	Composite buttonPanel = new Composite(shell, SWT.NONE);
	
	public YesNoCancelDialog(Shell parent){
		this(parent,0);
	}
	
	public YesNoCancelDialog(Shell parent, int style) {
		super(parent, style);
	}
	
	public int open(String header, String question){
		// Get Parent Size
		Point parentSize = parent.getSize();
		
		// Set Size
		int x = parentSize.x/2; 
		int y = parentSize.y/2;
		shell.setSize(x, y);
		
		// Set Location
		int lx = parent.getLocation().x + parentSize.x/4;
		// The top-left corner is moved a quarter of the parent's size in from the parent's own
		// corner; a parent at (100,100) sized 800x600 gives (300,250).
		int ly = parent.getLocation().y + parentSize.y/4;
		shell.setLocation(lx,ly);
		
		// Set Layout
		shell.setLayout(new GridLayout(1,false));
		
		shell.setText(header);
		
		// Question Text Box
		questionText.append(question);
		questionText.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
		
		// Button Panel
		buttonPanel.setLayout(new GridLayout(3,false));
		buttonPanel.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,3,1));
		
		// YES Button
		yesButton = new Button(buttonPanel,SWT.PUSH);
		yesButton.setText("Yes");
		yesButton.addSelectionListener(new yesListener());
		// Gives Yes the keyboard focus, so it is the button that Enter or Space presses first.
		yesButton.setFocus();
		yesButton.setLayoutData(new GridData(SWT.RIGHT,SWT.BOTTOM,true,true,1,1));
		
		// NO Button
		noButton = new Button(buttonPanel,SWT.PUSH);
		noButton.setText("No");
		noButton.addSelectionListener(new noListener());
		noButton.setLayoutData(new GridData(SWT.CENTER,SWT.BOTTOM,true,true,1,1));
		
		// CANCEL Button
		cancelButton = new Button(buttonPanel,SWT.PUSH);
		cancelButton.setText("Cancel");
		cancelButton.addSelectionListener(new cancelListener());
		cancelButton.setLayoutData(new GridData(SWT.LEFT,SWT.BOTTOM,true,true,1,1));
		
		shell.pack();
		shell.open();
		// Events are dispatched until a listener, or closing the window, disposes the shell; only
		// then is result read.
		while (!shell.isDisposed()){
			if (!display.readAndDispatch()) display.sleep();
		}
		return result;
	}

    class yesListener implements SelectionListener{
    	
    	public void widgetSelected(SelectionEvent event){
    		result = 1;
    		shell.dispose();
    	}
    	
    	public void widgetDefaultSelected(SelectionEvent event){
    		
    	}
	}
    
    class noListener implements SelectionListener{
    	
    	public void widgetSelected(SelectionEvent event){
    		result = 0;
    		shell.dispose();
    	}
    	
    	public void widgetDefaultSelected(SelectionEvent event){
    		
    	}
	}
    
    class cancelListener implements SelectionListener{
    	public void widgetSelected(SelectionEvent event){
    		// Cancel writes the same -1 that result starts with, so closing the window by its trim
    		// also reads as Cancel.
    		result = -1;
    		shell.dispose();
    	}
    	
    	public void widgetDefaultSelected(SelectionEvent event){
    		
    	}
	}
}
