/*
 * Holds a rule-engine record of central bank credit report data for one application as a
 * map-backed entity: each getter and setter pair reads and writes a single key in the inherited
 * dataPool. Unlike the other rule entities, the keys mix lowercase, camelCase and snake_case
 * spellings, and several do not match their method names, so any map passed to the constructor has
 * to use the exact key strings below. Monetary amounts are held as BigDecimal while counts, ratios
 * and status codes are held as String. Both constructors run init() first, and clone() copies
 * every entry into a new instance.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 实体：规则人行征信信息表<br>
 * <p>
 * <b>实体描述：</b>此实体对应数据库中的“规则人行征信信息表”<br>
 * <p>
 * <b>实体常量：</b><br>
 * <li>String tableName，实体操作的数据库实体表名</li><br>
 * <p>
 *
 */
public class SfRulePBCInfo extends CMISDomain {

    private static final long serialVersionUID = 1L;

	/**
	 * 默认构造函数
	 */
    public SfRulePBCInfo() {
		init();
	}

	/**
	 * 构造函数，初始化数据池dataPool，并赋初值
	 * 
	 * @param initData
	 *            Map
	 */
    public SfRulePBCInfo(Map initData) {
		// init() runs before the entries are copied, so the table name is always set first.
		init();
		// Only entries under the exact keys below are returned by the getters; e.g. an entry keyed
		// "spouse_name" stays in the pool but getSpouseName() still returns null.
		dataPool.putAll(initData);
	}

	/**
	 * 初始化函数，初始化实体表名，实体主键，根据需要对外开放
	 */
    public void init() {
		tableName = "SfRulePBCInfo";
		// No primary-key columns are declared for this entity.
		primaryKey = new String[] {};
	}

	/**
	 * --ApplSeq-- 申请表流水号
	 */
	public BigDecimal getApplSeq() {
        return dataPool.get("appl_seq")==null?null:(BigDecimal) dataPool.get("appl_seq");
    }

    /**
     * --setApplSeq-- 申请表流水号
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setApplSeq(BigDecimal ApplSeq) {
        dataPool.put("appl_seq", ApplSeq);
    }

	/**
	 * --CertType-- 个人证件类型
	 */
	public String getCertType() {
        // The identity keys here are certtype and certno, not the id_typ and id_no used by the
        // applicant address entities.
        return dataPool.get("certtype")==null?null:(String) dataPool.get("certtype");
    }

    /**
     * --setCertType-- 个人证件类型
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setCertType(String certType) {
        dataPool.put("certtype", certType);
    }

	/**
	 * --CertNo-- 个人证件号码
	 */
	public String getCertNo() {
        return dataPool.get("certno")==null?null:(String) dataPool.get("certno");
    }

    /**
     * --setCertNo-- 个人证件号码
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setCertNo(String certno) {
        dataPool.put("certno", certno);
    }

	/**
	 * --MaritalstateCde-- 婚姻状况
	 */
	public String getMaritalstateCde() {
        return dataPool.get("maritalstate_cde")==null?null:(String) dataPool.get("maritalstate_cde");
    }

    /**
     * --setMaritalstateCde-- 婚姻状况
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setMaritalstateCde(String maritalstate_cde) {
        dataPool.put("maritalstate_cde", maritalstate_cde);
    }

	/**
	 * --SpouseName-- 配偶名称
	 */
	public String getSpouseName() {
        // This key is camelCase, unlike the snake_case key for the same data in
        // SfRuleHisApplLiveAddr.
        return dataPool.get("spouseName")==null?null:(String) dataPool.get("spouseName");
    }

    /**
     * --setSpouseName-- 配偶名称
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setSpouseName(String spouseName) {
        dataPool.put("spouseName", spouseName);
    }

	/**
	 * --Employer-- 工作单位
	 */
	public String getEmployer() {
        return dataPool.get("employer")==null?null:(String) dataPool.get("employer");
    }

    /**
     * --setEmployer-- 工作单位
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setEmployer(String employer) {
        dataPool.put("employer", employer);
    }

	/**
	 * --TotalCount-- 信用卡总张数
	 */
	public String getTotalCount() {
        // The card count is kept as text, so callers must parse it before any numeric comparison;
        // a value of "3" is returned as the string "3".
        return dataPool.get("totalCount")==null?null:(String) dataPool.get("totalCount");
    }

