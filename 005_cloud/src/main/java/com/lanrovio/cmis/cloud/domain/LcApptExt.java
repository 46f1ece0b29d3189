/*
 * Holds one LC_APPT_EXT record as typed accessors over the inherited dataPool map, with appt_seq
 * as its only key column. Both constructors run init to set the table name and primary key, and
 * the Map constructor then copies caller data in. Every setter puts its value under a fixed
 * snake_case key, and the matching getter reads that key back, casting it to the declared type
 * (getCarTyp converts text instead). A missing entry reads as null. clone builds a fresh instance
 * and copies every map entry across, so the copy has the same table settings and values.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Declares no fields of its own except serialVersionUID; all column values live in the inherited
 * dataPool. Adding a column therefore means adding a getter/setter pair with a new key, not a new
 * field.
 */
public class LcApptExt extends CMISDomain{
    /**
     * Fixed at 1 so Java serialization treats recompiled versions of the class as compatible;
     * changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    // 构造函数
    public LcApptExt(){
        // Only table metadata is set here and no values are put, so getters return null for any
        // key not already in the inherited dataPool.
        init();
    }
      public LcApptExt(Map initData){
        // init runs before the copy so the table name and key are in place whatever initData
        // holds.
        init();
        // Keys are taken as given. Only entries named exactly like the accessor keys, such as
        // appt_seq or spouse_name, are reachable through getters; other keys are kept but only
        // reachable through the map. A value of a different type than the getter expects, for
        // example a String under crd_max_amt, makes that getter throw ClassCastException.
        dataPool.putAll(initData);
    }
    /**
     * Calling this again only reassigns tableName and primaryKey; stored values are untouched.
     */
    public void init(){
        this.tableName = "LC_APPT_EXT";
            // The single key name is the same string the appt_seq accessors use as their map key,
            // so renaming either side separates the key column from its value.
            this.primaryKey = new String[]{"appt_seq"};
    }
    
	// 字段
	
	/**申请预约编号*/
	public BigDecimal getApptSeq(){
		// A missing key and a stored null both give null. A non-null value must already be a
		// BigDecimal, or the cast throws ClassCastException, so an id held as Long or String has
		// to be converted before it reaches dataPool.
		return (dataPool.get("appt_seq") == null) ? null : (BigDecimal)dataPool.get("appt_seq");
	}
	/**
	 * In this class, parameterType "5" appears only on BigDecimal setters, "1" only on String
	 * setters and "2" only on Integer setters; keep that pairing when adding a column.
	 */
	@CMISDomainAnnotation(parameterType="5")
	public void setApptSeq(BigDecimal ApptSeq){
		// No validation is done: the value goes straight into dataPool under appt_seq, replacing
		// any earlier value for that key.
		this.dataPool.put("appt_seq",ApptSeq);
	}
	
