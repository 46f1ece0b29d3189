/*
 * Holds one segmented word with its position, dictionary type and dictionary flag, and compares it
 * with another word by containment. The int-returning equals overload returns the match kind and
 * also stores the length ratio in matchRate, which getMatchRate reports until the next comparison.
 */
package com.lanrovio.cmis.pub.digester;

/**
 * 分词结果中的一个词：词本身、在原文中的位置、字典中的词类型，以及与另一词比较时的匹配度。
 */
public class DWord {
	public static final int MATCH_NONE = 0;
	public static final int MATCH_WHOLE = 1;
	public static final int MATCH_PREFIX = 2;
	public static final int MATCH_SUFFIX = 3;
	public static final int MATCH_PART = 4;

	private String word;
	private int position;
	private String wordType;
	private boolean inDictInd;
	private double matchRate;

	public DWord(String word) {
		this.word = word;
	}

	public DWord(String word, int position) {
		this.word = word;
		this.position = position;
	}

	/**
	 * 与另一词比较：0 不匹配，1 完全相同，2 一词是另一词的开头，3 一词是另一词的结尾，4 一词包含在另一词中间。
	 * 匹配度为较短词与较长词的长度之比。
	 */
	public int equals(DWord other) {
		// Reset first, so a non-match, including null or empty input, leaves a rate of 0 instead
		// of the previous comparison's value.
		matchRate = 0d;
		if (other == null || word == null || other.getWord() == null || word.length() == 0
				|| other.getWord().length() == 0) {
			return MATCH_NONE;
		}
		String o = other.getWord();
		// When the lengths are equal this word counts as the shorter one, and the checks below
		// then match only identical strings.
		String shorter = word.length() <= o.length() ? word : o;
		String longer = shorter == word ? o : word;
		int type;
		if (word.equals(o)) {
			type = MATCH_WHOLE;
		} else if (longer.startsWith(shorter)) {
			type = MATCH_PREFIX;
		} else if (longer.endsWith(shorter)) {
			type = MATCH_SUFFIX;
		} else if (longer.indexOf(shorter) > 0) {
			type = MATCH_PART;
		} else {
			return MATCH_NONE;
		}
		// Example: bank against citybank is a suffix match with rate 4/8 = 0.5, and identical
		// words give 1.0.
		matchRate = (double) shorter.length() / longer.length();
		return type;
	}

	public String getWord() {
		return word;
	}

	public int getLength() {
		return word == null ? 0 : word.length();
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getWordType() {
		return wordType;
	}

	public void setWordType(String wordType) {
		this.wordType = wordType;
	}

	public boolean isInDictInd() {
		return inDictInd;
	}

	public void setInDictInd(boolean inDictInd) {
		this.inDictInd = inDictInd;
	}

	public double getMatchRate() {
		return matchRate;
	}

	@Override
	public String toString() {
		return word;
	}
}
