/*
 * Maps lowercase stat keywords, written without spaces, to their numeric stat ids kept as strings.
 * The order of insertion is kept, so any list built by walking the entries shows them in ascending
 * id order. The ids are not contiguous: 45 is followed by 48, and 58 by 60.
 */
package nordeRix;

import java.util.LinkedHashMap;

public class AliasStat {
	/**
	 * Stat keyword to stat id, for the stats part of a line and for complex keywords.
	 */
	public static final LinkedHashMap<String,String> entry = new LinkedHashMap<String,String>() {
		// The map is an anonymous LinkedHashMap subclass filled by an instance initializer, and as
		// a Serializable class it declares its own serialVersionUID.
		private static final long serialVersionUID = 1L;
		{
			put("strength","0");
			put("energy","1");
			put("dexterity","2");
			put("vitality","3");
			put("maxhp","7");
			put("maxmana","9");
			put("maxstamina","11");
			put("enhanceddefense","16");
			put("enhanceddamage","17");
			put("tohit","19");
			put("toblock","20");
			put("mindamage","21");
			put("maxdamage","22");
			put("defense","31");
			put("damagereduction","34");
			put("magicdamagereduction","35");
			put("damageresist","36");
			put("magicresist","37");
			// Each resist sits just below its maximum, so fire is 39 and max fire is 40, and the
			// same pattern holds for light, cold and poison.
			put("fireresist","39");
			put("maxfireresist","40");
			put("lightresist","41");
			put("maxlightresist","42");
			put("coldresist","43");
			put("maxcoldresist","44");
			put("poisonresist","45");
			put("maxpoisonresist","46");
			put("firemindam","48");
			put("firemaxdam","49");
			put("lightmindam","50");
			put("lightmaxdam","51");
			put("magicmindam","52");
			put("magicmaxdam","53");
			put("coldmindam","54");
			put("coldmaxdam","55");
			put("poisonmindam","57");
			put("poisonmaxdam","58");
			put("lifeleech","60");
			put("manaleech","62");
			put("hpregen","74");
			put("maxhppercent","76");
			put("maxmanapercent","77");
			put("attackertakesdamage","78");
			put("goldfind","79");
			put("magicfind","80");
			put("lightradius","89");
			put("attackspeed","93");
			put("runwalk","96");
			put("hitrecovery","99");
			put("blockrate","102");
			put("castrate","105");
			put("allskills","127");
			put("openwounds","135");
			put("crushingblow","136");
			put("deadlystrike","141");
			put("sockets","194");
		}
	};
}
