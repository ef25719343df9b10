package nordeRix;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * The SectionEditor Class extends the Composite class of the SWT hierarchy. 
 * It is intended to be extended by specific editors
 * and provides a generic editor for a single {@link Group} object.
 *
 */
public class SectionEditor extends Composite {

	/* The avpList is the list control containing the Attribute,
	 * Value pairs for the current Group object. The conjList
	 * contains the join operators between elements of this list.
	 */
	List avpList;
	
	/* comparativeList contains the comparative operators
	 * such as < or >
	 */
	List comparativeList;
	
	/* keywordList contains all the keywords available
	 * in the current context. Keywords add their type and
	 * value (if applicalbe) when selected to create the AV
	 * pair for the avpList.
	 */	
	List keywordList;
	
	/* conjList contains the conjuctions from the avpList
	 */
	List conjList;
	
	/* addEquation adds the current selection as an AVP to 
	 * the avpList
	 */
	Button addEquation;
	
	/* applyButton allows the apply button of the parent Tab
	 * to be enabled when the avpList is changed.
	 */
	Button applyButton;

	/**
	 * Constructor
	 * @param parent 		the parent in the SWT hierarchy
	 * @param applyButton 	the applyButton of the parent
	 */
	public SectionEditor(Composite parent, Button applyButton) {
		
		// Parent
		super(parent,SWT.NONE);
		
		// The button belongs to the parent tab; every edit handler below enables it so the tab
		// knows there are unapplied changes.
		this.applyButton = applyButton;
		this.setLayout(new FillLayout(SWT.VERTICAL));
		
		// EquationControls Composite
		Composite equationComposite = new Composite(this,SWT.NONE);
		// makeEquationControls runs from this constructor, so the makeValuePanel and
		// setKeywordList overrides it reaches run before any subclass field initialisers or
		// constructor body.
		makeEquationControls(equationComposite);
		
		// AVPListControl
		Composite avpListComposite = new Composite(this,SWT.NONE);
		makeAVPListControls(avpListComposite);
		
		// Adjust Size
		this.pack();
		
	}
	
	/**
	 * Creates an empty Group object; subclasses build it from the avpList.
	 * @return a new Group object
	 */
	public Group getGroup(){
		
		return new Group();
	}
	
	/**
	 * Utility tool to compress the internal representation of the AVPs in
	 * the avpList and their conjunctions to a single String 
	 * @return String representation of AVPs with joining conjunctions and grouping characters
	 */
	protected String tabToString(){
		StringBuilder s = new StringBuilder("");
    	// Each equation is followed by the conjunction at the same index. The conjList normally
    	// holds one fewer item than the avpList, so the last equation gets no trailing operator:
    	// "a","b" with "&&" gives "a&&b".
    	for (int i = 0; i < avpList.getItemCount(); i++){
    		s.append(avpList.getItem(i));
    		if (i < conjList.getItemCount()){
    			s.append(conjList.getItem(i));
    		}  		
    	}  
    	return s.toString();
	}
	
	/**
	 * Setter for the Group object of the current AVPs to set the avpList 
	 * and conjuctions from a given Group object.
	 * @param g the given Group 
	 */
	public void setGroup(Group g){
		// Both lists are cleared before refilling, so equations and conjunctions stay paired by
		// index only if the Group gives one fewer conjunction than equations.
		avpList.removeAll();
		conjList.removeAll();
		for (String s: g.getEquations()){
			avpList.add(s);
		}
		for (String s: g.getConjunctions()){
			conjList.add(s);
		}
	}
	
