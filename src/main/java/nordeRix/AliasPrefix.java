/*
 * Holds a fixed, insertion-ordered table that maps lowercase prefix names to numeric codes stored
 * as strings. The table is built once, when the class loads. A reverse lookup scans it to find
 * every name that holds a given code. Callers read the public map directly to go from name to
 * code, and call getKeysByValue to go from code back to names. Both use the same static map, so
 * any put from elsewhere changes what later lookups return.
 */
package nordeRix;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AliasPrefix {
	/**
	 * The map is an anonymous LinkedHashMap subclass filled by the instance initializer below, so
	 * iteration follows the order of the put calls; final fixes only the reference, not the
	 * contents.
	 */
	public static final LinkedHashMap<String,String> entry = new LinkedHashMap<String,String>() {
		// Declared because the anonymous subclass inherits Serializable from LinkedHashMap.
		private static final long serialVersionUID = 1L;
		{
			put("amber","1141");
			put("angel's","1323");
			put("arcadian","1171");
			put("arch-angel's","1324");
			put("arcing","1300");
			put("artisan's","1168");
			put("astral","1173");
			put("azure","1097");
			put("bahamut's","1060");
			put("beryl","1156");
			put("blazing","1193");
			put("blessed","894");
			put("blighting","1205");
			put("boreal","1290");
			put("bronze","985");
			put("brutal","936");
			put("burly","870");
			put("burning","1192");
			put("buzzing","1299");
			put("captain's","1219");
			put("celestial","1175");
			put("charged","1196");
			put("chilling","1198");
			put("chromatic","1074");
			put("cobalt","1100");
			// A name that is put twice keeps its first position but takes the later code, so
			// "cobalt" ends as "1101" and a reverse lookup for "1100" finds no name; the same
			// holds for every repeated name in this table.
			put("cobalt","1101");
			put("commander's","1220");
			put("communal","1245");
			put("compact","1339");
			put("condensing","1296");
			put("consecrated","1342");
			put("coral","1139");
			put("coral","1140");
			put("corrosive","1304");
			put("crimson","1348");
			put("cruel","941");
			put("cruel","1416");
			put("cursing","1206");
			put("deadly","934");
			put("deathblow","987");
			put("divine","1346");
			put("dragon's","1056");
			put("drake's","1055");
			put("eburine","887");
			put("elysian","1174");
			put("emerald","1161");
			put("expert's","1228");
			put("faithful","1268");
			put("fanatic","1231");
			put("ferocious","940");
			put("fiery","1292");
			put("fine","1005");
			put("flaming","1295");
			put("fool's","1273");
			put("foul","1303");
			put("freezing","1199");
			put("fungal","1207");
			put("furious","1233");
			put("garnet","1119");
			put("garnet","1120");
			put("glacial","1200");
			put("glimmering","1013");
			put("glorious","893");
			put("glowing","1014");
			put("glowing","1298");
			put("godly","897");
			put("godly","1415");
			put("gold","989");
			put("golemlord's","1212");
			put("grandmaster's","1012");
			put("graverobber's","1210");
			put("greatwyrm's","1059");
			put("grinding","1278");
			put("hallowed","1345");
			put("hawkbranded","1217");
			put("hawkeye","1284");
			put("hexing","1204");
			put("hibernal","1291");
			put("holy","896");
			put("howling","1017");
			put("iron","986");
			put("jade","1159");
			put("jade","1160");
			put("jagged","933");
			put("jeweler's","1169");
			put("king's","1010");
			put("knight's","1008");
			put("lapis","1098");
			put("lapis","1099");
			put("lionbranded","1213");
			put("lionbranded","1216");
			put("lizard's","1051");
			put("lord's","1009");
			put("lucky","1027");
			put("lunar","1170");
			put("maiden's","1309");
			put("marshal's","1221");
			put("massive","937");
			put("master's","1011");
			put("master's","1230");
			put("mechanic's","1167");
			put("merciless","939");
			put("meteoric","991");
			put("mojo","1211");
			put("monk's","1313");
			put("monk's","1315");
			put("necromancer's","1320");
			put("noxious","1208");
			put("ocher","1137");
			put("ocher","1138");
			put("pestilent","1306");
			put("platinum","990");
			put("powered","1197");
			put("preserver's","1222");
			put("priest's","1316");
			put("prismatic","1073");
			put("pure","1343");
			put("raging","1232");
			put("rainbow","1071");
			put("ruby","1121");
			put("rugged","957");
			put("russet","1117");
			put("russet","1118");
			put("sacred","1344");
			put("saintly","895");
			put("sanguinary","1353");
			put("sapphire","1102");
			put("savage","938");
			put("scintillating","1072");
			put("screaming","1016");
			put("septic","1302");
			put("serpent's","1053");
			put("serpent's","1054");
			put("shaman's","1333");
			put("sharp","1004");
			put("shimmering","1070");
			put("shivering","1289");
			put("shocking","1301");
			put("silver","988");
			put("slayer's","1327");
			put("smoking","1294");
			put("smoldering","1293");
			put("snake's","1049");
			put("snake's","1052");
			put("snowy","1288");
			put("soldier's","1007");
			put("sounding","1234");
			put("sparking","1195");
			put("stalwart","881");
			put("stalwart","885");
			put("static","1297");
			// Codes need not be unique: "steel" shares "987" with "deathblow", so
			// getKeysByValue("987") returns both names.
			put("steel","987");
			put("strange","992");
			put("strong","892");
			put("sturdy","890");
			put("sturdy","891");
			put("summoner's","1319");
			put("tangerine","1136");
			put("toxic","1305");
			put("triumphant","1164");
			put("unearthly","1172");
			put("venomous","1209");
			put("vicious","935");
			put("victorious","1165");
			put("viridian","1157");
			put("viridian","1158");
			put("volcanic","1194");
			put("vulpine","946");
			put("wailing","1018");
			put("warden's","1223");
			put("warrior's","1006");
			put("weird","993");
			put("wyrm's","1058");
		}
	};
	
	/**
	 * Finds every prefix name whose current code equals value by a full scan of the map, so each
	 * call takes time linear in the map's size. Matching is exact string equality, so "0987" does
	 * not match "987". A value with no match yields an empty set, and a null value throws
	 * NullPointerException at the equals call.
	 */
	public static Set<String> getKeysByValue(String value)
	{
		// A new HashSet is made per call, so callers may modify the result; its order does not
		// follow the map's order.
		Set<String> keys = new HashSet<>();

	    for (Map.Entry<String, String> prefixMap : entry.entrySet())
	       if (value.equals(prefixMap.getValue()))
	          keys.add(prefixMap.getKey());

	    return keys;
	}
}
