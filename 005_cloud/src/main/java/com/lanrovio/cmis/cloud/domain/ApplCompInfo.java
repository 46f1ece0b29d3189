/*
 * Stores one application record of six fields as entries in the dataPool map inherited from
 * CMISDomain, with one typed getter and setter per key. Both constructors call init, which sets
 * tableName and an empty primaryKey. The Map constructor then copies the given entries in. clone
 * builds a fresh instance and copies every entry across.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class ApplCompInfo extends CMISDomain {
    
    private static final long serialVersionUID = 1L;

    /**
     * 以下做类初始化
     */
    public ApplCompInfo() {
        init();		
    }

    public ApplCompInfo(Map initData) {
        super();
        init();
        // The entries are copied after init, as given and unchecked, so a value of the wrong type
        // under a known key only surfaces later, when its getter casts it.
        dataPool.putAll(initData);
    }

    /**
     * 以下为对domain键值的设定方法
     */
    public void init() {
        tableName = "ApplCompInfo";
        // Unlike IdTypProvince and LcRiskAppl, this array is empty, so no field of this record is
        // named as a key.
        primaryKey = new String[] {};
    }


	/**
	 * 	appl_seq			申请流水号
	 * 	cust_name			客户名称
	 * 	pbc_id_typ			证件类型
	 * 	id_typ				证件类型
	 * 	id_no				证件号码
	 * 	indiv_emp_name		单位名称
	 */
	public BigDecimal getApplSeq() {
		// The stored value is cast. If appl_seq holds the String "123" instead of a BigDecimal,
		// this getter throws ClassCastException. An absent key gives null.
		return (BigDecimal) (dataPool.get("appl_seq") == null ? null : dataPool.get("appl_seq"));
	}

	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal ApplSeq) {
		dataPool.put("appl_seq", ApplSeq);
	}
	
	public String getCustName() {
		return (String) (dataPool.get("cust_name") == null ? null : dataPool.get("cust_name"));
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setCustName(String cust_name) {
		dataPool.put("cust_name", cust_name);
	}
	
	public String getPBCIdTyp() {
		return (String) (dataPool.get("pbc_id_typ") == null ? null : dataPool.get("pbc_id_typ"));
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setPBCIdTyp(String pbc_id_typ) {
		dataPool.put("pbc_id_typ", pbc_id_typ);
	}
	
	public String getIdType() {
		return (String) (dataPool.get("id_typ") == null ? null : dataPool.get("id_typ"));
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setIdType(String id_typ) {
		dataPool.put("id_typ", id_typ);
	}
	
	public String getIdNo() {
		return (String) (dataPool.get("id_no") == null ? null : dataPool.get("id_no"));
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setIdNo(String id_no) {
		dataPool.put("id_no", id_no);
	}
	
	public String getIndivEmpName() {
		return (String) (dataPool.get("indiv_emp_name") == null ? null : dataPool.get("indiv_emp_name"));
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpName(String indiv_emp_name) {
		dataPool.put("indiv_emp_name", indiv_emp_name);
	}
	

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy gets tableName and primaryKey from its own init. The loop then puts the same
        // value objects under the same keys, so both objects hold the same references.
        ApplCompInfo cloneObj= new ApplCompInfo();
        Map data = super.getDataMap();
        for (Object key : data.keySet()) {
            cloneObj.getDataMap().put(key, data.get(key));
        }
        return cloneObj;
    }
}
