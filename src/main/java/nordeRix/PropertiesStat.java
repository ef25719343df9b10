/*
 * Maps each property keyword to a numeric code string, in insertion order, which PropertiesEditor
 * uses to list keywords and pick value sets.
 */
package nordeRix;

import java.util.LinkedHashMap;

public class PropertiesStat {

	public static final LinkedHashMap<String, String> entry = new LinkedHashMap<String, String>() {
	
		private static final long serialVersionUID = 1L;
	
		{
			put("Type", "0");
			put("Name", "1");
			put("Class", "2");
			put("Quality", "3");
			put("Flag", "4");
			put("Level", "5");
			put("Prefix", "6");
			put("Suffix", "7");
		}		
	};
}
