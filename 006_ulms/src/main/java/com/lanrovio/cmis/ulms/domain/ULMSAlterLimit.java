/*
 * Carries a change to an existing credit limit as a mutable, serializable bean: the limit header
 * fields and a list of ULMSAlterLimitItem detail rows. Its fields overlap ULMSAddLimit but omit
 * crdAppTyp, crdTyp, LrInd, limitAmt, expoCycAmt, expoTempAmt, lrTotAmt, graceTyp, graceTnr,
 * gurtType1 and gurtType2. It also holds term as an Integer rather than a BigDecimal. Accessors
 * only read or write their own field, with nothing validated, defaulted or derived, and the item
 * list is held by reference.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serialization works only when the assigned item list implementation is serializable.
 * ULMSAlterLimitItem itself implements Serializable.
 */
public class ULMSAlterLimit implements Serializable {

    /**
     * This fixed stamp is checked on deserialization. Changing it makes earlier serialized
     * instances unreadable, while adding fields keeps them readable with the new fields null.
     */
    private static final long serialVersionUID = 1469969020307146378L;


    //申请流水号
    private String applSeq;

    //合同编号
    private String sysId;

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

    //额度类型
    private String limitType;

    //额度控制方式
    private String limitCtlMode;

    //额度性质
    private String limitNature;

    //风险类型
    private String riskType;

    //循环次数类型
    private String cycInd;

    //币种
    private String currency;

    //总额度
    private BigDecimal total;

    //授信敞口金额
    private BigDecimal limitExposureAmt;

    //额度期限类型
    private String termType;

    //额度期限
    private Integer term;

    //担保方式
    private String gurtType;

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

    //额度变更品种明细表信息集合
    private List<ULMSAlterLimitItem> ulmsAlterLimitItemList;

    public String getApplSeq() {
        return applSeq;
    }

    public void setApplSeq(String applSeq) {
        this.applSeq = applSeq;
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

    /**
     * total and limitExposureAmt are stored independently, and nothing here keeps one within the
     * other. Compare them with compareTo, since equals also weighs scale.
     */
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

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    /**
     * Here term is an Integer, while ULMSAddLimit holds it as a BigDecimal. Filling it from that
     * class needs a conversion: intValue() turns 12.5 into 12, and intValueExact() throws
     * ArithmeticException instead.
     */
    public Integer getTerm() {
        return term;
    }

    /**
     * The setter accepts null, and a later unboxing of that null into an int throws
     * NullPointerException.
     */
    public void setTerm(Integer term) {
        this.term = term;
    }

    public String getGurtType() {
        return gurtType;
    }

    public void setGurtType(String gurtType) {
        this.gurtType = gurtType;
    }

    /**
     * Dates are plain strings with no format check. Nothing here verifies that startDate comes
     * before expiDate.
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
     * There is no range check on secPct; any value, including a negative one, is kept as given.
     */
    public BigDecimal getSecPct() {
        return secPct;
    }

    public void setSecPct(BigDecimal secPct) {
        this.secPct = secPct;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object. The list is
     * null until the setter is called.
     */
    public List<ULMSAlterLimitItem> getUlmsAlterLimitItemList() {
        return ulmsAlterLimitItemList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here as well.
     */
    public void setUlmsAlterLimitItemList(List<ULMSAlterLimitItem> ulmsAlterLimitItemList) {
        this.ulmsAlterLimitItemList = ulmsAlterLimitItemList;
    }

}