	/**申请编号*/
	public BigDecimal getApplSeq(){
		// Same read pattern as getApptSeq, but appl_seq is an ordinary value and is not listed in
		// primaryKey.
		return (dataPool.get("appl_seq") == null) ? null : (BigDecimal)dataPool.get("appl_seq");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setApplSeq(BigDecimal ApplSeq){
		this.dataPool.put("appl_seq",ApplSeq);
	}
	
	/**配偶姓名*/
	public String getSpouseName(){
		// String getters cast rather than call toString, so a number stored under spouse_name (for
		// example through the Map constructor) throws instead of being converted.
		return (dataPool.get("spouse_name") == null) ? null : (String)dataPool.get("spouse_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseName(String SpouseName){
		this.dataPool.put("spouse_name",SpouseName);
	}
	
	/**配偶证件类型*/
	public String getSpouseIdTyp(){
		return (dataPool.get("spouse_id_typ") == null) ? null : (String)dataPool.get("spouse_id_typ");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseIdTyp(String SpouseIdTyp){
		this.dataPool.put("spouse_id_typ",SpouseIdTyp);
	}
	
	/**配偶证件号码*/
	public String getSpouseIdNo(){
		return (dataPool.get("spouse_id_no") == null) ? null : (String)dataPool.get("spouse_id_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseIdNo(String SpouseIdNo){
		this.dataPool.put("spouse_id_no",SpouseIdNo);
	}
	
	/**配偶工作单位*/
	public String getSpouseEmp(){
		return (dataPool.get("spouse_emp") == null) ? null : (String)dataPool.get("spouse_emp");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmp(String SpouseEmp){
		this.dataPool.put("spouse_emp",SpouseEmp);
	}
	
	/**联系配偶手机号*/
	public String getSpouseMobile(){
		return (dataPool.get("spouse_mobile") == null) ? null : (String)dataPool.get("spouse_mobile");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseMobile(String SpouseMobile){
		this.dataPool.put("spouse_mobile",SpouseMobile);
	}
	
	/**是否愿意由配偶代偿*/
	public String getSpousePayInd(){
		// Indicator fields like this one are kept as free text; nothing in this class restricts
		// them to particular codes.
		return (dataPool.get("spouse_pay_ind") == null) ? null : (String)dataPool.get("spouse_pay_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpousePayInd(String SpousePayInd){
		this.dataPool.put("spouse_pay_ind",SpousePayInd);
	}
	
	/**本地有无住房*/
	public String getLocalHousInd(){
		return (dataPool.get("local_hous_ind") == null) ? null : (String)dataPool.get("local_hous_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLocalHousInd(String LocalHousInd){
		this.dataPool.put("local_hous_ind",LocalHousInd);
	}
	
	/**是否有车*/
	public String getCarInd(){
		return (dataPool.get("car_ind") == null) ? null : (String)dataPool.get("car_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCarInd(String CarInd){
		this.dataPool.put("car_ind",CarInd);
	}
	
	/**车牌号码*/
	public String getCarNo(){
		return (dataPool.get("car_no") == null) ? null : (String)dataPool.get("car_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCarNo(String CarNo){
		this.dataPool.put("car_no",CarNo);
	}
	
	/**车牌号码到期日*/
	public String getCarNoDt(){
		// The expiry date is stored as text with no parsing or format check, so any date
		// comparison has to happen outside this class.
		return (dataPool.get("car_no_dt") == null) ? null : (String)dataPool.get("car_no_dt");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCarNoDt(String CarNoDt){
		this.dataPool.put("car_no_dt",CarNoDt);
	}
	
	/**是否有信用卡*/
	public String getCrdCardInd(){
		return (dataPool.get("crd_card_ind") == null) ? null : (String)dataPool.get("crd_card_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCrdCardInd(String CrdCardInd){
		this.dataPool.put("crd_card_ind",CrdCardInd);
	}
	
	/**最高额度*/
	public BigDecimal getCrdMaxAmt(){
		// crd_max_amt and cred_card_amt are separate map entries; setting one never changes the
		// other.
		return (dataPool.get("crd_max_amt") == null) ? null : (BigDecimal)dataPool.get("crd_max_amt");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setCrdMaxAmt(BigDecimal CrdMaxAmt){
		this.dataPool.put("crd_max_amt",CrdMaxAmt);
	}
	
	/**发卡行名称*/
	public String getCardBankName(){
		return (dataPool.get("card_bank_name") == null) ? null : (String)dataPool.get("card_bank_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCardBankName(String CardBankName){
		this.dataPool.put("card_bank_name",CardBankName);
	}
	
	/**需要贷款类型*/
	public String getLoanInd(){
		return (dataPool.get("loan_ind") == null) ? null : (String)dataPool.get("loan_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLoanInd(String LoanInd){
		this.dataPool.put("loan_ind",LoanInd);
	}
	
	/**贷款期权*/
	public String getCrdOpt(){
		return (dataPool.get("crd_opt") == null) ? null : (String)dataPool.get("crd_opt");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCrdOpt(String CrdOpt){
		this.dataPool.put("crd_opt",CrdOpt);
	}
	
	/**缴纳保险类型*/
	public String getInsurEmp(){
		return (dataPool.get("insur_emp") == null) ? null : (String)dataPool.get("insur_emp");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setInsurEmp(String InsurEmp){
		this.dataPool.put("insur_emp",InsurEmp);
	}
	
	/**缴纳保险年限*/
	public BigDecimal getInsurTnr(){
		// Tenure is read as BigDecimal, so a whole number of years such as 3 must be stored as
		// BigDecimal 3, not Integer 3, or the cast fails.
		return (dataPool.get("insur_tnr") == null) ? null : (BigDecimal)dataPool.get("insur_tnr");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setInsurTnr(BigDecimal InsurTnr){
		this.dataPool.put("insur_tnr",InsurTnr);
	}
	
	/**月缴纳数额*/
	public BigDecimal getInsurAmt(){
		return (dataPool.get("insur_amt") == null) ? null : (BigDecimal)dataPool.get("insur_amt");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setInsurAmt(BigDecimal InsurAmt){
		this.dataPool.put("insur_amt",InsurAmt);
	}
	
	/**缴费年月趋势最大值*/
	public BigDecimal getInsurMaxMth(){
		// Read with the same cast rule as the other BigDecimal columns; no rounding or scale is
		// applied on the way in or out.
		return (dataPool.get("insur_max_mth") == null) ? null : (BigDecimal)dataPool.get("insur_max_mth");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setInsurMaxMth(BigDecimal InsurMaxMth){
		this.dataPool.put("insur_max_mth",InsurMaxMth);
	}
	
	/**基本社保是否停缴状态*/
	public String getInsurSts(){
		return (dataPool.get("insur_sts") == null) ? null : (String)dataPool.get("insur_sts");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setInsurSts(String InsurSts){
		this.dataPool.put("insur_sts",InsurSts);
	}
	
	/**学习方式*/
	public String getStudyMth(){
		return (dataPool.get("study_mth") == null) ? null : (String)dataPool.get("study_mth");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setStudyMth(String StudyMth){
		this.dataPool.put("study_mth",StudyMth);
	}
	
	/**在读学位*/
	public String getStudyingDeg(){
		return (dataPool.get("studying_deg") == null) ? null : (String)dataPool.get("studying_deg");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setStudyingDeg(String StudyingDeg){
		this.dataPool.put("studying_deg",StudyingDeg);
	}
	
	/**就读院校*/
	public String getSchoolName(){
		return (dataPool.get("school_name") == null) ? null : (String)dataPool.get("school_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSchoolName(String SchoolName){
		this.dataPool.put("school_name",SchoolName);
	}
	
	/**专业*/
	public String getStudyMajor(){
		return (dataPool.get("study_major") == null) ? null : (String)dataPool.get("study_major");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setStudyMajor(String StudyMajor){
		this.dataPool.put("study_major",StudyMajor);
	}
	
	/**是否国际院校*/
	public String getSchoolKind(){
		return (dataPool.get("school_kind") == null) ? null : (String)dataPool.get("school_kind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSchoolKind(String SchoolKind){
		this.dataPool.put("school_kind",SchoolKind);
	}
	
	/**国际院校排名*/
	public String getSchoolLeng(){
		return (dataPool.get("school_leng") == null) ? null : (String)dataPool.get("school_leng");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSchoolLeng(String SchoolLeng){
		this.dataPool.put("school_leng",SchoolLeng);
	}
	
	/**年级*/
	public String getGeade(){
		// The key is spelled geade to match the accessor names; a map entry under any other
		// spelling is not seen here.
		return (dataPool.get("geade") == null) ? null : (String)dataPool.get("geade");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setGeade(String Geade){
		this.dataPool.put("geade",Geade);
	}
	
	/**营业执照登记名称*/
	public String getEmpRegName(){
		return (dataPool.get("emp_reg_name") == null) ? null : (String)dataPool.get("emp_reg_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpRegName(String EmpRegName){
		this.dataPool.put("emp_reg_name",EmpRegName);
	}
	
	/**营业执照成立日期*/
	public String getEmpRegDt(){
		// Both registration dates, emp_reg_dt here and emp_reg_dt2 further down, are plain strings
		// with no date conversion.
		return (dataPool.get("emp_reg_dt") == null) ? null : (String)dataPool.get("emp_reg_dt");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpRegDt(String EmpRegDt){
		this.dataPool.put("emp_reg_dt",EmpRegDt);
	}
	
	/**经营所在地(省) */
	public String getManageProvince(){
		return (dataPool.get("manage_province") == null) ? null : (String)dataPool.get("manage_province");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setManageProvince(String ManageProvince){
		this.dataPool.put("manage_province",ManageProvince);
	}
	
	/**经营所在地(市) */
	public String getManageCity(){
		return (dataPool.get("manage_city") == null) ? null : (String)dataPool.get("manage_city");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setManageCity(String ManageCity){
		this.dataPool.put("manage_city",ManageCity);
	}
	
	/**经营所在地(县) */
	public String getManageArea(){
		return (dataPool.get("manage_area") == null) ? null : (String)dataPool.get("manage_area");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setManageArea(String ManageArea){
		this.dataPool.put("manage_area",ManageArea);
	}
	
	/**经营所在地(详细地址) */
	public String getManageAddr(){
		return (dataPool.get("manage_addr") == null) ? null : (String)dataPool.get("manage_addr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setManageAddr(String ManageAddr){
		this.dataPool.put("manage_addr",ManageAddr);
	}
	
	/**营业执照联系电话*/
	public String getEmpRegRelTel(){
		return (dataPool.get("emp_reg_rel_tel") == null) ? null : (String)dataPool.get("emp_reg_rel_tel");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpRegRelTel(String EmpRegRelTel){
		this.dataPool.put("emp_reg_rel_tel",EmpRegRelTel);
	}
	
	/**营业执照邮政编码*/
	public String getEmpRegAddZip(){
		return (dataPool.get("emp_reg_add_zip") == null) ? null : (String)dataPool.get("emp_reg_add_zip");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpRegAddZip(String EmpRegAddZip){
		this.dataPool.put("emp_reg_add_zip",EmpRegAddZip);
	}
	
	/**营业执照注册号*/
	public String getEmpRegNum(){
		return (dataPool.get("emp_reg_num") == null) ? null : (String)dataPool.get("emp_reg_num");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpRegNum(String EmpRegNum){
		this.dataPool.put("emp_reg_num",EmpRegNum);
	}
	
	/**营业执照有效期到*/
	public String getEmpRegDt2(){
		return (dataPool.get("emp_reg_dt2") == null) ? null : (String)dataPool.get("emp_reg_dt2");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpRegDt2(String EmpRegDt2){
		this.dataPool.put("emp_reg_dt2",EmpRegDt2);
	}
	
	/**营业执照注册资金*/
	public BigDecimal getEmpRegAmt(){
		// Registered capital is returned exactly as stored, keeping whatever scale the caller
		// used, e.g. 500000.00 stays 500000.00.
		return (dataPool.get("emp_reg_amt") == null) ? null : (BigDecimal)dataPool.get("emp_reg_amt");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setEmpRegAmt(BigDecimal EmpRegAmt){
		this.dataPool.put("emp_reg_amt",EmpRegAmt);
	}
	
	/**组织机构代码证期权*/
	public String getIndivOpt(){
		return (dataPool.get("indiv_opt") == null) ? null : (String)dataPool.get("indiv_opt");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIndivOpt(String IndivOpt){
		this.dataPool.put("indiv_opt",IndivOpt);
	}
	
	/**持股百分比*/
	public BigDecimal getShareHoldPct(){
		// No range check is made: any BigDecimal, including negative values, is stored and
		// returned unchanged.
		return (dataPool.get("share_hold_pct") == null) ? null : (BigDecimal)dataPool.get("share_hold_pct");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setShareHoldPct(BigDecimal ShareHoldPct){
		this.dataPool.put("share_hold_pct",ShareHoldPct);
	}
	
	/**贷款账号*/
	public String getLoanAcctNo(){
		return (dataPool.get("loan_acct_no") == null) ? null : (String)dataPool.get("loan_acct_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLoanAcctNo(String LoanAcctNo){
		this.dataPool.put("loan_acct_no",LoanAcctNo);
	}
	
	/**营业执照类别*/
	public String getManageTyp(){
		return (dataPool.get("manage_typ") == null) ? null : (String)dataPool.get("manage_typ");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setManageTyp(String ManageTyp){
		this.dataPool.put("manage_typ",ManageTyp);
	}
	
	/**经营主要业务*/
	public String getManageMainBiz(){
		return (dataPool.get("manage_main_biz") == null) ? null : (String)dataPool.get("manage_main_biz");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setManageMainBiz(String ManageMainBiz){
		this.dataPool.put("manage_main_biz",ManageMainBiz);
	}
	
	/**经营年限*/
	public String getManageNo(){
		return (dataPool.get("manage_no") == null) ? null : (String)dataPool.get("manage_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setManageNo(String ManageNo){
		this.dataPool.put("manage_no",ManageNo);
	}
	
	/**证件种类*/
	public String getIncCde(){
		return (dataPool.get("inc_cde") == null) ? null : (String)dataPool.get("inc_cde");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIncCde(String IncCde){
		this.dataPool.put("inc_cde",IncCde);
	}
	
	/**售房合同是否可提供*/
	public String getPurSaleContNo(){
		return (dataPool.get("pur_sale_cont_no") == null) ? null : (String)dataPool.get("pur_sale_cont_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPurSaleContNo(String PurSaleContNo){
		this.dataPool.put("pur_sale_cont_no",PurSaleContNo);
	}
	
	/**近期月平均营业额*/
	public BigDecimal getMthTurnover(){
		// Turnover and profit_rate are independent entries; nothing here derives one from the
		// other or from other amounts.
		return (dataPool.get("mth_turnover") == null) ? null : (BigDecimal)dataPool.get("mth_turnover");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setMthTurnover(BigDecimal MthTurnover){
		this.dataPool.put("mth_turnover",MthTurnover);
	}
	
	/**净利润率（纯收入）*/
	public BigDecimal getProfitRate(){
		return (dataPool.get("profit_rate") == null) ? null : (BigDecimal)dataPool.get("profit_rate");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setProfitRate(BigDecimal ProfitRate){
		this.dataPool.put("profit_rate",ProfitRate);
	}
	
	/**最后修改日期时间*/
	public String getLastChgDt(){
		// Neither last-change field is filled automatically by this class; callers must set both
		// explicitly when a record changes.
		return (dataPool.get("last_chg_dt") == null) ? null : (String)dataPool.get("last_chg_dt");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLastChgDt(String LastChgDt){
		this.dataPool.put("last_chg_dt",LastChgDt);
	}
	
	/**最近修改人员*/
	public String getLastChgUsr(){
		return (dataPool.get("last_chg_usr") == null) ? null : (String)dataPool.get("last_chg_usr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLastChgUsr(String LastChgUsr){
		this.dataPool.put("last_chg_usr",LastChgUsr);
	}
	
	/**近一年在本经营城市是否无工商登记信息*/
	public String getCityRegInd(){
		return (dataPool.get("city_reg_ind") == null) ? null : (String)dataPool.get("city_reg_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCityRegInd(String CityRegInd){
		this.dataPool.put("city_reg_ind",CityRegInd);
	}
	
	/**法人的支付流水涉及哪些行业*/
	public String getPayTrade(){
		return (dataPool.get("pay_trade") == null) ? null : (String)dataPool.get("pay_trade");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPayTrade(String PayTrade){
		this.dataPool.put("pay_trade",PayTrade);
	}
	
	/**房产面积 */
	public String getHousArea(){
		return (dataPool.get("hous_area") == null) ? null : (String)dataPool.get("hous_area");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setHousArea(String HousArea){
		this.dataPool.put("hous_area",HousArea);
	}
	
	/**房产是否抵押*/
	public String getHousPledgeInd(){
		return (dataPool.get("hous_pledge_ind") == null) ? null : (String)dataPool.get("hous_pledge_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setHousPledgeInd(String HousPledgeInd){
		this.dataPool.put("hous_pledge_ind",HousPledgeInd);
	}
	
	/**车辆车型*/
	public BigDecimal getCarTyp(){
		// The setter stores text, so a String value is converted here; a BigDecimal is returned as is.
		Object carTyp = dataPool.get("car_typ");
		// Example: a stored "12" gives BigDecimal 12, and a stored Integer 5 becomes "5" and then
		// BigDecimal 5. Text that is not a number, such as "abc", makes new BigDecimal throw
		// NumberFormatException. A stored BigDecimal is returned as the same object, while text
		// yields a new object on each call.
		return (carTyp == null) ? null : (carTyp instanceof BigDecimal) ? (BigDecimal)carTyp : new BigDecimal(carTyp.toString());
	}
	/**
	 * Stores the text unparsed; conversion happens only when getCarTyp reads it, so text that is
	 * not a number is accepted here and only fails when read.
	 */
	@CMISDomainAnnotation(parameterType="1")
	public void setCarTyp(String CarTyp){
		this.dataPool.put("car_typ",CarTyp);
	}
	
	/**车辆车龄*/
	public BigDecimal getCarAge(){
		// Age, seat count and purchase price are numeric columns read by plain cast, unlike
		// getCarTyp, which converts.
		return (dataPool.get("car_age") == null) ? null : (BigDecimal)dataPool.get("car_age");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setCarAge(BigDecimal CarAge){
		this.dataPool.put("car_age",CarAge);
	}
	
	/**车辆座位数*/
	public BigDecimal getCarSpotNo(){
		return (dataPool.get("car_spot_no") == null) ? null : (BigDecimal)dataPool.get("car_spot_no");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setCarSpotNo(BigDecimal CarSpotNo){
		this.dataPool.put("car_spot_no",CarSpotNo);
	}
	
	/**车辆排气量 */
	public String getCarRange(){
		return (dataPool.get("car_range") == null) ? null : (String)dataPool.get("car_range");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCarRange(String CarRange){
		this.dataPool.put("car_range",CarRange);
	}
	
	/**车辆新车购置价*/
	public BigDecimal getCarPayPrice(){
		return (dataPool.get("car_pay_price") == null) ? null : (BigDecimal)dataPool.get("car_pay_price");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setCarPayPrice(BigDecimal CarPayPrice){
		this.dataPool.put("car_pay_price",CarPayPrice);
	}
	
	/**车辆核定载客 */
	public String getCarApproveDate(){
		return (dataPool.get("car_approve_date") == null) ? null : (String)dataPool.get("car_approve_date");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCarApproveDate(String CarApproveDate){
		this.dataPool.put("car_approve_date",CarApproveDate);
	}
	
	/**车辆是否抵押*/
	public String getCarPledgeInd(){
		return (dataPool.get("car_pledge_ind") == null) ? null : (String)dataPool.get("car_pledge_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCarPledgeInd(String CarPledgeInd){
		this.dataPool.put("car_pledge_ind",CarPledgeInd);
	}
	
	/**车辆注册/上牌日期*/
	public String getCarRegDate(){
		return (dataPool.get("car_reg_date") == null) ? null : (String)dataPool.get("car_reg_date");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCarRegDate(String CarRegDate){
		this.dataPool.put("car_reg_date",CarRegDate);
	}
	
	/**最近1次缴费基数*/
	public String getInsurBase(){
		// The contribution base is kept as text, unlike the BigDecimal insurance amounts above, so
		// arithmetic on it needs an explicit conversion first.
		return (dataPool.get("insur_base") == null) ? null : (String)dataPool.get("insur_base");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setInsurBase(String InsurBase){
		this.dataPool.put("insur_base",InsurBase);
	}
	
	/**所属行政区域*/
	public String getEmpRegion(){
		return (dataPool.get("emp_region") == null) ? null : (String)dataPool.get("emp_region");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpRegion(String EmpRegion){
		this.dataPool.put("emp_region",EmpRegion);
	}
	
	/**工资状态*/
	public String getEmpSts(){
		return (dataPool.get("emp_sts") == null) ? null : (String)dataPool.get("emp_sts");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpSts(String EmpSts){
		this.dataPool.put("emp_sts",EmpSts);
	}
	
	/**所属城市级别*/
	public String getEmpRegionLevel(){
		return (dataPool.get("emp_region_level") == null) ? null : (String)dataPool.get("emp_region_level");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setEmpRegionLevel(String EmpRegionLevel){
		this.dataPool.put("emp_region_level",EmpRegionLevel);
	}
	
	/**所属金融价值*/
	public String getFinancialValue(){
		return (dataPool.get("financial_value") == null) ? null : (String)dataPool.get("financial_value");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setFinancialValue(String FinancialValue){
		this.dataPool.put("financial_value",FinancialValue);
	}
	
	/**汽车搜索引擎识别号*/
	public String getCarSignNo(){
		return (dataPool.get("car_sign_no") == null) ? null : (String)dataPool.get("car_sign_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCarSignNo(String CarSignNo){
		this.dataPool.put("car_sign_no",CarSignNo);
	}
	
	/**配偶所在分行 */
	public String getSpouseBranch(){
		return (dataPool.get("spouse_branch") == null) ? null : (String)dataPool.get("spouse_branch");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseBranch(String SpouseBranch){
		this.dataPool.put("spouse_branch",SpouseBranch);
	}
	
	/**配偶工作电话区号*/
	public String getSpouseEmpZone(){
		return (dataPool.get("spouse_emp_zone") == null) ? null : (String)dataPool.get("spouse_emp_zone");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmpZone(String SpouseEmpZone){
		this.dataPool.put("spouse_emp_zone",SpouseEmpZone);
	}
	
	/**配偶工作电话分机号*/
	public String getSpouseEmpTelSub(){
		return (dataPool.get("spouse_emp_tel_sub") == null) ? null : (String)dataPool.get("spouse_emp_tel_sub");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmpTelSub(String SpouseEmpTelSub){
		this.dataPool.put("spouse_emp_tel_sub",SpouseEmpTelSub);
	}
	
	/**配偶工作电话*/
	public String getSpouseEmpTel(){
		return (dataPool.get("spouse_emp_tel") == null) ? null : (String)dataPool.get("spouse_emp_tel");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmpTel(String SpouseEmpTel){
		this.dataPool.put("spouse_emp_tel",SpouseEmpTel);
	}
	
	/**配偶工作单位所在省 */
	public String getSpouseEmpProvince(){
		return (dataPool.get("spouse_emp_province") == null) ? null : (String)dataPool.get("spouse_emp_province");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmpProvince(String SpouseEmpProvince){
		this.dataPool.put("spouse_emp_province",SpouseEmpProvince);
	}
	
	/**配偶工作单位所在市 */
	public String getSpouseEmpCity(){
		return (dataPool.get("spouse_emp_city") == null) ? null : (String)dataPool.get("spouse_emp_city");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmpCity(String SpouseEmpCity){
		this.dataPool.put("spouse_emp_city",SpouseEmpCity);
	}
	
	/**配偶工作单位所在县 */
	public String getSpouseEmpArea(){
		return (dataPool.get("spouse_emp_area") == null) ? null : (String)dataPool.get("spouse_emp_area");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmpArea(String SpouseEmpArea){
		this.dataPool.put("spouse_emp_area",SpouseEmpArea);
	}
	
	/**配偶工作单位详细地址 */
	public String getSpouseEmpAddr(){
		return (dataPool.get("spouse_emp_addr") == null) ? null : (String)dataPool.get("spouse_emp_addr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSpouseEmpAddr(String SpouseEmpAddr){
		this.dataPool.put("spouse_emp_addr",SpouseEmpAddr);
	}
	
	/**有无驾照*/
	public String getLicInd(){
		return (dataPool.get("lic_ind") == null) ? null : (String)dataPool.get("lic_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLicInd(String LicInd){
		this.dataPool.put("lic_ind",LicInd);
	}
	
	/**当前住址居住年岁数 */
	public Integer getLiveYear(){
		// The Integer cast does not narrow other numbers: a Long or BigDecimal stored under
		// live_year, for instance through the Map constructor, throws ClassCastException.
		return (dataPool.get("live_year") == null) ? null : (Integer)dataPool.get("live_year");
	}
	/**
	 * "2" matches the Integer parameter, as on setCardBankNum.
	 */
	@CMISDomainAnnotation(parameterType="2")
	public void setLiveYear(Integer LiveYear){
		this.dataPool.put("live_year",LiveYear);
	}
	
	/**房产是否在居住地 */
	public String getPptyLiveOpt(){
		return (dataPool.get("ppty_live_opt") == null) ? null : (String)dataPool.get("ppty_live_opt");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLiveOpt(String PptyLiveOpt){
		this.dataPool.put("ppty_live_opt",PptyLiveOpt);
	}
	
	/**居住房产所在省 */
	public String getPptyLiveProvince(){
		return (dataPool.get("ppty_live_province") == null) ? null : (String)dataPool.get("ppty_live_province");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLiveProvince(String PptyLiveProvince){
		this.dataPool.put("ppty_live_province",PptyLiveProvince);
	}
	
	/**居住房产所在市 */
	public String getPptyLiveCity(){
		return (dataPool.get("ppty_live_city") == null) ? null : (String)dataPool.get("ppty_live_city");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLiveCity(String PptyLiveCity){
		this.dataPool.put("ppty_live_city",PptyLiveCity);
	}
	
	/**居住房产所在县 */
	public String getPptyLiveArea(){
		return (dataPool.get("ppty_live_area") == null) ? null : (String)dataPool.get("ppty_live_area");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLiveArea(String PptyLiveArea){
		this.dataPool.put("ppty_live_area",PptyLiveArea);
	}
	
	/**居住房产详细地址 */
	public String getPptyLiveAddr(){
		return (dataPool.get("ppty_live_addr") == null) ? null : (String)dataPool.get("ppty_live_addr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLiveAddr(String PptyLiveAddr){
		this.dataPool.put("ppty_live_addr",PptyLiveAddr);
	}
	
	/** 居住房产权利人 */
	public String getPptyRighName(){
		return (dataPool.get("ppty_righ_name") == null) ? null : (String)dataPool.get("ppty_righ_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyRighName(String PptyRighName){
		this.dataPool.put("ppty_righ_name",PptyRighName);
	}
	
	/**居住房产建筑面积 */
	public BigDecimal getPptyAmt(){
		// Floor area is numeric here while hous_area above is text; the two keys are unrelated
		// entries in dataPool.
		return (dataPool.get("ppty_amt") == null) ? null : (BigDecimal)dataPool.get("ppty_amt");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setPptyAmt(BigDecimal PptyAmt){
		this.dataPool.put("ppty_amt",PptyAmt);
	}
	
	/**房产是否按揭贷款 */
	public String getPptyLoanInd(){
		return (dataPool.get("ppty_loan_ind") == null) ? null : (String)dataPool.get("ppty_loan_ind");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLoanInd(String PptyLoanInd){
		this.dataPool.put("ppty_loan_ind",PptyLoanInd);
	}
	
	/**贷款额度 */
	public BigDecimal getPptyLoanAmt(){
		// The mortgage amount is stored independently of ppty_loan_ind; setting the amount does
		// not set or check the indicator.
		return (dataPool.get("ppty_loan_amt") == null) ? null : (BigDecimal)dataPool.get("ppty_loan_amt");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setPptyLoanAmt(BigDecimal PptyLoanAmt){
		this.dataPool.put("ppty_loan_amt",PptyLoanAmt);
	}
	
	/**贷款年限 */
	public String getPptyLoanYear(){
		return (dataPool.get("ppty_loan_year") == null) ? null : (String)dataPool.get("ppty_loan_year");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLoanYear(String PptyLoanYear){
		this.dataPool.put("ppty_loan_year",PptyLoanYear);
	}
	
	/**贷款银行 */
	public String getPptyLoanBank(){
		return (dataPool.get("ppty_loan_bank") == null) ? null : (String)dataPool.get("ppty_loan_bank");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLoanBank(String PptyLoanBank){
		this.dataPool.put("ppty_loan_bank",PptyLoanBank);
	}
	
	/**借款人姓名 */
	public String getPptyLoanName(){
		return (dataPool.get("ppty_loan_name") == null) ? null : (String)dataPool.get("ppty_loan_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPptyLoanName(String PptyLoanName){
		this.dataPool.put("ppty_loan_name",PptyLoanName);
	}
	
	/**持卡人关系 */
	public String getHolderRelation(){
		return (dataPool.get("holder_relation") == null) ? null : (String)dataPool.get("holder_relation");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setHolderRelation(String HolderRelation){
		this.dataPool.put("holder_relation",HolderRelation);
	}
	
	/**信用卡最高额度 */
	public BigDecimal getCredCardAmt(){
		// Separate from crd_max_amt above; both can hold different values at the same time.
		return (dataPool.get("cred_card_amt") == null) ? null : (BigDecimal)dataPool.get("cred_card_amt");
	}
	@CMISDomainAnnotation(parameterType="5")
	public void setCredCardAmt(BigDecimal CredCardAmt){
		this.dataPool.put("cred_card_amt",CredCardAmt);
	}
	
	/**信用卡发卡银行数量 */
	public Integer getCardBankNum(){
		// Same Integer cast rule as getLiveYear: only an Integer value, or null, can be read back.
		return (dataPool.get("card_bank_num") == null) ? null : (Integer)dataPool.get("card_bank_num");
	}
	@CMISDomainAnnotation(parameterType="2")
	public void setCardBankNum(Integer CardBankNum){
		this.dataPool.put("card_bank_num",CardBankNum);
	}
    /**
     * Overrides clone without calling super.clone, so nothing in this body throws
     * CloneNotSupportedException despite the throws clause.
     */
    @Override
	public Object clone() throws CloneNotSupportedException {
		// The no-arg constructor runs init, so the copy gets LC_APPT_EXT and appt_seq without
		// those fields being copied.
		LcApptExt cloneObj=new LcApptExt();
		// Entries are read through getDataMap, and the loop relies on the new object's getDataMap
		// accepting puts for the copy to receive the values.
		Map data=super.getDataMap();
		// Each key is copied with the same value object, not a duplicate. The String, BigDecimal
		// and Integer values set through the setters are immutable, so sharing them cannot carry
		// changes between the two objects. A mutable value placed through the Map constructor,
		// however, would be shared. Entries with keys no accessor uses are copied as well.
		for(Object key : data.keySet())	
			cloneObj.getDataMap().put(key, data.get(key));
		 
		// Returned as Object, so callers cast the result to LcApptExt to use the typed accessors.
		return cloneObj;
	}
}
