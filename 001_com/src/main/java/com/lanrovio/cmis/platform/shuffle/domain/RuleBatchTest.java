/*
 * Serializable record of one rule batch test: ids for the test, the rule and the rule set, plus
 * raw maps of input, actual output and expected output.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RuleBatchTest  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String id = null ;
	
	private String ruleId = null ;
	private String ruleSetId = null ;
	/**
	 * The no-arg constructor leaves these three maps as fresh empty HashMaps. The full constructor
	 * and the setters store the caller's map objects directly, which may be null.
	 */
	private Map inputMap = new HashMap() ;
	private Map outputMap = new HashMap() ;
	private Map expectedoutputMap = new HashMap() ;
	
	public RuleBatchTest(){
		
	}
	
	/**
	 * The argument order is id, ruleSetId, ruleId, which differs from the field order. Swapping
	 * the two rule arguments would store each in the other's field.
	 */
	public RuleBatchTest( String id ,String ruleSetId , String ruleId , Map inputMap , Map outputMap , Map expectedoutputMap ){
		this.id = id ;
		this.ruleId = ruleId ;
		this.ruleSetId = ruleSetId ;
		this.inputMap = inputMap ;
		this.outputMap = outputMap ;
		this.expectedoutputMap = expectedoutputMap ;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setRuleId( String ruleId ){
		this.ruleId = ruleId ;
	}

	public String getRuleId(){
		return ruleId ;
	}

	public void setRuleSetId( String ruleSetId ){
		this.ruleSetId = ruleSetId ;
	}

	public String getRuleSetId(){
		return ruleSetId ;
	}

	public void setInputMap( Map inputMap ){
		this.inputMap = inputMap ;
	}

	public Map getInputMap(){
		return inputMap ;
	}

	public void setOutputMap( Map outputMap ){
		this.outputMap = outputMap ;
	}

	public Map getOutputMap(){
		return outputMap ;
	}

	public void setExpectedoutputMap( Map expectedoutputMap ){
		this.expectedoutputMap = expectedoutputMap ;
	}

	public Map getExpectedoutputMap(){
		return expectedoutputMap ;
	}

}
