/*
 * Holds one row of the LC_APPL table as a set of named values in the inherited dataPool map, keyed
 * by lower-case column names such as "appl_seq". Each getter reads one key and casts it to String
 * or BigDecimal, and each setter writes one key unchanged. Constructors call init first, so
 * tableName and primaryKey are set before any data is loaded. clone builds a fresh instance
 * through the no-argument constructor and copies every map entry into it, including keys that have
 * no getter here.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Declares no storage of its own: every value lives in the inherited dataPool, and tableName and
 * primaryKey come from the parent class. Any code that reads or writes those map keys directly
 * sees the same values as the accessors below.
 */
public class LcAppl extends CMISDomain {

	/**
	 * Fixed at 1, so the serialized form keeps the same version id when accessors are added or
	 * removed.
	 */
	private static final long    serialVersionUID = 1L;
	
	
	/**
	 * Builds an empty record whose table name and key column are already set, with no values in
	 * the map.
	 */
	public LcAppl() {
		init();
	}

	/**
	 * Takes a raw Map, so keys and values are not checked for type here. A value stored under
	 * "appl_seq" as, say, a Long still loads, but getApplSeq later fails with ClassCastException
	 * when it casts to BigDecimal.
	 */
	public LcAppl(Map initData) {
		init();
		// Copies the entries as given; getters look up exact lower-case keys, so an entry under
		// "APPL_SEQ" is kept in the map but getApplSeq does not see it.
		dataPool.putAll(initData);
		
	}

