/*
 * Maps eight lowercase quality names to the string codes "1" through "8", in rising code order,
 * using the same anonymous LinkedHashMap initializer pattern.
 */
package nordeRix;

import java.util.LinkedHashMap;

public class AliasQuality {
	public static final LinkedHashMap<String,String> entry = new LinkedHashMap<String,String>() {
		private static final long serialVersionUID = 1L;
		{
			put("lowquality","1");
			put("normal","2");
			put("superior","3");
			put("magic","4");
			put("set","5");
			put("rare","6");
			put("unique","7");
			put("crafted","8");
		}
	};
}
