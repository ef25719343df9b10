/*
 * Holds one rule line: property, stat and max-quantity condition groups plus an optional name, or
 * a disabled line kept as raw text. toString writes it back as "properties # stats # max // name"
 * ending in CRLF.
 */
package nordeRix;

public class Nip {

	Group properties;
	Group stats;
	Group maxQuantity;
	String name;
	String disabledLine;
	Boolean header;
	Boolean enabled;
	
	public Nip() {
		properties = new Group();
		stats = new Group();
		maxQuantity = new Group();
		name = "";
		disabledLine = "";
		header = false;
		enabled = true;
	}
	
	@Override
	public String toString() {
		String string = "";
		
		if (enabled) {
			String p = "";
			String s = "";
			String m = "";
			if (properties != null) {
				p = properties.toString();	
			}
			if (stats != null) {
				s = stats.toString();
			}
			if (maxQuantity != null) {
				m = maxQuantity.toString();
			}
			string = p;
			// Header lines keep only properties and name. An empty stats group with a max still
			// gets its separator, as in "p #  # m".
			if (!header && enabled) {
				if (!s.equals("") || !m.equals("")) {
					string = string + " # " + s;
				}
				if (!m.equals("")) {
					string = string + " # " + m;
				}
			}
			if (!name.equals("")) {
				if (!string.equals("")) {
					string = string + " ";
				}
				string = string + "// " + name;
			}
		} else {
			string = "// " + disabledLine;
		}
		string = string + "\r\n";
		
		return string;
	}
	
	/**
	 * Copies references, so afterwards this Nip shares its groups with the argument.
	 */
	public void update(Nip nip) {
		properties = nip.properties;
		stats = nip.stats;
		maxQuantity = nip.maxQuantity;
		name = nip.name;
		header = nip.header;
		enabled = nip.enabled;
		disabledLine = nip.disabledLine;
	}
	
	@Override
	public Nip clone() {
		Nip nip = new Nip();
		
		// Group.clone copies only its list, so the Equation and nested Group objects are still
		// shared with the original.
		nip.properties = properties.clone();
		nip.stats = stats.clone();
		nip.maxQuantity = maxQuantity.clone();
		nip.name = name;
		nip.header = header;
		nip.enabled = enabled;
		nip.disabledLine = disabledLine;
		
		return nip;
	}
	
}
