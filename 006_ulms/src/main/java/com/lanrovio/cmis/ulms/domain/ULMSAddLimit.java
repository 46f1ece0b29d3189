/*
 * Carries one new credit-limit record between layers as a mutable, serializable bean. It holds the
 * limit header (customer, type, amounts, term, guarantee, dates and audit fields) and a list of
 * ULMSAddLimitItem detail rows. Each accessor only reads or writes its own field, with no
 * validation, defaulting or derived value. Any amount, code or date therefore comes back exactly
 * as a caller set it, and any field never set stays null. The only state shared with other objects
 * is the item list, which the setter stores and the getter returns by reference.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Implementing Serializable lets an instance be written as a byte stream. Every field type here
 * (String, BigDecimal, Integer and a List of the Serializable ULMSAddLimitItem) supports that,
 * provided the list object assigned is itself serializable.
 */
public class ULMSAddLimit implements Serializable {

    /**
     * This fixed stamp is checked when an instance is deserialized. Changing it makes earlier
     * serialized instances fail with InvalidClassException. Adding a field alone keeps them
     * readable, with the new field left null.
     */
    private static final long serialVersionUID = 655747889777326198L;

    //合同编号
    private String sysId;

    //申请流水号
    private String applSeq;

    //客户编号
    private String cusId;

    //客户名称
    private String cusName;

    //证件类型
    private String certTyp;

    //证件号码
    private String certCde;

    //客户类型
    private String cusType;

    //额度品种编号
    private String limitId;

    //额度文本编号
    private String limitTxtId;

    //信用申请类型
    private String crdAppTyp;

    //信用类别
    private String crdTyp;

    //额度类型
    private String limitType;

    //额度控制方式
    private String limitCtlMode;

    //额度性质
    private String limitNature;

    //风险类型
    private String riskType;

    //可循环标志
    private String LrInd;

    //循环次数类型
    private String cycInd;

    //币种
    private String currency;

    //额度
    private BigDecimal limitAmt;

    //授信敞口金额
    private BigDecimal limitExposureAmt;

    //总额度
    private BigDecimal total;

    //入表前额度敞口额度
    private BigDecimal expoCycAmt;

    //入表前额度敞口额度
    private BigDecimal expoTempAmt;

    //总额度
    private BigDecimal lrTotAmt;

    //额度期限类型
    private String termType;

    //额度期限
    private BigDecimal term;

    //宽限方式
    private String graceTyp;

    //宽限期限
    private Integer graceTnr;

    //担保方式
    private String gurtType;

    //担保方式1
    private String gurtType1;

    //担保方式2
    private String gurtType2;

    //生效日期
    private String startDate;

    //到期日期
    private String expiDate;

    //占用类型
    private String limitOccType;

    //操作说明
    private String comments;

    //额度状态
    private String limitStatus;

    //金融机构代码
    private String instuCde;

    //主管人员代码
    private String mainUsr;

    //主管机构代码
    private String mainBch;

    //创建人代码
    private String crtUsr;

    //创建人机构代码
    private String crtBch;

    //创建时间
    private String crtDt;

    //保证金比例
    private BigDecimal secPct;

    //附属品种明细信息集合
    private List<ULMSAddLimitItem> ulmsAddLimitItemList;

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

    public String getCertTyp() {
        return certTyp;
    }

    public void setCertTyp(String certTyp) {
        this.certTyp = certTyp;
    }

    public String getCertCde() {
        return certCde;
    }

    public void setCertCde(String certCde) {
        this.certCde = certCde;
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

    public String getCrdAppTyp() {
        return crdAppTyp;
    }

    public void setCrdAppTyp(String crdAppTyp) {
        this.crdAppTyp = crdAppTyp;
    }

    public String getCrdTyp() {
        return crdTyp;
    }

    public void setCrdTyp(String crdTyp) {
        this.crdTyp = crdTyp;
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

    /**
     * The field is spelled LrInd, but bean introspection decapitalizes the accessor name and
     * reports the property as lrInd. Tools that go through getters and setters see lrInd, while
     * tools that read fields directly see LrInd.
     */
    public String getLrInd() {
        return LrInd;
    }

    public void setLrInd(String lrInd) {
        // No this. prefix is needed because the parameter lrInd differs in case from the field
        // LrInd, so the two names never clash.
        LrInd = lrInd;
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

    /**
     * The stored BigDecimal is returned as is. BigDecimal is immutable, so a caller holding it
     * cannot change the amount kept here.
     */
    public BigDecimal getLimitAmt() {
        return limitAmt;
    }

    public void setLimitAmt(BigDecimal limitAmt) {
        this.limitAmt = limitAmt;
    }

    /**
     * No relation among limitAmt, limitExposureAmt, total, expoCycAmt, expoTempAmt and lrTotAmt is
     * computed or checked in this class. Any consistency among them is left to the code that sets
     * them.
     */
    public BigDecimal getLimitExposureAmt() {
        return limitExposureAmt;
    }

    public void setLimitExposureAmt(BigDecimal limitExposureAmt) {
        this.limitExposureAmt = limitExposureAmt;
    }

    /**
     * BigDecimal.equals also compares scale, so 100.0 and 100.00 are not equal even though
     * compareTo returns 0 for them. Compare totals with compareTo.
     */
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getExpoCycAmt() {
        return expoCycAmt;
    }

    public void setExpoCycAmt(BigDecimal expoCycAmt) {
        this.expoCycAmt = expoCycAmt;
    }

    public BigDecimal getExpoTempAmt() {
        return expoTempAmt;
    }

    public void setExpoTempAmt(BigDecimal expoTempAmt) {
        this.expoTempAmt = expoTempAmt;
    }

    public BigDecimal getLrTotAmt() {
        return lrTotAmt;
    }

    public void setLrTotAmt(BigDecimal lrTotAmt) {
        this.lrTotAmt = lrTotAmt;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    /**
     * Here term is a BigDecimal, while ULMSAlterLimit and ULMSAlterLimitItem hold it as an
     * Integer, so copying it across needs a conversion. For example, intValue() turns 12.5 into
     * 12, and intValueExact() throws ArithmeticException for 12.5.
     */
    public BigDecimal getTerm() {
        return term;
    }

    public void setTerm(BigDecimal term) {
        this.term = term;
    }

    /**
     * gurtType, gurtType1 and gurtType2 are stored independently. Nothing here fills one from
     * another or checks them for duplicates.
     */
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

    /**
     * Dates are plain strings with no parsing or format check. Nothing verifies that startDate
     * comes before expiDate.
     */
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
     * There is no range check on secPct, so a negative value or one above any bound is stored
     * unchanged.
     */
    public BigDecimal getSecPct() {
        return secPct;
    }

    public void setSecPct(BigDecimal secPct) {
        this.secPct = secPct;
    }

    public String getGraceTyp() {
        return graceTyp;
    }

    public void setGraceTyp(String graceTyp) {
        this.graceTyp = graceTyp;
    }

    /**
     * graceTnr is an Integer and may be null. Unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getGraceTnr() {
        return graceTnr;
    }

    public void setGraceTnr(Integer graceTnr) {
        this.graceTnr = graceTnr;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object's contents. The list is null until the setter is called.
     */
    public List<ULMSAddLimitItem> getUlmsAddLimitItemList() {
        return ulmsAddLimitItemList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too. Java serialization of this object succeeds only if that list implementation is
     * serializable, as ArrayList is.
     */
    public void setUlmsAddLimitItemList(List<ULMSAddLimitItem> ulmsAddLimitItemList) {
        this.ulmsAddLimitItemList = ulmsAddLimitItemList;
    }
}
