/*
 * Holds one detail row of a new credit limit, as carried in ULMSAddLimit's item list: product,
 * cycle, risk, currency, amounts, guarantee, term, grace and status values. The accessors only
 * store and return fields, with no checks or derived values. No reference back to the parent
 * object is kept, so a row is tied to its header only by limitId and by the list that holds it.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSAddLimitItem implements Serializable {

    /**
     * This fixed stamp is checked on deserialization. Changing it makes earlier serialized rows
     * unreadable, and with them any serialized ULMSAddLimit whose list contains them.
     */
    private static final long serialVersionUID = -6220944948656716926L;

    //额度品种编号
    private String limitId;

    //客户名称
    private String cusName;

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

    //担保方式1
    private String gurtType1;

    //担保方式2
    private String gurtType2;

    //额度期限类型
    private String termType;

    //额度期限
    private BigDecimal term;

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

    public String getLimitId() {
        return limitId;
    }

    public void setLimitId(String limitId) {
        this.limitId = limitId;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getLimitItemId() {
        return limitItemId;
    }

    public void setLimitItemId(String limitItemId) {
        this.limitItemId = limitItemId;
    }

    /**
     * The lowercase f after get matches the field fLimitItemId, and bean introspection derives the
     * property name fLimitItemId from it. Renaming the method to getFLimitItemId would make
     * introspection report FLimitItemId instead.
     */
    public String getfLimitItemId() {
        return fLimitItemId;
    }

    public void setfLimitItemId(String fLimitItemId) {
        this.fLimitItemId = fLimitItemId;
    }

    /**
     * limitPrdId is an Integer, unlike the String ids beside it. It may be null, and unboxing a
     * null throws NullPointerException.
     */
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

    /**
     * Amounts are compared by BigDecimal.equals only with scale included; 5.0 and 5.00 differ
     * under equals but compareTo gives 0.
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

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    /**
     * term is a BigDecimal here but an Integer in ULMSAlterLimitItem. Moving a row between the two
     * types needs a conversion, and intValue() drops any fraction, so 6.5 becomes 6.
     */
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

    /**
     * graceTnr may be null, and unboxing a null throws NullPointerException.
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

    /**
     * Any string is accepted for tmpInd; this class enforces no set of values.
     */
    public String getTmpInd() {
        return tmpInd;
    }

    public void setTmpInd(String tmpInd) {
        this.tmpInd = tmpInd;
    }

}
