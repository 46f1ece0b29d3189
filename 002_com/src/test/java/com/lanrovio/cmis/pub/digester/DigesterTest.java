/*
 * Checks the dictionary-based word splitter and the string matcher that scores with it. DDict
 * holds the dictionary statically and is reloaded from the test classpath before each test.
 * DExecutor.doSplit cuts text into DWord pieces, each knowing whether it is a dictionary word and
 * its type code. DMatcher.doMatch scores two strings under a mode argument.
 */
package com.lanrovio.cmis.pub.digester;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DigesterTest {

	static final String CORP = "上海浦东发展银行股份有限公司";
	static final String ADDR = "上海浦东新区世纪大道100号";

	@Before
	public void loadShippedDict() throws Exception {
		// init takes a path string, so the classpath resource is turned into a file path first.
		DDict.init(new File(DigesterTest.class.getResource("/Dict3.dat").toURI()).getPath());
	}

	/** Dictionary words as word:type, other pieces bare, space separated. */
	static String split(String s) {
		// Spaces go only between pieces, so piece A (dictionary type T) followed by piece B gives
		// "A:T B" with no leading space.
		StringBuilder b = new StringBuilder();
		for (DWord w : DExecutor.doSplit(s)) {
			b.append(b.length() == 0 ? "" : " ").append(w.getWord());
			if (w.isInDictInd()) b.append(':').append(w.getWordType());
		}
		return b.toString();
	}

	@Test
	public void theShippedDictLoadsKeysWithTheirTypes() {
		assertEquals("0040", DDict.get("浦东新区"));
		assertEquals("0080", DDict.get("世纪大道"));
		assertEquals("0010", DDict.get("有限责任公司"));
		assertEquals("0020", DDict.get("银行"));
		// Only whole keys are found; a leading part of a dictionary key is not itself a key.
		assertFalse(DDict.contains("浦东"));
	}

	@Test
	public void aMissingFileLeavesAnEmptyDict() throws Exception {
		DDict.init(new File("no/such/Dict3.dat").getPath());
		assertFalse(DDict.contains("银行"));
		// Reloads the shipped dictionary so the shared static state is not left empty for tests
		// that run later.
		loadShippedDict();
	}

	@Test
	public void aCompanyNameSplitsIntoDictWordsAndTheRestAtPunctuation() {
		// The bracket characters are not kept as pieces, and text between dictionary words stays
		// one piece.
		assertEquals("上海:0040 浦东发展 银行:0020 股份:0010 有限公司:0010", split(CORP));
		assertEquals("北京:0040 中关村 科技:0020 贸易:0020 集团:0010 有限责任公司:0010",
				split("北京中关村科技贸易（集团）有限责任公司"));
	}

	@Test
	public void anAddressSplitsIntoPlacesRoadNumberAndHouseNo() {
		String words = "上海:0040 浦东新区:0040 世纪大道:0080 100 号:0090";
		assertEquals(words, split(ADDR));
		// Spaces and the full-width comma are not kept as pieces, so the output equals that of the
		// unbroken address.
		assertEquals(words, split("上海 浦东新区，世纪大道100号"));
	}

	@Test
	public void onAFullTieTheForwardSplitIsKept() {
		// forward: 上海|淀区, backward: 上|海淀区 - two words and one dict word each
		assertEquals("上海:0040 淀区", split("上海淀区"));
	}

	@Test
	public void companyNamesRankSameAboveOneWordOffAboveUnrelated() {
		double same = DMatcher.doMatch(CORP, CORP, 1);
		double oneOff = DMatcher.doMatch(CORP, "上海浦东发展科技股份有限公司", 1);
		String other = "北京中关村科技贸易有限责任公司";
		double unrelated = DMatcher.doMatch(CORP, other, 1);
		assertTrue(same + " > " + oneOff, same > oneOff);
		assertTrue(oneOff + " > " + unrelated, oneOff > unrelated);
		// Swapping the arguments gives exactly the same score.
		assertEquals("the shorter is always src", unrelated, DMatcher.doMatch(other, CORP, 1), 0d);
	}

	@Test
	public void addressesWithTheSameWordsRankAboveADifferentDistrict() {
		double same = DMatcher.doMatch("浦东新区世纪大道100号", ADDR, 2);
		double otherDistrict = DMatcher.doMatch("海淀区世纪大道100号", ADDR, 2);
		assertTrue(same + " > " + otherDistrict, same > otherDistrict);
		// With every word present, mode 0 and mode 2 score the same; with a different district,
		// mode 2 scores lower than mode 0.
		assertEquals(DMatcher.doMatch("浦东新区世纪大道100号", ADDR, 0), same, 0d);
		assertTrue("a missing district costs more as an address",
				otherDistrict < DMatcher.doMatch("海淀区世纪大道100号", ADDR, 0));
	}

	@Test
	public void blankInputGivesTheSentinel() {
		// Blank or null input on either side returns -9999 instead of a score.
		assertEquals(-9999d, DMatcher.doMatch("", ADDR, 2), 0d);
		assertEquals(-9999d, DMatcher.doMatch(CORP, "  ", 1), 0d);
		assertEquals(-9999d, DMatcher.doMatch(null, CORP, 0), 0d);
	}

	@Test
	public void wordEqualsGivesKindAndShorterOverLongerRate() {
		// equals here returns a match kind rather than a boolean, and leaves a rate on the
		// receiver: shorter length over longer. So 2 chars against 4 gives 0.5, and no match gives
		// 0.
		DWord w = new DWord("上海");
		assertEquals(DWord.MATCH_WHOLE, w.equals(new DWord("上海")));
		assertEquals(1d, w.getMatchRate(), 0d);
		assertEquals(DWord.MATCH_PREFIX, w.equals(new DWord("上海银行")));
		assertEquals(0.5d, w.getMatchRate(), 0d);
		assertEquals(DWord.MATCH_PREFIX, new DWord("上海银行").equals(w));
		assertEquals(DWord.MATCH_SUFFIX, new DWord("银行").equals(new DWord("上海银行")));
		assertEquals(DWord.MATCH_PART, new DWord("浦东").equals(new DWord("上海浦东新区")));
		assertEquals(DWord.MATCH_NONE, w.equals(new DWord("北京")));
		assertEquals(0d, w.getMatchRate(), 0d);
	}
}
