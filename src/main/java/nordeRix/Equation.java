/*
 * Holds one attribute comparison with an optional conjunction and renders it as text such as
 * "[Strength] > 5 && ".
 */
package nordeRix;

public class Equation {
	String attribute = "";
	String comparative = "";
	String value = "";
	String conjunction = null;
	
	public Equation(String attr, String comp, String val, String conj) {
		attribute = attr;
		comparative = comp;
		value = val;
		conjunction = conj;
	}
	public Equation(String attr, String comp, String val) {
		attribute = attr;
		comparative = comp;
		value = val;
	}
	public String toString() {
		return this.toString(true);
	}
	public String toString(boolean withConjunction) {
		char[] attributeChars = attribute.toCharArray();
		// Index 1 is capitalised because the attribute starts with [, so the attribute needs at
		// least two characters.
		attributeChars[1] = Character.toUpperCase(attributeChars[1]);
		// The converted value is written back into the value field rather than kept in a local.
		if (!isNumeric(value)) {
			if (attribute.equals("[suffix]")) {
				value = AliasSuffix.entry.get(value);
			} else if (attribute.equals("[prefix]")) {
				value = AliasPrefix.entry.get(value);
			} else {
				char[] valueChars = value.toCharArray();
				valueChars[0] = Character.toUpperCase(valueChars[0]);
				value = String.valueOf(valueChars);
			}
		}
		
		String s = "";
		// [allresist] expands into four resistance comparisons joined by &&.
		if (attribute.equals("[allresist]")) {
			s = "[Fireresist] " + comparative + " " + value + " && ";
			s = s + "[Coldresist] " + comparative + " " + value + " && ";
			s = s + "[Lightresist] " + comparative + " " + value + " && ";
			s = s + "[Poisonresist] " + comparative + " " + value;			
		} else {
			s = String.valueOf(attributeChars) + " " + comparative + " " + value;
		}
		
		if ((conjunction != null) && withConjunction) {s = s + " " + conjunction + " ";}
		
		return s;
	}
	public static boolean isNumeric(String inputData) {
	    // Accepts an optional sign, digits and an optional fraction: "-3" and "2.5" match, ".5"
	    // does not.
	    return inputData.matches("[-+]?\\d+(\\.\\d+)?");
	}
}
