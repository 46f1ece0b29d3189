/*
 * Holds the column values of one LC_APPT_INDIV row in a key-value pool inherited from CMISDomain,
 * and each getter and setter reads or writes exactly one snake_case column key in that pool. Both
 * constructors run init first, which sets the table name and the single primary-key column
 * appt_seq; the map constructor then copies every supplied entry into the pool. Setters store what
 * they are given without checks, and getters cast whatever is stored, so a value of the wrong type
 * fails only when it is read. Every String setter carries parameterType "1" and every BigDecimal
 * setter carries "5". clone builds a fresh instance and copies every pool entry into it.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

/**
 * Extends CMISDomain for the dataPool, tableName and primaryKey fields and for getDataMap; it
 * declares no instance fields of its own, so all row state lives in the inherited pool and getters
 * and setters meet only through shared key strings.
 */
public class LcApptIndiv extends CMISDomain {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * 构造函数
	 */
	public LcApptIndiv(){
		// Runs init so that even an empty instance names its table and key column before any
		// setter fills the pool.
		init();
	}
	
	/**
	 * 构造函数
	 * @param InitData
	 */
	public LcApptIndiv(Map InitData){
		// init runs before the copy, so the table name and primary key are set even when the
		// supplied map is empty; they are assigned as fields, so entries in the map do not change
		// them.
		init();
		// Copies every entry as it is, with no check on keys or value types, because the parameter
		// is a raw Map. Entries must use the lower-case column keys below, such as "appt_seq"
		// holding a BigDecimal. A misspelled key is stored but no getter ever reads it, and a
		// value of the wrong type throws ClassCastException when its getter casts it.
		this.dataPool.putAll(InitData);
	}
	/**
	 * 初始化
	 */
    public void init(){
		//表名
    	tableName = "LC_APPT_INDIV";
    	//设置主键
    	primaryKey = new String[]{"appt_seq"};
    }
	

	/**
	 * 以下是getter/setter方法
	 */
	public java.math.BigDecimal getApptSeq() {
		// Reads the primary-key column named in init. The ternary returns null when the key is
		// absent or holds null, and otherwise casts. A value stored here as a String or Long,
		// which the map constructor allows, therefore throws ClassCastException instead of being
		// converted.
		return  dataPool.get("appt_seq") == null ? null: (java.math.BigDecimal) dataPool.get("appt_seq");
	}
	
