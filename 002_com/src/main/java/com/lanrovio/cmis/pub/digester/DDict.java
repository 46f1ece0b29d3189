/*
 * Loads a keyword dictionary from a UTF-8 text file into a static map from word to type code, and
 * answers lookups against it for the splitter and the matcher. init must run before get or
 * contains, because the map stays null until then. A missing file leaves an empty map, so every
 * lookup misses. While loading, init may raise the shared WORD_MAX_LEN so that the splitter's
 * look-ahead window covers the longest entry.
 */
package com.lanrovio.cmis.pub.digester;

import com.obmerex.emp.log.EMPLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 关键字字典<br>
 * 
 */
public class DDict {

    private static HashMap<String, String> keyDict = null;

    private static final String         ENCODING    = "UTF-8";

    /**
     * Not final: init raises it when a dictionary entry is longer, and DExecutor reads it as the
     * width of its look-ahead window.
     */
    public static int WORD_MAX_LEN = 8;
    public static final int WORD_MIN_LEN = 2;
    
	public static void init(String dictFileName)  {
		long star = System.currentTimeMillis();
		File dictFile = new File (dictFileName);
		if(null != dictFile && dictFile.exists() && dictFile.isFile()){
			keyDict = new HashMap<String, String>(8192, 0.99F);
			BufferedReader br = null;
			InputStreamReader in = null;
			FileInputStream fi = null;
		
			try {
				fi = new FileInputStream(dictFile);
				in = new InputStreamReader(fi, ENCODING);
				br = new BufferedReader(in);
				String line = null;
				int n = 0;
				int maxLen = 0;
				int maxLenAtLine = 0;
				while( null != (line=br.readLine()) ){
					n++;
					// Each line is read as word|type|..., so for abc|T1| the word is abc and the
					// type is T1. A line whose first '|' is at position 0, or that has no '|', is
					// skipped.
					int idx = line.indexOf("|");
					if(idx > 0){
						String word = line.substring(0,idx).trim();
						String wordType = line.substring(idx+1,line.indexOf("|",idx+1));
						// A repeated word is only logged, and the put below keeps the type from
						// the later line.
						if(keyDict.containsKey(word)){
							EMPLog.log("DICT", EMPLog.INFO, 0, "Duplicate key :"+word+" at "+n);
						}//end if
						keyDict.put(word, wordType);
						
						// idx counts the characters before the '|', spaces included, so it
						// measures the untrimmed word.
						if(idx > maxLen){
							maxLen = idx;
							maxLenAtLine = n;
						}
					}else{
						if(n>1){
							EMPLog.log("DICT", EMPLog.INFO, 0, "null row at "+n);
						}
					}
				}//end  while
				if(maxLen > WORD_MAX_LEN){
					EMPLog.log("DICT", EMPLog.WARNING, 0, "the Word size supass max length("+WORD_MAX_LEN+") , System will be adjust WORD_MAX_LEN automatically!");
					WORD_MAX_LEN = maxLen;
				}
				EMPLog.log("DICT", EMPLog.INFO, 0, "Load dict use "+(System.currentTimeMillis()-star)+"ms"+", size of dict is "+keyDict.size()+" maxLen "+maxLen+" at "+maxLenAtLine);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if(in != null){
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				try {
					if(fi != null){
						fi.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			keyDict = new HashMap<String, String>();
			EMPLog.log("DICT", EMPLog.ERROR, 0, "dict file "+dictFileName+" is not exist!");
		}
	}


	public static String get(String word){
		return keyDict.get(word);
	}
	/**
	 * 判断关键字字典是否包含对应的关键字
	 * @param word 关键字
	 * @return 是否包含
	 */
	public static boolean contains(String word){
		return keyDict.containsKey(word);
	}
}