	/**
	 * Both constructors call this, and clone relies on it by building its copy through new
	 * LcAppl().
	 */
	public void init() {
		tableName = "LC_APPL";
		// Declares a single key column; appl_seq is also the value exposed by getApplSeq and
		// setApplSeq.
		primaryKey = new String[] {"appl_seq"};
	    
	}
	
	
	/**
	 * Every getter follows this pattern: the null test returns the same thing as a plain get, so a
	 * missing key and a key stored with null both give null. A value of the wrong type under the
	 * key makes the cast throw ClassCastException.
	 */
	public String getInstuCde()
	{
		return (String) (dataPool.get("instu_cde")==null?null:dataPool.get("instu_cde"));
	}
	/**
	 * Every String setter in this class carries parameterType "1" and every BigDecimal setter
	 * carries "5", so the marker always matches the declared parameter type.
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setInstuCde(String	InstuCde)
	{
		// Stores the argument as is, including null, so setting null leaves the key present with a
		// null value, and the getter cannot tell that apart from a key that was never set.
		dataPool.put("instu_cde",InstuCde);
	}
	/**
	 * Returns the key column's value; for a new record it stays null until setApplSeq or the Map
	 * constructor supplies it.
	 */
	public BigDecimal getApplSeq()
	{
		return (BigDecimal) (dataPool.get("appl_seq")==null?null:dataPool.get("appl_seq"));
	}
	/**
	 * A BigDecimal setter, hence parameterType "5"; the number is stored without rounding or a
	 * scale change.
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal	ApplSeq)
	{
		dataPool.put("appl_seq",ApplSeq);
	}
	public String getApplCde()
	{
		return (String) (dataPool.get("appl_cde")==null?null:dataPool.get("appl_cde"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplCde(String	ApplCde)
	{
		dataPool.put("appl_cde",ApplCde);
	}
	/**
	 * Dates are held as plain Strings here, and no format is checked on get or set, so whatever
	 * text the caller stores is returned unchanged.
	 */
	public String getApplyDt()
	{
		return (String) (dataPool.get("apply_dt")==null?null:dataPool.get("apply_dt"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplyDt(String	ApplyDt)
	{
		dataPool.put("apply_dt",ApplyDt);
	}
	public String getBchCde()
	{
		return (String) (dataPool.get("bch_cde")==null?null:dataPool.get("bch_cde"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setBchCde(String	BchCde)
	{
		dataPool.put("bch_cde",BchCde);
	}
	public String getForm()
	{
		return (String) (dataPool.get("form")==null?null:dataPool.get("form"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setForm(String	Form)
	{
		dataPool.put("form",Form);
	}
	public String getCustId()
	{
		return (String) (dataPool.get("cust_id")==null?null:dataPool.get("cust_id"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCustId(String	CustId)
	{
		dataPool.put("cust_id",CustId);
	}
	public String getIdTyp()
	{
		return (String) (dataPool.get("id_typ")==null?null:dataPool.get("id_typ"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdTyp(String	IdTyp)
	{
		dataPool.put("id_typ",IdTyp);
	}
	public String getIdTypOth()
	{
		return (String) (dataPool.get("id_typ_oth")==null?null:dataPool.get("id_typ_oth"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdTypOth(String	IdTypOth)
	{
		dataPool.put("id_typ_oth",IdTypOth);
	}
	public String getIdNo()
	{
		return (String) (dataPool.get("id_no")==null?null:dataPool.get("id_no"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdNo(String	IdNo)
	{
		dataPool.put("id_no",IdNo);
	}
	public String getCustName()
	{
		return (String) (dataPool.get("cust_name")==null?null:dataPool.get("cust_name"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCustName(String	CustName)
	{
		dataPool.put("cust_name",CustName);
	}
	public String getMssInd()
	{
		return (String) (dataPool.get("mss_ind")==null?null:dataPool.get("mss_ind"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setMssInd(String	MssInd)
	{
		dataPool.put("mss_ind",MssInd);
	}
	public String getLoanTyp()
	{
		return (String) (dataPool.get("loan_typ")==null?null:dataPool.get("loan_typ"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLoanTyp(String	LoanTyp)
	{
		dataPool.put("loan_typ",LoanTyp);
	}
	public BigDecimal getTypSeq()
	{
		return (BigDecimal) (dataPool.get("typ_seq")==null?null:dataPool.get("typ_seq"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setTypSeq(BigDecimal	TypSeq)
	{
		dataPool.put("typ_seq",TypSeq);
	}
	public BigDecimal getTypVer()
	{
		return (BigDecimal) (dataPool.get("typ_ver")==null?null:dataPool.get("typ_ver"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setTypVer(BigDecimal	TypVer)
	{
		dataPool.put("typ_ver",TypVer);
	}
	public String getLoanProm()
	{
		return (String) (dataPool.get("loan_prom")==null?null:dataPool.get("loan_prom"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLoanProm(String	LoanProm)
	{
		dataPool.put("loan_prom",LoanProm);
	}
	/**
	 * pro_pur_amt, fst_pct and fst_pay are three separate keys, and the code never works one out
	 * from another. Setting fst_pct to 30 with pro_pur_amt at 100000 leaves fst_pay unchanged
	 * until setFstPay is called.
	 */
	public BigDecimal getProPurAmt()
	{
		return (BigDecimal) (dataPool.get("pro_pur_amt")==null?null:dataPool.get("pro_pur_amt"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setProPurAmt(BigDecimal	ProPurAmt)
	{
		dataPool.put("pro_pur_amt",ProPurAmt);
	}
	public BigDecimal getFstPct()
	{
		return (BigDecimal) (dataPool.get("fst_pct")==null?null:dataPool.get("fst_pct"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setFstPct(BigDecimal	FstPct)
	{
		dataPool.put("fst_pct",FstPct);
	}
	/**
	 * Stored independently of fst_pct, as described above; any consistency between the two is up
	 * to the caller.
	 */
	public BigDecimal getFstPay()
	{
		return (BigDecimal) (dataPool.get("fst_pay")==null?null:dataPool.get("fst_pay"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setFstPay(BigDecimal	FstPay)
	{
		dataPool.put("fst_pay",FstPay);
	}
	public String getLoanCcy()
	{
		return (String) (dataPool.get("loan_ccy")==null?null:dataPool.get("loan_ccy"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLoanCcy(String	LoanCcy)
	{
		dataPool.put("loan_ccy",LoanCcy);
	}
	public String getPurpose()
	{
		return (String) (dataPool.get("purpose")==null?null:dataPool.get("purpose"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setPurpose(String	Purpose)
	{
		dataPool.put("purpose",Purpose);
	}
	public String getOtherPurpose()
	{
		return (String) (dataPool.get("other_purpose")==null?null:dataPool.get("other_purpose"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setOtherPurpose(String	OtherPurpose)
	{
		dataPool.put("other_purpose",OtherPurpose);
	}
	/**
	 * apply_amt and apprv_amt are separate keys, so writing the approved amount never overwrites
	 * the applied amount, and the reverse also holds.
	 */
	public BigDecimal getApplyAmt()
	{
		return (BigDecimal) (dataPool.get("apply_amt")==null?null:dataPool.get("apply_amt"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplyAmt(BigDecimal	ApplyAmt)
	{
		dataPool.put("apply_amt",ApplyAmt);
	}
	public BigDecimal getApprvAmt()
	{
		return (BigDecimal) (dataPool.get("apprv_amt")==null?null:dataPool.get("apprv_amt"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setApprvAmt(BigDecimal	ApprvAmt)
	{
		dataPool.put("apprv_amt",ApprvAmt);
	}
	/**
	 * Tenor is kept as a String while the amounts are BigDecimal; its companion apply_tnr_typ
	 * lives under its own key and is not set together with this one.
	 */
	public String getApplyTnr()
	{
		return (String) (dataPool.get("apply_tnr")==null?null:dataPool.get("apply_tnr"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplyTnr(String	ApplyTnr)
	{
		dataPool.put("apply_tnr",ApplyTnr);
	}
	/**
	 * The approved tenor and its type apprv_tnr_typ are likewise two independent keys.
	 */
	public String getApprvTnr()
	{
		return (String) (dataPool.get("apprv_tnr")==null?null:dataPool.get("apprv_tnr"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setApprvTnr(String	ApprvTnr)
	{
		dataPool.put("apprv_tnr",ApprvTnr);
	}
	public String getLoanFreq()
	{
		return (String) (dataPool.get("loan_freq")==null?null:dataPool.get("loan_freq"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLoanFreq(String	LoanFreq)
	{
		dataPool.put("loan_freq",LoanFreq);
	}
	public BigDecimal getMthAmt()
	{
		return (BigDecimal) (dataPool.get("mth_amt")==null?null:dataPool.get("mth_amt"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setMthAmt(BigDecimal	MthAmt)
	{
		dataPool.put("mth_amt",MthAmt);
	}
	/**
	 * The ratio is returned exactly as stored; no scale or rounding is applied on read or write.
	 */
	public BigDecimal getDsrRatio()
	{
		return (BigDecimal) (dataPool.get("dsr_ratio")==null?null:dataPool.get("dsr_ratio"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setDsrRatio(BigDecimal	DsrRatio)
	{
		dataPool.put("dsr_ratio",DsrRatio);
	}
	/**
	 * Same handling as dsr_ratio: a separate BigDecimal key with no link to any other value in
	 * this class.
	 */
	public BigDecimal getCollRatio()
	{
		return (BigDecimal) (dataPool.get("coll_ratio")==null?null:dataPool.get("coll_ratio"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setCollRatio(BigDecimal	CollRatio)
	{
		dataPool.put("coll_ratio",CollRatio);
	}
	public String getAppOrigin()
	{
		return (String) (dataPool.get("app_origin")==null?null:dataPool.get("app_origin"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setAppOrigin(String	AppOrigin)
	{
		dataPool.put("app_origin",AppOrigin);
	}
	public String getDocChannel()
	{
		return (String) (dataPool.get("doc_channel")==null?null:dataPool.get("doc_channel"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setDocChannel(String	DocChannel)
	{
		dataPool.put("doc_channel",DocChannel);
	}
	/**
	 * score and score_grade are separate keys, and the code here does not keep the grade in line
	 * with the numeric score.
	 */
	public BigDecimal getScore()
	{
		return (BigDecimal) (dataPool.get("score")==null?null:dataPool.get("score"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setScore(BigDecimal	Score)
	{
		dataPool.put("score",Score);
	}
	public String getScoreGrade()
	{
		return (String) (dataPool.get("score_grade")==null?null:dataPool.get("score_grade"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setScoreGrade(String	ScoreGrade)
	{
		dataPool.put("score_grade",ScoreGrade);
	}
	public String getComplResult()
	{
		return (String) (dataPool.get("compl_result")==null?null:dataPool.get("compl_result"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setComplResult(String	ComplResult)
	{
		dataPool.put("compl_result",ComplResult);
	}
	/**
	 * Another date held as a String with no format check, like apply_dt.
	 */
	public String getSignDt()
	{
		return (String) (dataPool.get("sign_dt")==null?null:dataPool.get("sign_dt"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setSignDt(String	SignDt)
	{
		dataPool.put("sign_dt",SignDt);
	}
	public String getContNo()
	{
		return (String) (dataPool.get("cont_no")==null?null:dataPool.get("cont_no"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setContNo(String	ContNo)
	{
		dataPool.put("cont_no",ContNo);
	}
	/**
	 * cont_amt is not tied to apprv_amt or apply_amt in this class, so each has to be set on its
	 * own.
	 */
	public BigDecimal getContAmt()
	{
		return (BigDecimal) (dataPool.get("cont_amt")==null?null:dataPool.get("cont_amt"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setContAmt(BigDecimal	ContAmt)
	{
		dataPool.put("cont_amt",ContAmt);
	}
	public String getMtdCde()
	{
		return (String) (dataPool.get("mtd_cde")==null?null:dataPool.get("mtd_cde"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setMtdCde(String	MtdCde)
	{
		dataPool.put("mtd_cde",MtdCde);
	}
	public String getRateTyp()
	{
		return (String) (dataPool.get("rate_typ")==null?null:dataPool.get("rate_typ"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setRateTyp(String	RateTyp)
	{
		dataPool.put("rate_typ",RateTyp);
	}
	public String getMtdMode()
	{
		return (String) (dataPool.get("mtd_mode")==null?null:dataPool.get("mtd_mode"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setMtdMode(String	MtdMode)
	{
		dataPool.put("mtd_mode",MtdMode);
	}
	public String getRepcOpt()
	{
		return (String) (dataPool.get("repc_opt")==null?null:dataPool.get("repc_opt"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setRepcOpt(String	RepcOpt)
	{
		dataPool.put("repc_opt",RepcOpt);
	}
	/**
	 * basic_int_rat and price_int_rat are stored separately; nothing here computes the priced rate
	 * from the basic one.
	 */
	public BigDecimal getBasicIntRat()
	{
		return (BigDecimal) (dataPool.get("basic_int_rat")==null?null:dataPool.get("basic_int_rat"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setBasicIntRat(BigDecimal	BasicIntRat)
	{
		dataPool.put("basic_int_rat",BasicIntRat);
	}
	public BigDecimal getPriceIntRat()
	{
		return (BigDecimal) (dataPool.get("price_int_rat")==null?null:dataPool.get("price_int_rat"));
	}
	@CMISDomainAnnotation(parameterType = "5")
	public void setPriceIntRat(BigDecimal	PriceIntRat)
	{
		dataPool.put("price_int_rat",PriceIntRat);
	}
	public String getSuperCoopr()
	{
		return (String) (dataPool.get("super_coopr")==null?null:dataPool.get("super_coopr"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setSuperCoopr(String	SuperCoopr)
	{
		dataPool.put("super_coopr",SuperCoopr);
	}
	public String getCooprCde()
	{
		return (String) (dataPool.get("coopr_cde")==null?null:dataPool.get("coopr_cde"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCooprCde(String	CooprCde)
	{
		dataPool.put("coopr_cde",CooprCde);
	}
	public String getCooprName()
	{
		return (String) (dataPool.get("coopr_name")==null?null:dataPool.get("coopr_name"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCooprName(String	CooprName)
	{
		dataPool.put("coopr_name",CooprName);
	}
	public String getCooprZone()
	{
		return (String) (dataPool.get("coopr_zone")==null?null:dataPool.get("coopr_zone"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCooprZone(String	CooprZone)
	{
		dataPool.put("coopr_zone",CooprZone);
	}
	public String getCooprTel()
	{
		return (String) (dataPool.get("coopr_tel")==null?null:dataPool.get("coopr_tel"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCooprTel(String	CooprTel)
	{
		dataPool.put("coopr_tel",CooprTel);
	}
	public String getCooprSub()
	{
		return (String) (dataPool.get("coopr_sub")==null?null:dataPool.get("coopr_sub"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCooprSub(String	CooprSub)
	{
		dataPool.put("coopr_sub",CooprSub);
	}
	public String getSalerName()
	{
		return (String) (dataPool.get("saler_name")==null?null:dataPool.get("saler_name"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setSalerName(String	SalerName)
	{
		dataPool.put("saler_name",SalerName);
	}
	public String getSalerMobile()
	{
		return (String) (dataPool.get("saler_mobile")==null?null:dataPool.get("saler_mobile"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setSalerMobile(String	SalerMobile)
	{
		dataPool.put("saler_mobile",SalerMobile);
	}
	public String getOperatorCde()
	{
		return (String) (dataPool.get("operator_cde")==null?null:dataPool.get("operator_cde"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setOperatorCde(String	OperatorCde)
	{
		dataPool.put("operator_cde",OperatorCde);
	}
	public String getOperatorName()
	{
		return (String) (dataPool.get("operator_name")==null?null:dataPool.get("operator_name"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setOperatorName(String	OperatorName)
	{
		dataPool.put("operator_name",OperatorName);
	}
	public String getOperatorTel()
	{
		return (String) (dataPool.get("operator_tel")==null?null:dataPool.get("operator_tel"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setOperatorTel(String	OperatorTel)
	{
		dataPool.put("operator_tel",OperatorTel);
	}
	public String getCrtUsr()
	{
		return (String) (dataPool.get("crt_usr")==null?null:dataPool.get("crt_usr"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCrtUsr(String	CrtUsr)
	{
		dataPool.put("crt_usr",CrtUsr);
	}
	public String getCrtBch()
	{
		return (String) (dataPool.get("crt_bch")==null?null:dataPool.get("crt_bch"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCrtBch(String	CrtBch)
	{
		dataPool.put("crt_bch",CrtBch);
	}
	/**
	 * Creation and change fields are not filled in automatically on construction or on any setter
	 * call, so they hold only what a caller or the initial map puts there.
	 */
	public String getCrtDt()
	{
		return (String) (dataPool.get("crt_dt")==null?null:dataPool.get("crt_dt"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCrtDt(String	CrtDt)
	{
		dataPool.put("crt_dt",CrtDt);
	}
	/**
	 * last_chg_dt and last_chg_usr are plain keys as well; changing another field does not touch
	 * them.
	 */
	public String getLastChgDt()
	{
		return (String) (dataPool.get("last_chg_dt")==null?null:dataPool.get("last_chg_dt"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLastChgDt(String	LastChgDt)
	{
		dataPool.put("last_chg_dt",LastChgDt);
	}
	public String getLastChgUsr()
	{
		return (String) (dataPool.get("last_chg_usr")==null?null:dataPool.get("last_chg_usr"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLastChgUsr(String	LastChgUsr)
	{
		dataPool.put("last_chg_usr",LastChgUsr);
	}
	/**
	 * The status is a free String; no set of allowed values is enforced here.
	 */
	public String getWfApprSts()
	{
		return (String) (dataPool.get("wf_appr_sts")==null?null:dataPool.get("wf_appr_sts"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setWfApprSts(String	WfApprSts)
	{
		dataPool.put("wf_appr_sts",WfApprSts);
	}
	public String getTypGrp()
	{
		return (String) (dataPool.get("typ_grp")==null?null:dataPool.get("typ_grp"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setTypGrp(String	TypGrp)
	{
		dataPool.put("typ_grp",TypGrp);
	}
	public String getGutrOpt()
	{
		return (String) (dataPool.get("gutr_opt")==null?null:dataPool.get("gutr_opt"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setGutrOpt(String	GutrOpt)
	{
		dataPool.put("gutr_opt",GutrOpt);
	}
	public String getLoanOpt()
	{
		return (String) (dataPool.get("loan_opt")==null?null:dataPool.get("loan_opt"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLoanOpt(String	LoanOpt)
	{
		dataPool.put("loan_opt",LoanOpt);
	}
	/**
	 * in_sts and out_sts are two independent keys, and ext_sts further down is a third.
	 */
	public String getInSts()
	{
		return (String) (dataPool.get("in_sts")==null?null:dataPool.get("in_sts"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setInSts(String	InSts)
	{
		dataPool.put("in_sts",InSts);
	}
	public String getOutSts()
	{
		return (String) (dataPool.get("out_sts")==null?null:dataPool.get("out_sts"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setOutSts(String	OutSts)
	{
		dataPool.put("out_sts",OutSts);
	}
	public String getVehChassis()
	{
		return (String) (dataPool.get("veh_chassis")==null?null:dataPool.get("veh_chassis"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setVehChassis(String	VehChassis)
	{
		dataPool.put("veh_chassis",VehChassis);
	}
	public String getApplyTnrTyp()
	{
		return (String) (dataPool.get("apply_tnr_typ")==null?null:dataPool.get("apply_tnr_typ"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplyTnrTyp(String	ApplyTnrTyp)
	{
		dataPool.put("apply_tnr_typ",ApplyTnrTyp);
	}
	public String getApprvTnrTyp()
	{
		return (String) (dataPool.get("apprv_tnr_typ")==null?null:dataPool.get("apprv_tnr_typ"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setApprvTnrTyp(String	ApprvTnrTyp)
	{
		dataPool.put("apprv_tnr_typ",ApprvTnrTyp);
	}
	public String getCrtBchInd()
	{
		return (String) (dataPool.get("crt_bch_ind")==null?null:dataPool.get("crt_bch_ind"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setCrtBchInd(String	CrtBchInd)
	{
		dataPool.put("crt_bch_ind",CrtBchInd);
	}
	public String getRateRule()
	{
		return (String) (dataPool.get("rate_rule")==null?null:dataPool.get("rate_rule"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setRateRule(String	RateRule)
	{
		dataPool.put("rate_rule",RateRule);
	}
	public String getDueDayOpt()
	{
		return (String) (dataPool.get("due_day_opt")==null?null:dataPool.get("due_day_opt"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setDueDayOpt(String	DueDayOpt)
	{
		dataPool.put("due_day_opt",DueDayOpt);
	}
	public String getDueDay()
	{
		return (String) (dataPool.get("due_day")==null?null:dataPool.get("due_day"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setDueDay(String	DueDay)
	{
		dataPool.put("due_day",DueDay);
	}
	/**
	 * Reads the same "app_in_advice" key as getAppInAdvice further down, so the two always return
	 * the same value.
	 */
	public String getappInAdvice()
	{
		return (String) (dataPool.get("app_in_advice")==null?null:dataPool.get("app_in_advice"));
	}
	/**
	 * Writes the same key as setAppInAdvice further down; a value written through either setter is
	 * visible through both getters.
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setappInAdvice(String	appInAdvice)
	{
		dataPool.put("app_in_advice",appInAdvice);
	}
	public String getLicCity()
	{
		return (String) (dataPool.get("lic_city")==null?null:dataPool.get("lic_city"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLicCity(String	LicCity)
	{
		dataPool.put("lic_city",LicCity);
	}
	public String getLimitCityInd()
	{
		return (String) (dataPool.get("limit_city_ind")==null?null:dataPool.get("limit_city_ind"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setLimitCityInd(String	LimitCityInd)
	{
		dataPool.put("limit_city_ind",LimitCityInd);
	}
	public String getAvoidInd()
	{
		return (String) (dataPool.get("avoid_ind")==null?null:dataPool.get("avoid_ind"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setAvoidInd(String	avoidInd)
	{
		dataPool.put("avoid_ind",avoidInd);
	}
	/**
	 * Shares its key with getappInAdvice above, so both read one stored value.
	 */
	public String getAppInAdvice()
	{
		return (String) (dataPool.get("app_in_advice")==null?null:dataPool.get("app_in_advice"));
	}
	/**
	 * Writes the key shared with setappInAdvice above; the later call of the two wins.
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setAppInAdvice(String	appInAdvice)
	{
		dataPool.put("app_in_advice",appInAdvice);
	}
	/**
	 * app_out_advice has a single getter and setter pair, separate from app_in_advice.
	 */
	public String getAppOutAdvice()
	{
		return (String) (dataPool.get("app_out_advice")==null?null:dataPool.get("app_out_advice"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setAppOutAdvice(String	appOutAdvice)
	{
		dataPool.put("app_out_advice",appOutAdvice);
	}
	public String getExtSts()
	{
		return (String) (dataPool.get("ext_sts")==null?null:dataPool.get("ext_sts"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setExtSts(String	extSts)
	{
		dataPool.put("ext_sts",extSts);
	}
	/**
	 * rej_ind is a plain String key like the other indicators, with no values checked.
	 */
	public String getRejInd()
	{
		return (String) (dataPool.get("rej_ind")==null?null:dataPool.get("rej_ind"));
	}
	@CMISDomainAnnotation(parameterType = "1")
	public void setRejInd(String	rejInd)
	{
		dataPool.put("rej_ind",rejInd);
	}
	/**
	 * Returns a new instance holding the same data map entries (values are shared, not copied).
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		// Built through the constructor rather than super.clone, so init sets tableName and
		// primaryKey on the copy, and this body never throws CloneNotSupportedException itself.
		LcAppl cloneObj = new LcAppl();
		//get data in current object
		Map data = super.getDataMap();

		// Copies every key from the source map, including keys with no accessor here, such as
		// extra entries that came in through the Map constructor.
		for(Object key:data.keySet()){
			cloneObj.getDataMap().put(key,data.get(key));
		}

		// The copy holds the same keys as the source; the typed values shared this way are Strings
		// and BigDecimals, which cannot be changed in place.
		return cloneObj;
	} 
}