	/**
	 * The annotation value goes with the parameter type: BigDecimal setters use "5" and String
	 * setters use "1", including setApptAge, which takes a String. A new setter keeps to this
	 * pattern by matching its annotation to its parameter.
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setApptSeq(java.math.BigDecimal ApptSeq) {
		// put replaces any earlier value under the same key, so the last setter call or
		// constructor entry for a column wins.
		dataPool.put("appt_seq", ApptSeq);
	}
	
	/**
	 * appl_seq is a separate BigDecimal column. Only appt_seq is listed in primaryKey, so as far
	 * as this class declares, appl_seq plays no part in identifying the row.
	 */
	public java.math.BigDecimal getApplSeq() {
		return  dataPool.get("appl_seq") == null ? null: (java.math.BigDecimal) dataPool.get("appl_seq");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(java.math.BigDecimal ApplSeq) {
		dataPool.put("appl_seq", ApplSeq);
	}
	
	public String getIdType() {
		// The column key is id_typ, not a spelled-out form of the method name. A map passed to the
		// constructor must use id_typ for this getter to find the value, and the setter below
		// writes the same key.
		return  dataPool.get("id_typ") == null ? null: (java.lang.String) dataPool.get("id_typ");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdType(String id_typ) {
		dataPool.put("id_typ", id_typ);
	}
	
	public String getIdNo() {
		return  dataPool.get("id_no") == null ? null: (java.lang.String) dataPool.get("id_no");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdNo(String id_no) {
		dataPool.put("id_no", id_no);
	}
	
	public String getIndivSex() {
		return  dataPool.get("indiv_sex") == null ? null: (java.lang.String) dataPool.get("indiv_sex");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivSex(String IndivSex) {
		dataPool.put("indiv_sex", IndivSex);
	}
	
	public String getIndivMarital() {
		return  dataPool.get("indiv_marital") == null ? null: (java.lang.String) dataPool.get("indiv_marital");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivMarital(String IndivMarital) {
		dataPool.put("indiv_marital", IndivMarital);
	}
	
	public String getIndivEdu() {
		return  dataPool.get("indiv_edu") == null ? null: (java.lang.String) dataPool.get("indiv_edu");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEdu(String IndivEdu) {
		dataPool.put("indiv_edu", IndivEdu);
	}
	
	public String getIndivDegree() {
		return  dataPool.get("indiv_degree") == null ? null: (java.lang.String) dataPool.get("indiv_degree");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivDegree(String IndivDegree) {
		dataPool.put("indiv_degree", IndivDegree);
	}
	
	public String getLocalResid() {
		return  dataPool.get("local_resid") == null ? null: (java.lang.String) dataPool.get("local_resid");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLocalResid(String LocalResid) {
		dataPool.put("local_resid", LocalResid);
	}
	
	public String getLicInd() {
		return  dataPool.get("lic_ind") == null ? null: (java.lang.String) dataPool.get("lic_ind");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLicInd(String LicInd) {
		dataPool.put("lic_ind", LicInd);
	}
	
	public String getLicIdInd() {
		return  dataPool.get("lic_id_ind") == null ? null: (java.lang.String) dataPool.get("lic_id_ind");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLicIdInd(String LicIdInd) {
		dataPool.put("lic_id_ind", LicIdInd);
	}
	
	public String getLicNo() {
		return  dataPool.get("lic_no") == null ? null: (java.lang.String) dataPool.get("lic_no");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLicNo(String LicNo) {
		dataPool.put("lic_no", LicNo);
	}
	
	/**
	 * The live_* keys from here through live_rmk form one address block. The reg_*, mail_* and
	 * ppty_* keys further down repeat the province, city, area and addr shape under other
	 * prefixes.
	 */
	public String getLiveProvince() {
		return  dataPool.get("live_province") == null ? null: (java.lang.String) dataPool.get("live_province");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveProvince(String LiveProvince) {
		dataPool.put("live_province", LiveProvince);
	}
	
	public String getLiveCity() {
		return  dataPool.get("live_city") == null ? null: (java.lang.String) dataPool.get("live_city");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveCity(String LiveCity) {
		dataPool.put("live_city", LiveCity);
	}
	
	public String getLiveArea() {
		return  dataPool.get("live_area") == null ? null: (java.lang.String) dataPool.get("live_area");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveArea(String LiveArea) {
		dataPool.put("live_area", LiveArea);
	}
	
	public String getLiveAddr() {
		return  dataPool.get("live_addr") == null ? null: (java.lang.String) dataPool.get("live_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveAddr(String LiveAddr) {
		dataPool.put("live_addr", LiveAddr);
	}
	
	public String getLiveZip() {
		return  dataPool.get("live_zip") == null ? null: (java.lang.String) dataPool.get("live_zip");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveZip(String LiveZip) {
		dataPool.put("live_zip", LiveZip);
	}
	
	public String getLiveInfo() {
		return  dataPool.get("live_info") == null ? null: (java.lang.String) dataPool.get("live_info");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveInfo(String LiveInfo) {
		dataPool.put("live_info", LiveInfo);
	}
	
	/**
	 * Amount columns like this one are held as BigDecimal, and this class does no arithmetic on
	 * them. Because BigDecimal.equals also compares scale, callers that compare amounts need
	 * compareTo: for example, 100 and 100.00 are unequal under equals but compare as 0.
	 */
	public java.math.BigDecimal getLiveRentAmt() {
		return  dataPool.get("live_rent_amt") == null ? null: (java.math.BigDecimal) dataPool.get("live_rent_amt");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setLiveRentAmt(java.math.BigDecimal LiveRentAmt) {
		dataPool.put("live_rent_amt", LiveRentAmt);
	}
	
	public String getLiveRmk() {
		return  dataPool.get("live_rmk") == null ? null: (java.lang.String) dataPool.get("live_rmk");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveRmk(String LiveRmk) {
		dataPool.put("live_rmk", LiveRmk);
	}
	
	public String getRegLive() {
		return  dataPool.get("reg_live") == null ? null: (java.lang.String) dataPool.get("reg_live");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setRegLive(String RegLive) {
		dataPool.put("reg_live", RegLive);
	}
	
	/**
	 * The reg_zip accessors are not grouped with the other reg_* columns; they sit further down,
	 * after last_chg_usr, and use the key reg_zip.
	 */
	public String getRegProvince() {
		return  dataPool.get("reg_province") == null ? null: (java.lang.String) dataPool.get("reg_province");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setRegProvince(String RegProvince) {
		dataPool.put("reg_province", RegProvince);
	}
	
	public String getRegCity() {
		return  dataPool.get("reg_city") == null ? null: (java.lang.String) dataPool.get("reg_city");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setRegCity(String RegCity) {
		dataPool.put("reg_city", RegCity);
	}
	
	public String getRegArea() {
		return  dataPool.get("reg_area") == null ? null: (java.lang.String) dataPool.get("reg_area");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setRegArea(String RegArea) {
		dataPool.put("reg_area", RegArea);
	}
	
	public String getRegAddr() {
		return  dataPool.get("reg_addr") == null ? null: (java.lang.String) dataPool.get("reg_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setRegAddr(String RegAddr) {
		dataPool.put("reg_addr", RegAddr);
	}
	
	public String getIndivFmlyZone() {
		return  dataPool.get("indiv_fmly_zone") == null ? null: (java.lang.String) dataPool.get("indiv_fmly_zone");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivFmlyZone(String IndivFmlyZone) {
		dataPool.put("indiv_fmly_zone", IndivFmlyZone);
	}
	
	public String getIndivFmlyTel() {
		return  dataPool.get("indiv_fmly_tel") == null ? null: (java.lang.String) dataPool.get("indiv_fmly_tel");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivFmlyTel(String IndivFmlyTel) {
		dataPool.put("indiv_fmly_tel", IndivFmlyTel);
	}
	
	public String getIndivMobile() {
		return  dataPool.get("indiv_mobile") == null ? null: (java.lang.String) dataPool.get("indiv_mobile");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivMobile(String IndivMobile) {
		dataPool.put("indiv_mobile", IndivMobile);
	}
	
	/**
	 * call_time is held as plain text, so no time parsing or validation happens here; the getter
	 * returns exactly the String that was stored.
	 */
	public String getCallTime() {
		return  dataPool.get("call_time") == null ? null: (java.lang.String) dataPool.get("call_time");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setCallTime(String CallTime) {
		dataPool.put("call_time", CallTime);
	}
	
	public String getCallRmk() {
		return  dataPool.get("call_rmk") == null ? null: (java.lang.String) dataPool.get("call_rmk");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setCallRmk(String CallRmk) {
		dataPool.put("call_rmk", CallRmk);
	}
	
	public String getIndivEmail() {
		return  dataPool.get("indiv_email") == null ? null: (java.lang.String) dataPool.get("indiv_email");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmail(String IndivEmail) {
		dataPool.put("indiv_email", IndivEmail);
	}
	
	public String getBlogCde() {
		return  dataPool.get("blog_cde") == null ? null: (java.lang.String) dataPool.get("blog_cde");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setBlogCde(String BlogCde) {
		dataPool.put("blog_cde", BlogCde);
	}
	
	public String getMsgCde() {
		return  dataPool.get("msg_cde") == null ? null: (java.lang.String) dataPool.get("msg_cde");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMsgCde(String MsgCde) {
		dataPool.put("msg_cde", MsgCde);
	}
	
	/**
	 * Monthly amounts are stored columns only. No total is derived in this class, and indiv_y_inc
	 * further down reads its own key rather than being computed from this one.
	 */
	public java.math.BigDecimal getIndivMthInc() {
		return  dataPool.get("indiv_mth_inc") == null ? null: (java.math.BigDecimal) dataPool.get("indiv_mth_inc");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setIndivMthInc(java.math.BigDecimal IndivMthInc) {
		dataPool.put("indiv_mth_inc", IndivMthInc);
	}
	
	public java.math.BigDecimal getSpMthInc() {
		return  dataPool.get("sp_mth_inc") == null ? null: (java.math.BigDecimal) dataPool.get("sp_mth_inc");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setSpMthInc(java.math.BigDecimal SpMthInc) {
		dataPool.put("sp_mth_inc", SpMthInc);
	}
	
	public java.math.BigDecimal getFmlyMthExp() {
		return  dataPool.get("fmly_mth_exp") == null ? null: (java.math.BigDecimal) dataPool.get("fmly_mth_exp");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setFmlyMthExp(java.math.BigDecimal FmlyMthExp) {
		dataPool.put("fmly_mth_exp", FmlyMthExp);
	}
	
	/**
	 * This column is typed BigDecimal like the amount columns. A value put into the constructor
	 * map as an Integer, for example 2, would fail the cast here; it has to be new BigDecimal("2")
	 * or similar.
	 */
	public java.math.BigDecimal getIndivDepNo() {
		return  dataPool.get("indiv_dep_no") == null ? null: (java.math.BigDecimal) dataPool.get("indiv_dep_no");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setIndivDepNo(java.math.BigDecimal IndivDepNo) {
		dataPool.put("indiv_dep_no", IndivDepNo);
	}
	
	public String getIncSrc() {
		return  dataPool.get("inc_src") == null ? null: (java.lang.String) dataPool.get("inc_src");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIncSrc(String IncSrc) {
		dataPool.put("inc_src", IncSrc);
	}
	
	public String getIncSrcOth() {
		return  dataPool.get("inc_src_oth") == null ? null: (java.lang.String) dataPool.get("inc_src_oth");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIncSrcOth(String IncSrcOth) {
		dataPool.put("inc_src_oth", IncSrcOth);
	}
	
	/**
	 * Year counts here and in the indiv_emp_yrs and indiv_oth_emp_yrs columns are Strings, unlike
	 * the BigDecimal columns, so any numeric comparison needs the caller to parse the text first.
	 */
	public String getIndivWorkYrs() {
		return  dataPool.get("indiv_work_yrs") == null ? null: (java.lang.String) dataPool.get("indiv_work_yrs");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivWorkYrs(String IndivWorkYrs) {
		dataPool.put("indiv_work_yrs", IndivWorkYrs);
	}
	
	public String getIndivEmpName() {
		return  dataPool.get("indiv_emp_name") == null ? null: (java.lang.String) dataPool.get("indiv_emp_name");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpName(String IndivEmpName) {
		dataPool.put("indiv_emp_name", IndivEmpName);
	}
	
	public String getIndivBranch() {
		return  dataPool.get("indiv_branch") == null ? null: (java.lang.String) dataPool.get("indiv_branch");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivBranch(String IndivBranch) {
		dataPool.put("indiv_branch", IndivBranch);
	}
	
	public String getIndivEmpZone() {
		return  dataPool.get("indiv_emp_zone") == null ? null: (java.lang.String) dataPool.get("indiv_emp_zone");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpZone(String IndivEmpZone) {
		dataPool.put("indiv_emp_zone", IndivEmpZone);
	}
	
	public String getIndivEmpTel() {
		return  dataPool.get("indiv_emp_tel") == null ? null: (java.lang.String) dataPool.get("indiv_emp_tel");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpTel(String IndivEmpTel) {
		dataPool.put("indiv_emp_tel", IndivEmpTel);
	}
	
	public String getIndivEmpTelSub() {
		return  dataPool.get("indiv_emp_tel_sub") == null ? null: (java.lang.String) dataPool.get("indiv_emp_tel_sub");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpTelSub(String IndivEmpTelSub) {
		dataPool.put("indiv_emp_tel_sub", IndivEmpTelSub);
	}
	
	/**
	 * The indiv_emp_* keys from province through zip repeat the province, city, area, addr and zip
	 * shape of the live_* block under their own prefix.
	 */
	public String getIndivEmpProvince() {
		return  dataPool.get("indiv_emp_province") == null ? null: (java.lang.String) dataPool.get("indiv_emp_province");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpProvince(String IndivEmpProvince) {
		dataPool.put("indiv_emp_province", IndivEmpProvince);
	}
	
	public String getIndivEmpCity() {
		return  dataPool.get("indiv_emp_city") == null ? null: (java.lang.String) dataPool.get("indiv_emp_city");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpCity(String IndivEmpCity) {
		dataPool.put("indiv_emp_city", IndivEmpCity);
	}
	
	public String getIndivEmpArea() {
		return  dataPool.get("indiv_emp_area") == null ? null: (java.lang.String) dataPool.get("indiv_emp_area");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpArea(String IndivEmpArea) {
		dataPool.put("indiv_emp_area", IndivEmpArea);
	}
	
	public String getIndivEmpAddr() {
		return  dataPool.get("indiv_emp_addr") == null ? null: (java.lang.String) dataPool.get("indiv_emp_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpAddr(String IndivEmpAddr) {
		dataPool.put("indiv_emp_addr", IndivEmpAddr);
	}
	
	public String getIndivEmpZip() {
		return  dataPool.get("indiv_emp_zip") == null ? null: (java.lang.String) dataPool.get("indiv_emp_zip");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpZip(String IndivEmpZip) {
		dataPool.put("indiv_emp_zip", IndivEmpZip);
	}
	
	public String getIndivIndtryPaper() {
		return  dataPool.get("indiv_indtry_paper") == null ? null: (java.lang.String) dataPool.get("indiv_indtry_paper");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivIndtryPaper(String IndivIndtryPaper) {
		dataPool.put("indiv_indtry_paper", IndivIndtryPaper);
	}
	
	public String getIndivIndtry() {
		return  dataPool.get("indiv_indtry") == null ? null: (java.lang.String) dataPool.get("indiv_indtry");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivIndtry(String IndivIndtry) {
		dataPool.put("indiv_indtry", IndivIndtry);
	}
	
	public String getIndivEmpTyp() {
		return  dataPool.get("indiv_emp_typ") == null ? null: (java.lang.String) dataPool.get("indiv_emp_typ");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpTyp(String IndivEmpTyp) {
		dataPool.put("indiv_emp_typ", IndivEmpTyp);
	}
	
	public String getEmpTypRmk() {
		return  dataPool.get("emp_typ_rmk") == null ? null: (java.lang.String) dataPool.get("emp_typ_rmk");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setEmpTypRmk(String EmpTypRmk) {
		dataPool.put("emp_typ_rmk", EmpTypRmk);
	}
	
	public String getIndivEmpYrs() {
		return  dataPool.get("indiv_emp_yrs") == null ? null: (java.lang.String) dataPool.get("indiv_emp_yrs");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpYrs(String IndivEmpYrs) {
		dataPool.put("indiv_emp_yrs", IndivEmpYrs);
	}
	
	public String getPositionOpt() {
		return  dataPool.get("position_opt") == null ? null: (java.lang.String) dataPool.get("position_opt");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPositionOpt(String PositionOpt) {
		dataPool.put("position_opt", PositionOpt);
	}
	
	public String getIndivPosition() {
		return  dataPool.get("indiv_position") == null ? null: (java.lang.String) dataPool.get("indiv_position");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivPosition(String IndivPosition) {
		dataPool.put("indiv_position", IndivPosition);
	}
	
	public String getPositionRmk() {
		return  dataPool.get("position_rmk") == null ? null: (java.lang.String) dataPool.get("position_rmk");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPositionRmk(String PositionRmk) {
		dataPool.put("position_rmk", PositionRmk);
	}
	
	public String getIndivProfsn() {
		return  dataPool.get("indiv_profsn") == null ? null: (java.lang.String) dataPool.get("indiv_profsn");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivProfsn(String IndivProfsn) {
		dataPool.put("indiv_profsn", IndivProfsn);
	}
	
	public String getIndivEmpHrZone() {
		return  dataPool.get("indiv_emp_hr_zone") == null ? null: (java.lang.String) dataPool.get("indiv_emp_hr_zone");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpHrZone(String IndivEmpHrZone) {
		dataPool.put("indiv_emp_hr_zone", IndivEmpHrZone);
	}
	
	public String getIndivEmpHrPhone() {
		return  dataPool.get("indiv_emp_hr_phone") == null ? null: (java.lang.String) dataPool.get("indiv_emp_hr_phone");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpHrPhone(String IndivEmpHrPhone) {
		dataPool.put("indiv_emp_hr_phone", IndivEmpHrPhone);
	}
	
	public String getIndivEmpHrSub() {
		return  dataPool.get("indiv_emp_hr_sub") == null ? null: (java.lang.String) dataPool.get("indiv_emp_hr_sub");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpHrSub(String IndivEmpHrSub) {
		dataPool.put("indiv_emp_hr_sub", IndivEmpHrSub);
	}
	
	public String getIndivOthEmp() {
		return  dataPool.get("indiv_oth_emp") == null ? null: (java.lang.String) dataPool.get("indiv_oth_emp");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivOthEmp(String IndivOthEmp) {
		dataPool.put("indiv_oth_emp", IndivOthEmp);
	}
	
	public String getIndivOthEmpYrs() {
		return  dataPool.get("indiv_oth_emp_yrs") == null ? null: (java.lang.String) dataPool.get("indiv_oth_emp_yrs");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivOthEmpYrs(String IndivOthEmpYrs) {
		dataPool.put("indiv_oth_emp_yrs", IndivOthEmpYrs);
	}
	
	/**
	 * The mail_* block has province, city, area and addr keys but, unlike the live_, reg_ and
	 * ppty_ blocks, no zip key in this class.
	 */
	public String getMailOpt() {
		return  dataPool.get("mail_opt") == null ? null: (java.lang.String) dataPool.get("mail_opt");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMailOpt(String MailOpt) {
		dataPool.put("mail_opt", MailOpt);
	}
	
	public String getMailProvince() {
		return  dataPool.get("mail_province") == null ? null: (java.lang.String) dataPool.get("mail_province");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMailProvince(String MailProvince) {
		dataPool.put("mail_province", MailProvince);
	}
	
	public String getMailCity() {
		return  dataPool.get("mail_city") == null ? null: (java.lang.String) dataPool.get("mail_city");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMailCity(String MailCity) {
		dataPool.put("mail_city", MailCity);
	}
	
	public String getMailArea() {
		return  dataPool.get("mail_area") == null ? null: (java.lang.String) dataPool.get("mail_area");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMailArea(String MailArea) {
		dataPool.put("mail_area", MailArea);
	}
	
	public String getMailAddr() {
		return  dataPool.get("mail_addr") == null ? null: (java.lang.String) dataPool.get("mail_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMailAddr(String MailAddr) {
		dataPool.put("mail_addr", MailAddr);
	}
	
	/**
	 * last_chg_dt and last_chg_usr are plain String columns that no method here fills in
	 * automatically. Whoever saves the object must set them, and the date text is neither parsed
	 * nor checked.
	 */
	public String getLastChgDt() {
		return  dataPool.get("last_chg_dt") == null ? null: (java.lang.String) dataPool.get("last_chg_dt");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLastChgDt(String LastChgDt) {
		dataPool.put("last_chg_dt", LastChgDt);
	}
	
	public String getLastChgUsr() {
		return  dataPool.get("last_chg_usr") == null ? null: (java.lang.String) dataPool.get("last_chg_usr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLastChgUsr(String LastChgUsr) {
		dataPool.put("last_chg_usr", LastChgUsr);
	}
	
	public String getRegZip() {
		return  dataPool.get("reg_zip") == null ? null: (java.lang.String) dataPool.get("reg_zip");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setRegZip(String RegZip) {
		dataPool.put("reg_zip", RegZip);
	}
	
	

	/**
	 * For this column and the next, the setter comes before the getter. Member order has no
	 * effect, because each pair is linked only by the key string, here indiv_work_sts.
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivWorkSts(String IndivWorkSts) {
		dataPool.put("indiv_work_sts", IndivWorkSts);
	}
	
	public String getIndivWorkSts() {
		return  dataPool.get("indiv_work_sts") == null ? null: (java.lang.String) dataPool.get("indiv_work_sts");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpScope(String IndivEmpScope) {
		dataPool.put("indiv_emp_scope", IndivEmpScope);
	}
	
	public String getIndivEmpScope() {
		return  dataPool.get("indiv_emp_scope") == null ? null: (java.lang.String) dataPool.get("indiv_emp_scope");
	}
	
	/**
	 * Nothing in this class checks or restricts the sts value; setSts stores any String and this
	 * getter returns it unchanged, or null if it was never set.
	 */
	public String getSts() {
		return  dataPool.get("sts") == null ? null: (java.lang.String) dataPool.get("sts");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setSts(String Sts) {
		dataPool.put("sts", Sts);
	}
	
	/**
	 * live_pay_amt is its own BigDecimal key, separate from live_rent_amt above. Neither is
	 * derived from the other, and each comes back null until it is set.
	 */
	public java.math.BigDecimal getLivePayAmt() {
		return  dataPool.get("live_pay_amt") == null ? null: (java.math.BigDecimal) dataPool.get("live_pay_amt");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setLivePayAmt(java.math.BigDecimal LivePayAmt) {
		dataPool.put("live_pay_amt", LivePayAmt);
	}
	
	public String getPptyLive() {
		return  dataPool.get("ppty_live") == null ? null: (java.lang.String) dataPool.get("ppty_live");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPptyLive(String PptyLive) {
		dataPool.put("ppty_live", PptyLive);
	}
	
	public String getPptyProvince() {
		return  dataPool.get("ppty_province") == null ? null: (java.lang.String) dataPool.get("ppty_province");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPptyProvince(String PptyProvince) {
		dataPool.put("ppty_province", PptyProvince);
	}
	
	public String getPptyCity() {
		return  dataPool.get("ppty_city") == null ? null: (java.lang.String) dataPool.get("ppty_city");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPptyCity(String PptyCity) {
		dataPool.put("ppty_city", PptyCity);
	}
	
	public String getPptyArea() {
		return  dataPool.get("ppty_area") == null ? null: (java.lang.String) dataPool.get("ppty_area");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPptyArea(String PptyArea) {
		dataPool.put("ppty_area", PptyArea);
	}
	
	public String getPptyAddr() {
		return  dataPool.get("ppty_addr") == null ? null: (java.lang.String) dataPool.get("ppty_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPptyAddr(String PptyAddr) {
		dataPool.put("ppty_addr", PptyAddr);
	}
	
	public String getPptyZip() {
		return  dataPool.get("ppty_zip") == null ? null: (java.lang.String) dataPool.get("ppty_zip");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPptyZip(String PptyZip) {
		dataPool.put("ppty_zip", PptyZip);
	}
	
	/**
	 * live_mj and ppty_mj are kept as Strings, so any numeric content stays text and is returned
	 * exactly as stored.
	 */
	public String getLiveMj() {
		return  dataPool.get("live_mj") == null ? null: (java.lang.String) dataPool.get("live_mj");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveMj(String LiveMj) {
		dataPool.put("live_mj", LiveMj);
	}
	
	public String getPptyMj() {
		return  dataPool.get("ppty_mj") == null ? null: (java.lang.String) dataPool.get("ppty_mj");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setPptyMj(String PptyMj) {
		dataPool.put("ppty_mj", PptyMj);
	}
	
	/**
	 * indiv_y_inc is stored independently of indiv_mth_inc. Setting one leaves the other
	 * unchanged, so keeping them consistent is up to the caller.
	 */
	public java.math.BigDecimal getIndivYInc() {
		return  dataPool.get("indiv_y_inc") == null ? null: (java.math.BigDecimal) dataPool.get("indiv_y_inc");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setIndivYInc(java.math.BigDecimal IndivYInc) {
		dataPool.put("indiv_y_inc", IndivYInc);
	}

	/**
	 * Unlike every other getter, this one converts. The stored value can be a String, which is
	 * what setApptAge stores, or a BigDecimal, for example from the constructor map.
	 */
	public java.math.BigDecimal getApptAge() {
        Object apptAge = dataPool.get("appt_age");
        // A String such as "35" becomes new BigDecimal("35"), which is 35 with scale 0, and "35.0"
        // gives scale 1. Text that is not a decimal number, including text with surrounding
        // spaces, throws NumberFormatException.
        if (apptAge instanceof String) {
            // A new BigDecimal is built on every call and the pool keeps the original String, so
            // repeated reads parse again and return distinct but equal objects.
            return new java.math.BigDecimal((String) apptAge);
        }
        // Any other stored type, such as an Integer, reaches the cast and throws
        // ClassCastException; an absent key or null value returns null.
        return  apptAge == null ? null: (java.math.BigDecimal) apptAge;
	}
    
    /**
     * Stores the age as a String, not a BigDecimal, so the pool holds a different type from the
     * one getApptAge returns. An unparsable String is accepted here and fails only later, inside
     * getApptAge.
     */
    @CMISDomainAnnotation(parameterType = "1")
    public void setApptAge(String appt_age) {
        dataPool.put("appt_age", appt_age);
    }
	
	/**
	 * 克隆对象
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		// The copy is built through the no-argument constructor, so its own init call sets the
		// table name and primary key rather than copying them from this object.
		LcApptIndiv cloneObj = new LcApptIndiv();
		// super.clone is not called, so none of this method's own steps raises
		// CloneNotSupportedException; the source map comes from getDataMap.
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			// Copies entry by entry, so both objects then hold the same value references. Values
			// set through the setters are Strings and BigDecimals, which are immutable, but the
			// raw map constructor can store other objects that both copies would then share.
			cloneObj.getDataMap().put(key, data.get(key));
		}
		// Returns Object because the override keeps that signature, so callers cast the result
		// back to LcApptIndiv.
		return cloneObj;
	};
}
