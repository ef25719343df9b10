/*
 * Checks the line rules that Open, Save, Enable and the complex keywords rest on. preparseLine
 * returns an empty string for a line it accepts, or the message that explains why it refuses the
 * line. parseLine builds a Nip, or null for a line with nothing in it, and Nip.toString writes the
 * line back ending in CRLF. ListEntry.isValid accepts only arithmetic over numbers and known
 * stats.
 */
package nordeRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The line rules that Open, Save, Enable and the complex keywords rest on. */
class ParseTest {

	@Test
	void preparseRefusesEachKindOfBadLine() {
		assertEquals("Line is too short to contain a valid entry", Parse.preparseLine("[a]"));
		// Four parts split by '#' are one more than the three allowed.
		assertEquals("Too many phrases in the line", Parse.preparseLine("[type]==ring#[energy]==1#[maxquantity]==1#[energy]==2"));
		// Phrases count from 0, so the part after the first '#' is phrase 1.
		assertEquals("Phrase 1 is too short to contain a valid entry", Parse.preparseLine("[type]==ring#[a]"));
		assertEquals("Mismatched parens", Parse.preparseLine("([type]==ring"));
		assertEquals("Trailing conjunction at end of phrase", Parse.preparseLine("[type]==ring&&"));
		assertEquals("Leading conjunction at end of phrase", Parse.preparseLine("&&[type]==ring"));
		assertEquals("Invalid Equation", Parse.preparseLine("[type]ring"));
		assertEquals("Malformed equation", Parse.preparseLine("[type]==ring==ring"));
		assertEquals("right side equation syntax error", Parse.preparseLine("[type]==ring!"));
		assertEquals("invalid left side equation entry", Parse.preparseLine("type==ring"));
		// A stat keyword is refused in the first part, which is segment 0.
		assertEquals("invalid keyword *strength* in segment 0", Parse.preparseLine("[strength]==3"));
		assertEquals("invalid keyword *bogus* in segment 1", Parse.preparseLine("[Type] == Ring # [Bogus] == 3"));
	}

	@Test
	void preparseAcceptsCommentsBlanksAndAllThreeParts() {
		assertEquals("", Parse.preparseLine(""));
		assertEquals("", Parse.preparseLine("// Rings"));
		assertEquals("", Parse.preparseLine("([Type] == Ring || [Type] == Amulet) # [Strength] + [Dexterity] >= 20 # [MaxQuantity] == 2 // x"));
		// A stat id in brackets is accepted in the stats part.
		assertEquals("", Parse.preparseLine("[Type] == Ring # [39] >= 30"));
	}

	@Test
	void commentLinesBecomeHeadersOrDisabledRules() {
		assertNull(Parse.parseLine(""));
		// A bare "//" holds nothing, so it gives null just as a blank line does.
		assertNull(Parse.parseLine("//"));
		Nip header = Parse.parseLine("// Rings");
		assertTrue(header.header);
		assertEquals("Rings", header.name);
		assertEquals("// Rings\r\n", header.toString());

		// A commented line that holds a valid rule becomes a disabled rule, named by its trailing
		// comment.
		Nip disabled = Parse.parseLine("// [Type] == Ring // My ring");
		assertFalse(disabled.enabled);
		assertFalse(disabled.header);
		assertEquals("My ring", disabled.name);
		assertEquals("// [Type] == Ring // My ring\r\n", disabled.toString());
		// With no trailing comment, the name defaults to "Disabled Item".
		assertEquals("Disabled Item", Parse.parseLine("//  ([Type] == Ring)").name);
	}

	@Test
	void parenthesesBecomeNestedGroups() {
		Nip nip = Parse.parseLine("([Type] == Ring || [Type] == Amulet) && [Quality] == Unique");
		assertEquals(2, nip.properties.groupObjectList.size());
		Group group = (Group) nip.properties.groupObjectList.get(0);
		assertEquals("&&", group.conjunction);
		assertEquals(2, group.groupObjectList.size());
		// A closing parenthesis is written directly followed by the group's conjunction, with no
		// space between.
		assertEquals("([Type] == Ring || [Type] == Amulet)&& [Quality] == Unique\r\n", nip.toString());
	}

	@Test
	void fourEqualResistTestsFoldIntoAllresistAndAreWrittenOutAgain() {
		// Four resist tests with the same value fold into one [allresist] and are written back in
		// the order fire, cold, light, poison.
		Nip nip = Parse.parseLine("[Type] == Ring # [Fireresist] >= 30 && [Lightresist] >= 30 && [Coldresist] >= 30 && [Poisonresist] >= 30");
		assertEquals(1, nip.stats.groupObjectList.size());
		assertEquals("[allresist]", ((Equation) nip.stats.groupObjectList.get(0)).attribute);
		assertEquals("[Type] == Ring # [Fireresist] >= 30 && [Coldresist] >= 30 && [Lightresist] >= 30 && [Poisonresist] >= 30\r\n",
				nip.toString());

		// If any one of the four values differs, no fold happens and all four remain.
		Nip mixed = Parse.parseLine("[Type] == Ring # [Fireresist] >= 30 && [Lightresist] >= 30 && [Coldresist] >= 30 && [Poisonresist] >= 20");
		assertEquals(4, mixed.stats.groupObjectList.size());
		Nip longer = Parse.parseLine("[Type] == Ring # [Fireresist] >= 3 && [Lightresist] >= 3 && [Coldresist] >= 3 && [Poisonresist] >= 30");
		assertEquals(4, longer.stats.groupObjectList.size());
	}

	@Test
	void saveWritesPrefixAndSuffixNamesAsNumbersAndKeepsTheQuantitySlot() {
		Nip nip = Parse.parseLine("[Prefix] == 1141 && [Suffix] == absorption # # [MaxQuantity] == 2 // Amber");
		assertEquals("amber", ((Equation) nip.properties.groupObjectList.get(0)).value);
		// The suffix name "absorption" is saved as 121, prefix 1141 is read as "amber" but saved
		// as 1141, and the empty stats part is kept.
		assertEquals("[Prefix] == 1141 && [Suffix] == 121 #  # [Maxquantity] == 2 // Amber\r\n", nip.toString());
	}

	@Test
	void complexKeywordValuesMustBeArithmeticOfNumbersAndKnownStats() {
		ListEntry entry = new ListEntry();
		// Parentheses, decimals and stats in any letter case are all accepted.
		entry.set("ok", "(1 + 2) * [Strength] - [dexterity] / 2.5");
		assertTrue(entry.isValid());
		// Refused values are an unbalanced parenthesis, an unknown stat, a leading operator, a
		// keyword that is not a stat, and a bare word.
		for (String bad : new String[] {"((1+2)*[strength]", "[bogus]+1", "+1", "[name]*2", "str"}) {
			entry.set("bad", bad);
			assertFalse(entry.isValid(), bad);
		}
	}
}
