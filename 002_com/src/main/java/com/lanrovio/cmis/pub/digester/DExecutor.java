/*
 * Splits a text into words using the dictionary. The text is first cut at punctuation and spaces,
 * then each piece is segmented twice, by forward and by backward longest match, and doSplit keeps
 * the better of the two lists. Both passes try the longest dictionary word at the current edge
 * through findAtDict and fall back to a leading or trailing number through findAtNumber. Any
 * remaining characters are gathered into one non-dictionary word per run. The window width comes
 * from DDict.WORD_MAX_LEN, so DDict.init must run first.
 */
package com.lanrovio.cmis.pub.digester;

import com.obmerex.emp.log.EMPLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据不同的切分算法对字符串进行切分， 整个算法保证兼容从左到右和从右到左
 * 长单词优先匹配词典
 * 
 */
public class DExecutor {

	private static int DIGESTER_TYPE_L2R = 1;
	private static int DIGESTER_TYPE_R2L = 2;

	/**
	 * Pieces longer than this make both segmentation passes throw a RuntimeException.
	 */
	private static int MAX_SEGMENT_SIZE = 120;
	private static char[] splitChar = new char[] { 
		' ' , ',', ';' ,':' ,'：' ,'，' ,'。' ,'；' ,'?' ,'-' ,'_' ,'!' ,'？' ,'！' ,'"','\'', '（' , '）' ,
		'(' , ')' , '[' , ']' , '{' , '}' , '<' , '>' , '《' , '》'  
	};

	public static List<DWord> doSplit(String segment) {
		List<DWord> result = new ArrayList<DWord>();
		List<String> subSegList = splitSegment2Sub(segment);
		if(subSegList != null){
			for(String sub : subSegList){
				if(null != sub && !sub.trim().equals("")){
					List<DWord> subResult = null;
					
					List<DWord> subResult1 = doSplitSubSegment1(sub);
					List<DWord> subResult2 = doSplitSubSegment2(sub);
					
					int dicWddSize1 = checkDictWordSize(subResult1);
					int dicWddSize2 = checkDictWordSize(subResult2);
					
					int WdSize1 = subResult1.size();
					int WdSize2 = subResult2.size();
					// The list with fewer words wins. On a tie the list with more dictionary words
					// wins, and forward wins a full tie; e.g. forward with 3 words, 2 in the
					// dictionary, against backward with 3 words, all 3 in the dictionary, gives
					// backward.
					if(WdSize1 > WdSize2){
						subResult = subResult2;
					}else if(WdSize1 == WdSize2){
						if(dicWddSize1 >= dicWddSize2){
							subResult = subResult1;
						}else{
							subResult = subResult2;
						}
					}else{
						subResult = subResult1;
					}
				
					if(null != subResult && subResult.size() > 0){
						result.addAll(subResult);
					}
				}
			}//end for
		}//end if
		return result;
	}
	private static int checkDictWordSize(List<DWord> wordList){
		int dicWordSize = 0;
		if(null != wordList){
			for(DWord dw : wordList){
				if(dw.isInDictInd()){
					dicWordSize ++;
				}
			}
		}
		return dicWordSize;
	}

