package nordeRix;

import java.util.LinkedHashMap;
import java.util.Map;

public class AliasClassID {
	/**
	 * Item name to class id, built from AliasIDtoName: each display name is lowercased and keeps
	 * only its letters and digits, so "Hand Axe" gives "handaxe" to "0".
	 */
	public static final LinkedHashMap<String,String> entry = new LinkedHashMap<String,String>() {
		private static final long serialVersionUID = 1L;
		{
			for (Map.Entry<String,String> idName : AliasIDtoName.entry.entrySet()) {
				// Names that reduce to the same key collapse into one entry, and the later id in
				// AliasIDtoName order wins.
				put(idName.getValue().toLowerCase().replaceAll("[^a-z0-9]", ""), idName.getKey());
			}
		}
	};
}
