/*
 * Maps one SFI_RULE_SCORE_DTL row onto a CMISDomain whose primary key is suff_seq, with each
 * column held in the inherited dataPool map under its snake_case name. suff_seq is the only value
 * typed as BigDecimal. Every other column, including index_value, index_score and last_chg_dt, is
 * stored and returned as a String. Constructors call init before any data is loaded, getters cast
 * and return null for absent keys, and clone copies every entry into a fresh instance.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

public class SfiRuleScoreDtl extends CMISDomain{
	private static final long serialVersionUID = 1L;
	
	public SfiRuleScoreDtl(){
		super();
		init();
	}	
	
	/**
	 * Values loaded here are not converted. A suff_seq supplied as a String or Integer makes
	 * getSuffSeq throw ClassCastException, and index_score must already be a String for
	 * getIndexScore to return it.
	 */
	public SfiRuleScoreDtl(Map initData) {
		super();
		init();
		this.dataPool.putAll(initData);
	}
	
	public void init(){
		this.tableName = "SFI_RULE_SCORE_DTL";
		//主键
		this.primaryKey = new String[]{"suff_seq"};	
	}

	public BigDecimal getSuffSeq() {  
		if(this.dataPool.get("suff_seq") == null) return null;
		return (BigDecimal) this.dataPool.get("suff_seq"); 
	}
	/**
	 * The BigDecimal setter carries parameterType "5", unlike the String setters below, which
	 * carry "1".
	 */
	@CMISDomainAnnotation(parameterType="5")
	public void setSuffSeq(BigDecimal SuffSeq){
		this.dataPool.put("suff_seq", SuffSeq);
	}
	
	public String getBizTyp() {  
		if(this.dataPool.get("biz_typ") == null) return null;
		return (String) this.dataPool.get("biz_typ"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setBizTyp(String BizTyp) { 
		this.dataPool.put("biz_typ", BizTyp);
	}
	
	public String getBizSeq() {  
		if(this.dataPool.get("biz_seq") == null) return null;
		return (String) this.dataPool.get("biz_seq"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setBizSeq(String BizSeq) { 
		this.dataPool.put("biz_seq", BizSeq);
	}
	
	public String getRuleCde() {  
		if(this.dataPool.get("rule_cde") == null) return null;
		return (String) this.dataPool.get("rule_cde"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setRuleCde(String RuleCde) { 
		this.dataPool.put("rule_cde", RuleCde);
	}
	
	public String getIndexName() {  
		if(this.dataPool.get("index_name") == null) return null;
		return (String) this.dataPool.get("index_name"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndexName(String IndexName) { 
		this.dataPool.put("index_name", IndexName);
	}
	
	public String getIndexValue() {  
		if(this.dataPool.get("index_value") == null) return null;
		return (String) this.dataPool.get("index_value"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndexValue(String IndexValue) { 
		this.dataPool.put("index_value", IndexValue);
	}

	/**
	 * The score comes back as text, so a caller that sums or compares scores must first parse it,
	 * for example into a BigDecimal.
	 */
	public String getIndexScore() {  
		if(this.dataPool.get("index_score") == null) return null;
		return (String) this.dataPool.get("index_score"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndexScore(String IndexScore) { 
		this.dataPool.put("index_score", IndexScore);
	}

	public String getLastChgDt() {  
		if(this.dataPool.get("last_chg_dt") == null) return null;
		return (String) this.dataPool.get("last_chg_dt"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLastChgDt(String LastChgDt) { 
		this.dataPool.put("last_chg_dt", LastChgDt);
	}

	public String getLastChgUsr() {  
		if(this.dataPool.get("last_chg_usr") == null) return null;
		return (String) this.dataPool.get("last_chg_usr"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLastChgUsr(String LastChgUsr) { 
		this.dataPool.put("last_chg_usr", LastChgUsr);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		// Entries move across by reference, so the clone and the original share the same
		// BigDecimal and String objects; both types are immutable in Java.
		SfiRuleScoreDtl cloneObj = new SfiRuleScoreDtl();
		Map data = super.getDataMap();
		
		for(Object key : data.keySet()){
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
}
