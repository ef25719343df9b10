/*
 * Modal editor that builds a complex keyword as a name plus an arithmetic expression, and returns
 * the pair from open as a ListEntry, or null when cancelled. The expression field is read-only and
 * changes only through buttons: Add Keyword appends a bracketed keyword from AliasStat, Add Value
 * appends the spinner's number, Add Operand appends one of + - * /, and Remove strips the last
 * token. The buttons alternate between two states tracked by acceptValue: after a value or keyword
 * only Add Operand and, with a name, OK are enabled; after an operator only Add Value and Add
 * Keyword are.
 */
package nordeRix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class EditThisKeyword extends Dialog {
	ListEntry result = new ListEntry();
	Shell parent = getParent();
	Shell shell = new Shell(parent, SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
	Display display = parent.getDisplay();
	Text name, value;
	List keywordList, operand;
	Spinner number;
	Button addNumber, addOperand, okButton, cancelButton, addKeyword, backspace;
	/**
	 * True when the expression ends in a value or keyword and so can be accepted; the name field's
	 * listener reads it to decide whether OK may be enabled.
	 */
	Boolean acceptValue = true;
	
	public EditThisKeyword (Shell parent, int style) {
		super (parent, style);
	}
	
	public EditThisKeyword (Shell parent) {
		this(parent, 0);
	}

	public ListEntry open(ListEntry listEntry) {
		
		//Setup Sizing and Location
		Point parentSize = parent.getSize();
		int x = parentSize.x*2/3;
		int y = parentSize.y*2/3;
		shell.setSize(x, y);
		int lx = parent.getLocation().x + (parentSize.x / 6);
		int ly = parent.getLocation().y + (parentSize.y / 6);
		shell.setLocation(lx, ly);
		shell.setLayout(new FillLayout(SWT.VERTICAL));
		shell.setText("Edit...");
		
		//Dialog Panel
		Composite dialog = new Composite(shell, SWT.BORDER);
		dialog.setLayout(new GridLayout(1, false));
		
		//Name Panel
		Composite namePanel = new Composite(dialog, SWT.NONE);
		namePanel.setLayout(new GridLayout(1, false));
		namePanel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 1, 1));
		
		//Input Panel
		Composite inputPanel = new Composite(dialog, SWT.NONE);
		inputPanel.setLayout(new GridLayout(3, true));
		inputPanel.setLayoutData(new GridData (SWT.FILL, GridData.CENTER, true, false, 1, 1));
		
			//Keyword Panel
			Group keywordPanel = createKeywordPanel(inputPanel);
			keywordPanel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 1, 1));

			//Number Panel
			Group numberPanel = new Group(inputPanel, SWT.NULL);
			numberPanel.setText("Value");
			numberPanel.setLayout(new GridLayout(1, false));
			numberPanel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 1, 1));
					
				number = new Spinner(numberPanel, SWT.NONE);
				number.setLayoutData(new GridData (GridData.CENTER, GridData.CENTER, true, true, 1, 1));
				
				addNumber = new Button(numberPanel, SWT.PUSH);
				addNumber.setText("Add Value");
				addNumber.setLayoutData(new GridData (SWT.CENTER, SWT.BOTTOM, true, true, 1, 1));
				addNumber.addSelectionListener(new SelectionAdapter () {
					public void widgetSelected(SelectionEvent event) {
						// Appends the spinner's integer right after the current text, so it must
						// follow an operator or start the expression; disabling Add Value
						// afterwards stops two numbers from running together into one.
						value.setText(value.getText() + number.getSelection());
						addNumber.setEnabled(false);
						addKeyword.setEnabled(false);
						addOperand.setEnabled(true);
						if (!name.getText().equals("")) {okButton.setEnabled(true);}
						acceptValue = true;
					};
				});
			
			//Operand Panel
			Group operandPanel = new Group(inputPanel, SWT.NULL);
			operandPanel.setText("Operand");
			operandPanel.setLayout(new GridLayout(1, false));
			operandPanel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 1, 1));
					
				operand = new List(operandPanel, SWT.BORDER | SWT.V_SCROLL);
				operand.add("+");
				operand.add("-");
				operand.add("*");
				operand.add("/");
				operand.setLayoutData(new GridData (SWT.CENTER, SWT.CENTER, true, true, 1, 1));
				
				addOperand = new Button(operandPanel, SWT.PUSH);
				addOperand.setText("Add Operand");
				addOperand.setLayoutData(new GridData (SWT.CENTER, SWT.BOTTOM, true, true, 1, 1));
				addOperand.setEnabled(false);
				addOperand.addSelectionListener(new SelectionAdapter () {
					public void widgetSelected(SelectionEvent event) {
						// Does nothing unless an operator is selected; afterwards the expression
						// is incomplete, so OK stays disabled until a value or keyword follows.
						if (operand.getSelectionIndices().length>0) {
							value.setText(value.getText() + operand.getSelection()[0]);
							addNumber.setEnabled(true);
							addKeyword.setEnabled(true);
							addOperand.setEnabled(false);
							okButton.setEnabled(false);
							acceptValue = false;
						}
					};
				});
				
		//Value Expression Panel
		Composite valuePanel = new Composite(dialog, SWT.NONE);
		valuePanel.setLayout(new GridLayout(2, false));
		valuePanel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 1, 1));

			Label valueLabel = new Label(valuePanel, SWT.NONE);
			valueLabel.setText("Complex Keyword:");
			valueLabel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 2, 1));
			
			value = new Text(valuePanel, SWT.BORDER | SWT.READ_ONLY);
			value.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 1, 1));
			value.setText(listEntry.value);
			
			backspace = new Button(valuePanel, SWT.PUSH);
			backspace.setText("Remove");
			backspace.setLayoutData(new GridData (GridData.CENTER, GridData.CENTER, false, false, 1, 1));
			backspace.addSelectionListener(new SelectionAdapter () {
				// Removes the last token (operand, number or [keyword]) from the expression
				public void widgetSelected(SelectionEvent event) {
					String s = value.getText();
					if (!s.equals("")) {
						// The last character picks the token type: a digit means a number, + - * /
						// an operator, and anything else, normally ], a keyword.
						char c = s.charAt(s.length() - 1);
						String type = "keyword";
						if (Character.isDigit(c)) {type = "value";}
						if ((c=='+')||(c=='-')||(c=='*')||(c=='/')) {type = "operand";}
						// Operators are one character and are cut at once; numbers scan back over
						// digits and keywords scan back to the opening [. For "[str]+25" the scan
						// stops at i = 6 where c is +, leaving "[str]+"; for "[str]" it stops at i
						// = 1 where c is [, leaving the empty string. If no [ is found the loop
						// ends with the text unchanged.
						for (int i = s.length(); i >= 0; i--) {
							if (type.equals("operand")) {
								value.setText(s.substring(0, i - 1));
								addNumber.setEnabled(false);
								addKeyword.setEnabled(false);
								addOperand.setEnabled(true);
								if (!name.getText().equals("")) {okButton.setEnabled(true);}
								// Removing an operator leaves a value or keyword at the end, so
								// the expression is complete again.
								acceptValue = true;
								break;
							} else {
								// At i = 0 there is no earlier character, so c becomes a space,
								// which ends a number made only of digits: "25" is cleared
								// entirely.
								c = (i > 0) ? s.charAt(i - 1) : ' ';
								if ((type.equals("value")) && (!Character.isDigit(c))) {
									value.setText(s.substring(0, i));
									addNumber.setEnabled(true);
									addKeyword.setEnabled(true);
									addOperand.setEnabled(false);
									okButton.setEnabled(false);
									// Removing a number or keyword leaves an operator or nothing
									// at the end, so the next token must be a value or keyword.
									acceptValue = false;
									break;
								} else if ((type.equals("keyword")) && (c=='[')) {
									value.setText(s.substring(0, i - 1));
									addNumber.setEnabled(true);
									addKeyword.setEnabled(true);
									addOperand.setEnabled(false);
									okButton.setEnabled(false);
									acceptValue = false;
									break;
								}
							}
						}
					}
				};
			});
			
		//Button Panel
		Composite buttonPanel = new Composite(dialog, SWT.NONE);
		buttonPanel.setLayout(new GridLayout(2, false));
		buttonPanel.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false, 1, 1));

			// These widgets are created late, but their parent namePanel was added to dialog
			// first, so they still appear above the input panels.
			Label nameLabel = new Label(namePanel, SWT.NONE);
			nameLabel.setText("Name:");
			
			name = new Text(namePanel, SWT.BORDER);
			GridData gridData = new GridData (SWT.FILL, SWT.FILL, true, true, 1, 1);
			gridData.widthHint = 300;
			name.setLayoutData(gridData);
			// The text is set before the modify listener is attached, because okButton does not
			// exist yet and the listener would dereference it.
			name.setText(listEntry.name);
			name.addModifyListener(new ModifyListener () {
				public void modifyText(ModifyEvent event) {
					// OK needs both a non-empty name and a complete expression; typing a name
					// while the expression ends in an operator keeps OK disabled.
					if (!name.getText().equals("") && acceptValue) {okButton.setEnabled(true);}
					else {okButton.setEnabled(false);}
				};
			});

			//OK Button
			okButton = new Button(buttonPanel, SWT.PUSH);
			okButton.setText("OK");
			okButton.setLayoutData(new GridData (SWT.RIGHT, SWT.BOTTOM, true, true, 1, 1));
			okButton.addSelectionListener(new okListener());
			okButton.setEnabled(false);
	
			//Cancel Button
			cancelButton = new Button(buttonPanel, SWT.PUSH);
			cancelButton.setText("Cancel");
			cancelButton.setLayoutData(new GridData (SWT.LEFT, SWT.BOTTOM, true, true, 1, 1));
			cancelButton.addSelectionListener(new cancelListener());

		//Set which buttons are enabled
		if (!listEntry.value.equals("")) {
			// A non-empty starting value, as when EditKeywordsDialog edits an existing keyword, is
			// assumed to end in a value or keyword, so editing resumes in the state after an
			// operand.
			addNumber.setEnabled(false);
			addKeyword.setEnabled(false);
			addOperand.setEnabled(true);
			okButton.setEnabled(!listEntry.name.equals(""));
			acceptValue = true;
		} else {
			addNumber.setEnabled(true);
			addKeyword.setEnabled(true);
			addOperand.setEnabled(false);
			okButton.setEnabled(false);
			acceptValue = false;
		}

		
		//Dialog Execution
		shell.pack();
		shell.open();
		// Cleared here so that only a press of OK, which assigns result before disposing, yields a
		// non-null return.
		result = null;
		while (!shell.isDisposed()) {
		    if (!display.readAndDispatch()) display.sleep();
		}
		return result;
	}

	
	class okListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			ListEntry le = new ListEntry();
			// ListEntry.set receives the raw texts; the caller checks them for blanks, duplicates
			// and validity.
			le.set(name.getText(), value.getText());
			result = le;
			shell.dispose();
		}
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}
	
	class cancelListener implements SelectionListener {
		public void widgetSelected(SelectionEvent event) {
			result = null;
			shell.dispose();
		}
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}
	
    /**
     * Refills list with every AliasStat.entry key that contains filter as a case-sensitive
     * substring; an empty filter matches all keys, the order follows the map's iteration, and
     * removeAll also drops any selection.
     */
    protected void setKeywordList (List list, String filter) {
    	list.removeAll();
   	    for (String s : AliasStat.entry.keySet()) {
   	    	if (s.contains(filter)) {list.add(s);}
   	    }
   	}
      
    class FilterAdapter extends KeyAdapter {
        List filterList;
    
        public FilterAdapter (List filterList) {
            this.filterList = filterList;
        }
        
        /**
         * Refilters on each key release, using the whole current text of the filter field.
         */
        public void keyReleased (KeyEvent e) {
        	setKeywordList(filterList, ((Text) e.getSource()).getText());
        }
   }
    
	public Group createKeywordPanel(Composite parent) {
	    Group panel = new Group(parent, SWT.NULL);
	    panel.setText("Keyword");
	    panel.setLayout(new GridLayout(1, false));
	    
	    Text filterText = new Text(panel, SWT.BORDER);
	    filterText.setLayoutData(new GridData (SWT.FILL, GridData.CENTER, true, false, 1, 1));
	    // A hint text fills the empty filter field: focusing clears it or else selects all for
	    // retyping, and leaving the field empty restores it.
	    filterText.setText("<enter filter>");
	    filterText.addFocusListener(new FocusAdapter() {
	       public void focusGained(FocusEvent e) {
	    	  Text text = (Text) e.getSource();
	          if (text.getText().equals("<enter filter>"))
	        	 text.setText("");
	          else
	        	 text.selectAll();
	       }
	       public void focusLost(FocusEvent e) {
	 	      Text text = (Text) e.getSource();
	 	      if (text.getText().equals(""))
	 	    	 text.setText("<enter filter>");
	 	      }
	    });

	    keywordList = new List(panel, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);
	    setKeywordList(keywordList, "");
	    GridData  gridData = new GridData ();
	    // The list is fixed at seven rows high and scrolls beyond that.
	    gridData.heightHint = keywordList.getItemHeight()*7;
	    keywordList.setLayoutData(gridData);
	    // The filter is shown only when there are ten or more keywords; with fewer it is still
	    // created but hidden.
	    if (keywordList.getItemCount() < 10) { filterText.setVisible(false); }
	    filterText.addKeyListener(new FilterAdapter(keywordList));

	    
	    addKeyword = new Button(panel, SWT.PUSH);
	    addKeyword.setText("Add Keyword");
	    addKeyword.setLayoutData(new GridData (SWT.CENTER, SWT.BOTTOM, true, true, 1, 1));
	    addKeyword.addSelectionListener(new SelectionAdapter () {
	      public void widgetSelected(SelectionEvent event) {
	    	if (keywordList.getSelectionIndices().length>0) {
	    		// Keywords are wrapped in brackets, which the Remove handler relies on to find
	    		// where a keyword token starts.
	    		value.setText(value.getText() + "[" + keywordList.getSelection()[0] + "]");
		    	addNumber.setEnabled(false);
		    	addKeyword.setEnabled(false);
		    	addOperand.setEnabled(true);
		  		if (!name.getText().equals("")) {okButton.setEnabled(true);}
		  		acceptValue = true;
		  	}
		  }
		});
		return panel;
	}
	
}
