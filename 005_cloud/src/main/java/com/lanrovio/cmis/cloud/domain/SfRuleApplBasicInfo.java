/*
 * Holds one applicant record as keyed entries in the inherited dataPool map, with a typed getter
 * and setter for each snake_case key such as appl_seq or indiv_mobile. Both constructors first run
 * init, which sets the table name and an empty primary-key list. The Map constructor then copies
 * in the given entries, so incoming keys must already use the names the accessors read. The
 * sequence number and the two income bounds are BigDecimal and every other field is a String.
 * clone builds a fresh instance and copies the entries across.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Every accessor reads or writes one fixed key in dataPool. Adding a field means adding a key
 * literal in both its getter and its setter.
 */
public class SfRuleApplBasicInfo extends CMISDomain {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 默认构造函数
	 */
	public SfRuleApplBasicInfo() {
		// init runs in this constructor, so an instance built empty already has its table name
		// before any setter is called. clone relies on this constructor to get a correctly
		// initialised copy.
		init();
	}
	
	/**
	 * Entries are copied as given, key for key. A key spelled differently from the accessor keys
	 * (applSeq instead of appl_seq) stays in the map but no getter returns it. Values are not
	 * type-checked, so a String stored under appl_seq makes getApplSeq throw ClassCastException.
	 */
	public SfRuleApplBasicInfo(Map initData) {
		// init runs before putAll, so the table name and key list are set whatever the incoming
		// map contains.
		init();
		dataPool.putAll(initData);
	}
	
	public void init() {
		// The table name is a literal equal to the class's simple name. Renaming the class does
		// not change it.
		this.tableName = "SfRuleApplBasicInfo";
		// With an empty array, no column is declared as this record's primary key.
		this.primaryKey = new String[]{};
	}
	
	public BigDecimal getApplSeq() {
		 // Returns null both when appl_seq is absent and when it maps to null. A non-null value
		 // must be a BigDecimal, or the cast throws ClassCastException.
		 return dataPool.get("appl_seq") == null ? null : (BigDecimal) dataPool.get("appl_seq");
	}
	/**
	 * In this class, parameterType "5" is paired with each BigDecimal setter and "1" with each
	 * String setter.
	 */
	@CMISDomainAnnotation(parameterType="5")
	public void setApplSeq(BigDecimal ApplSeq) {
		 // Replaces any earlier appl_seq value, including one copied in by the Map constructor.
		 dataPool.put("appl_seq", ApplSeq);
	}
	
