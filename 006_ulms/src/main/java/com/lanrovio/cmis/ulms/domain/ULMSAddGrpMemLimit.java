/*
 * Describes one member's limit inside a group limit request, the middle level between
 * ULMSAddGrpLimit and ULMSAddGrpMemLimitItem. It repeats most of the group-level fields for a
 * single customer, lacks sysId, gurtType1 and gurtType2, and carries its own list of item beans.
 * All state is held in plain fields with bean accessors and no checks. The item list is shared by
 * reference with whoever sets or gets it.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @Classname ULMSAddGrpMemLimit
 * @Description 面额度生成与修改接口 请求加名额度
 */
public class ULMSAddGrpMemLimit implements Serializable {
    /**
     * Each Serializable class has its own UID. Changing this one only breaks reading member
     * objects that were serialized earlier.
     */
    private static final long serialVersionUID = -1925936038462854827L;
    /**
     * The parent group bean carries its own dealNo. Set each level explicitly, because nothing
     * copies the value downward.
     */
    private String dealNo;//交易流水号
    /**
     * cusId here is the member customer, not the group customer held in ULMSAddGrpLimit.
     */
    private String cusId;//客户号
    private String cusName;//客户名称
    private String cusType;//客户类型
    /**
     * Each item bean also has a limitId, and nothing here checks that the items carry this
     * member's value.
     */
    private String limitId;//额度编号
    private String limitTxtId;//额度协议编号
    private String limitType;//额度类型
    private String limitCtlMode;//额度控制方式
    private String limitNature;//额度性质
    private String riskType;//风险分类
    private String cycInd;//循环标志
    private String currency;//币种
    /**
     * limitAmt and limitExposureAmt are independent and nullable. No sum or bound is enforced
     * against the parent group's amounts or against the items.
     */
    private BigDecimal limitAmt;//额度金额
    private BigDecimal limitExposureAmt;//敞口金额
    private String termType;//期限类型
    /**
     * term is a BigDecimal, the same as at group level, while items store the grace term as an
     * Integer.
     */
    private BigDecimal term;//期限
    /**
     * This level has a single gurtType only, with no numbered variants.
     */
    private String gurtType;//担保方式
    /**
     * startDate and expiDate are unvalidated Strings. Nothing checks that the member dates fall
     * inside the group's dates.
     */
    private String startDate;//起始日
    private String expiDate;//到期日
    private String limitOccType;//额度占用方式
    private String comments;//备注
    /**
     * limitStatus is a free String with no allowed-value check.
     */
    private String limitStatus;//额度状态
    private String instuCde;//机构代码
    private String mainUsr;//主管客户经理
    private String mainBch;//主管机构
    private String crtUsr;//登记人
    private String crtBch;//登记机构
    private String crtDt;//登记日期
    /**
     * The item list defaults to null, and setting it stores the given reference directly.
     */
    private List<ULMSAddGrpMemLimitItem> ulmsAddGrpMemLimitItemList;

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
     * Returns the live list, so any change made through it changes this member.
     */
    public List<ULMSAddGrpMemLimitItem> getUlmsAddGrpMemLimitItemList() {
        return ulmsAddGrpMemLimitItemList;
    }

    /**
     * No copy is made, so the caller and this bean share the same list afterwards.
     */
    public void setUlmsAddGrpMemLimitItemList(List<ULMSAddGrpMemLimitItem> ulmsAddGrpMemLimitItemList) {
        this.ulmsAddGrpMemLimitItemList = ulmsAddGrpMemLimitItemList;
    }
}
