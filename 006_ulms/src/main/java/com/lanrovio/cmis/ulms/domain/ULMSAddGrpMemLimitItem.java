/*
 * Describes one item of a member limit, the leaf of the group limit request tree. Besides amount,
 * exposure, margin ratio, guarantee, term and grace fields, it repeats limitId and cusName. It
 * also holds a parent item number in fLimitItemId, so items can point to other items. The bean
 * holds no list and does no validation.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Classname ULMSAddGrpMemLimitItem
 * @Description 面额度生成与修改接口 请求加名额度分项
 */
public class ULMSAddGrpMemLimitItem implements Serializable {
    /**
     * This UID is checked when items are deserialized. Changing it breaks reading items that were
     * stored before the change.
     */
    private static final long serialVersionUID = -3393344564634844307L;

    private String limitId;//额度编号
    private String cusName;//客户名称
    private String limitItemId;//额度分项编号
    /**
     * The parent item number is a plain String, and nothing checks that it matches another item's
     * limitItemId or that there are no cycles.
     */
    private String fLimitItemId;//额度分项上级编号
    /**
     * limitPrdId is an Integer, so a product code written with leading zeros, such as 007, is
     * stored as 7. It may also be null.
     */
    private Integer limitPrdId;//产品代号
    private String limitPrdName;//产品名称
    private String cycInd;//循环标志
    private String riskType;//风险分类
    private String currency;//币种
    /**
     * The amount here is named total, not limitAmt as on the other two levels, so copying fields
     * by matching names leaves it empty.
     */
    private BigDecimal total;//金额
    private BigDecimal limitExposureAmt;//敞口
    /**
     * secPct has no range check, and nothing here fixes whether a ratio of ten percent is held as
     * 10 or as 0.1.
     */
    private BigDecimal secPct;//保证金比例
    private String gurtType;//担保方式
    /**
     * gurtType1 and gurtType2 match the group-level fields, but the member level in between has no
     * equivalents.
     */
    private String gurtType1;//担保方式1
    private String gurtType2;//担保方式2
    private String termType;//期限类型
    private BigDecimal term;//期限
    private String graceTyp;//宽限期类型
    /**
     * graceTnr is an Integer while term is a BigDecimal, so a grace length cannot hold fractions
     * the way term can.
     */
    private Integer graceTnr;//宽限期期限
    private String limitOccType;//额度占用方式
    private String comments;//备注
    /**
     * The item status is separate from the member's limitStatus, and nothing here keeps the two
     * consistent.
     */
    private String limitItemStatus;//额度分项状态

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
     * The accessors use a lowercase f after get and set. Bean introspection derives the property
     * name from that text, so renaming them to getFLimitItemId would change the derived property
     * name.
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
}