	/**
	 * Empty method, overridden by subclasses.
	 */
	public void addStat(){
		
	}
	
	
	/**
	 * Creates the main panel for defining the equations of the current section.
	 * <p>
	 * Consists of three lists: keywordList, comparativeList, and valuePanel and the
	 * addEquation button to add new equations to the avpList. The keywordList is
	 * filled by setKeywordList. The comparative list contains the valid comparator
	 * like == < or > to link the stat to a value.
	 * @param composite The Parent Composite element to build onto
	 */
	public void makeEquationControls(Composite composite) {
		
		// One column: the equation row on top, the button row below it.
		composite.setLayout(new GridLayout(1,false));
		
		Composite equationPanel = new Composite(composite,SWT.NONE);
		equationPanel.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
		// Three columns, filled in order: keyword panel, comparator list, value panel.
		equationPanel.setLayout(new GridLayout(3,false));
		
		// Keyword List + Filter
		Composite keywordPanel = createKeywordPanel(equationPanel);
		keywordPanel.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
		
		// Comparative List
		comparativeList = new List(equationPanel, SWT.V_SCROLL | SWT.BORDER );
		comparativeList.add("==");
		comparativeList.add("!=");
		comparativeList.add("<=");
		comparativeList.add(">=");
		comparativeList.add(">");
		comparativeList.add("<");
		// This order fixes the list positions; addStat copies the selected text, not the index.
		comparativeList.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,true,false,1,1));
		
		// Value Panel is defined in subclasses
		Composite valuePanel = makeValuePanel(equationPanel);
		valuePanel.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
		
		Composite buttonPanel = new Composite(composite,SWT.NONE);
		buttonPanel.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,false,false,1,1));
		buttonPanel.setLayout(new GridLayout(4,false));
		
		addEquation = new Button(buttonPanel, SWT.PUSH);
		addEquation.setText("Add Equation");
		
	}
	
	/**
	 * Creates the part of the equation constructor that allows the user to
	 * organize and delete the conjuctions and add groups of stats logically.
	 * <p>
	 * Contains all buttons for modifying avpList and linking conjList.
	 * @param composite	the Composite parent to build onto
	 */
    public void makeAVPListControls(Composite composite){
    	composite.setLayout(new GridLayout(3,false));
    	
    	avpList = new List(composite, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
    	conjList = new List(composite, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
    	avpList.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
    	conjList.setLayoutData(new GridData(SWT.CENTER,SWT.FILL,false,true,1,1));

    	/* conjList needs to mirror the posistion of the 
		 * selection in the avpList and behaves accodringly.
		 */
    	conjList.setEnabled(false);
		// The avpList allows multiple selection, but the editing buttons below assume one
		// contiguous block. If the selected indices have a gap, e.g. 1,2,4, the selection
		// collapses to the single index getSelectionIndex returns.
		avpList.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				int [] list = avpList.getSelectionIndices();
				int previous = -1;
				for (int index:list){
					// Check if current selection +previous are not are next to each other 
					if (previous != -1 && index != previous+1){
						avpList.setSelection(avpList.getSelectionIndex());
						break;
					}
					previous = index;
				}
			}
		});    	
		
		
		org.eclipse.swt.widgets.Group buttons = new org.eclipse.swt.widgets.Group(composite,SWT.NONE);
		buttons.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,false,false,1,1));
		
		// Modifies the conjunction between equations
		Button toggleConj = new Button(buttons, SWT.PUSH);
		toggleConj.setText("Toggle AND/OR");
		toggleConj.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				int [] list = avpList.getSelectionIndices();
				for (int index:list){
					// The last equation has no following conjunction, so it is skipped to avoid
					// reading past the end of conjList.
					if (index == avpList.getItemCount() - 1){
						continue;
					}
					String s = conjList.getItem(index);
					if (s.equals("&&")){
						conjList.setItem(index, "||");
					}
					// Not an else-if: after "&&" becomes "||", s still holds the old value, so
					// this test fails and the item is not flipped back.
					if (s.equals("||")){
						conjList.setItem(index, "&&");
					}
					applyButton.setEnabled(true);
				}
			}
		});
		
		
		// Groups selected equations with parentheses
		Button groupAVPs = new Button(buttons, SWT.PUSH);
		groupAVPs.setText("Group");
		groupAVPs.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				int [] list = avpList.getSelectionIndices();
				if (list.length > 0){
					int start = list[0];
					int end = list[list.length-1];
					// Marks the first item with "  ( " and indents the rest of the block by four
					// spaces; the last item also gets " )". Ungroup and the grouped-item checks
					// rely on these exact prefixes and suffix.
					avpList.setItem(start,"  ( " + avpList.getItem(start));
					avpList.setItem(end, avpList.getItem(end) + " )");
					for (int i = start+1; i <= end; i++){
						avpList.setItem(i,"    " + avpList.getItem(i));
					}
					applyButton.setEnabled(true);
				}
			}
		});
		
		
		// Ungroups selected equations with parentheses
		Button ungroupAVPs = new Button(buttons, SWT.PUSH);
		ungroupAVPs.setText("Ungroup");
		ungroupAVPs.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				int [] list = avpList.getSelectionIndices();
				if (list.length > 0){
					int start = list[0];
					int end = list[list.length-1];
					Boolean ungroupable = false;
					// Ungrouping only works when the selection starts on an opening item and ends
					// on a closing one; otherwise nothing changes.
					if (avpList.getItem(start).contains( "  ( ") && avpList.getItem(end).contains(" )")){
						ungroupable = true;
					}
					if (ungroupable){
						for (int index:list){
							if (index == start){
								continue;
							} else if (avpList.getItem(index).startsWith("    ") || avpList.getItem(index).startsWith("  ( ")){
								// Removes the four-space indent, or the "  ( " of a further group,
								// from every selected item except the first; plain items between
								// groups keep their text.
								avpList.setItem(index,avpList.getItem(index).substring("    ".length()));
							}
							// A further group's closing item loses its " )" too; the last one is
							// trimmed below.
							if (index != end && avpList.getItem(index).endsWith(" )")){
								avpList.setItem(index, avpList.getItem(index).substring(0,avpList.getItem(index).length() - " )".length()));
							}
						}
						avpList.setItem(start, avpList.getItem(start).substring("  ( ".length()));
						// Trimmed after the loop, so an item that both opens and closes loses its
						// prefix and its suffix.
						avpList.setItem(end, avpList.getItem(end).substring(0,avpList.getItem(end).length() - " )".length()));
						applyButton.setEnabled(true);
					}
				}
			}
		});
		
		
		// Move Up selected equations; grouped items are refused
		Button moveUpAVPs = new Button(buttons, SWT.PUSH);
		moveUpAVPs.setText("Move Up");
		moveUpAVPs.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				int [] list = avpList.getSelectionIndices();
				int count = avpList.getItemCount();
				Boolean grouped = false;
				for (int index:list){
					String s = avpList.getItem(index);
					// Any indent, opening or closing marker counts as grouped. Moving part of a
					// group would break the bracket structure.
					if (s.startsWith("  ( ") || s.startsWith("    ") || s.endsWith(" )")){
						grouped = true;
					}
				}
				if (grouped){
					ErrorDialog errorDialog = new ErrorDialog(getShell(),SWT.NONE);
		    		errorDialog.open("Selection contains grouped items.  Please ungroup before moving.");
				} else if ( list.length > 0 && count >= 1){
					int startIndex = list[0];
					int endIndex = list[list.length - 1];
					// Moving up takes the item just above the block and puts it after the block.
					// For example, selection 2..3 with item 1 above: item 1 is removed, and
					// inserting at 3 puts it after the shifted block. A group's closing item above
					// stays, so the block is not moved into the group.
					if (startIndex != 0 && count > list.length && endIndex < count && !avpList.getItem(startIndex - 1).endsWith(" )")){
						String s2 = avpList.getItem(startIndex - 1);
						avpList.remove(startIndex - 1);
						avpList.add(s2,endIndex);
						String c2 = conjList.getItem(startIndex-1);
						conjList.remove(startIndex-1);
						// The conjunction moves with the item. If conjList has become too short, a
						// default "&&" is added at endIndex-1 to keep one fewer conjunction than
						// equations.
						if (conjList.getItemCount() >= endIndex){
							conjList.add(c2,endIndex);
						} else {
							conjList.add("&&",endIndex-1);
						}
						applyButton.setEnabled(true);
					}
				}
			}
		});
		
		
		// Move Down selected equations; grouped items are refused
		Button moveDownAVPs = new Button(buttons, SWT.PUSH);
		moveDownAVPs.setText("Move Down");
		moveDownAVPs.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				int [] list = avpList.getSelectionIndices();
				int count = avpList.getItemCount();
				Boolean grouped = false;
				for (int index:list){
					String s = avpList.getItem(index);
					if (s.startsWith("  ( ") || s.startsWith("    ") || s.endsWith(" )")){
						grouped = true;
					}
				}
				if (grouped){
					ErrorDialog errorDialog = new ErrorDialog(getShell(),SWT.NONE);
		    		errorDialog.open("Selection contains grouped items.  Please ungroup before moving.");
				} else if ( list.length > 0 && count >= 1){
					int startIndex = list[0];
					int endIndex = list[list.length - 1];
					// Moving down takes the item just below the block and puts it at startIndex,
					// before the block. The block has to end before the last item, and a group's
					// opening item below stays, so the block is not moved into the group.
					if (endIndex < count -1 && count > list.length && !avpList.getItem(endIndex + 1).startsWith("  ( ")){
						String s2 = avpList.getItem(endIndex + 1);
						avpList.remove(endIndex + 1);
						avpList.add(s2,startIndex);
						// The item's conjunction moves only if it has one; the last equation has
						// none.
						if (conjList.getItemCount() > endIndex+1){
							String c2 = conjList.getItem(endIndex+1);
							conjList.remove(endIndex+1);
							conjList.add(c2,startIndex);
						}
						applyButton.setEnabled(true);
					}
				}
			}
		});
		
		
		// Delete selected equations and their conjuctions
		Button deleteAVPs = new Button(buttons, SWT.PUSH);
		deleteAVPs.setText("Delete");
		deleteAVPs.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				String [] sList = avpList.getSelection();
				int [] iList = avpList.getSelectionIndices();
				Boolean deletable = true;
				for (String s:sList){
					if (s.startsWith("  ( ") || s.startsWith("    ") || s.endsWith(" )")){
						deletable = false;
					}
				}
				if (deletable){
					// Remove from the highest index down so earlier indices stay valid
					Arrays.sort(iList);
					for (int i = 0; i < iList.length/2; i++){
						int temp = iList[i];
						iList[i] = iList[iList.length - i - 1];
						iList[iList.length - i - 1] = temp;
					}
					for (int index:iList){
						avpList.remove(index);
						int count = conjList.getItemCount();
						// count is taken after the equation is removed. The equation's own
						// conjunction is removed if it exists; for the last equation, the one
						// before it goes instead, so the counts stay one apart.
						if (conjList.getItemCount() > 0 && count >= index + 1){
							conjList.remove(index);
						}
						if (conjList.getItemCount() > 0 && count < index +1 && conjList.getItemCount() >= index){
							conjList.remove(index-1);
						}
						applyButton.setEnabled(true);
					}
				} else {
					
					ErrorDialog errorDialog = new ErrorDialog(getShell(),SWT.NONE);
		    		errorDialog.open("Selection contains grouped items.  Please ungroup before deleting.");
				}
			}
		});
		// Set after the buttons are added; the fill layout stacks them vertically.
		buttons.setLayout(new FillLayout(SWT.VERTICAL));
		
    }
    
    /**
     * Basic structure that creates a keywordList to allow users to add
     * keywords to the avpList. The filter is to limit the lengthy list of
     * keywords to save time finding the required keyword.
     * @param parent The parent composite to add this panel onto
     * @return the Composite created for the keyword filter List
     */
    public Composite createKeywordPanel(Composite parent){
    	Composite composite = new Composite(parent,SWT.NONE);
    	composite.setLayout(new GridLayout(1,false));
    	
    	Text filterText = new Text(composite,SWT.BORDER);
    	filterText.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false,1,1));
    	// Placeholder text. The focus handlers clear it on focus and put it back when the field is
    	// left empty.
    	filterText.setText("<enter filter>");
    	filterText.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e){
				Text t = (Text) e.getSource();
				if (t.getText().equals("<enter filter>")){
					t.setText("");
				} else {
					t.selectAll();
				}
			}
			
			public void focusLost(FocusEvent e) {
				Text t = (Text) e.getSource();
				if (t.getText().equals("")){
					t.setText("<enter filter>");
				}
			}
    	});
    	
    	keywordList = new List(composite,SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);
    	// An empty filter matches every keyword, so the list starts out full.
    	setKeywordList(keywordList,"");
    	keywordList.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
    	
    	// The filter is only shown for longer keyword lists
    	if (keywordList.getItemCount() < 10){
    		filterText.setVisible(false);
    	}
    	
    	filterText.addKeyListener(new FilterAdapter(keywordList));
    	
		return composite;
    }
    
    /**
     * Creates the panel on the right hand side of the equation editor where
     * the value of the statistic is defined. The base version returns the parent.
     * @param composite the parent composite element to add this onto
     */
    protected Composite makeValuePanel(Composite composite){
    		// The base version adds no widgets and returns the equation panel itself, so the
    		// caller's setLayoutData applies to that panel.
    		return composite;
    }
    
    /**
     *Creates the keywordList data for the filter list and the values of each keyword
     * @param list The List reference to be filtered
     * @param filter The text to match each keyword to see if it should appear or not
     */
    protected void setKeywordList(List list, String filter){
    	
    }
    
    /**
     * Subclass for the KeyListener to pass the targeted List
     * and filter Text element in order to create the filtered keyword list
     *
     */
    class FilterAdapter extends KeyAdapter{
    	List filterList;
    	   	
    	public FilterAdapter(List filterList){
    		this.filterList = filterList;
    	}
    	
    	public void keyReleased(KeyEvent e){
    		// The list is rebuilt from scratch on each key release using the current filter text.
    		setKeywordList(filterList,((Text)e.getSource()).getText());
    	}
    }
}