    /**
     * --setTotalCount-- 信用卡总张数
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setTotalCount(String totalCount) {
        dataPool.put("totalCount", totalCount);
    }

	/**
	 * --CreditCardUsedRatio-- 信用卡额度使用比例
	 */
	public String getCreditCardUsedRatio() {
        // The usage ratio is text, not BigDecimal, so no rounding or scale is applied here.
        return dataPool.get("creditCardUsedRatio")==null?null:(String) dataPool.get("creditCardUsedRatio");
    }

    /**
     * --setCreditCardUsedRatio-- 信用卡额度使用比例
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setCreditCardUsedRatio(String creditCardUsedRatio) {
        dataPool.put("creditCardUsedRatio", creditCardUsedRatio);
    }

	/**
	 * --CreditCardLast6MonthUsedAvgAmt-- 过去6个月信用卡平均使用额
	 */
	public BigDecimal getCreditCardLast6MonthUsedAvgAmt() {
        // The key is last6MonthUsedAvgAmt, shorter than the method name, so a map for the
        // constructor must use this exact key.
        return dataPool.get("last6MonthUsedAvgAmt")==null?null:(BigDecimal) dataPool.get("last6MonthUsedAvgAmt");
    }

    /**
     * --setCreditCardLast6MonthUsedAvgAmt-- 过去6个月信用卡平均使用额
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setCreditCardLast6MonthUsedAvgAmt(BigDecimal last6MonthUsedAvgAmt) {
        dataPool.put("last6MonthUsedAvgAmt", last6MonthUsedAvgAmt);
    }

	/**
	 * --Latest24state-- latest24state
	 */
	public String getLatest24state() {
        // The latest24state string is stored and returned as given; nothing here splits or checks
        // it.
        return dataPool.get("latest24state")==null?null:(String) dataPool.get("latest24state");
    }

    /**
     * --setLatest24state-- latest24state
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setLatest24state(String latest24state) {
        dataPool.put("latest24state", latest24state);
    }

	/**
	 * --MthAmt-- 月均还款额
	 */
	public BigDecimal getMthAmt() {
        // Amounts in this class, including this one, are BigDecimal, and the setter annotation
        // carries "5" for each of them while String setters carry "1".
        return dataPool.get("mth_amt")==null?null:(BigDecimal) dataPool.get("mth_amt");
    }

    /**
     * --setMthAmt-- 月均还款额
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setMthAmt(BigDecimal mth_amt) {
        dataPool.put("mth_amt", mth_amt);
    }

	/**
	 * --UsedCreditLimit-- 已使用额度
	 */
	public BigDecimal getUsedCreditLimit() {
        return dataPool.get("usedCreditLimit")==null?null:(BigDecimal) dataPool.get("usedCreditLimit");
    }

    /**
     * --setUsedCreditLimit-- 已使用额度
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setUsedCreditLimit(BigDecimal usedCreditLimit) {
        dataPool.put("usedCreditLimit", usedCreditLimit);
    }

	/**
	 * --CreditLimit-- 授信额度
	 */
	public BigDecimal getCreditLimit() {
        // The key is all lowercase creditlimit, while the used amount above is keyed in camelCase
        // as usedCreditLimit.
        return dataPool.get("creditlimit")==null?null:(BigDecimal) dataPool.get("creditlimit");
    }

    /**
     * --setCreditLimit-- 授信额度
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setCreditLimit(BigDecimal creditlimit) {
        dataPool.put("creditlimit", creditlimit);
    }

	/**
	 * --Type-- 信息类型
	 */
	public String getType() {
        return dataPool.get("type")==null?null:(String) dataPool.get("type");
    }

    /**
     * --setType-- 信息类型
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setType(String type) {
        dataPool.put("type", type);
    }

	/**
	 * --CurrOverdueCyc-- curroverduecyc
	 */
	public String getCurrOverdueCyc() {
        // The overdue cycle is text, while the overdue amount that follows is BigDecimal.
        return dataPool.get("curroverduecyc")==null?null:(String) dataPool.get("curroverduecyc");
    }

