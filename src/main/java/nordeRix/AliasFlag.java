/*
 * Maps item flag names to numeric flag values kept as strings; each value is a power of two, so
 * each flag is a single bit, e.g. 2048 is 2^11.
 */
package nordeRix;

import java.util.LinkedHashMap;

public class AliasFlag {
	/**
	 * Item flag name to its bit value.
	 */
	public static final LinkedHashMap<String,String> entry = new LinkedHashMap<String,String>() {
		private static final long serialVersionUID = 1L;
		{
			put("identified","16");
			put("socketed","2048");
			put("ethereal","4194304");
			put("runeword","67108864");
		}
	};
}
