/*
 * Maps each item level from "1" to "99" to the same string, in ascending order.
 */
package nordeRix;

import java.util.LinkedHashMap;

public class AliasLevel {
	/**
	 * Item level, "1" to "99", each to itself.
	 */
	public static final LinkedHashMap<String,String> entry = new LinkedHashMap<String,String>() {
		private static final long serialVersionUID = 1L;
		{
			for (int level = 1; level <= 99; level++) {
				// Concatenating with "" turns the int into its decimal string, so key and value
				// are equal text.
				put("" + level, "" + level);
			}
		}
	};
}
