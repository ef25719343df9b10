/*
 * Pairs a keyword name with a formula; isValid checks that the formula has balanced brackets and
 * plain arithmetic form.
 */
package nordeRix;

public class ListEntry {

	String name = "";
	String value = "";
	
	public void set(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public Boolean isValid() {
		String value = this.value;
		
		// Strips whitespace and semicolons and lowercases, so "([A] + 2)*3" becomes "([a]+2)*3",
		// and then "[a]+2*3" once the loop below removes the brackets.
		value = value.replaceAll("\\s|;|\\t|\\v|\\f|\\r|\\n", "");
		value = value.toLowerCase();
		
		// Removes one "(" then the first ")" after it per pass; any left over means unbalanced,
		// e.g. "((a)" keeps a "(", and a ")" before its "(" is refused.
		while (value.contains("(") && value.contains(")")) {
			int openp = value.indexOf("(");
			value = value.substring(0, openp) + value.substring(openp + 1, value.length());
			int closep = value.indexOf(")");
			if (closep < openp) {
				return false;
			}
			value = value.substring(0, closep) + value.substring(closep + 1, value.length());
		}
		
		if (value.contains("(") || value.contains(")")) {
			return false;
		}
		
		// Every operand between + - * / must be digits and dots, or a bracketed keyword that
		// Parse.checkKeyword accepts. A leading operator leaves an empty first operand, which
		// fails.
		String regexp = "[\\+\\-\\*\\/]+";
		String[] keys = value.split(regexp);
		
		for (String s: keys) {
			regexp = "^[\\d\\.]+$";
			String regexp2 = "^\\[[a-z0-9]+\\]$";			
			if (s.matches(regexp) || s.matches(regexp2)) {
				if (s.matches(regexp2)) {
					String keyword = s.substring(1, s.length() - 1);
					if (!Parse.checkKeyword(keyword, 1)) {
						return false;
					}
				}
			} else {
				return false;
			}
		}
		
		return true;
	}

}
