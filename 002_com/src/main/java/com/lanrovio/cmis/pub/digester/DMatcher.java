/*
 * Scores how alike two strings are. The shorter string becomes src, both are split by
 * DExecutor.doSplit, and each src word is compared with the obj words through DWord.equals. Each
 * matched obj word earns a share of 100 weighted by match kind and rate, unmatched words on either
 * side cost points, and mtype then adds address or company-name adjustments. Blank input returns
 * -9999, and an empty word list returns 0.
 */
package com.lanrovio.cmis.pub.digester;

import com.obmerex.emp.log.EMPLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 根据不同的算法对单词进行匹配
 * 
 * 
 */
public class DMatcher {
	public static final int MATCH_USE_TYPE_COMMON = 0;
	public static final int MATCH_USE_TYPE_CORPNAME = 1;
	public static final int MATCH_USE_TYPE_ADDRESS= 2;
	private static double ADDITION_SCORE_NOKEY = 5d;	//非字典词的附加分数
	private static double ADDITION_SCORE_CONTINUE = 2d;	//没有匹配中连续关键字的分数减少2分
	
	public static double doMatch(String src,String obj,int mtype){
		String _src = null;
		String _obj = null;
		if(null == src||src.trim().equals("")||null == obj||obj.trim().equals("")){
			EMPLog.log("DICT", EMPLog.WARNING, 0, "doMatch param is null");
			return -9999d;
		}else{
			// Compares character lengths; when the lengths are equal, the given order is kept.
			if(src.length() > obj.length()){
				_src = obj;
				_obj = src;
			}else{
				_src = src;
				_obj = obj;
			}

			List<DWord> resultLst1 = DExecutor.doSplit(filter(_src));
			List<DWord> resultLst2 = DExecutor.doSplit(filter(_obj));
			return doMatch(resultLst1, resultLst2, mtype);
		}//end if
	}

