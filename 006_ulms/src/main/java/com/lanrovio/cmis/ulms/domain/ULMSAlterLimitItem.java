/*
 * Holds one detail row of a limit change, as carried in ULMSAlterLimit's item list. Compared with
 * ULMSAddLimitItem, it adds sysId, recDt and recTotal, drops cusName, gurtType1 and gurtType2, and
 * holds term as an Integer. Accessors only store and return fields, with no checks or derived
 * values. No reference back to the parent object is kept, so a row links to its header only
 * through sysId, limitId and the list that holds it.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSAlterLimitItem implements Serializable {

    /**
     * This fixed stamp is checked on deserialization. Changing it makes earlier serialized rows,
     * and any serialized ULMSAlterLimit that contains them, unreadable.
     */
    private static final long serialVersionUID = 5763940785563611409L;

    //合同编号
    private String sysId;

    //额度品种编号
    private String limitId;

    //授信品种编号
    private String limitItemId;

    //额度品种明细流水号
    private String fLimitItemId;

    //产品代码
    private Integer limitPrdId;

    //产品名称
    private String limitPrdName;

    //循环次数类型
    private String cycInd;

    //风险类型
    private String riskType;

    //币种
    private String currency;

    //总额度
    private BigDecimal total;

    //授信敞口金额
    private BigDecimal limitExposureAmt;

    //保证金比例
    private BigDecimal secPct;

    //担保方式
    private String gurtType;

    //额度期限类型
    private String termType;

    //额度期限
    private Integer term;

    //宽限方式
    private String graceTyp;

    //宽限期
    private Integer graceTnr;

    //占用类型
    private String limitOccType;

    //操作说明
    private String comments;

    //额度状态
    private String limitItemStatus;

    //临时标志
    private String tmpInd;

    //最近提交日期
    private String recDt;

    //最近提交总量
    private BigDecimal recTotal;

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    /**
     * total and recTotal are separate fields. Nothing here copies one into the other or compares
     * them, and BigDecimal.equals would treat 10.0 and 10.00 as different.
     */
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * This static accessor returns the same constant for every instance. Because it is static,
     * bean introspection does not report it as a property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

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

    /**
     * The lowercase f after get keeps the introspected property name as fLimitItemId. A
     * getFLimitItemId name would be reported as FLimitItemId instead.
     */
    public String getfLimitItemId() {
        return fLimitItemId;
    }

    public void setfLimitItemId(String fLimitItemId) {
        this.fLimitItemId = fLimitItemId;
    }

    public Integer getLimitPrdId() {
        return limitPrdId;
    }

    public void setLimitPrdId(Integer limitPrdId) {
        this.limitPrdId = limitPrdId;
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

    public BigDecimal getLimitExposureAmt() {
        return limitExposureAmt;
    }

    public void setLimitExposureAmt(BigDecimal limitExposureAmt) {
        this.limitExposureAmt = limitExposureAmt;
    }

    public BigDecimal getSecPct() {
        return secPct;
    }

    public void setSecPct(BigDecimal secPct) {
        this.secPct = secPct;
    }

    public String getGurtType() {
        return gurtType;
    }

    public void setGurtType(String gurtType) {
        this.gurtType = gurtType;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    /**
     * term is an Integer here but a BigDecimal in ULMSAddLimitItem. Converting with intValue()
     * drops a fraction, so 6.5 becomes 6.
     */
    public Integer getTerm() {
        return term;
    }

    public void setTerm(Integer term) {
        this.term = term;
    }

    public String getGraceTyp() {
        return graceTyp;
    }

    public void setGraceTyp(String graceTyp) {
        this.graceTyp = graceTyp;
    }

    /**
     * graceTnr may be null, and unboxing a null into an int throws NullPointerException.
     */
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

    public String getTmpInd() {
        return tmpInd;
    }

    public void setTmpInd(String tmpInd) {
        this.tmpInd = tmpInd;
    }

    /**
     * recDt is a plain string stored without any format or range check.
     */
    public String getRecDt() {
        return recDt;
    }

    public void setRecDt(String recDt) {
        this.recDt = recDt;
    }

    /**
     * recTotal is stored as given. Nothing here relates it to total or recDt.
     */
    public BigDecimal getRecTotal() {
        return recTotal;
    }

    public void setRecTotal(BigDecimal recTotal) {
        this.recTotal = recTotal;
    }

}