    /**
     * --setCurrOverdueCyc-- curroverduecyc
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setCurrOverdueCyc(String curroverduecyc) {
        dataPool.put("curroverduecyc", curroverduecyc);
    }

	/**
	 * --CurrOverdueAmount-- curroverdueamount
	 */
	public BigDecimal getCurrOverdueAmount() {
        return dataPool.get("curroverdueamount")==null?null:(BigDecimal) dataPool.get("curroverdueamount");
    }

    /**
     * --setCurrOverdueAmount-- curroverdueamount
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setCurrOverdueAmount(BigDecimal curroverdueamount) {
        dataPool.put("curroverdueamount", curroverdueamount);
    }

	/**
	 * --CurrOverdue180Amount-- overdueover180amount
	 */
	public BigDecimal getCurrOverdue180Amount() {
        // The method name says CurrOverdue180Amount but the key is overdueover180amount.
        return dataPool.get("overdueover180amount")==null?null:(BigDecimal) dataPool.get("overdueover180amount");
    }

    /**
     * --setCurrOverdue180Amount-- overdueover180amount
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setCurrOverdue180Amount(BigDecimal overdueover180amount) {
        dataPool.put("overdueover180amount", overdueover180amount);
    }

	/**
	 * --Class5StateCde-- 五级分类状态
	 */
	public String getClass5StateCde() {
        return dataPool.get("class5state_cde")==null?null:(String) dataPool.get("class5state_cde");
    }

    /**
     * --setClass5StateCde-- 五级分类状态
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setClass5StateCde(String class5state_cde) {
        dataPool.put("class5state_cde", class5state_cde);
    }
    
	/**
	 * --FinanceCorpCount-- 金融机构数量
	 */
	public String getFinanceCorpCount() {
        // The count of institutions is kept as text, like the other counts in this class.
        return dataPool.get("financecorpcount")==null?null:(String) dataPool.get("financecorpcount");
    }

    /**
     * --setFinanceCorpCount-- 金融机构数量
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setFinanceCorpCount(String financecorpcount) {
        dataPool.put("financecorpcount", financecorpcount);
    }
    
	/**
	 * --Sum-- 贷款笔数
	 */
	public String getSum() {
        // The loan count is a String under the key sum; it is not computed from other fields.
        return dataPool.get("sum")==null?null:(String) dataPool.get("sum");
    }

    /**
     * --setSum-- 贷款笔数
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setSum(String sum) {
        dataPool.put("sum", sum);
    }
    
	/**
	 * --StateCde-- 状态编码
	 */
	public String getStateCde() {
        return dataPool.get("state_cde")==null?null:(String) dataPool.get("state_cde");
    }

    /**
     * --setStateCde-- 状态编码
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setStateCde(String state_cde) {
        dataPool.put("state_cde", state_cde);
    }
    
	/**
	 * --Last12LowestRet-- 过去12个月最低还款额
	 */
	public String getLast12LowestRet() {
        // The key is latest12_lowest_ret, not a spelling of the method name, and the amount is
        // kept as a String rather than BigDecimal.
        return dataPool.get("latest12_lowest_ret")==null?null:(String) dataPool.get("latest12_lowest_ret");
    }

    /**
     * --setLast12LowestRet-- 过去12个月最低还款额
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setLast12LowestRet(String latest12_lowest_ret) {
        dataPool.put("latest12_lowest_ret", latest12_lowest_ret);
    }
    
    
    /**
     * 重写实体的克隆方法，返回一个新的此实体的对象拷贝（数据池中的值按引用复制）。
     * 
     * @return SfRulePBCInfo
     */
	@Override
	@SuppressWarnings("unchecked")
	public Object clone() throws CloneNotSupportedException {
		// The copy is built through the no-arg constructor, so init() has already set its table
		// name before the entries are copied.
		SfRulePBCInfo cloneObj = new SfRulePBCInfo();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			// Each value is shared by reference with the original, which matters only for mutable
			// objects inserted through the Map constructor.
			cloneObj.getDataMap().put(key, data.get(key));
		}
		// super.clone() is never called, so this body never throws CloneNotSupportedException.
		return cloneObj;
	}
}
