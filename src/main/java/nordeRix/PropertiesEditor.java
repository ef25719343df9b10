/*
 * Provides the property-condition editor: picking a keyword fills a value list from one of several
 * alias key sets, and picking a comparator and a value lets the user add a "[keyword] comparator
 * value" equation. The keyword selection listener stores the chosen key set in filterSet. The
 * filter text box reads that same filterSet on every key release, so filtering always applies to
 * the current keyword's values. makeValuePanel must create valueList and filterValueText before
 * setValueList touches them.
 */
package nordeRix;

import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

public class PropertiesEditor extends SectionEditor {

	List valueList;
	Text filterValueText;
	Set<String> filterSet = null;
	
	public PropertiesEditor(Composite parent, Button applyButton) {
		super(parent, applyButton);
		addEquation.addSelectionListener(new addEquationListener());
		keywordList.addSelectionListener(new SelectionAdapter() {
			
			// when keyword is selected, set value list
			@Override
			public void widgetSelected(SelectionEvent e) {
				String keyword = ((List) e.getSource()).getSelection()[0];
				String value = PropertiesStat.entry.get(keyword);
				// The keyword's code string from PropertiesStat picks the alias set. For example,
				// "Quality" maps to "3", which selects AliasQuality's keys. Any other number falls
				// back to AliasType.
				switch(Integer.parseInt(value)) {
					case 0:
						filterSet = AliasType.entry.keySet();
						break;
					case 1:
						filterSet = AliasClassID.entry.keySet();
						break;
					case 2:
						filterSet = AliasClass.entry.keySet();
						break;
					case 3:
						filterSet = AliasQuality.entry.keySet();
						break;
					case 4:
						filterSet = AliasFlag.entry.keySet();
						break;
					case 5:
						filterSet = AliasLevel.entry.keySet();
						break;
					case 6:
						filterSet = AliasPrefix.entry.keySet();
						break;
					case 7:
						filterSet = AliasSuffix.entry.keySet();
						break;
					default:
						filterSet = AliasType.entry.keySet();
						break;
				}
				// Each new keyword repopulates the list unfiltered, whatever text the filter box
				// holds.
				setValueList("", filterSet);
			}
		});		
	}
	
	@Override
	public Group getGroup() {
		// If parsing the tab text yields null, an empty Group is returned instead of null.
		Nip nip = Parse.parseLine(tabToString());
		if(nip == null)
			return new Group();
		return nip.properties;
	}
		
	@Override
	protected void setKeywordList(List keywordList, String filter) {
		keywordList.removeAll();
		for (String item : PropertiesStat.entry.keySet()) {
			// The match is case-sensitive, and an empty filter keeps every keyword, in
			// PropertiesStat's insertion order.
			if (item.contains(filter)) {
				keywordList.add(item);
			}
		}
	}
	
	protected void setValueList(String filter, Set<String> currentSet) {
		valueList.removeAll();
		// A null set, as before any keyword is chosen, leaves the list empty.
		if(currentSet != null) {
			for (String item : currentSet) {
				if (item.contains(filter)) {
					valueList.add(item);
				}
			}
		}
		// The filter box is hidden only when no filter is typed and fewer than 10 items are shown.
		// A non-empty filter keeps it visible even if it matches nothing.
		if(filter.equals("") && valueList.getItemCount() < 10) {
			filterValueText.setVisible(false);
		}
		else {
			filterValueText.setVisible(true);
		}
	}
	
	@Override
	protected Composite makeValuePanel(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(1, false)); 
		
		filterValueText = new Text(comp, SWT.BORDER);
		GridData filterTextGD = new GridData() ;  
		filterTextGD.grabExcessHorizontalSpace = true;
	    filterTextGD.grabExcessVerticalSpace = false;
	    filterTextGD.horizontalAlignment = SWT.FILL;
	    filterTextGD.verticalAlignment = GridData.CENTER;
	    filterValueText.setLayoutData(filterTextGD);
	    filterValueText.setText("<enter filter>");
	    filterValueText.addFocusListener(new FocusAdapter() {
	        // clears the placeholder, otherwise highlights the whole text when focus is given
	    	@Override
	        public void focusGained(FocusEvent e) {
	            Text t = (Text)e.getSource();
	            // Typed text is selected rather than cleared, so the user's earlier filter
	            // survives a focus change.
	            if(t.getText().equals("<enter filter>")) {
	            	t.setText("");
	            }
	            else {
	            	t.selectAll();	
	            }
	        }
	 
	        @Override
	        public void focusLost(FocusEvent e) {
	            Text t = (Text)e.getSource();
	            if(t.getText().equals("")) {
	            	t.setText("<enter filter>");	
	            }
	        }
	    });
	    
	    valueList = new List(comp, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);	
		// This runs with a null set, so the list starts empty and the filter box is hidden until a
		// keyword is chosen.
		setValueList("", null);
		GridData valueListGD = new GridData();  
		valueListGD.grabExcessHorizontalSpace = true;
		valueListGD.grabExcessVerticalSpace = true;
		valueListGD.horizontalAlignment = SWT.FILL;
		valueListGD.verticalAlignment = SWT.FILL;
		valueList.setLayoutData(valueListGD);	
		// Make filtering less necessary for small lists
		if(valueList.getItemCount() < 10) {
			filterValueText.setVisible(false);
		}
		filterValueText.addKeyListener(new ValueFilterAdapter(valueList));
		return comp;
	}
	
	/**
	 * Builds "[keyword] comparator value" from the selected entries and adds it
	 * to the avpList; every equation after the first is joined with "&&".
	 */
	@Override
	public void addStat(){
		String text = "[" + keywordList.getSelection()[0] + "]";
		text += " " + comparativeList.getSelection()[0];
		// Callers must make sure all three lists have a selection, because getSelection()[0] fails
		// on an empty selection. For example, keyword "Level", comparator ">=" and value "x" give
		// "[Level] >= x".
		String value = valueList.getSelection()[0];
		text += " " + value;
			
		avpList.add(text);
		// Joiners stay one fewer than equations: with 3 equations, conjList holds 2 "&&".
		if(avpList.getItemCount() > 1)
			conjList.add("&&");
	}		
		
	class ValueFilterAdapter extends KeyAdapter {
		List filterList;
		public ValueFilterAdapter(List filterList) {
			this.filterList = filterList;
		}
		@Override
		public void keyReleased(KeyEvent e) {
			Text filterText = (Text) e.getSource();
			// Before any keyword is chosen, filterSet is null, so typing leaves the list empty.
			setValueList(filterText.getText(), filterSet);
		}
	}
	
	class addEquationListener implements SelectionListener {

		@Override
		public void widgetSelected(SelectionEvent e) {
			// An equation is added, and Apply enabled, only when a keyword, a comparator and a
			// value are all selected. Otherwise the click does nothing.
			if(keywordList.getSelectionCount() > 0 && comparativeList.getSelectionCount() > 0 && valueList.getSelectionCount() > 0) {
				addStat();
				applyButton.setEnabled(true);
			}
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent arg0) {
		}		
	}
}