	public String getCustName() {
		return dataPool.get("cust_name") == null ? null : (String) dataPool.get("cust_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPaCustName(String cust_name) {
		 // Writes the cust_name key, the same key getCustName reads.
		 dataPool.put("cust_name", cust_name);
	}
	
	public String getPbcIdTyp() {
		 // Reads pbc_id_type, a key separate from the id_typ key behind getIdType, so the two
		 // values are set and read independently.
		 return dataPool.get("pbc_id_type") == null ? null : (String) dataPool.get("pbc_id_type");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPbcIdTyp(String pbc_id_type) {
		 dataPool.put("pbc_id_type", pbc_id_type);
	}
	
	public String getIdType() {
		 return dataPool.get("id_typ") == null ? null : (String) dataPool.get("id_typ");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIdType(String id_typ) {
		 dataPool.put("id_typ", id_typ);
	}
	
	public String getIdNo() {
		 return dataPool.get("id_no") == null ? null : (String) dataPool.get("id_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIdNo(String id_no) {
		 dataPool.put("id_no", id_no);
	}
	
	public String getTitle() {
		 return dataPool.get("title") == null ? null : (String) dataPool.get("title");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setTitle(String title) {
		 dataPool.put("title", title);
	}
	
	public String getIndivMthInc() {
		 // The monthly income is kept as a String, unlike max_inc and min_inc, so callers must
		 // convert it themselves before doing arithmetic.
		 return dataPool.get("indiv_mth_inc") == null ? null : (String) dataPool.get("indiv_mth_inc");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivMthInc(String indiv_mth_inc) {
		 dataPool.put("indiv_mth_inc", indiv_mth_inc);
	}
	
	public String getIndivMarital() {
		 return dataPool.get("indiv_marital") == null ? null : (String) dataPool.get("indiv_marital");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivMarital(String indiv_marital) {
		 dataPool.put("indiv_marital", indiv_marital);
	}
	
	public String getSpouseName() {
		 return dataPool.get("spouse_name") == null ? null : (String) dataPool.get("spouse_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseName(String spouse_name) {
		 dataPool.put("spouse_name", spouse_name);
	}
	
	public String getSpouseMobile() {
		 return dataPool.get("spouse_mobile") == null ? null : (String) dataPool.get("spouse_mobile");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseMobile(String spouse_mobile) {
		 dataPool.put("spouse_mobile", spouse_mobile);
	}
	
	public String getGoodsBrand() {
		 return dataPool.get("goods_brand") == null ? null : (String) dataPool.get("goods_brand");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setGoodsBrand(String goods_brand) {
		 dataPool.put("goods_brand", goods_brand);
	}
	
	public String getGoodsKind() {
		 return dataPool.get("goods_kind") == null ? null : (String) dataPool.get("goods_kind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setGoodsKind(String goods_kind) {
		 dataPool.put("goods_kind", goods_kind);
	}
	
	public String getIndivMobile() {
		 return dataPool.get("indiv_mobile") == null ? null : (String) dataPool.get("indiv_mobile");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivMobile(String indiv_mobile) {
		 dataPool.put("indiv_mobile", indiv_mobile);
	}
	
	public String getIndivEmpCity() {
		 return dataPool.get("indiv_emp_city") == null ? null : (String) dataPool.get("indiv_emp_city");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivEmpCity(String indiv_emp_city) {
		 dataPool.put("indiv_emp_city", indiv_emp_city);
	}
	
	public String getCooprCity() {
		 return dataPool.get("coopr_city") == null ? null : (String) dataPool.get("coopr_city");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCooprCity(String coopr_city) {
		 dataPool.put("coopr_city", coopr_city);
	}
	
	public String getIndivEmpAddr() {
		 return dataPool.get("indiv_emp_addr") == null ? null : (String) dataPool.get("indiv_emp_addr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivEmpAddr(String indiv_emp_addr) {
		 dataPool.put("indiv_emp_addr", indiv_emp_addr);
	}
	
	public String getIndivEmpArea() {
		 return dataPool.get("indiv_emp_area") == null ? null : (String) dataPool.get("indiv_emp_area");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivEmpArea(String indiv_emp_area) {
		 dataPool.put("indiv_emp_area", indiv_emp_area);
	}
	
	public String getIndivEmpProvince() {
		 return dataPool.get("indiv_emp_province") == null ? null : (String) dataPool.get("indiv_emp_province");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivEmpProvince(String indiv_emp_province) {
		 dataPool.put("indiv_emp_province", indiv_emp_province);
	}
	
	public String getIndivEmpName() {
		 return dataPool.get("indiv_emp_name") == null ? null : (String) dataPool.get("indiv_emp_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivEmpName(String indiv_emp_name) {
		 dataPool.put("indiv_emp_name", indiv_emp_name);
	}
	
	public String getLiveAddr() {
		 return dataPool.get("live_addr") == null ? null : (String) dataPool.get("live_addr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveAddr(String live_addr) {
		 dataPool.put("live_addr", live_addr);
	}
	
	public String getLiveArea() {
		 return dataPool.get("live_area") == null ? null : (String) dataPool.get("live_area");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveArea(String live_area) {
		 dataPool.put("live_area", live_area);
	}
	
	public String getLiveCity() {
		 return dataPool.get("live_city") == null ? null : (String) dataPool.get("live_city");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveCity(String live_city) {
		 dataPool.put("live_city", live_city);
	}
	
	public String getLiveProvince() {
		 return dataPool.get("live_province") == null ? null : (String) dataPool.get("live_province");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveProvince(String live_province) {
		 dataPool.put("live_province", live_province);
	}
	
	public BigDecimal getMaxInc() {
		 // max_inc and min_inc are stored separately, and nothing here checks that the minimum is
		 // not above the maximum.
		 return dataPool.get("max_inc") == null ? null : (BigDecimal) dataPool.get("max_inc");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setMaxInc(BigDecimal max_inc) {
		 dataPool.put("max_inc", max_inc);
	}
	
	public BigDecimal getMinInc() {
		 return dataPool.get("min_inc") == null ? null : (BigDecimal) dataPool.get("min_inc");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setMinInc(BigDecimal min_inc) {
		 dataPool.put("min_inc", min_inc);
	}
	
	public String getRelName() {
		 return dataPool.get("rel_name") == null ? null : (String) dataPool.get("rel_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setRelName(String rel_name) {
		 dataPool.put("rel_name", rel_name);
	}
	
	public String getRelMobile() {
		 return dataPool.get("rel_mobile") == null ? null : (String) dataPool.get("rel_mobile");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setRelMobile(String rel_mobile) {
		 dataPool.put("rel_mobile", rel_mobile);
	}
	
	public String getScore() {
		 // score is held as a String with no numeric conversion, so comparing two scores here
		 // compares text, not numbers.
		 return dataPool.get("score") == null ? null : (String) dataPool.get("score");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setScore(String score) {
		 dataPool.put("score", score);
	}
	
	public String getApplyDt() {
		 // apply_dt is held as a String with no date parsing, so its format is whatever the caller
		 // stored.
		 return dataPool.get("apply_dt") == null ? null : (String) dataPool.get("apply_dt");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setApplyDt(String ApplyDt) {
		 dataPool.put("apply_dt", ApplyDt);
	}
	
	public String getApplCde() {
		 return dataPool.get("appl_cde") == null ? null : (String) dataPool.get("appl_cde");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setApplCde(String appl_cde) {
		 dataPool.put("appl_cde", appl_cde);
	}
	
	public String getAcProvince() {
		 return dataPool.get("ac_province") == null ? null : (String) dataPool.get("ac_province");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setAcProvince(String ac_province) {
		 dataPool.put("ac_province", ac_province);
	}
	
	public String getSpouseEmpProvince() {
		 return dataPool.get("spouse_emp_province") == null ? null : (String) dataPool.get("spouse_emp_province");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmpProvince(String spouse_emp_province) {
		 dataPool.put("spouse_emp_province", spouse_emp_province);
	}
	
	public String getRelAddr() {
		 return dataPool.get("rel_addr") == null ? null : (String) dataPool.get("rel_addr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setRelAddr(String rel_addr) {
		 dataPool.put("rel_addr", rel_addr);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The no-arg constructor gives the copy its own init settings before any entries are
		// copied in.
		SfRuleApplBasicInfo cloneObj = new SfRuleApplBasicInfo();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			// Each value reference is put into the copy unchanged, so the copy shares its values
			// with the original. The maps themselves stay separate, so a later put on one instance
			// does not show in the other.
			cloneObj.getDataMap().put(key, data.get(key));	
		}
		return cloneObj;
	}
}
