/*
 * Carries one temporary limit amount, tying tmpAmt and endDate to a contract, an application and a
 * limit. The accessors store and return values unchanged, with no checks.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSAddTempAmt implements Serializable {
    /**
     * The stamp is fixed at 1L. Changing it makes earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    //合同流水号
    private String sysId;

    //申请编号
    private String appSeq;

    //临时申请额度
    private BigDecimal tmpAmt;

    //临时申请使用截至日期
    private String endDate;

    //额度序号
    private String limitId;

    //临时状态标志
    private String tmpInd;

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getAppSeq() {
        return appSeq;
    }

    public void setAppSeq(String appSeq) {
        this.appSeq = appSeq;
    }

    public BigDecimal getTmpAmt() {
        return tmpAmt;
    }

    public void setTmpAmt(BigDecimal tmpAmt) {
        this.tmpAmt = tmpAmt;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLimitId() {
        return limitId;
    }

    public void setLimitId(String limitId) {
        this.limitId = limitId;
    }

    public String getTmpInd() {
        return tmpInd;
    }

    public void setTmpInd(String tmpInd) {
        this.tmpInd = tmpInd;
    }

    /**
     * This static accessor returns the same constant for every instance. Because it is static,
     * bean introspection does not treat it as a property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
