/*
 * Carries a group-level limit request as a plain serializable bean: customer identity, limit
 * terms, amounts, dates, registration data and a nested list of member limits. Each member limit
 * in turn holds its own item list, which gives a three-level tree. Fields start as null and
 * nothing is validated, so whatever a caller sets is exactly what gets serialized or read back.
 * The accessors only read and write fields, and the member list is stored and returned by
 * reference, not copied.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @Classname ULMSAddGrpLimit
 * @Description 面额度生成与修改接口 请求加名额度
 */
public class ULMSAddGrpLimit implements Serializable {
    /**
     * This is a fixed serialVersionUID. Java serialization checks it on read, so changing it makes
     * instances serialized earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4314447029744135516L;
    /**
     * Only this top-level class has sysId. Neither ULMSAddGrpMemLimit nor ULMSAddGrpMemLimitItem
     * declares it.
     */
    private String sysId;
    /**
     * dealNo also appears on each member bean, and nothing here keeps the two values equal.
     */
    private String dealNo;//交易流水号
    private String cusId;//集团客户号
    private String cusName;//集团客户名称
    private String cusType;//客户类型
    /**
     * limitId and limitTxtId are two separate strings. Setting one never fills the other.
     */
    private String limitId;//集团额度编号
    private String limitTxtId;//额度协议编号
    private String limitType;//额度类型
    private String limitCtlMode;//额度控制方式
    private String limitNature;//额度性质
    private String riskType;//风险分类
    private String cycInd;//循环标志
    private String currency;//币种
    /**
     * Amounts are BigDecimal, and BigDecimal.equals also compares scale, so 100.0 and 100.00 are
     * not equal. Use compareTo to check amounts.
     */
    private BigDecimal limitAmt;//额度金额
    /**
     * No rule here keeps limitExposureAmt at or below limitAmt, and either one may be null.
     */
    private BigDecimal limitExposureAmt;//敞口金额
    private String termType;//期限类型
    /**
     * term is a BigDecimal, so a fractional value such as 1.5 fits. termType is a separate String,
     * and nothing links the two.
     */
    private BigDecimal term;//期限
    private String gurtType;//担保方式
    /**
     * gurtType1 and gurtType2 exist here and on items but not on ULMSAddGrpMemLimit. Copying
     * fields by matching names from this class to a member drops them.
     */
    private String gurtType1;//担保方式1
    private String gurtType2;//担保方式2
    /**
     * Dates are plain Strings with no format check. Compare or sort them only if every producer
     * writes the same fixed-width format, for example yyyyMMdd.
     */
    private String startDate;//起始日
    private String expiDate;//到期日
    private String limitOccType;//额度占用方式
    private String comments;//备注
    private String limitStatus;//额度状态
    private String instuCde;//机构代码
    private String mainUsr;//主管客户经理
    private String mainBch;//主管机构
    private String crtUsr;//登记人
    private String crtBch;//登记机构
    /**
     * crtDt is also a String, separate from startDate and expiDate. Nothing fills it automatically
     * when the object is created.
     */
    private String crtDt;//登记日期
    /**
     * The member limit list starts as null, so code that reads it must handle null as well as an
     * empty list.
     */
    private List<ULMSAddGrpMemLimit> ulmsAddGrpMemLimitList;

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getDealNo() {
        return dealNo;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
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

    public BigDecimal getLimitAmt() {
        return limitAmt;
    }

    public void setLimitAmt(BigDecimal limitAmt) {
        this.limitAmt = limitAmt;
    }

    public BigDecimal getLimitExposureAmt() {
        return limitExposureAmt;
    }

    public void setLimitExposureAmt(BigDecimal limitExposureAmt) {
        this.limitExposureAmt = limitExposureAmt;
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

    public String getGurtType() {
        return gurtType;
    }

    public void setGurtType(String gurtType) {
        this.gurtType = gurtType;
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

    /**
     * Returns the stored list itself. Adding or removing elements through the result changes this
     * request.
     */
    public List<ULMSAddGrpMemLimit> getUlmsAddGrpMemLimitList() {
        return ulmsAddGrpMemLimitList;
    }

    /**
     * Keeps the caller's list without copying it, so later changes to that list show up here.
     * Passing null clears it.
     */
    public void setUlmsAddGrpMemLimitList(List<ULMSAddGrpMemLimit> ulmsAddGrpMemLimitList) {
        this.ulmsAddGrpMemLimitList = ulmsAddGrpMemLimitList;
    }
}
