/*
 * Holds a tree of conditions, where each element is an Equation or a nested Group, and an optional
 * conjunction joins a group to what follows it. getEquations flattens the tree into display lines
 * and getConjunctions collects the connectors in tree order. toString renders the tree back to
 * text.
 */
package nordeRix;

import java.util.ArrayList;

public class Group {

	ArrayList<Object> groupObjectList = new ArrayList<Object>();
	String conjunction = null;
	
	public ArrayList<String> getEquations() {
		ArrayList<String> list = new ArrayList<>();
		
		for (int i = 0; i < groupObjectList.size(); i++) {
			Object o = groupObjectList.get(i);
			if (o instanceof Equation) {
				StringBuilder s = new StringBuilder("");
				s.append(((Equation)o).attribute);
				s.append(((Equation)o).comparative);
				s.append(((Equation)o).value);
				list.add(s.toString());
			} else {
				// A nested group of two or more lines is bracketed across them, so ["a>1","b<2"]
				// gives "  ( a>1" and "    b<2 )". A single line is added unchanged, and an empty
				// group adds nothing.
				ArrayList<String> templist = ((Group)o).getEquations();
				if (templist.size() > 1) {
					list.add("  ( " + templist.get(0));
					for (int k = 1; k < (templist.size() - 1); k++) {
						list.add("    " + templist.get(k));
					}
					list.add("    " + templist.get(templist.size() - 1) + " )");
				}
				if (templist.size() == 1) {
					list.add(templist.get(0));
				}
			}
		}
		
		return list;
	}
	
	public ArrayList<String> getConjunctions() {
		ArrayList<String> list = new ArrayList<String>();
		
		for (int i = 0; i < groupObjectList.size(); i++) {
			Object o = groupObjectList.get(i);
			if (o instanceof Equation) {
				String j = ((Equation)o).conjunction;
				if (j != null) {
					list.add(j);
				}
			} else {
				// Inner connectors come before the nested group's own connector, and null
				// conjunctions are skipped.
				list.addAll(((Group)o).getConjunctions());
				String j = ((Group)o).conjunction;
				if (j != null) {
					list.add(j);
				}
			}
		}
		
		return list;
	}
	
	public String toString() {
		StringBuilder s = new StringBuilder("");
		for (int i = 0; i < groupObjectList.size(); i++) {
			Object o = groupObjectList.get(i);
			if (o instanceof Equation) {
				s.append(((Equation)o).toString());
			} else {
				s.append("(" + ((Group)o).toString() + ")");
				String j = ((Group)o).conjunction;
				if (j != null) {
					s.append(j + " ");
				}
			}
		}
		return s.toString();
	}
	
	public Group clone() {
		Group group = new Group();
		// ArrayList.clone is shallow, so the copy shares its Equation and Group elements with this
		// group.
		group.groupObjectList = (ArrayList<Object>) groupObjectList.clone();
		group.conjunction = conjunction;
		return group;
	}
	
}
