/*
 * Holds one credit limit record as plain mutable state: identifiers, customer and certificate
 * data, amounts and balances, term and grace settings, status and registration data, and the list
 * of ULMSLimitItem entries that sit under the limit. Every field starts null and changes only
 * through its own setter. No method reads or combines another field, so no call order is required
 * and no amount is checked against the items. Serializing an instance also serializes the item
 * list, so that list must be of a serializable type.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ULMSLimit implements Serializable {

	/**
	 * Fixed stream identifier for Java serialization; changing it makes bytes written with the old
	 * value fail to deserialize into this class.
	 */
	private static final long serialVersionUID = -267392535121297204L;
	
	private String sysId; // 额度系统号
	private String applSeq; // 申请流水号
	
	private String cusId; // 客户编号
	
	private String cusName; // 客户名称
	private String cusType; // 客户类型
	
	private String limitId; // 额度分项号
	private String limitTxtId; // 额度台账号
	private String limitType; // 额度类型
	/**
	 * Held as a plain String and the setter accepts any value, so the codes 01 and 02 listed
	 * beside it are not enforced by this class.
	 */
	private String limitCtlMode; // 额度控制方式 01-综合额度 02-分项额度
	private String limitNature; // 额度性质
	/**
	 * As with limitCtlMode, any string is accepted here and the four listed codes are not checked.
	 */
	private String riskType; // 风险类别 01-一般额度 02-合作方额度 03-非正式授信 04-低风险额度
	private String cycInd; // 循环标志
	private String currency; // 币种
	/**
	 * Amounts are BigDecimal and stay null until set; BigDecimal.equals also compares scale, so
	 * 100.0 and 100.00 differ under equals but are equal under compareTo, which is the comparison
	 * to use for amounts.
	 */
	private BigDecimal total; // 总金额
	private BigDecimal limitExposureAmt; // 敞口金额
	
	/**
	 * The occupied and frozen balances are stored independently of total and limitExposureAmt;
	 * nothing here keeps them within those amounts or works out how much of the limit is still
	 * available.
	 */
	private BigDecimal totalLmtBlc; // 总占用余额
	private BigDecimal totalLmtBlcExpo; // 总占用敞口
	private BigDecimal totalFreeze; // 冻结金额
	private BigDecimal totalFreezeExpo; // 冻结敞口
	
	private String termType; // 期限类型
	/**
	 * term is a BigDecimal while graceTnr is an Integer, so a fractional term can be stored but
	 * the grace length only holds whole numbers.
	 */
	private BigDecimal term; // 期限
	private String graceTyp; // 宽限期类型
	private Integer graceTnr; // 宽限期
	private String gurtType; // 担保方式
	/**
	 * Dates are kept as strings in whatever format the caller supplies, and nothing parses them or
	 * checks that expiDate falls after startDate.
	 */
	private String startDate; // 起始日期
	private String expiDate; // 到期日期
	private String limitOccType; // 额度占用机制
	private String comments; // 备注
	private String limitStatus; // 额度分项状态
	
	private String instuCde; // 金融机构代码
	private String mainUsr; // 主管人
	private String mainBch; // 主管机构
	private String crtUsr; // 登记人
	private String crtBch; // 登记机构
	private String crtDt; // 登记日期
	
	private String certTyp; // 证件类型
	private String certCde; // 证件号
	
	/**
	 * The ratio is stored exactly as given; this class does not fix whether it is written as a
	 * fraction or as a percentage.
	 */
	private BigDecimal secPct; // 保证金比率
	
	/**
	 * Kept separately from total and limitExposureAmt, and no code here relates limitAmt to either
	 * of them.
	 */
	private BigDecimal limitAmt; // 限额总额
	
	/**
	 * The getter returns this same list and the setter keeps the caller's list, so adding or
	 * removing items through either reference changes what this limit holds; it stays null until
	 * set.
	 */
	private List<ULMSLimitItem> ulmsLimitItemList;
	
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	public String getApplSeq() {
		return applSeq;
	}
	public void setApplSeq(String applSeq) {
		this.applSeq = applSeq;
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
	public String getCusType() {
		return cusType;
	}
	public void setCusType(String cusType) {
		this.cusType = cusType;
	}
	public String getLimitId() {
		return limitId;
	}
	public void setLimitId(String limitId) {
		this.limitId = limitId;
	}
	public String getLimitTxtId() {
		return limitTxtId;
	}
	public void setLimitTxtId(String limitTxtId) {
		this.limitTxtId = limitTxtId;
	}
	public String getLimitType() {
		return limitType;
	}
	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}
	public String getLimitCtlMode() {
		return limitCtlMode;
	}
	public void setLimitCtlMode(String limitCtlMode) {
		this.limitCtlMode = limitCtlMode;
	}
	public String getLimitNature() {
		return limitNature;
	}
	public void setLimitNature(String limitNature) {
		this.limitNature = limitNature;
	}
	public String getRiskType() {
		return riskType;
	}
	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}
	public String getCycInd() {
		return cycInd;
	}
	public void setCycInd(String cycInd) {
		this.cycInd = cycInd;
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
	public BigDecimal getTotalLmtBlc() {
		return totalLmtBlc;
	}
	public void setTotalLmtBlc(BigDecimal totalLmtBlc) {
		this.totalLmtBlc = totalLmtBlc;
	}
	public BigDecimal getTotalLmtBlcExpo() {
		return totalLmtBlcExpo;
	}
	public void setTotalLmtBlcExpo(BigDecimal totalLmtBlcExpo) {
		this.totalLmtBlcExpo = totalLmtBlcExpo;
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
	public String getLimitStatus() {
		return limitStatus;
	}
	public void setLimitStatus(String limitStatus) {
		this.limitStatus = limitStatus;
	}
	public String getInstuCde() {
		return instuCde;
	}
	public void setInstuCde(String instuCde) {
		this.instuCde = instuCde;
	}
	public String getMainUsr() {
		return mainUsr;
	}
	public void setMainUsr(String mainUsr) {
		this.mainUsr = mainUsr;
	}
	public String getMainBch() {
		return mainBch;
	}
	public void setMainBch(String mainBch) {
		this.mainBch = mainBch;
	}
	public String getCrtUsr() {
		return crtUsr;
	}
	public void setCrtUsr(String crtUsr) {
		this.crtUsr = crtUsr;
	}
	public String getCrtBch() {
		return crtBch;
	}
	public void setCrtBch(String crtBch) {
		this.crtBch = crtBch;
	}
	public String getCrtDt() {
		return crtDt;
	}
	public void setCrtDt(String crtDt) {
		this.crtDt = crtDt;
	}
	public String getCertTyp() {
		return certTyp;
	}
	public void setCertTyp(String certTyp) {
		this.certTyp = certTyp;
	}
	public BigDecimal getLimitAmt() {
		return limitAmt;
	}
	public void setLimitAmt(BigDecimal limitAmt) {
		this.limitAmt = limitAmt;
	}
	public String getCertCde() {
		return certCde;
	}
	public void setCertCde(String certCde) {
		this.certCde = certCde;
	}
	public List<ULMSLimitItem> getUlmsLimitItemList() {
		return ulmsLimitItemList;
	}
	public void setUlmsLimitItemList(List<ULMSLimitItem> ulmsLimitItemList) {
		this.ulmsLimitItemList = ulmsLimitItemList;
	}
	public BigDecimal getSecPct() {
		return secPct;
	}
	public void setSecPct(BigDecimal secPct) {
		this.secPct = secPct;
	}
}
