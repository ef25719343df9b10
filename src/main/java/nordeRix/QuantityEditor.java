/*
 * Edits the maximum-quantity rule as a "Max Quantity" group with two radio buttons and a spinner.
 * "Keep All" disables the spinner and produces no rule text. "Keep Specified Amount" enables the
 * spinner and yields "[maxquantity] == n". Every radio change or spinner edit enables the shared
 * Apply button passed in. setGroup loads an existing rule back into the widgets, and getGroup
 * parses the current text into a Group.
 */
package nordeRix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;

public class QuantityEditor extends Composite {

	Button quantityKeepAll;
	Button quantityKeepSpecified;
	Spinner keepQuantity;
	
	public QuantityEditor(Composite parent, Button applyButton) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout(SWT.VERTICAL));
		
		// The fully qualified name is needed because the package has its own Group type.
		org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(this, SWT.NONE);
		group.setText("Max Quantity");
		group.setLayout(new GridLayout(2, false));
		quantityKeepAll = new Button(group, SWT.RADIO);
		quantityKeepSpecified = new Button(group, SWT.RADIO);
		keepQuantity = new Spinner(group, SWT.CENTER | SWT.BORDER);
		keepQuantity.setEnabled(false);
		
		quantityKeepAll.setText("Keep All");
		quantityKeepAll.setSelection(true);
		quantityKeepAll.addListener(SWT.Selection, new KeepAllListener(applyButton));
		quantityKeepSpecified.setText("Keep Specified Amount:");
		quantityKeepSpecified.addListener(SWT.Selection, new KeepSpecifiedListener(applyButton));		
		keepQuantity.addListener(SWT.Modify, new KeepSpecifiedListener(applyButton));
		
		// setup keepCount spinner
		keepQuantity.setMinimum(0);
		// The spinner holds whole numbers 0 to 100, steps by 1, jumps by 10 per page, and starts
		// at 1.
		keepQuantity.setMaximum(100);
		keepQuantity.setSelection(1);
		keepQuantity.setIncrement(1);
		keepQuantity.setPageIncrement(10);	
		
		// add a grid data for the widgets (2 columns wide)
		quantityKeepAll.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
		quantityKeepSpecified.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));	
		keepQuantity.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));			
		pack();
	}
	
	public Group getGroup () {
		// The tab text gets the "# #" prefix before parsing, and only the maxQuantity part of the
		// result is returned.
		return Parse.parseLine("# #" + tabToString()).maxQuantity;
	}

	public void setGroup (Group group) {
		// Reset to default settings for this tab
		quantityKeepAll.setSelection(true);
		quantityKeepSpecified.setSelection(false);
		keepQuantity.setEnabled(false);
		for(String s : group.getEquations()) {
			if(s.startsWith("[maxquantity]")) {
				// Two-character operators come before "<" and ">", so "<=" is matched whole rather
				// than split at "<". For example, "[maxquantity]==5" splits into "[maxquantity]"
				// and "5", and the spinner is set to 5.
				String delims = "\\=\\=|\\!\\=|\\<\\=|\\>\\=|\\>|\\<";
		        String[] splitEqClean = s.split(delims);
		        quantityKeepAll.setSelection(false);
				quantityKeepSpecified.setSelection(true);
				keepQuantity.setEnabled(true);
		        keepQuantity.setSelection(Integer.parseInt(splitEqClean[1]));
		        
			}
		}
	}
	
	protected String tabToString() {
		StringBuilder s = new StringBuilder();
		// With Keep All selected this returns an empty string. Otherwise, a spinner value of 7
		// gives "[maxquantity] == 7".
		if(quantityKeepSpecified.getSelection()) {
			s.append("[maxquantity] == ");
			// maxQuantity is disabled when quantityKeepAll is selected
			s.append( "" + keepQuantity.getSelection());
		}
		return s.toString();
	}
	
	class KeepAllListener implements Listener {
		Button button;
		
		public KeepAllListener(Button button) {
			this.button = button;
		}
		
		public void handleEvent(Event e) {
			keepQuantity.setEnabled(false);
			button.setEnabled(true);
		}
	}
	
	class KeepSpecifiedListener implements Listener {
		Button button;
		
		public KeepSpecifiedListener(Button button) {
			this.button = button;
		}
		
		public void handleEvent(Event e) {
			// This also runs on every spinner edit, so changing the count alone enables Apply.
			keepQuantity.setEnabled(true);
			button.setEnabled(true);
		}
	}
}
