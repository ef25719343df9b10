/*
 * Holds a fixed, insertion-ordered table that maps lowercase suffix names, including groups headed
 * Minions and Charged Skills, to numeric codes stored as strings, plus a reverse lookup by code.
 * The map is filled once at class load by an anonymous LinkedHashMap's initializer. getKeysByValue
 * scans that same public static map, so names that any caller adds or replaces take part in later
 * reverse lookups. Many names are put several times with different codes, which limits what the
 * reverse lookup can find.
 */
package nordeRix;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AliasSuffix {
	/**
	 * Iteration order is the order of each name's first put; final keeps the reference fixed, but
	 * the contents can still be changed.
	 */
	public static final LinkedHashMap<String,String> entry = new LinkedHashMap<String,String>() {
		// Needed because the anonymous subclass is Serializable through LinkedHashMap.
		private static final long serialVersionUID = 1L;
		{
			put("absorption","121");
			put("acceleration","398");
			put("accuracy","242");
			// Repeating a key replaces its code but keeps its place, so after these two lines
			// "accuracy" maps to "248" and getKeysByValue("242") returns an empty set.
			put("accuracy","248");
			put("ages","404");
			put("alacrity","167");
			put("amelioration","367");
			put("amicae","123");
			put("amplifydamage","662");
			put("anthrax","237");
			put("avarice","285");
			put("balance","262");
			put("blight","234");
			put("blocking","172");
			put("brilliance","295");
			put("brilliance","306");
			put("burning","185");
			put("butchery","202");
			put("carnage","200");
			put("chainlightning","442");
			put("chainlightning","443");
			// Of three puts only the last survives: "chainlightning" maps to "444", which
			// getKeysByValue("444") finds but "442" or "443" does not.
			put("chainlightning","444");
			put("chance","286");
			put("chargedbolt","421");
			put("chargedbolt","422");
			put("chargedbolt","423");
			put("craftmanship","195");
			put("defiance","366");
			put("deflecting","173");
			put("dexterity","240");
			put("dexterity","246");
			put("ease","370");
			put("energy","293");
			put("energy","304");
			put("enlightenment","298");
			put("equilibrium","263");
			put("evisceration","203");
			put("excellence","225");
			put("fire","184");
			put("firebolts","418");
			put("firebolts","419");
			put("firebolts","420");
			put("flame","183");
			put("flame","187");
			put("fortune","287");
			put("fortune","288");
			put("frost","176");
			put("frostshield","428");
			put("gore","199");
			put("greed","277");
			put("greed","279");
			put("greed","284");
			put("guarding","129");
			put("haste","395");
			put("health","115");
			put("hope","351");
			put("icebolt","424");
			put("incineration","186");
			put("life","118");
			put("life","122");
			put("lifeeverlasting","119");
			put("light","310");
			put("lightning","190");
			put("lightning","437");
			put("lightning","727");
			put("maiming","197");
			put("maiming","204");
			put("maiming","678");
			put("malice","165");
			put("measure","224");
			put("measure","229");
			put("might","379");
			put("might","384");
			put("negation","130");
			put("nova","432");
			put("nova","433");
			put("novashield","434");
			put("novashield","435");
			put("novashield","436");
			put("performance","226");
			put("pestilence","236");
			put("piercing","158");
			put("precision","243");
			put("propogation","406");
			put("protection","120");
			put("quality","196");
			put("quickness","169");
			put("radiance","311");
			put("razors","163");
			put("readiness","166");
			put("regeneration","269");
			put("regeneration","270");
			put("regeneration","271");
			put("regrowth","272");
			put("regrowth","273");
			put("remedy","368");
			put("replenishing","405");
			put("restoration","403");
			put("revivification","274");
			put("self-repair","402");
			put("shock","189");
			put("simplicity","369");
			put("skill","241");
			put("skill","252");
			put("slaughter","201");
			put("slaying","198");
			put("sorcery","296");
			put("sorcery","307");
			put("spikes","162");
			put("stability","264");
			put("storms","192");
			put("strength","372");
			put("strength","378");
			put("strength","383");
			// Four codes are listed for "strength", but the map holds only "388" for it.
			put("strength","388");
			put("sustenance","343");
			put("sustenance","348");
			put("swiftness","168");
			put("swords","164");
			put("thawing","182");
			//Block of Minions
			put("apprentice","174");
			put("bat","359");
			put("bat","365");
			put("bat","745");
			put("bear","309");
			put("colossus","318");
			put("fox","322");
			put("fox","328");
			put("giant","381");
			put("giant","386");
			put("glacier","178");
			put("icicle","177");
			put("jackal","313");
			put("jackal","321");
			put("jackal","327");
			put("lamprey","354");
			put("leech","352");
			put("leech","742");
			put("locust","353");
			put("magus","175");
			put("mammoth","325");
			put("mammoth","331");
			put("mind","294");
			put("mind","300");
			put("mind","305");
			put("ox","380");
			put("ox","385");
			put("sentinel","125");
			put("sentinel","128");
			put("sun","312");
			put("tiger","316");
			put("tiger","324");
			put("tiger","330");
			put("titan","382");
			put("vampire","361");
			put("whale","320");
			put("wolf","323");
			put("wolf","329");
			put("wraith","360");
			put("wraith","363");
			put("thorns","161");
			put("thunder","191");
			put("transcendence","227");
			put("venom","235");
			put("vileness","276");
			put("warding","124");
			put("wealth","278");
			put("winter","179");
			put("wizardry","297");
			put("worth","223");
			//Block of Charged Skills
			put("attractcharges","586");
			put("bashcharges","619");
			put("blessedhammercharges","612");
			put("blizzardcharges","542");
			put("bonespearcharges","583");
			// The later put wins even when its code is smaller, so "bonespearcharges" ends as
			// "582", not "583".
			put("bonespearcharges","582");
			put("bonespiritcharges","598");
			put("chainlightningcharges","531");
			put("chainlightningcharges","530");
			put("chargedboltcharges","502");
			put("chargedstrikecharges","487");
			put("chargedstrikecharges","486");
			put("coldarrowcharges","466");
			put("concentratecharges","633");
			put("confusecharges","577");
			put("confusecharges","576");
			put("dimvisioncharges","558");
			put("enchantcharges","529");
			put("enchantcharges","528");
			put("explodingarrowcharges","474");
			put("fireballcharges","519");
			put("fireballcharges","518");
			put("fireboltcharges","500");
			put("fireboltcharges","501");
			put("firestormcharges","645");
			put("fissurecharges","649");
			put("frostnovacharges","512");
			put("frozenorbcharges","549");
			put("frozenorbcharges","548");
			put("glacialspikecharges","535");
			put("glacialspikecharges","534");
			put("holyboltcharges","606");
			put("icearrowcharges","482");
			put("iceblastcharges","515");
			put("iceblastcharges","514");
			put("iceboltcharges","504");
			put("iceboltcharges","505");
			put("lifetapcharges","578");
			put("lightningcharges","522");
			put("lightningstrikecharges","496");
			put("lowerresistcharges","595");
			put("lowerresistcharges","594");
			put("magicarrowcharges","458");
			put("meteorcharges","536");
			put("novacharges","521");
			put("novacharges","520");
			put("poisondaggercharges","563");
			put("poisondaggercharges","562");
			put("poisonnovacharges","596");
			put("powerstrikecharges","471");
			put("sacrificecharges","604");
			put("sacrificecharges","605");
			put("stuncharges","629");
			put("teethcharges","552");
			put("teethcharges","553");
			put("telekinesischarges","511");
			put("telekinesischarges","510");
			put("teleportcharges","532");
			put("terrorcharges","571");
			put("terrorcharges","570");
			put("vengeancecharges","611");
			put("vengeancecharges","610");
			put("weakencharges","560");
			put("zealcharges","609");
			put("zealcharges","608");
		}
	};
	/**
	 * Returns the suffix names whose current code equals value, scanning every entry once.
	 * Comparison is exact string equality, so "0121" does not match absorption's "121". No match
	 * gives an empty set, and a null value throws NullPointerException from value.equals. Because
	 * repeated puts keep only the last code per name, a name can be found only by that last code.
	 */
	public static Set<String> getKeysByValue(String value)
	{
		// A fresh HashSet is made per call; it is unordered and not tied to the map afterwards.
		Set<String> keys = new HashSet<>();

	    for (Map.Entry<String, String> suffixMap : entry.entrySet())
	       if (value.equals(suffixMap.getValue()))
	          keys.add(suffixMap.getKey());

	    return keys;
	}
}
