/*
 * Serializable bean for one product record: its number and a parent number that place it in a
 * hierarchy, its mode and type, its term and grace settings, its scope and status, and last-change
 * audit data. ULMSSxcpbVo returns lists of these beside a result code and message. No setter
 * validates a value or ties one field to another.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSSxcpb implements Serializable{

	private static final long serialVersionUID = 3684472538220425460L;
	
	/**
	 * Because the product number is a BigDecimal, compare it with compareTo: equals also compares
	 * scale, so 1 and 1.0 are not equal under equals.
	 */
	private BigDecimal lmtPrdNo;//产品编号
	private String lmtPrdMdTyp;//产品模式
	private String lmtPrdTyp;//产品类型
	private String lmtPrdNm;//产品名称
	private String lmtPrdLvl;//产品层级
	/**
	 * This parent number has the same type as lmtPrdNo, so a parent match should compare the two
	 * with compareTo for the same reason.
	 */
	private BigDecimal lmtPrdUpNo;//上级产品编号
	private String lmtPrdGuarTyp;//担保方式
	private String lmtPrdCcy;//产品币种
	/**
	 * The term unit pairs with lmtPrdTnr. The number means nothing without it: 12 with one unit
	 * code is a different term from 12 with another.
	 */
	private String lmtPrdTnrUnt;//产品期限单位
	private BigDecimal lmtPrdTnr;//产品期限
	/**
	 * The grace period is split the same way, with this unit paired with lmtPrdGp.
	 */
	private String lmtPrdGpUnt;//产品宽限期单位
	private BigDecimal lmtPrdGp;//产品宽限期
	private String lmtPrdFitorg;//适用机构
	private String lmtPrdInstucde;
	private String lmtPrdSt;//产品状态
	private String lmtPrdDesc;//产品描述
	private String lastChgUsr;//最近修改人
	private String lastChgBch;//最近修改机构
	/**
	 * The date is a String, so no format is enforced. Sorting by it works only if every writer
	 * uses one fixed-width layout.
	 */
	private String lastChgDt;//最后更新日期
	/**
	 * This level is stored apart from lmtPrdLvl, and nothing keeps the two consistent.
	 */
	private String lmtPrdLrLvl;//产品层级（额度报文使用）
	private String lmtPrdLine;//产品线
	
	public BigDecimal getLmtPrdNo() {
		return lmtPrdNo;
	}
	public void setLmtPrdNo(BigDecimal lmtPrdNo) {
		this.lmtPrdNo = lmtPrdNo;
	}
	public String getLmtPrdMdTyp() {
		return lmtPrdMdTyp;
	}
	public void setLmtPrdMdTyp(String lmtPrdMdTyp) {
		this.lmtPrdMdTyp = lmtPrdMdTyp;
	}
	public String getLmtPrdTyp() {
		return lmtPrdTyp;
	}
	public void setLmtPrdTyp(String lmtPrdTyp) {
		this.lmtPrdTyp = lmtPrdTyp;
	}
	public String getLmtPrdNm() {
		return lmtPrdNm;
	}
	public void setLmtPrdNm(String lmtPrdNm) {
		this.lmtPrdNm = lmtPrdNm;
	}
	public String getLmtPrdLvl() {
		return lmtPrdLvl;
	}
	public void setLmtPrdLvl(String lmtPrdLvl) {
		this.lmtPrdLvl = lmtPrdLvl;
	}
	public BigDecimal getLmtPrdUpNo() {
		return lmtPrdUpNo;
	}
	public void setLmtPrdUpNo(BigDecimal lmtPrdUpNo) {
		this.lmtPrdUpNo = lmtPrdUpNo;
	}
	public String getLmtPrdGuarTyp() {
		return lmtPrdGuarTyp;
	}
	public void setLmtPrdGuarTyp(String lmtPrdGuarTyp) {
		this.lmtPrdGuarTyp = lmtPrdGuarTyp;
	}
	public String getLmtPrdCcy() {
		return lmtPrdCcy;
	}
	public void setLmtPrdCcy(String lmtPrdCcy) {
		this.lmtPrdCcy = lmtPrdCcy;
	}
	public String getLmtPrdTnrUnt() {
		return lmtPrdTnrUnt;
	}
	public void setLmtPrdTnrUnt(String lmtPrdTnrUnt) {
		this.lmtPrdTnrUnt = lmtPrdTnrUnt;
	}
	public BigDecimal getLmtPrdTnr() {
		return lmtPrdTnr;
	}
	public void setLmtPrdTnr(BigDecimal lmtPrdTnr) {
		this.lmtPrdTnr = lmtPrdTnr;
	}
	public String getLmtPrdGpUnt() {
		return lmtPrdGpUnt;
	}
	public void setLmtPrdGpUnt(String lmtPrdGpUnt) {
		this.lmtPrdGpUnt = lmtPrdGpUnt;
	}
	public BigDecimal getLmtPrdGp() {
		return lmtPrdGp;
	}
	public void setLmtPrdGp(BigDecimal lmtPrdGp) {
		this.lmtPrdGp = lmtPrdGp;
	}
	public String getLmtPrdFitorg() {
		return lmtPrdFitorg;
	}
	public void setLmtPrdFitorg(String lmtPrdFitorg) {
		this.lmtPrdFitorg = lmtPrdFitorg;
	}
	public String getLmtPrdInstucde() {
		return lmtPrdInstucde;
	}
	public void setLmtPrdInstucde(String lmtPrdInstucde) {
		this.lmtPrdInstucde = lmtPrdInstucde;
	}
	public String getLmtPrdSt() {
		return lmtPrdSt;
	}
	public void setLmtPrdSt(String lmtPrdSt) {
		this.lmtPrdSt = lmtPrdSt;
	}
	public String getLmtPrdDesc() {
		return lmtPrdDesc;
	}
	public void setLmtPrdDesc(String lmtPrdDesc) {
		this.lmtPrdDesc = lmtPrdDesc;
	}
	public String getLastChgUsr() {
		return lastChgUsr;
	}
	public void setLastChgUsr(String lastChgUsr) {
		this.lastChgUsr = lastChgUsr;
	}
	public String getLastChgBch() {
		return lastChgBch;
	}
	public void setLastChgBch(String lastChgBch) {
		this.lastChgBch = lastChgBch;
	}
	public String getLastChgDt() {
		return lastChgDt;
	}
	public void setLastChgDt(String lastChgDt) {
		this.lastChgDt = lastChgDt;
	}
	public String getLmtPrdLrLvl() {
		return lmtPrdLrLvl;
	}
	public void setLmtPrdLrLvl(String lmtPrdLrLvl) {
		this.lmtPrdLrLvl = lmtPrdLrLvl;
	}
	public String getLmtPrdLine() {
		return lmtPrdLine;
	}
	public void setLmtPrdLine(String lmtPrdLine) {
		this.lmtPrdLine = lmtPrdLine;
	}
	/**
	 * Static, so it returns the class constant and depends on no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
