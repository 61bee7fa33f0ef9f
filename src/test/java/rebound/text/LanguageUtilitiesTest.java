/*
 * Exercises the English word helpers: capitalization, abbreviated ordinals, US plurals, vowel
 * tests and the table of friendly first names. Each assertion pins down one rule, so the expected
 * strings double as worked examples of the suffix and casing choices.
 */
package rebound.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import rebound.exceptions.ImpossibleException;
import rebound.text.LanguageUtilities.Capitalization;

class LanguageUtilitiesTest
{
	@Test
	void wordsAreCasedCountedAndNamed()
	{
		assertEquals("Hello", LanguageUtilities.capitalize("hELLO"));
		assertEquals("21st", LanguageUtilities.getAbbreviatedEnglishOrdinal(21));
		assertEquals("cities", LanguageUtilities.getUSEnglishPlural("city"));
		assertTrue(LanguageUtilities.isEnglishVowel('E'));
		// The letter y is not counted as a vowel, in either case.
		assertFalse(LanguageUtilities.isEnglishVowel('y'));
		
		// For a name count of 260, for example, stride would be 260 / 13 + 1 = 21. The test
		// expects index 1 to give the array element at that stride, not element 1, so friendly
		// names are not taken in array order.
		int stride = LanguageUtilities.getEnglishFriendlyNameCount() / 13 + 1;
		assertEquals(LanguageUtilities.US_FIRSTNAMES.length, LanguageUtilities.getEnglishFriendlyNameCount());
		assertEquals("AARON", LanguageUtilities.getEnglishFriendlyName(0));
		assertEquals(LanguageUtilities.US_FIRSTNAMES[stride], LanguageUtilities.getEnglishFriendlyName(1));
	}
	
	@Test
	void capitalizedKeepsUnusualCapsUnlessForced()
	{
		assertEquals("Hello", LanguageUtilities.toCapitalization("hello", Capitalization.CAPITALIZED, false));
		// Without forcing, a word already in all caps is kept as it is; forcing lowers every
		// letter after the first, so abCD becomes Abcd.
		assertEquals("HELLO", LanguageUtilities.toCapitalization("HELLO", Capitalization.CAPITALIZED, false));
		assertEquals("Abcd", LanguageUtilities.toCapitalization("abCD", Capitalization.CAPITALIZED, true));
		assertEquals("ABC", LanguageUtilities.toCapitalization("aBc", Capitalization.ALLCAPS, false));
		assertEquals("abc", LanguageUtilities.toCapitalization("aBc", Capitalization.LOWER, false));
		// Empty input returns empty even with a null capitalization, while a non-empty word with
		// null throws, so the empty case is settled before the style is examined.
		assertEquals("", LanguageUtilities.toCapitalization("", null, false));
		assertThrows(ImpossibleException.class, () -> LanguageUtilities.toCapitalization("x", null, false));
	}
	
	@Test
	void ordinalsTakeThAfterATensDigitOfOne()
	{
		assertEquals("1st", LanguageUtilities.getAbbreviatedEnglishOrdinal(1));
		assertEquals("2nd", LanguageUtilities.getAbbreviatedEnglishOrdinal(2));
		assertEquals("3rd", LanguageUtilities.getAbbreviatedEnglishOrdinal(3));
		assertEquals("4th", LanguageUtilities.getAbbreviatedEnglishOrdinal(4));
		// 11, 12, 13 and 112 take th because their tens digit is 1, while 22 takes nd since its
		// tens digit is 2; 0 falls through to th.
		assertEquals("11th", LanguageUtilities.getAbbreviatedEnglishOrdinal(11));
		assertEquals("12th", LanguageUtilities.getAbbreviatedEnglishOrdinal(12));
		assertEquals("13th", LanguageUtilities.getAbbreviatedEnglishOrdinal(13));
		assertEquals("22nd", LanguageUtilities.getAbbreviatedEnglishOrdinal(22));
		assertEquals("112th", LanguageUtilities.getAbbreviatedEnglishOrdinal(112));
		assertEquals("0th", LanguageUtilities.getAbbreviatedEnglishOrdinal(0));
	}
	
	@Test
	void pluralRulesFollowTheLastTwoChars()
	{
		assertEquals("days", LanguageUtilities.getUSEnglishPlural("day"));
		// The suffix follows the case of the last letter: DAY gives DAYS and boX gives boXES,
		// while Box gives Boxes.
		assertEquals("DAYS", LanguageUtilities.getUSEnglishPlural("DAY"));
		assertEquals("CITIES", LanguageUtilities.getUSEnglishPlural("CITY"));
		assertEquals("matches", LanguageUtilities.getUSEnglishPlural("match"));
		assertEquals("dishes", LanguageUtilities.getUSEnglishPlural("dish"));
		// path takes only s because th is neither ch nor sh, whereas haj, bus, Box and waltz take
		// es.
		assertEquals("paths", LanguageUtilities.getUSEnglishPlural("path"));
		assertEquals("hajes", LanguageUtilities.getUSEnglishPlural("haj"));
		assertEquals("buses", LanguageUtilities.getUSEnglishPlural("bus"));
		assertEquals("Boxes", LanguageUtilities.getUSEnglishPlural("Box"));
		assertEquals("boXES", LanguageUtilities.getUSEnglishPlural("boX"));
		assertEquals("waltzes", LanguageUtilities.getUSEnglishPlural("waltz"));
		assertEquals("pianos", LanguageUtilities.getUSEnglishPlural("piano"));
		// A single letter is pluralized with an apostrophe, empty input comes back unchanged and
		// null gives null.
		assertEquals("a's", LanguageUtilities.getUSEnglishPlural("a"));
		assertEquals("", LanguageUtilities.getUSEnglishPlural(""));
		assertNull(LanguageUtilities.getUSEnglishPlural(null));
	}
	
	@Test
	void upperCaseChAndShEndingsTakeEs()
	{
		assertEquals("MATCHES", LanguageUtilities.getUSEnglishPlural("MATCH"));
		assertEquals("DISHES", LanguageUtilities.getUSEnglishPlural("DISH"));
	}
}
