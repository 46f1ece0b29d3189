/*
 * Holds applicant attributes, credit figures, derived ratios and a matchRatio as plain String
 * fields. The constructor is private, so instances come only from newInstance and are filled
 * through setters. getParams turns any bean into a name-to-value map by reflection: it asks the
 * JavaBeans Introspector for the object's properties, calls each getter and keys the result by
 * property name. Passing an instance of this class therefore yields one entry per getter. Any
 * reflection failure is logged and rethrown as EMPException.
 */
package com.lanrovio.cmis.cloud.domain;

import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class HaierPFKParameter {
	/**
	 * appl_age            客户年龄
	 * appl_sex            性别
	 * appl_culture        文化程度
	 * appl_marrage        婚姻状况
	 * appl_work           从业年限
	 * appl_comp_nature    单位性质
	 * appl_identity       客户身份
	 * appl_work_steady    工作稳定性
	 * curr_settle_situation 现居住情况
	 * cur_workyears       现单位工作年限
	 * all_credit          总授信额度
	 * month_income        月收入
	 * cur_settle_area     现居住地域
	 * max_excess_amount   最大逾期额
	 * total_excess_amount 总逾期额
	 * card_status         信用卡账户状态
	 * late_badest_status  最差还款状态
	 * late_lowest_amount  最少还款额度
	 * goods_total_amt_devide_num 商品总额除期数
	 * customer_contactor_phone_cop_isSame 客户联系人联系电话是否为自己公司
	 * total_credit_amt_sub_overdraft  总授信额度减透支
	 * credit_query_times_recent_year  近一年信用卡征信查询次数
	 * total_credit_amt               总授信额度
	 * total_amt_devide_customer_year_income 总额除客户年收入
	 * total_amt               总金额
	 * customer_contactor_relation    客户联系人关系
	 * customer_phone_cop         客户手机在哪个公司
	 * sex_marry           性别婚姻
	 * is_attend_activ	   是否参与活动
	 * cus_bank_province   客户银行省份
	 * overdraft_div_total_credit_amt    透支除总授信额度
	 * goods_total_amt_div_total_credit_amt_sub_overdraft          商品金额除以总授信额度减去透支
	 * cust_job_nature	   职业性质
	 * cus_province        客户所在省份
	 * matchRatio          预测结果
	 */
	private String appl_age;
	/**
	 * Every field is a String, including numeric ones such as month_income, total_amt and the
	 * ratio fields, so amounts are held as text. Nothing in this class parses or range-checks
	 * them, and each field stays null until its setter runs.
	 */
	private String appl_sex;
	private String appl_culture;
	private String appl_marrage;
	private String appl_work;
	private String appl_comp_nature;
	private String appl_identity;
	private String appl_work_steady;
	private String curr_settle_situation;
	private String cur_workyears;
	private String all_credit;
	private String month_income;
	private String cur_settle_area;
	private String max_excess_amount;
	private String total_excess_amount;
	private String card_status;
	private String late_badest_status;
	private String late_lowest_amount;
	private String goods_total_amt_devide_num;
	private String customer_contactor_phone_cop_isSame;
	private String total_credit_amt_sub_overdraft;
	private String credit_query_times_recent_year;
	private String total_credit_amt;
	private String total_amt_devide_customer_year_income;
	private String total_amt;
	private String customer_contactor_relation;
	private String customer_phone_cop;
	private String sex_marry;
	private String is_attend_activ;
	private String cus_bank_province;
	private String overdraft_div_total_credit_amt;
	private String goods_total_amt_div_total_credit_amt_sub_overdraft;
	private String cust_job_nature;//客户职业性质
	private String cus_province;
	private String matchRatio;//预测结果
	/**
	 * ac_province is not in the list above, but it has its own getter and setter, so getParams
	 * reports it under the key ac_province like the rest.
	 */
	private String ac_province; // 客户开户省份
	
	/**
	 * Because the constructor is private, newInstance is the only way for other classes to create
	 * an instance.
	 */
	private HaierPFKParameter(){
		
	}
	
	public static HaierPFKParameter newInstance(){
		// Each call returns a new, separate object with every field null; nothing is cached or
		// shared.
		HaierPFKParameter instance = new HaierPFKParameter();
		return instance;
	}

	/**
	 * matchRatio is the only field name without an underscore. Its key in the getParams map is
	 * therefore matchRatio, while the others keep underscores, for example appl_age.
	 */
	public String getMatchRatio() {
		return matchRatio;
	}

	public void setMatchRatio(String matchRatio) {
		this.matchRatio = matchRatio;
	}

	public String getCus_province() {
		return cus_province;
	}

	public void setCus_province(String cus_province) {
		this.cus_province = cus_province;
	}

	public String getCust_job_nature() {
		return cust_job_nature;
	}

	public void setCust_job_nature(String cust_job_nature) {
		this.cust_job_nature = cust_job_nature;
	}

	public String getGoods_total_amt_div_total_credit_amt_sub_overdraft() {
		return goods_total_amt_div_total_credit_amt_sub_overdraft;
	}

	public void setGoods_total_amt_div_total_credit_amt_sub_overdraft(String goods_total_amt_div_total_credit_amt_sub_overdraft) {
		this.goods_total_amt_div_total_credit_amt_sub_overdraft = goods_total_amt_div_total_credit_amt_sub_overdraft;
	}

	public String getOverdraft_div_total_credit_amt() {
		return overdraft_div_total_credit_amt;
	}

	public void setOverdraft_div_total_credit_amt(String overdraft_div_total_credit_amt) {
		this.overdraft_div_total_credit_amt = overdraft_div_total_credit_amt;
	}

	public String getIs_attend_activ() {
		return is_attend_activ;
	}

	public void setIs_attend_activ(String is_attend_activ) {
		this.is_attend_activ = is_attend_activ;
	}

	public String getCus_bank_province() {
		return cus_bank_province;
	}

	public void setCus_bank_province(String cus_bank_province) {
		this.cus_bank_province = cus_bank_province;
	}

	public String getAc_province() {
		return ac_province;
	}

	public void setAc_province(String ac_province) {
		this.ac_province = ac_province;
	}

	public String getAppl_age() {
		return appl_age;
	}

	public void setAppl_age(String appl_age) {
		this.appl_age = appl_age;
	}

	public String getAppl_sex() {
		return appl_sex;
	}

	public void setAppl_sex(String appl_sex) {
		this.appl_sex = appl_sex;
	}

	public String getAppl_culture() {
		return appl_culture;
	}

	public void setAppl_culture(String appl_culture) {
		this.appl_culture = appl_culture;
	}

	public String getAppl_marrage() {
		return appl_marrage;
	}

	public void setAppl_marrage(String appl_marrage) {
		this.appl_marrage = appl_marrage;
	}

	public String getAppl_work() {
		return appl_work;
	}

	public void setAppl_work(String appl_work) {
		this.appl_work = appl_work;
	}

	public String getAppl_comp_nature() {
		return appl_comp_nature;
	}

	public void setAppl_comp_nature(String appl_comp_nature) {
		this.appl_comp_nature = appl_comp_nature;
	}

	public String getAppl_identity() {
		return appl_identity;
	}

	public void setAppl_identity(String appl_identity) {
		this.appl_identity = appl_identity;
	}

	public String getAppl_work_steady() {
		return appl_work_steady;
	}

	public void setAppl_work_steady(String appl_work_steady) {
		this.appl_work_steady = appl_work_steady;
	}

	public String getCurr_settle_situation() {
		return curr_settle_situation;
	}

	public void setCurr_settle_situation(String curr_settle_situation) {
		this.curr_settle_situation = curr_settle_situation;
	}

	public String getCur_workyears() {
		return cur_workyears;
	}

	public void setCur_workyears(String cur_workyears) {
		this.cur_workyears = cur_workyears;
	}

	public String getAll_credit() {
		return all_credit;
	}

	public void setAll_credit(String all_credit) {
		this.all_credit = all_credit;
	}

	public String getMonth_income() {
		return month_income;
	}

	public void setMonth_income(String month_income) {
		this.month_income = month_income;
	}

	public String getCur_settle_area() {
		return cur_settle_area;
	}

	public void setCur_settle_area(String cur_settle_area) {
		this.cur_settle_area = cur_settle_area;
	}

	public String getMax_excess_amount() {
		return max_excess_amount;
	}

	public void setMax_excess_amount(String max_excess_amount) {
		this.max_excess_amount = max_excess_amount;
	}

	public String getTotal_excess_amount() {
		return total_excess_amount;
	}

	public void setTotal_excess_amount(String total_excess_amount) {
		this.total_excess_amount = total_excess_amount;
	}

	public String getCard_status() {
		return card_status;
	}

	public void setCard_status(String card_status) {
		this.card_status = card_status;
	}

	public String getLate_badest_status() {
		return late_badest_status;
	}

	public void setLate_badest_status(String late_badest_status) {
		this.late_badest_status = late_badest_status;
	}

	public String getLate_lowest_amount() {
		return late_lowest_amount;
	}

	public void setLate_lowest_amount(String late_lowest_amount) {
		this.late_lowest_amount = late_lowest_amount;
	}

	/**
	 * goods_total_amt_devide_num and the other derived values are stored exactly as set. This
	 * class does not compute them from total_amt or any other field it holds.
	 */
	public String getGoods_total_amt_devide_num() {
		return goods_total_amt_devide_num;
	}

	public void setGoods_total_amt_devide_num(String goods_total_amt_devide_num) {
		this.goods_total_amt_devide_num = goods_total_amt_devide_num;
	}

	/**
	 * Introspector keeps the inner capital, so this property's key is
	 * customer_contactor_phone_cop_isSame, the same as the field name.
	 */
	public String getCustomer_contactor_phone_cop_isSame() {
		return customer_contactor_phone_cop_isSame;
	}

	public void setCustomer_contactor_phone_cop_isSame(String customer_contactor_phone_cop_isSame) {
		this.customer_contactor_phone_cop_isSame = customer_contactor_phone_cop_isSame;
	}

	public String getTotal_credit_amt_sub_overdraft() {
		return total_credit_amt_sub_overdraft;
	}

	public void setTotal_credit_amt_sub_overdraft(String total_credit_amt_sub_overdraft) {
		this.total_credit_amt_sub_overdraft = total_credit_amt_sub_overdraft;
	}

	public String getCredit_query_times_recent_year() {
		return credit_query_times_recent_year;
	}

	public void setCredit_query_times_recent_year(String credit_query_times_recent_year) {
		this.credit_query_times_recent_year = credit_query_times_recent_year;
	}

	public String getTotal_credit_amt() {
		return total_credit_amt;
	}

	public void setTotal_credit_amt(String total_credit_amt) {
		this.total_credit_amt = total_credit_amt;
	}

	public String getTotal_amt_devide_customer_year_income() {
		return total_amt_devide_customer_year_income;
	}

	public void setTotal_amt_devide_customer_year_income(String total_amt_devide_customer_year_income) {
		this.total_amt_devide_customer_year_income = total_amt_devide_customer_year_income;
	}

	public String getTotal_amt() {
		return total_amt;
	}

	public void setTotal_amt(String total_amt) {
		this.total_amt = total_amt;
	}

	public String getCustomer_contactor_relation() {
		return customer_contactor_relation;
	}

	public void setCustomer_contactor_relation(String customer_contactor_relation) {
		this.customer_contactor_relation = customer_contactor_relation;
	}

	public String getCustomer_phone_cop() {
		return customer_phone_cop;
	}

	public void setCustomer_phone_cop(String customer_phone_cop) {
		this.customer_phone_cop = customer_phone_cop;
	}

	public String getSex_marry() {
		return sex_marry;
	}

	public void setSex_marry(String sex_marry) {
		this.sex_marry = sex_marry;
	}


	/**
	 * 通过反射获取Obj所有的参数和值
	 */
	public HashMap<String, Object> getParams(Object obj) throws EMPException {
		// A null argument returns null rather than an empty map, so callers must check before
		// iterating.
		if (obj == null) {
			return null;
		}
		// A fresh HashMap is built on each call. Its iteration order is unspecified, so callers
		// should look values up by name and not rely on order.
		HashMap<String, Object> params = new HashMap<String, Object>();
		try {
			// Introspector examines the runtime class of obj, including superclass getters, so a
			// subclass passed in contributes both its own and inherited properties. This object's
			// own fields play no part.
			BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
			PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
			for (PropertyDescriptor property : propertyDescriptors) {
				// The name comes from the getter: "get" is dropped and the first letter
				// lowercased, unless the first two letters are both capitals. So getAppl_age gives
				// appl_age and getMatchRatio gives matchRatio.
				String key = property.getName();
				// Object's getClass method is reported as a property named class. Without this
				// skip, every map would hold the Class object under that key.
				if (key.equals("class")) {
					continue;
				}
				// A property with a setter but no getter has a null read method. The invoke below
				// then throws NullPointerException, which the catch turns into EMPException.
				Method getter = property.getReadMethod();
				// Null values are stored too, since HashMap allows them, so a property whose
				// getter returns null still appears as a key. Primitive results arrive boxed.
				Object value = getter.invoke(obj);
				params.put(key, value);
			}
		} catch (Exception e) {
			// One failing property aborts the whole call. The error is logged with a fixed message
			// and no partial map is returned.
			EMPLog.log(this.getClass().getName(), EMPLog.ERROR, 0, "获取参数异常");
			// The original exception is kept as the cause, and it carries the detail that the
			// logged message omits.
			throw new EMPException("获取参数异常", e);
		}
		return params;
	}
	
	
}