	public static double doMatch(List<DWord> src,List<DWord> obj,int mtype){
		if(null == src || src.size() <= 0){
			EMPLog.log("DICT", EMPLog.WARNING, 0, "doMatch param src is null");
			return 0d;
		}
		if(null == obj || obj.size() <= 0){
			EMPLog.log("DICT", EMPLog.WARNING, 0, "doMatch param obj is null");
			return 0d;
		}
		double result = 0d;
		double srcSize = src.size();
		double objSize = obj.size();
		double standard = 0d;
		
		// Points per obj word are 100 / objSize rounded up to 3 decimals, e.g. 3 obj words give
		// 33.334.
		standard = new BigDecimal(100).divide(new BigDecimal(objSize),3,BigDecimal.ROUND_UP).doubleValue();
		 
		List<Integer> matchIdxLst  = new ArrayList<Integer>();
		List<Integer> matchWholeIdxLst  = new ArrayList<Integer>(); //完全匹配的词汇
		List<Integer> matchPrefixIdxLst = new ArrayList<Integer>(); //前部匹配的词汇列表
		List<Double> matchPrefixRateLst = new ArrayList<Double>(); //前部匹配的词汇匹配度列表
		List<Integer> matchSuffixIdxLst = new ArrayList<Integer>(); //后部匹配的词汇列表
		List<Double> matchSuffixRateLst = new ArrayList<Double>(); //后部匹配的词汇匹配度列表
		List<Integer> matchPartIdxLst = new ArrayList<Integer>(); //中间匹配的词汇列表
		List<Double> matchPartRateLst = new ArrayList<Double>(); //中间匹配的词汇匹配度列表
		
		
		List<Integer> matchSrcNoneIdxLst = new ArrayList<Integer>(); //Src中未被匹配上的词
		List<Integer> matchSrcIdxLst = new ArrayList<Integer>(); //Src中被匹配上的词
		List<Integer> matchObjNoneIdxLst = new ArrayList<Integer>(); //Obj中未被匹配上的词
		
		int sIdx=0;
		for(DWord s : src){
			if(null != s && null != s.getWord()){
				boolean isMatched = false;
				int oIdx=0;
				for(DWord o : obj){
					// Only obj words already matched whole are skipped; a word matched by prefix,
					// suffix or part can be matched again by a later src word.
					boolean isAlreadyMatch = false;
					for(Integer i : matchWholeIdxLst){
						if(i.intValue() == oIdx){
							isAlreadyMatch = true;
							break;
						}
					}
					if(isAlreadyMatch){
						oIdx++;
						continue;
					}

					
					// Each src word takes the first obj word it matches in any way, and the rate
					// read from s right after the comparison weights partial matches.
					int equalType = s.equals(o);
					if(equalType == DWord.MATCH_WHOLE){
						isMatched = true;
						matchIdxLst.add(oIdx);
						matchWholeIdxLst.add(oIdx);
						break;
					}else if(equalType == DWord.MATCH_PREFIX){
						isMatched = true;
						matchIdxLst.add(oIdx);
						matchPrefixIdxLst.add(oIdx);
						matchPrefixRateLst.add(s.getMatchRate());
						break;
					}else if(equalType == DWord.MATCH_SUFFIX){
						isMatched = true;
						matchIdxLst.add(oIdx);
						matchSuffixIdxLst.add(oIdx);
						matchSuffixRateLst.add(s.getMatchRate());
						break;
					}else if(equalType == DWord.MATCH_PART){
						isMatched = true;
						matchIdxLst.add(oIdx);
						matchPartIdxLst.add(oIdx);
						matchPartRateLst.add(s.getMatchRate());
						break;
						
					}
					oIdx++;
				}//end for
				if(!isMatched){
					matchSrcNoneIdxLst.add(sIdx);
				}else{
					matchSrcIdxLst.add(sIdx);
				}//end if isMatched
			}//end if
			sIdx++;
		}//end for
		// Collects the obj words that no src word matched; the penalties below use this list.
		for(int n=0 ;n < objSize;n++){
			boolean matched = false;
			for(Integer mIdx : matchIdxLst){
				if(mIdx.intValue() ==n){
					matched = true;
					break;
				}
			}
			if(!matched){
				matchObjNoneIdxLst.add(n);
			}
		}//end for
		for(int i = 0 ; i < matchWholeIdxLst.size() ; i++){
			result += standard;
			int idx = matchWholeIdxLst.get(i).intValue();
			if(!obj.get(idx).isInDictInd()){
				result += ADDITION_SCORE_NOKEY;
			}
		}
		// Prefix rates are boosted by 1.08 and suffix rates by 1.03, while part matches use the
		// rate as is. The non-dictionary bonus is scaled by the same rate.
		for(int i = 0 ; i < matchPrefixIdxLst.size() ; i++){
			double rate = matchPrefixRateLst.get(i).doubleValue()*1.08;
			int idx = matchPrefixIdxLst.get(i).intValue();
			result += standard * rate;
			if(!obj.get(idx).isInDictInd()){
				result += ADDITION_SCORE_NOKEY * rate;
			}
		}
		for(int i = 0 ; i < matchSuffixIdxLst.size() ; i++){
			double  rate = matchSuffixRateLst.get(i).doubleValue()*1.03;
			result += standard * rate;
			int idx = matchSuffixIdxLst.get(i).intValue();
			if(!obj.get(idx).isInDictInd()){
				result += ADDITION_SCORE_NOKEY * rate;
			}
		}
		for(int i = 0 ; i < matchPartIdxLst.size() ; i++){
			double rate = matchPartRateLst.get(i).doubleValue();
			result += standard * rate;
			int idx = matchPartIdxLst.get(i).intValue();
			if(!obj.get(idx).isInDictInd()){
				result += ADDITION_SCORE_NOKEY * rate;
			}
		}
		
		// Each unmatched src word costs 1.5 shares, plus 10 more if it is not a dictionary word.
		// Each unmatched non-dictionary obj word costs 5.
		for(int i = 0 ; i < matchSrcNoneIdxLst.size() ; i++){
			result -= standard * 1.5d;     //Src中未被匹配的词减1.5个单位得分
			int idx = matchSrcNoneIdxLst.get(i).intValue();
			if(!src.get(idx).isInDictInd()){
				result -= ADDITION_SCORE_NOKEY * 2d;  //如该词不在字典中，进一步扣分
			}
		}
		
		for(int i = 0 ; i < matchObjNoneIdxLst.size(); i++){
			int idx = matchObjNoneIdxLst.get(i).intValue();
			if(!obj.get(idx).isInDictInd()){
				result -= ADDITION_SCORE_NOKEY;
			}
		}
		if(mtype == MATCH_USE_TYPE_ADDRESS){     //当匹配类型为地址时
			
			//计分之后的调制参数
			if(objSize > srcSize ){
				
				// Applies only when obj has more words than src. Each jump of more than one
				// between consecutive matched obj indices costs 2 per step, e.g. indices 1 then 4
				// cost 6. The score is capped at 100 inside this loop, and matched obj words of
				// types 0040 and 0080 are counted.
				int srchaveAddress1 = 0;
				int srchaveAddress2 = 0;
				for(int n=0;n < matchIdxLst.size() ; n++){
					int cur = matchIdxLst.get(n).intValue();
					int last = 0;
					if(n>0){
						last = matchIdxLst.get(n-1).intValue();
						if(cur - last > 1){
							result -= ADDITION_SCORE_CONTINUE * (cur-last);
						}
					}
					
					String wtype = obj.get(cur).getWordType();
					if(null != wtype  &&wtype.equals("0040")){
						srchaveAddress1++;
					}else if( null != wtype && wtype.equals("0080")){
						srchaveAddress2++;
					}
					if(result > 100){
						result = 100d;
					}
				}
				
				
				int  objHaveAddress1=0,objHaveAddress2=0;
				for(DWord _objWord : obj){
					String wtype = _objWord.getWordType();
					if(null != wtype  &&wtype.equals("0040")){
						objHaveAddress1++;
					}else if( null != wtype && wtype.equals("0080")){
						objHaveAddress2++;
					}
				}
				
				// If obj holds a 0040 word and none was matched, 0.3 of a share is lost; for an
				// unmatched 0080 word the loss is 50.
				if(objHaveAddress1 > 0 && srchaveAddress1<=0){
					result -= standard * 0.3d;
				}
				if(objHaveAddress2 > 0 && srchaveAddress2<=0){
					result -= ADDITION_SCORE_NOKEY * 10d;
				}
			}//end if大于
			
			
			// Runs for any sizes in address mode, on top of the earlier 5: an unmatched
			// non-dictionary obj word costs 20 at index 0 to 4 and 25 from index 5 on.
			for(int i = 0 ; i < matchObjNoneIdxLst.size() ; i++){
				int idx = matchObjNoneIdxLst.get(i).intValue();
				if(!obj.get(idx).isInDictInd()){
					result -= ADDITION_SCORE_NOKEY * (idx < 4?4:(idx< 5?idx:5));   //对未被匹配上的非字典词按位置进行惩罚
				}
			}//end for
			
			
		}else if(mtype == MATCH_USE_TYPE_CORPNAME){
			// Company names: each non-dictionary obj word gains 5 if it was matched whole and
			// loses 50 otherwise, including when it was only matched by prefix, suffix or part.
			for(int i =0 ; i< obj.size();i++){
				DWord word = obj.get(i);
				if(null != word && !word.isInDictInd()){
					boolean isMatched = false;
					for(Integer idx : matchWholeIdxLst){
						if(idx.intValue() == i){
							isMatched = true;
							result += ADDITION_SCORE_NOKEY;
						}
					}
					if(!isMatched){
						result -= ADDITION_SCORE_NOKEY*10d;
					}
				}
			}
		}else if(mtype == MATCH_USE_TYPE_COMMON){
		}
		return result;
	}
	/**
	 * Returns its argument unchanged, null included.
	 */
	private static String filter(String seg){
		if(null == seg)
			return seg;
		return seg;
	}

}