	public static List<DWord> doSplitSubSegment1(String segment) {
		List<DWord> result = new ArrayList<DWord>();
		if (null == segment || segment.trim().equals("")) {
			return result;
		} else {
			// Pieces of up to WORD_MIN_LEN characters are not scanned but taken whole, and are
			// marked as in the dictionary only if they are an exact entry.
			if (segment.length() <= DDict.WORD_MIN_LEN) {
				DWord word = new DWord(segment);
				String type = DDict.get(segment); 
				if(null != type){
					word.setWordType(type);
					word.setInDictInd(true);
				}
				result.add(word);
				return result;
			} else {
				if (segment.length() > MAX_SEGMENT_SIZE) {
					throw new RuntimeException("Surpass max segment lenght "+ MAX_SEGMENT_SIZE);
				}//end if
				int currentIdx = 0;
				int noDictStrIdx = -1;
				String _seg = segment;
				do {
					String _word = null;
					// The window is the next WORD_MAX_LEN characters, and findAtDict shrinks it
					// from the right to the longest dictionary prefix.
					_word = getCheckWord(_seg, DDict.WORD_MAX_LEN, DIGESTER_TYPE_L2R);
					DWord dw = (null == _word) ? null : findAtDict(_word, DIGESTER_TYPE_L2R);
					if (null == dw && null != _word){
						dw = findAtNumber(_word,DIGESTER_TYPE_L2R);
					}
					if (null != dw) { 
						// A hit ends the pending unmatched run, which is added first as a
						// non-dictionary word so the list stays in text order. E.g. with AB and CD
						// in the dictionary and nothing matching at x, ABxCD gives AB at 0, x at 2
						// and CD at 3.
						if(noDictStrIdx != -1){
							String _wordnotindict = segment.substring(noDictStrIdx, currentIdx);
							result.add(new DWord(_wordnotindict,noDictStrIdx));
							noDictStrIdx = -1;
						}
						dw.setPosition(currentIdx);
						result.add(dw);
						currentIdx = currentIdx + dw.getLength();
					} else {
						// Only the first miss of a run records the run's start; the scan then
						// moves on by one character.
						if(noDictStrIdx == -1){
							noDictStrIdx = currentIdx;
						}
						currentIdx++;
					}//end if else
					if (currentIdx > 0) {
						_seg = segment.substring(currentIdx);
					}
				} while (_seg.length() > 0 );
				// Flushes an unmatched run that reaches the end of the piece.
				if(noDictStrIdx != -1){
					String _wordnotindict = segment.substring(noDictStrIdx,segment.length());
					result.add(new DWord(_wordnotindict,noDictStrIdx));
					noDictStrIdx = -1;
				}	
				return result;
			}//end if else
		}//if (null == segment || segment.trim().equals(""))
	}

	public static List<DWord> doSplitSubSegment2(String segment) {
		List<DWord> result = new ArrayList<DWord>();
		if (null == segment || segment.trim().equals("")) {
			return result;
		} else {
			if (segment.length() <= DDict.WORD_MIN_LEN) {
				DWord word = new DWord(segment);
				String type = DDict.get(segment); 
				if(null != type){
					word.setWordType(type);
					word.setInDictInd(true);
				}
				result.add(0,word);
				return result;
			} else {
				if (segment.length() > MAX_SEGMENT_SIZE) {
					throw new RuntimeException("Surpass max segment lenght "+ MAX_SEGMENT_SIZE);
				}//end if
				// Mirror of the forward pass. currentIdx is the end of the unscanned prefix, words
				// are inserted at the front so the list reads left to right, and noDictStrIdx
				// marks the end, not the start, of an unmatched run.
				int currentIdx = segment.length();
				int noDictStrIdx = -1;
				String _seg = segment;
				do {
					String _word = null;
					_word = getCheckWord(_seg, DDict.WORD_MAX_LEN, DIGESTER_TYPE_R2L);
					DWord dw = (null == _word) ? null : findAtDict(_word, DIGESTER_TYPE_R2L);
					if (null == dw && null != _word){
						dw = findAtNumber(_word,DIGESTER_TYPE_R2L);
					}
					if (null != dw) { 
						if(noDictStrIdx != -1){
							String _wordnotindict = segment.substring(currentIdx, noDictStrIdx);
							result.add(0,new DWord(_wordnotindict,noDictStrIdx));
							noDictStrIdx = -1;
						}
						
						dw.setPosition(currentIdx);
						result.add(0,dw);
						currentIdx = currentIdx - dw.getLength();
					} else {
						if(noDictStrIdx == -1){
							noDictStrIdx = currentIdx;
						}
						currentIdx--;
					}//end if else
					
					if (currentIdx > 0) {
						_seg = segment.substring(0, currentIdx);
					}
				} while (_seg.length() > 0 && currentIdx > 0 );
				
				if(noDictStrIdx != -1){
					String _wordnotindict = segment.substring(0, noDictStrIdx );
					result.add(0,new DWord(_wordnotindict,noDictStrIdx));
					noDictStrIdx = -1;
				}	
				return result;
			}
		} //if (null == segment || segment.trim().equals(""))
	}

