package nordeRix;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * The StatsEditor Class extends the SectionEditor class of the SWT hierarchy. 
 * It edits equations of statistics and their values.
 *
 */
public class StatsEditor extends SectionEditor {

	Text valueText;
	/**
	 * Constructor
	 * @param parent 		the parent for SWT
	 * @param applyButton	the applyButton of the parent
	 */
	public StatsEditor(Composite parent, Button applyButton) {
		super(parent, applyButton);
		// The listener is attached here because addEquation is created during the superclass
		// constructor.
		addEquation.addSelectionListener(new addEquationListener());
	}
	
	/**
	 * Getter that parses the current equations into a Group object.
	 */
	public Group getGroup(){
		// The "#" prefix is what Parse.parseLine gets in front of the joined equations; the stats
		// part of its result is returned.
		return Parse.parseLine("#" + tabToString()).stats;
	}
	
	/**
	 * Overriden method from SectionEditor
	 * Creates the internal representation of the keyword filter list and the
	 * value that the keyword will evaluate when selected 
	 */
	protected void setKeywordList(List list, String filter){
		list.removeAll();
		for (String s: AliasStat.entry.keySet()){
			if (s.contains(filter)){
				list.add(s);
			}
		}
		// File keywords also store their value as list data, keyed by name. AliasStat keys get no
		// data, so addStat wraps them in brackets.
		ArrayList<ListEntry> keywordList = FileHandler.keywordFileRead(getShell());
		for (ListEntry le: keywordList){
			if (le.name.contains(filter)){
				list.add(le.name);
				list.setData(le.name,le.value);
			}
		}
	}
	
	/**
	 * Overriden method from SectionEditor
	 * Creates the value entry panel with its label and text field
	 */
	protected Composite makeValuePanel(Composite composite){
		Composite valuePanel = new Composite(composite,SWT.NONE);
		valuePanel.setLayout(new GridLayout(1,false));
		valuePanel.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,true,1,1));
		
		Label valueLabel = new Label(valuePanel,SWT.NONE);
		valueLabel.setText("Value:");
		valueLabel.setLayoutData(new GridData(SWT.CENTER,SWT.BOTTOM,false,true,1,1));
		
		valueText = new Text(valuePanel,SWT.BORDER );
		valueText.setLayoutData(new GridData(SWT.CENTER,SWT.TOP,false,true,1,1));
		return valuePanel;
	}

	
	/**
	 * Overriden method from SectionEditor
	 * Adds the stat to the avpList for the value of the currently selected
	 * elements in the keyword, comparative,and text list elements
	 */
	public void addStat(){
		// The listener only calls this when the keyword list, the comparator list and the value
		// field all have something in them.
		String keyword = keywordList.getSelection()[0];
		Object o = keywordList.getData(keyword);
		String entry = "";
		if ( o instanceof String){
			entry = (String) o;
		}
		else {
			entry = "["+keyword+"]";
		}
		entry += " " + comparativeList.getSelection()[0];
		// Spaces are stripped from the value, so "1 000" becomes "1000".
		String value = valueText.getText().replaceAll(" ","");
		entry += " " + value;
		avpList.add(entry);
		// Every equation after the first adds a joining "&&", which keeps conjList one item
		// shorter than avpList.
		if (avpList.getItemCount() > 1){
			conjList.add("&&");
		}
	}
	
	class addEquationListener implements SelectionListener{

		@Override
		public void widgetDefaultSelected(SelectionEvent arg0) {
			
		}

		public void widgetSelected(SelectionEvent event) {
			if (keywordList.getSelectionCount() > 0 && comparativeList.getSelectionCount() > 0 && valueText.getText().length() > 0 ){
				addStat();
				applyButton.setEnabled(true);
			} 
		}	
	}
}
