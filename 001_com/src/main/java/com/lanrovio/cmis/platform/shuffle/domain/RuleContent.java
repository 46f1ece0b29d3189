/*
 * Plain holder for one rule's id, name, type, content text and an extra script. All five are set
 * through the single constructor and can be changed later through setters.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

public class RuleContent {
	
	private String ruleId = null ;
	private String ruleNm = null ;
	private String ruleType = null ;
	private String ruleContent = null ;
	private String extScript = null ;
	
	/**
	 * The argument order is id, name, type, content, script. Each field's null initializer is
	 * overwritten here, so a field is null only when null is passed.
	 */
	public RuleContent( String ruleId , String ruleNm ,String ruleType , String ruleContent ,String extScript ){
		this.ruleId = ruleId ;
		this.ruleNm = ruleNm ;
		this.ruleType = ruleType ;
		this.ruleContent = ruleContent ;
		this.extScript = extScript ;
	}
	
	public void setRuleId( String ruleId ){
		this.ruleId = ruleId ;
	}
	
	public String getRuleId(){
		return ruleId ;
	}
	
	public void setRuleNm( String ruleNm ){
		this.ruleNm = ruleNm ;
	}
	
	public String getRuleNm(){
		return ruleNm ;
	}
	
	public void setRuleContent( String ruleContent ){
		this.ruleContent = ruleContent ;
	}
	
	public String getRuleContent(){
		return ruleContent ;
	}
	
	public void setRuleType( String ruleType ){
		this.ruleType = ruleType ;
	}
	
	public String getRuleType(){
		return ruleType ;
	}
	
	public void setExtScript( String script ){
		this.extScript = script ;
	}
	
	public String getExtScript(){
		return extScript ;
	}

}