	/**
	 * Returns null for a blank segment, and the whole segment when it is shorter than length or
	 * length is not positive; otherwise it returns the first or last length characters. E.g.
	 * ABCDEFGHIJ with length 8 gives ABCDEFGH forward and CDEFGHIJ backward. A null return makes
	 * the callers treat the position as unmatched.
	 */
	public static String getCheckWord(String segment, int length, int ditype) {
		if(null == segment || segment.trim().equals("")){
			return null;
		}
		if (segment.length() < length||length <=0) {
			return segment;
		}
		if (ditype == DIGESTER_TYPE_L2R) {
			return segment.substring(0, length);
		} else if (ditype == DIGESTER_TYPE_R2L) {
			return segment.substring(segment.length() - length, segment
					.length());
		} else {
			System.err.println("UNKNOW DISTYPE :" + ditype);
			EMPLog.log("DICT", EMPLog.ERROR, 0, "UNKNOW DISTYPE :" + ditype);
		}
		return null;
	}

	public static List<String> splitSegment2Sub(String segment) {
		List<String> result = null;
		if (null == segment) {
			return null;
		}
		result = new ArrayList<String>();
		int segLen = segment.length();
		StringBuffer subSeg = new StringBuffer();
		// Separators end the current piece and are dropped; runs of separators add no empty
		// pieces, so "A, B" gives A and B.
		for(int n = 0;n < segLen;n++){
			char aChar = segment.charAt(n); 
			if(isSplitChar(aChar)){
				if(null != subSeg && subSeg.length() > 0){
					result.add(subSeg.toString());
					subSeg.delete(0, subSeg.length()); 
				}
			}else{
				subSeg.append(aChar);
			}
		} //end for
		if(subSeg.length() > 0){
			result.add(subSeg.toString());
		}
		
		return result;
	}

	/**
	 * 判断字符是否是拆分符号
	 * @param aChar
	 * @return
	 */
	private static boolean isSplitChar(char aChar) {
		boolean isSC = false;
		for(char c : splitChar){
			if(c == aChar){
				isSC = true;
				break;
			}
		}
		return isSC;
	}
	/**
	 * Recursive longest match: on a miss it drops the last character (forward) or the first
	 * (backward) and retries. For the window ABCD with AB in the dictionary it tries ABCD, then
	 * ABC, then AB. It returns null once the word is empty and still unmatched.
	 */
	public static DWord findAtDict(String word, int ditype) {

		String type = DDict.get(word);
		if (null != type) {
			DWord dw = new DWord(word);
			dw.setWordType(type);
			dw.setInDictInd(true);
			return dw;
		} else if (word.length() > 0) {
			if (ditype == DIGESTER_TYPE_L2R) {
				word = word.substring(0, word.length() - 1);
			} else if (ditype == DIGESTER_TYPE_R2L) {
				word = word.substring(1, word.length());
			} else
				EMPLog.log("DICT", EMPLog.ERROR, 0, "UNKNOW DISTYPE :" + ditype);
			return findAtDict(word, ditype);
		} else {
			return null;
		}
	}
	
	public static DWord findAtNumber(String word,int ditype){
		DWord _numWord = null;
		String _num = null;
		int len = word.length();
		// Forward: scans for the first character outside '0'-'9', letting a leading '-' and any
		// '.' through, then parses the prefix before it with Double.parseDouble. 12.5kg gives
		// 12.5, while 1.2.3x fails to parse and yields null.
		if(ditype == DIGESTER_TYPE_L2R){
			for(int n=0;n < len;n++){
				int chr = word.charAt(n);
				if(chr < 48 || chr > 57){
					if(n == 0 && chr == 45){
						continue;
					}else if(chr == 46){  // "."
						continue;
					}
					if(n > 0){
						_num = word.substring(0,n);
						try {
							Double.parseDouble(_num);
							_numWord = new DWord(_num);
							break;
						} catch (NumberFormatException nfex){
							// 不是合法数字
						}
					}
					break;
				}	
			}//end for
		}else if(ditype == DIGESTER_TYPE_R2L){
			for(int n=len-1;n >=0 ; n--){
				int chr = word.charAt(n);
				if(chr < 48 || chr > 57){
					if(n < len-1){
						_num = word.substring(n+1,len);
						try {
							Double.parseDouble(_num);
							_numWord = new DWord(_num);
							break;
						} catch (NumberFormatException nfex){
							// 不是合法数字
						}
					}
					break;
				}	
			}//end for
		}else {
			EMPLog.log("DICT", EMPLog.ERROR, 0, "UNKNOW DISTYPE :" + ditype);
		}
		
		return _numWord;
	}
}
