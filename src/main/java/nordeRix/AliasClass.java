/*
 * Maps each item class name to the id string that rules use for it, kept in insertion order.
 */
package nordeRix;

import java.util.LinkedHashMap;

public class AliasClass {
	/**
	 * Item class name to number.
	 */
	public static final LinkedHashMap<String,String> entry = new LinkedHashMap<String,String>() {
		private static final long serialVersionUID = 1L;
		{
			put("normal","0");
			put("exceptional","1");
			put("elite","2");
		}
	};
}
