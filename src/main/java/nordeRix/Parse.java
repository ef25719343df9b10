package nordeRix;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Parse {

	/**
	 * Turns one text line into a Nip: null for an empty line or a bare "//", a header or disabled
	 * entry for a line starting with "//", and otherwise up to three "#" separated parts for
	 * properties, stats and max quantity.
	 */
	public static Nip parseLine(String nipLine) {
		Nip nip = new Nip();

		if (nipLine.isEmpty()) {
			return null;
		}

		int commentIndex = nipLine.indexOf("//");
		if (commentIndex != -1) { // "//" present in this line
			String comment = nipLine.substring(commentIndex + 2).trim();
			nip.name = comment;
			if (nipLine.substring(0, commentIndex).trim().isEmpty()) { 
				// only whitespace comes before "//" in this line
				if (comment.length() == 0) {
					return null;
				}

				// A comment whose first non-space, non-"(" character is "[" is taken as a disabled
				// rule line, not a header.
				if (comment.matches("^[\\s\\(]*\\[.*")) {
					// comment starts with "["
					nip.disabledLine = comment;
					nip.enabled = false;
					int nameIndex = comment.indexOf("//");
					if (nameIndex != -1) {
						// there's a // in this comment, get the name after that
						nip.name = comment.substring(nameIndex + 2).trim();
					} else {
						// we have a disabled line, but there's no name given
						nip.name = "Disabled Item";
					}

				} else {	
					nip.header = true;
				}
				return nip;
			}
			// Text after a trailing "//" stays as the nip's name and is removed before parsing.
			nipLine = nipLine.substring(0, commentIndex);
		} 

		// Whitespace and semicolons are removed and the text is lowercased before splitting, so
		// "[Type] == Ring" becomes "[type]==ring".
		nipLine = nipLine.replaceAll("\\s|;|\\t|\\v|\\f|\\r|\\n", "");
		nipLine = nipLine.toLowerCase();

		String phrase[];
		phrase = nipLine.split("#");

		if (phrase.length > 0)
			nip.properties = tokenize(phrase[0]);

		if (phrase.length > 1) {
			phrase[1] = replaceAllResist(phrase[1]);
			nip.stats = tokenize(phrase[1]);
		}

		if (phrase.length > 2)
			nip.maxQuantity = tokenize(phrase[2]);

		return nip;
	}

	/**
	 * Folds four resist tests with the same comparison and value into one test, e.g.
	 * "[fireresist]>=30&&[lightresist]>=30&&[coldresist]>=30&&[poisonresist]>=30" becomes
	 * "[allresist]>=30". The comparison and value are taken from the first fireresist test, and
	 * nothing changes unless four adjacent tests cover fire, light, cold and poison.
	 */
	private static String replaceAllResist(String phrase) {
		String comparative="";
		String value="";
		String regex = "\\[fireresist\\]([\\=|\\<|\\>|\\!]+)(\\d+)";
		Pattern pattern = Pattern.compile(regex);
		String candidate = phrase;
		Matcher matcher = pattern.matcher(candidate); 

		if (matcher.find()) {
			comparative = matcher.group(1);
			value = matcher.group(2);
		} else
			return phrase;

		String regexPart = "\\[(\\w+)resist\\]" + comparative + value; 
		// The last test must not go on with more digits, or it would only partly match.
		regex = regexPart + "\\&\\&" + regexPart + "\\&\\&" + regexPart + "\\&\\&" + regexPart + "(?!\\d)";

		pattern = Pattern.compile(regex);
		candidate = phrase;
		matcher = pattern.matcher(candidate); 

		if (matcher.find()) {
			String elementString = matcher.group(1) + "," + matcher.group(2) + "," + matcher.group(3) + "," + matcher.group(4);
			if ( (elementString.contains("fire")) && 
				 (elementString.contains("light")) &&
				 (elementString.contains("cold")) && 
				 (elementString.contains("poison")) 
			   ){
				 String matchString = "[" + matcher.group(1) + "resist]" + comparative + value + "&&" +
						 "[" + matcher.group(2) + "resist]" + comparative + value + "&&" +
						 "[" + matcher.group(3) + "resist]" + comparative + value + "&&" +
						 "[" + matcher.group(4) + "resist]" + comparative + value;
				 String replacement = "[allresist]" + comparative + value;
				 int stringIndex = phrase.indexOf(matchString);
				 String phrase1 = phrase.substring(0,stringIndex);
				 String phrase2 = phrase.substring(stringIndex + matchString.length(),phrase.length());
				 phrase = phrase1 + replacement + phrase2;

			}
		}
		return phrase;
	}

	private static Group tokenize(String phrase) {
		return tokenize(phrase, null);
	}

	/**
	 * conj is the conjunction that follows this group in its parent, e.g. "&&" for "(a==1)&&b==2".
	 */
	private static Group tokenize(String phrase, String conj) {
		Group group = new Group();
		group.conjunction = conj;
		
		/* Recursive tokenize() function:
		 * A phrase is either: no parens. Or something inside of parens
		 * & everything after that.
		 *
		 * if we don't start with a paren, we're at a no-paren phrase
		 * return that in a group
		 * but if we do start with a paren, then find the matching paren
		 * then that's a phrase too. (recursive!)
		 * But, just a bit harder because this one's inside a group comprising
		 * everything which follows.
		 */

		while (!phrase.isEmpty()) {
			if (phrase.startsWith("(")) {
				// handles close parens
				int closeIndex = matchParens(phrase);

				String nextConj = null;
				// The two characters after the closing paren are read as the conjunction, which
				// assumes a two character "&&" or "||" always follows it.
				if (phrase.length() > (closeIndex + 3))
					nextConj = phrase.substring(closeIndex + 1, closeIndex + 3);
				group.groupObjectList.add(tokenize(phrase.substring(1,
						closeIndex), nextConj));
				if (phrase.length() > (closeIndex + 3))
					phrase = phrase.substring(closeIndex + 3);
				else
					phrase = "";
			} else {
				// there are no parens at the beginning of this phrase
				if (phrase.contains("(")) { // parens at the middle of this
											// phrase
					String phraseLeft = phrase.substring(0,
							phrase.indexOf('('));
					String phraseRight = phrase
							.substring(phrase.indexOf('('));
					group = tokenbase(phraseLeft, group);

					phrase = phraseRight;
				} else { // there are no parens in this phrase
					group = tokenbase(phrase, group);
					phrase = "";
				}
			}
		}
		return group;
	}

	/**
	 * Splits the phrase on "&&" and "||", then splits each piece on a comparison operator. Every
	 * equation except the last is added when the next piece is reached, because its conjunction is
	 * only known then.
	 */
	private static Group tokenbase(String phrase, Group group) {

		String delims = "\\|\\||\\&\\&";
		String regex = "(?=" + delims + ")";
		String[] splitStringClean = phrase.split(delims);
		// The lookahead split keeps each delimiter at the start of its piece, so the part before
		// the clean text is the conjunction that came before it.
		String[] splitString = phrase.split(regex);

		String left = "";
		String comparator = "";
		String value = "";
		String conjunction = "";

		for (int i = 0; i < splitStringClean.length; i++) {
			conjunction = splitString[i].substring(0, splitString[i].indexOf(splitStringClean[i]));
			if (i != 0 ) {
				Equation e = new Equation(left, comparator, value, conjunction);
				group.groupObjectList.add(e);
			}

			delims = "\\=\\=|\\!\\=|\\<\\=|\\>\\=|\\>|\\<";
			regex = "(?=" + delims + ")"; // match delimiter

			// Split first on conjunctions and then for each half, split on equals signs
			String[] splitEqClean = splitStringClean[i].split(delims);
			String[] splitEq = splitStringClean[i].split(regex);

			for (int k = 0; k < splitEqClean.length; k++) {
				comparator = splitEq[k].substring(0, splitEq[k].indexOf(splitEqClean[k]));
				// Even pieces are the left side and odd pieces the value, so "a==b" gives left "a"
				// and value "b".
				if (k%2 == 0 )
					left = splitEqClean[k];
				else
					value = splitEqClean[k];
			}

			// Replace a numeric suffix id with the greatest alias name mapped to it
			if (left.equals("[suffix]") && Equation.isNumeric(value)) {
				Set<String> keys = AliasSuffix.getKeysByValue(value);
				String finalKey = "";
				for (String key : keys) {
					// When several aliases map to one id, the one that sorts last is used so the
					// choice does not depend on set order.
					if (key.compareTo(finalKey) > 0)
						finalKey = key;
				}
				if (!finalKey.equals(""))
					value = finalKey;
			}
			// Replace a numeric prefix id with the greatest alias name mapped to it
			if (left.equals("[prefix]") && Equation.isNumeric(value)) {
				Set<String> keys = AliasPrefix.getKeysByValue(value);
				String finalKey = "";
				for (String key : keys) {
					if (key.compareTo(finalKey) > 0)
						finalKey = key;
				}
				if (!finalKey.equals(""))
					value = finalKey;
			}
		}


		// An extra lookahead piece means the phrase ended with a conjunction, which is carried on
		// the last equation.
		if (splitString.length > splitStringClean.length) {
			//We have a trailing conjunction!
			conjunction = splitString[splitString.length - 1];
			Equation e = new Equation(left, comparator, value, conjunction);
			group.groupObjectList.add(e);
		} else {
			Equation e = new Equation(left, comparator, value);
			group.groupObjectList.add(e);
		}
		return group;
	}

	/**
	 * Returns the index of the paren that closes the one at index 0, e.g. 4 for "(a())". If the
	 * parens never balance it returns the phrase length.
	 */
	private static int matchParens(String phrase) {
		char[] cphrase = new char[phrase.length()];
		phrase.getChars(0, phrase.length(), cphrase, 0);
		int parenNest = 0;
		int matchingClosep = 0;
		for (char c : cphrase) {
			if (c == '(') parenNest++;
			if (c == ')') parenNest--;
			if (parenNest == 0) {
				break;
			}
			matchingClosep++;
		}
		return matchingClosep;
	}
	
	public static String encodeNegativeNumbers(String s) {
	    // Only a minus sign directly after "=" is changed, e.g. "[x]==-5" becomes "[x]==%neg%5",
	    // so a minus used for subtraction is not touched.
	    return s.replaceAll("(?<=\\=)-", "%neg%");
	  }

	public static String decodeNegativeNumbers(String s) {
	    return s.replaceAll("%neg%", "-");
	  }
	
	/**
	 * Checks a line and returns an error message, or an empty string when the line is valid or
	 * blank.
	 */
	public static String preparseLine(String nipLine) {
		//first, remove all white space and lower case the input
		//then adjust the nipline to remove comments
		nipLine = nipLine.replaceAll("\\s|;|\\t|\\v|\\f|\\r|\\n", "");
		nipLine = nipLine.toLowerCase();
		
		int commentIndex = nipLine.indexOf("//");
		int openp;
		int closep;
		int i;
		if (commentIndex != -1) { // "//" present in this line
			if (commentIndex == 0) {	
				//if we're at the beginning, just ditch the whole line
				nipLine = "";
			} else {
				nipLine = nipLine.substring(0, commentIndex);
			}	
		}
		
		//a blank line is a valid nip line, but a non-blank one needs at least 5 characters
		if ((nipLine.length() > 0) && (nipLine.length() < 5)) {
			return "Line is too short to contain a valid entry";
		}
		
		
		//now lets run through and look for errors now that we've pre-parsed the line

		String regexp = "#";
		String phrase[] = nipLine.split(regexp);
	
		if (phrase.length > 3) {
			return "Too many phrases in the line";
		}

		for (i=0; i < phrase.length; i++) {
			if (phrase[i].length() > 0) {
				//first lets look to see if this phrase is too short to be valid
				if (phrase[i].length() < 5) {
					return "Phrase " + i + " is too short to contain a valid entry";
				}
				
				// now strip out all () pairs, ignore leading and trailing parens though as that's another test
					while ((phrase[i].contains("(")) && (phrase[i].contains(")"))){
						openp = phrase[i].indexOf("(");
						phrase[i] = phrase[i].substring(0, openp) +
								phrase[i].substring(openp+1, phrase[i].length());
						closep = phrase[i].indexOf(")");
						phrase[i] = phrase[i].substring(0, closep) +
								phrase[i].substring(closep+1, phrase[i].length());
					
					}

					// now check if they remain.... which would indicate a leading or trailing () pair
					//if they do exist... we screw this line.
					if ( phrase[i].contains("(") || (phrase[i].contains(")"))) {
						return "Mismatched parens";
					}
					

				
				//we cannot end with a conjunction
				regexp = ".*(\\&\\&|\\|\\|)$";
				if (phrase[i].matches(regexp)) {
					return "Trailing conjunction at end of phrase";
				}
				regexp = "^(\\&\\&|\\|\\|).*";
				if (phrase[i].matches(regexp)) {
					return "Leading conjunction at end of phrase";
				}
				//split the phrase on the conjunctions as its either an equation or its bad
				regexp = "\\&\\&|\\|\\|";
				String subphrase[] = phrase[i].split(regexp);
				int partCount = 0;
				for (String part : subphrase) {
					partCount ++;
					// "<=" and ">=" come before "<" and ">" so that the longer operators are
					// matched first.
					regexp = "\\=\\=|!=|<=|>=|<|>";
					String partialEq[] = part.split(regexp);
					String leftEq = "";
					String rightEq = "";
					if (partialEq.length <2)
						return "Invalid Equation";
					
					
					if ((partialEq[0].isEmpty()) || (partialEq[0].length() <= 0)) {	
						return "Invalid Equation";
					} else {
						leftEq = partialEq[0];
					}

					if ((partialEq[1].isEmpty()) || (partialEq[1].length()<=0)) {
						return "Invalid Equation";
					} else {
						rightEq = partialEq[1];
					}
				
					//armed with left and right equations.... do the logic now to determine if what I have makes sense
					regexp = "[=<>]+";
					if (leftEq.matches(regexp) || rightEq.matches(regexp)) { //there are multiple comparison operators adjacent
						return "Invalid Comparitive";
					} else if (partialEq.length > 2) {
						 //we have multiple equals signs
						return "Malformed equation";
					} else {
						//expect the right equation portion to be all numbers/numbers/*+- or [statname] or a quoted name
						regexp="^[\\w\\.\\-\\']+([\\+,\\-,\\*,\\/][\\w|\\.\\-\\']+)*$";
						String regexp2="^\"(.)*\"$";
						if (!rightEq.matches(regexp) && !rightEq.matches(regexp2)){
							return "right side equation syntax error";
						}
						
						//expect left equation to be an alias word or a sequence
						//of words separted by a +-*/
						//first split on the +-*/
						regexp = "[\\+\\-\\*\\/\\%]+";
						String keys[] = leftEq.split(regexp);

						for (String key : keys) {
							//now, a legitimate entry can be: a number or a digit with decimal points or square bracketed alphanumeric word
							regexp = "^[\\d\\.]+$";
							regexp2 = "^\\[[a-z0-9]+\\]$";
							    
							if (!key.matches(regexp) && !key.matches(regexp2)){
								return "invalid left side equation entry";
							} else if (key.matches(regexp2)){
								//take the first and last characters off of the key (brackets)
								String keyword = key.substring(1,key.length()-1);
								// i is the index of the phrase, which picks the keyword list: 0
								// properties, 1 stats, 2 max quantity. There is no list for a
								// fourth phrase, but the check on the number of phrases earlier
								// keeps i at 2 or below.
								if (!checkKeyword(keyword,i)) {
									return "invalid keyword *" + keyword + "* in segment " + i;
								}
							}
								
						}
					}
				}

				
				if (partCount < subphrase.length) {
					// might not have a conjunction... at this point we're in trouble...
					return "Invalid Conjunction";
				}
			}
		}
		
		return "";
	}
	
	/**
	 * In the stats phrase a keyword is also accepted when it is a plain number or a name defined
	 * in AliasStat.
	 */
	public static Boolean checkKeyword(String keyword,int i) {
		Boolean isMember=false;
		Boolean numeric=false;
		Boolean defined=false;
		
		
		String keywordList[][] = {
				{"name","quality","flag","type","level","prefix","suffix","class"},
				{"description"},
				{"maxquantity"}
		};
		
		//first check if this keyword appears in the list of available keywords
		for (String member : keywordList[i]) {
			if (keyword.equals(member)) {
				isMember = true;
				break;
			}
		}
		
		//second look for an explicit stat [#,#]
		if (i == 1) { //and lets check if the keyword matches one of the stats defined in our nip legend
			//check to see if the stat is numeric
			if (keyword.matches("^\\d+$")) {
				numeric=true;
			}
			//check to see if the stat is numeric
			if (keyword.matches("^\\[\\d+,\\d+$\\]")) {
				numeric=true;
			}
			
			//check for defined stats
			if (AliasStat.entry.get(keyword) != null) {
				defined = true;
			}
			
			if (defined || numeric) {
				isMember=true;
			}
			
			
		} 

		return isMember;
	}
	
}
