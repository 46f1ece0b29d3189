/*
 * Decides which data restrictions apply to the session user for a query, update or delete on a
 * CMISDomain record. The constructor captures the session's user, menu, organ, duty and role
 * lists, and two flags. Each judge method copies these into the domain's data map and may first
 * load the stored record. doJudageRestrict then takes the templates chosen by seekTemplate and
 * runs the CheckTemplate class each one names. arbirate reduces their results to one value:
 * queries get that value split on commas, and updates and deletes get a yes or no.
 */
package com.lanrovio.cmis.dao.restriction;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.util.SessionUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecordRestrict {

	/**
	 * These three values are passed to seekTemplate, which compares them with each template's
	 * operation type ignoring case, and are also passed on to every template's doCheck.
	 */
	public static final String QUERY_RESTRICT = "query";
	public static final String DELETE_RESTRICT = "delete";
	public static final String UPDATE_RESTRICT = "update";
	
	private String tableName = null;
	private String moduleId = null;
	
	private String currentUser = null;
	/**
	 * Both arrays are walked entry by entry in seekTemplate, so a single matching duty or role is
	 * enough to satisfy a template's duty or role rule.
	 */
	private String[] currentDutyList = null;
	private String[] currentRoleList = null;
	private String currentOrg = null;
	private String currentMenu = null;
	private String instuCde = null;
	//主管标识
	private String managInd = null;
	//外部人员标识 
	private String extInd = null;
	/**
	 * The session is read only here, so an instance reflects the session as it was when it was
	 * built unless the setters are called later.
	 */
	public RecordRestrict(){
		setCurrentUser(SessionUtil.getCurrentUserId());
		setCurrentMenu(SessionUtil.getMenuId());
		setCurrentOrg(SessionUtil.getOrganNo());
		setCurrentDutyList(SessionUtil.getDutyNoList());
		setCurrentRoleList(SessionUtil.getRoleNoList());
		setInstuCde(SessionUtil.getInstuCde());
		setManagInd(SessionUtil.getManagInd());
		setExtInd(SessionUtil.getExtInd());
	}
	
	//查询控制规则
	public String[] judgeQueryRestrict(CMISDomain qryParam,Connection conn) throws EMPRestrictException
	{
		// The session values must be in the data map before the templates run, because templates
		// read keys such as currentUserId, managInd and extInd from it.
		loadSession2Domain(qryParam);
		loadDomain(qryParam);
		String resultSqlCondiId = (String)doJudageRestrict(qryParam, QUERY_RESTRICT, conn);
		// A null comes back when no template applied or no result was produced, for example when
		// arbirate receives an empty list.
		if(resultSqlCondiId != null){
			return resultSqlCondiId.split(",");
		}else{
			return null;
		}	
	}
	
	//更新控制规则
	public boolean judgeUpdateRestrict(CMISDomain updData ,boolean autoLoad ,Connection conn) throws EMPRestrictException{
		loadSession2Domain(updData);
		loadDomain(updData);
		// When autoLoad is true, the record fetched by SqlClient.queryAuto is put into the domain,
		// so templates can compare stored fields with the session values. A SQLException is
		// rethrown as EMPRestrictException.
		if(autoLoad){
			try {
				CMISDomain _resData = (CMISDomain)SqlClient.queryAuto(updData, conn);
				if(_resData != null){
					updData.putData(_resData.getDataMap());
				}
			} catch (SQLException e) {
				e.printStackTrace();
				throw new EMPRestrictException(e.getMessage());
			}
		}
		Boolean result = (Boolean)doJudageRestrict(updData, UPDATE_RESTRICT, conn);
		// A missing result counts as refusal, so an update with no matching template is denied.
		return result != null && result.booleanValue();
	}
	
	//删除控制规则
	public boolean judgeDeleteRestrict(CMISDomain delData ,boolean autoLoad ,Connection conn) throws EMPRestrictException{
		loadSession2Domain(delData);
		loadDomain(delData);
		if(autoLoad){
			try {
				CMISDomain _resData = (CMISDomain)SqlClient.queryAuto(delData, conn);
				if(_resData != null){
					delData.putData(_resData.getDataMap());
				}
			} catch (SQLException e) {
				e.printStackTrace();
				throw new EMPRestrictException(e.getMessage());
			}
		}
		Boolean result = (Boolean)doJudageRestrict(delData, DELETE_RESTRICT, conn);
		// As with update, a null result from the templates means the delete is refused.
		return result != null && result.booleanValue();
	}
	
	/**
	 * 依据权限查询规则检出查询控制规则生成查询权限语句
	 * @param data 这是用来检查的业务数据对象
	 * @param opType 这是操作方式
	 * @param conn 数据库连接
	 * @return 将各权限代码拼接成字符串
	 * @throws EMPRestrictException
	 */
	private Object doJudageRestrict(CMISDomain data,String opType,Connection conn) throws EMPRestrictException
	{
		//根据对象和操作方式检出该数据筛选方式
		List<CRTemplateInfo> templateList = seekTemplate(data.getModuleId(),opType);
		
		// Results are kept in template order, and the FIRST and LAST fallbacks in arbirate depend
		// on that order.
		List<CheckTemplate> resultList = new ArrayList<CheckTemplate>();
		//依次处理各个模板规则
		for(CRTemplateInfo tmp:templateList){
			// A null entry in the template list is skipped instead of failing the whole check.
			if(tmp == null)continue;
			
			String tmpClass = tmp.getTemplateImplClass();
			try {
				if(tmpClass != null && !tmpClass.trim().equals("")){
					// A new template instance is built on every call. If its class cannot be
					// loaded or created, the error is printed and the check fails.
					CheckTemplate implCheck = (CheckTemplate)Class.forName(tmpClass).newInstance();
					implCheck.doCheck(data, opType, tmp.getBCHField(), tmp.getUSRField(), conn);
					resultList.add(implCheck);
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new EMPRestrictException(e.getMessage());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new EMPRestrictException(e.getMessage());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new EMPRestrictException(e.getMessage());
			}
			
		}
		//当获取到多种查询方案时，按照模块对应的仲裁规则进行仲裁获取结果
		return arbirate(data,opType,resultList);
	}
	
	/**
	 * Overwrites any existing values under these eight keys in the caller's domain. A null domain
	 * is ignored.
	 */
	private void loadSession2Domain(CMISDomain data){
		
		if(data == null)return ;
		
		data.getDataMap().put("currentUserId", getCurrentUser());
		data.getDataMap().put("menuId", getCurrentMenu());
		data.getDataMap().put("organNo", getCurrentOrg());
		data.getDataMap().put("roleNoList", getCurrentRoleList());
		data.getDataMap().put("dutyNoList", getCurrentDutyList());
		data.getDataMap().put("instuCde", getInstuCde());
		data.getDataMap().put("managInd", getManagInd());
		data.getDataMap().put("extInd", getExtInd());
	}
	
	/**
	 * Records the table and module of the current call on this instance. This state is shared by
	 * every call made on the same object.
	 */
	private void loadDomain(CMISDomain data){
		if(data != null){
			setTableName(data.getTableName());				
			setModuleId(data.getModuleId());
		}
	}
	
	/**
	 * 根据需要查询的数据对象名称和操作类型,检出对应查询规则
	 * @param moduleId 查询的数据对象名
	 * @param optype 操作模式
	 * @return 符合条件的查询规则
	 */
	public List<CRTemplateInfo> seekTemplate(String moduleId,String optype)
	{

		String _user = getCurrentUser();
		String[] _dutyList = getCurrentDutyList();
		String[] _roleList = getCurrentRoleList();
		String _menu = getCurrentMenu();
		String _org = getCurrentOrg();
		
		List<CRTemplateInfo> selectedTemplate = new ArrayList<CRTemplateInfo>();
		// Every template configured for the module is a candidate, and each one is filtered by
		// operation type and then by its five audience rules.
		List<CRTemplateInfo> templist = CRTemplateInfoLoad.getTemplateInfoCfgByModuleId(moduleId);
		for(CRTemplateInfo tInfo:templist)
		{

			String _optype = tInfo.getOpType();
			if(!_optype.equalsIgnoreCase(optype)){
				continue;
			}
			String _relate = tInfo.getRelationType();
			boolean canforduty = true;
			boolean canforrole = true;
			boolean canformenu = true;
			boolean canfororgn = true;
			boolean canforuser = true;
			// For OR, each flag starts false and only a non-empty rule that matches can set it.
			// For any other relation, each flag starts true and an empty rule leaves it satisfied.
			// A template with OR and all five rules empty is therefore never chosen.
			if(_relate.equals(CRTemplateInfo.RelationType_OR)){
				canforduty = false;
				canforrole = false;
				canformenu = false;
				canfororgn = false;
				canforuser = false;
			}else{
				canforduty = true;
				canforrole = true;
				canformenu = true;
				canfororgn = true;
				canforuser = true;
			}
			String _forduty = tInfo.getForDuty();
			String _forrole = tInfo.getForRole();
			String _formenu = tInfo.getForMenu();
			String _forOrgn = tInfo.getForOrgan();
			String _foruser = tInfo.getForUser();
			// Values are found by searching a comma-prefixed list for the value between commas, so every entry
			// needs a trailing comma, the last one too: "D01,D02," matches D02 but "D01,D02" does
			// not.
			if((_forduty != null) && !_forduty.trim().equals("")){
				canforduty = false;
				for(String d:_dutyList){
					if(d != null && !d.trim().equals("") && (("," + _forduty).indexOf(","+d+",") >= 0)){
						canforduty = true;
						break;
					}
				}
			}
			if((_forrole != null) && !_forrole.trim().equals("")){
				canforrole = false;
				for(String r:_roleList){
					if(r != null && !r.trim().equals("") && (("," + _forrole).indexOf(","+r+",")>= 0)){
						canforrole = true;
						break;
					}
				}
			}
			// Menu, organ and user are single session values, so each is tested once against its
			// list instead of looping.
			if((_formenu != null) && !_formenu.trim().equals("")){
				canformenu = false;
				if(("," + _formenu).indexOf(","+_menu+",") >= 0){
					canformenu = true;
				}
			}
			if((_forOrgn != null) && !_forOrgn.trim().equals("")){
				canfororgn = false;
				if(("," + _forOrgn).indexOf(","+_org+",") >= 0){
					canfororgn = true;
				}
			}
			if((_foruser != null) && !_foruser.trim().equals("")){
				canforuser = false;
				if(("," + _foruser).indexOf(","+_user+",") >= 0){
					canforuser = true;
				}
			}
			// Example: a template with forRole "R1," and forMenu "M9,", and a user holding role R1
			// on menu M3. The role flag is true and the menu flag is false, so OR selects the
			// template and AND rejects it.
			if(_relate.equals(CRTemplateInfo.RelationType_OR)){
				if(canforduty || canforrole || canformenu || canfororgn || canforuser){
					selectedTemplate.add(tInfo);
				}
			}else{
				if(canforduty && canforrole && canformenu && canfororgn && canforuser){
					selectedTemplate.add(tInfo);
				}
			}	
		}
		// Default-range templates are dropped only when more than one template matched, so a lone
		// default template still applies.
		if(selectedTemplate.size() > 1){
			removeDefaultRange(selectedTemplate);
		}
		return selectedTemplate;
	}

	/**
	 * Removes one default-range entry per call, then calls itself again until a pass finds none.
	 * When every selected template is default-range, the list ends up empty.
	 */
	private void removeDefaultRange(List<CRTemplateInfo> selectedTemplate){
		int rIdx = 0;
		for(CRTemplateInfo tInfo : selectedTemplate){
			if(tInfo.isDefaultRange()){
				// The loop breaks right after removing, because continuing a for-each over a list
				// just changed would throw ConcurrentModificationException.
				selectedTemplate.remove(rIdx);
				break;
			}
			rIdx++;
		}
		// rIdx equals the size either when no default entry was found or when the removed entry
		// was the last one. In both cases nothing remains to check.
		if(rIdx == selectedTemplate.size()){
			return ;
		}
		removeDefaultRange(selectedTemplate);
	}
	
	private Object arbirate(CMISDomain data,String opType,List<CheckTemplate> resultList){
		if((resultList == null) || (resultList.size() <= 0)){
			System.err.println("没有获取执行结果，无法执行仲裁");
			return null;
		}
		// With one result no rule is consulted, and its check result is returned as it is.
		if(resultList.size() == 1){
			return resultList.get(0).getCheckResult();
		}
		Object arbirateResult = null;
		String arbirateRule = CRTemplateInfoLoad.getArbitrateRule(data.getModuleId());
		try {
			// A custom rule is used only when the loader reports it as external. The rule's text
			// is then loaded as an ArbitrateRuleInterface class.
			if((arbirateRule != null) && !arbirateRule.trim().equals("") 
					&& CRTemplateInfoLoad.isExtArbitrateRule(arbirateRule)){
				ArbitrateRuleInterface arbirateImpl = (ArbitrateRuleInterface)Class.forName(arbirateRule).newInstance();
				if(arbirateImpl != null){
					arbirateResult = arbirateImpl.doArbitrate(data, opType, resultList);
				}
			}
		} catch (InstantiationException e) {
			arbirateResult = null;
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			arbirateResult = null;
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			arbirateResult = null;
			e.printStackTrace();
		} catch(Exception e){
			arbirateResult = null;
			e.printStackTrace();
		}
		
		// Any exception or null answer from the custom rule ends up here. Example: three results
		// with rule "LAST" return the result at index 2; "FIRST", an unknown rule or no rule
		// returns index 0.
		if(arbirateResult == null){
			System.err.print("使用缺省仲裁规则:");
			if("FIRST".equals(arbirateRule)){
				arbirateResult = resultList.get(0).getCheckResult();
				System.err.println(" FIRST");
			}else if("LAST".equals(arbirateRule)){
				int lastIdx = resultList.size()-1;
				arbirateResult = resultList.get(lastIdx).getCheckResult();
				System.err.println(" LAST");
			}else{
				arbirateResult = resultList.get(0).getCheckResult();
				System.err.println(" FIRST");
			}
		}
		return arbirateResult;
	}
	

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(String currentUser) {
		this.currentUser = currentUser;
	}

	public String[] getCurrentDutyList() {
		return currentDutyList;
	}

	public void setCurrentDutyList(String[] currentDutyList) {
		this.currentDutyList = currentDutyList;
	}

	public String[] getCurrentRoleList() {
		return currentRoleList;
	}

	public void setCurrentRoleList(String[] currentRoleList) {
		this.currentRoleList = currentRoleList;
	}

	public String getCurrentOrg() {
		return currentOrg;
	}

	public void setCurrentOrg(String currentOrg) {
		this.currentOrg = currentOrg;
	}

	public String getCurrentMenu() {
		return currentMenu;
	}

	public void setCurrentMenu(String currentMenu) {
		this.currentMenu = currentMenu;
	}

	public String getInstuCde() {
		return instuCde;
	}

	public void setInstuCde(String instuCde) {
		this.instuCde = instuCde;
	}

	public String getManagInd() {
		return managInd;
	}

	public void setManagInd(String managInd) {
		this.managInd = managInd;
	}

	public String getExtInd() {
		return extInd;
	}

	public void setExtInd(String extInd) {
		this.extInd = extInd;
	}
	
}
