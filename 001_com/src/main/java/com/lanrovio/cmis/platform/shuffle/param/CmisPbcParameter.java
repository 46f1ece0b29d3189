/*
 * Holds an applicant's credit-report and profile attributes as a plain value object. Callers get
 * an empty instance from newInstance and fill it through the setters. Every attribute is kept as a
 * String, numeric ones such as age, debt totals and late-period counts included, so any parsing or
 * range check is left to whoever reads them. The class does no validation or conversion; each
 * getter returns exactly what its setter last stored, or null if it was never set.
 */
package com.lanrovio.cmis.platform.shuffle.param;

/**
 * CMIS征信
 */
public class CmisPbcParameter extends ShuffleParameter{

    /**
     * Each field starts as null and stays null until its setter is called; nothing here supplies
     * defaults.
     */
    private String age;//年龄
    private String sex;//性别
    private String edu_typ;//教育程度
    private String marry_sts;//婚姻状况
    private String industry;//行业
    private String emp_scope;//职业范围
    private String com_kind;//单位所有制性质
    private String current_position;//职务
    private String currentwork_year;//目前单位工作年限
    private String residential_identity;   //居民身份
    private String total_debt;             //负债总额
    private String working_stability;      //工作稳定度
    private String currnt_house_properties; //目前住房属性
    private String max_late_periods;       //最大逾期期数
    private String total_late_periods;     //逾期总期数
    private String cardaccount_status;     //信用卡账户状况
    private String worstpayment_status;    //最坏还款状况
    private String number_mini_monthlypayments;//最小月还款次数
    
    
    /**
     * The private constructor forces creation through newInstance.
     */
    private CmisPbcParameter(){}
    
    /**
     * Returns a new, empty object on every call; instances are never cached or shared.
     */
    public static CmisPbcParameter newInstance(){
    	CmisPbcParameter instance = new CmisPbcParameter();
    	return instance;
    }
    
    

	/**
	 * Every accessor pair below stores and returns its value unchanged, without trimming, checks
	 * or copying.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEdu_typ() {
		return edu_typ;
	}

	public void setEdu_typ(String edu_typ) {
		this.edu_typ = edu_typ;
	}

	public String getMarry_sts() {
		return marry_sts;
	}

	public void setMarry_sts(String marry_sts) {
		this.marry_sts = marry_sts;
	}


	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getEmp_scope() {
		return emp_scope;
	}

	public void setEmp_scope(String emp_scope) {
		this.emp_scope = emp_scope;
	}

	public String getCom_kind() {
		return com_kind;  //单位性质细分
	}

	public void setCom_kind(String com_kind) {
		this.com_kind = com_kind;
	}

	public String getCurrent_position() {
		return current_position;
	}

	public void setCurrent_position(String current_position) {
		this.current_position = current_position;
	}

	public String getCurrentwork_year() {
		return currentwork_year;
	}

	public void setCurrentwork_year(String currentwork_year) {
		this.currentwork_year = currentwork_year;
	}


	public String getResidential_identity() {
		return residential_identity;
	}

	public void setResidential_identity(String residential_identity) {
		this.residential_identity = residential_identity;
	}

	public String getTotal_debt() {
		return total_debt;
	}

	public void setTotal_debt(String total_debt) {
		this.total_debt = total_debt;
	}

	public String getWorking_stability() {
		return working_stability;
	}

	public void setWorking_stability(String working_stability) {
		this.working_stability = working_stability;
	}


	public String getCurrnt_house_properties() {
		return currnt_house_properties;
	}

	public void setCurrnt_house_properties(String currnt_house_properties) {
		this.currnt_house_properties = currnt_house_properties;
	}

	public String getMax_late_periods() {
		return max_late_periods;
	}

	public void setMax_late_periods(String max_late_periods) {
		this.max_late_periods = max_late_periods;
	}

	public String getTotal_late_periods() {
		return total_late_periods;
	}

	public void setTotal_late_periods(String total_late_periods) {
		this.total_late_periods = total_late_periods;
	}

	public String getCardaccount_status() {
		return cardaccount_status;
	}

	public void setCardaccount_status(String cardaccount_status) {
		this.cardaccount_status = cardaccount_status;
	}

	public String getWorstpayment_status() {
		return worstpayment_status;
	}

	public void setWorstpayment_status(String worstpayment_status) {
		this.worstpayment_status = worstpayment_status;
	}

	public String getNumber_mini_monthlypayments() {
		return number_mini_monthlypayments;
	}

	public void setNumber_mini_monthlypayments(String number_mini_monthlypayments) {
		this.number_mini_monthlypayments = number_mini_monthlypayments;
	}
    
    

}
