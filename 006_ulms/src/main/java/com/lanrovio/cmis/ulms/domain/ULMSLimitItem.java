/*
 * Holds one sub-limit under a credit limit: its own number and its parent item's number, the
 * product, currency, amounts, guarantee, term and grace settings, status, customer data, occupied
 * and frozen balances, and temporary-limit recovery data. Each field is independent mutable state
 * that starts null and is changed only by its setter. Nothing computes one field from another, so
 * callers are responsible for consistency, such as balances staying within total. The parent item
 * number lets items form a hierarchy, but the link is only a stored string and this class neither
 * resolves nor checks it.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSLimitItem implements Serializable {

	private static final long serialVersionUID = -977058127601475598L;
	
	/**
	 * These three fields use underscore names, and their accessors follow them (getTmp_ind,
	 * getRec_dt, getRec_total), so any mapping by bean property name sees tmp_ind, rec_dt and
	 * rec_total with the underscores.
	 */
	private String tmp_ind;    //临时额度标志
	/**
	 * The recovery date is a string in the caller's format, while the recovery amount beside it is
	 * a BigDecimal.
	 */
	private String rec_dt;     //临时额度恢复时间
	private BigDecimal rec_total;  //临时额度恢复额度金额
	public String getTmp_ind() {
		return tmp_ind;
	}
	public void setTmp_ind(String tmp_ind) {
		this.tmp_ind = tmp_ind;
	}
	public String getRec_dt() {
		return rec_dt;
	}
	public void setRec_dt(String rec_dt) {
		this.rec_dt = rec_dt;
	}
	public BigDecimal getRec_total() {
		return rec_total;
	}
	public void setRec_total(BigDecimal rec_total) {
		this.rec_total = rec_total;
	}
	
	private String limitId; // 额度主键
	private String limitItemId; // 额度分项号
	/**
	 * Holds the parent item's number as plain text; its accessors are getfLimitItemId and
	 * setfLimitItemId, with a lowercase f after get/set, and that is the spelling callers must
	 * use.
	 */
	private String fLimitItemId; // 上级额度分项号
	private String limitPrdName; // 授信品种中文名称
	private String cycInd; // 循环标志
	private String riskType; // 风险类别
	private String currency; // 币种
	private BigDecimal total; // 总金额
	private BigDecimal limitExposureAmt; // 敞口金额
	
	/**
	 * Any string is accepted; the code listed beside it is not enforced.
	 */
	private String gurtType; // 担保方式 01-信用
	
	private String startDate; // 起始日期
	private String expiDate; // 到期日期
	/**
	 * termType and graceTyp share the code set listed beside them, and each gives the unit of its
	 * amount field; for example, termType 02 with term 6 reads as six months.
	 */
	private String termType; // 期限类型 01-年/02-月/03-日/04-逐笔
	private BigDecimal term; // 期限
	private String graceTyp; // 宽限期类型 01-年/02-月/03-日/04-逐笔
	private Integer graceTnr;  // 宽限期
	private String limitOccType; // 额度占用机制
	private String comments; // 备注
	/**
	 * The three status codes are not enforced, and the setter stores any string.
	 */
	private String limitItemStatus; // 额度分项状态 01-生效/02-冻结/03-失效
	private BigDecimal secPct;//保证金比率
	/**
	 * limitPrdId is an Integer here, whereas ULMSLimitOccRegainDetail stores its useLimitPrdId as
	 * a String, so moving the value between them needs a conversion.
	 */
	private Integer limitPrdId; // 授信品种号
	private String sysId; // 额度系统号
	private String cusId; // 客户编号
	private String cusName; // 客户名称


	private BigDecimal totalLmtBlc; // 总占用余额
	/**
	 * The exposure balance is spelled totallmtBlcExpo with a lowercase l, so its accessors are
	 * getTotallmtBlcExpo and setTotallmtBlcExpo, not the getTotalLmtBlcExpo form used in
	 * ULMSLimit.
	 */
	private BigDecimal totallmtBlcExpo;//总占用敞口
	private BigDecimal totalFreeze; // 冻结金额
	private BigDecimal totalFreezeExpo; // 冻结敞口
	/**
	 * gurtType1 and gurtType2 are stored next to gurtType, and no rule here links the three.
	 */
	private String gurtType1; // 担保方式 
	private String gurtType2; // 担保方式 


	
	
	public String getLimitId() {
		return limitId;
	}
	public void setLimitId(String limitId) {
		this.limitId = limitId;
	}
	public String getLimitItemId() {
		return limitItemId;
	}
	public void setLimitItemId(String limitItemId) {
		this.limitItemId = limitItemId;
	}
	public String getfLimitItemId() {
		return fLimitItemId;
	}
	public void setfLimitItemId(String fLimitItemId) {
		this.fLimitItemId = fLimitItemId;
	}
	public String getLimitPrdName() {
		return limitPrdName;
	}
	public void setLimitPrdName(String limitPrdName) {
		this.limitPrdName = limitPrdName;
	}
	public String getCycInd() {
		return cycInd;
	}
	public void setCycInd(String cycInd) {
		this.cycInd = cycInd;
	}
	public String getRiskType() {
		return riskType;
	}
	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public BigDecimal getTotal() {
		return total;
	}
	public void setTotal(BigDecimal total) {
		this.total = total;
	}
	public BigDecimal getLimitExposureAmt() {
		return limitExposureAmt;
	}
	public void setLimitExposureAmt(BigDecimal limitExposureAmt) {
		this.limitExposureAmt = limitExposureAmt;
	}
	public String getGurtType() {
		return gurtType;
	}
	public void setGurtType(String gurtType) {
		this.gurtType = gurtType;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getExpiDate() {
		return expiDate;
	}
	public void setExpiDate(String expiDate) {
		this.expiDate = expiDate;
	}
	public String getTermType() {
		return termType;
	}
	public void setTermType(String termType) {
		this.termType = termType;
	}
	public BigDecimal getTerm() {
		return term;
	}
	public void setTerm(BigDecimal term) {
		this.term = term;
	}
	public String getGraceTyp() {
		return graceTyp;
	}
	public void setGraceTyp(String graceTyp) {
		this.graceTyp = graceTyp;
	}
	public Integer getGraceTnr() {
		return graceTnr;
	}
	public void setGraceTnr(Integer graceTnr) {
		this.graceTnr = graceTnr;
	}
	public String getLimitOccType() {
		return limitOccType;
	}
	public void setLimitOccType(String limitOccType) {
		this.limitOccType = limitOccType;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getLimitItemStatus() {
		return limitItemStatus;
	}
	public void setLimitItemStatus(String limitItemStatus) {
		this.limitItemStatus = limitItemStatus;
	}
	public Integer getLimitPrdId() {
		return limitPrdId;
	}
	public void setLimitPrdId(Integer limitPrdId) {
		this.limitPrdId = limitPrdId;
	}
	public BigDecimal getTotalLmtBlc() {
		return totalLmtBlc;
	}
	public void setTotalLmtBlc(BigDecimal totalLmtBlc) {
		this.totalLmtBlc = totalLmtBlc;
	}
	public BigDecimal getTotallmtBlcExpo() {
		return totallmtBlcExpo;
	}
	public void setTotallmtBlcExpo(BigDecimal totallmtBlcExpo) {
		this.totallmtBlcExpo = totallmtBlcExpo;
	}
	public BigDecimal getTotalFreeze() {
		return totalFreeze;
	}
	public void setTotalFreeze(BigDecimal totalFreeze) {
		this.totalFreeze = totalFreeze;
	}
	public BigDecimal getTotalFreezeExpo() {
		return totalFreezeExpo;
	}
	public void setTotalFreezeExpo(BigDecimal totalFreezeExpo) {
		this.totalFreezeExpo = totalFreezeExpo;
	}
	
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	
	
	public String getCusId() {
		return cusId;
	}
	public void setCusId(String cusId) {
		this.cusId = cusId;
	}
	
	
	public String getCusName() {
		return cusName;
	}
	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
	public BigDecimal getSecPct() {
		return secPct;
	}
	public void setSecPct(BigDecimal secPct) {
		this.secPct = secPct;
	}
	public String getGurtType1() {
		return gurtType1;
	}
	public void setGurtType1(String gurtType1) {
		this.gurtType1 = gurtType1;
	}
	public String getGurtType2() {
		return gurtType2;
	}
	public void setGurtType2(String gurtType2) {
		this.gurtType2 = gurtType2;
	}
	
	
}
