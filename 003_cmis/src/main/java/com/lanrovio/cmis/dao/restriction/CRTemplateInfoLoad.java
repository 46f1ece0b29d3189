/*
 * Reads a record-level data permission XML file into static lists and maps and answers lookups
 * from them. loadPermissionConfig builds the file path from the datapermission.file.path property
 * and calls loadCfg. loadCfg replaces every static collection before parsing, so a missing or
 * unparsable file leaves them empty. Each MODEL element yields one CRTemplateInfo per distinct
 * operation child of each of its range elements. Entries from models with id "*" also go into the
 * default list, which getTemplateInfoCfgByModuleId returns when a model has no entries of its own.
 * addCfg, updateCfg and deleteCfg edit the loaded list in place, and only for QUERY entries.
 */
package com.lanrovio.cmis.dao.restriction;

import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.lanrovio.cmis.dao.config.SqlConfig;
import com.lanrovio.cmis.dao.config.SqlConfigLoader;
import com.lanrovio.cmis.pub.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CRTemplateInfoLoad {
	/**
	 * Compared against the trimmed modelId, so a model id of " * " also marks default entries.
	 */
	private static final String DEFAULT_TEMPLATE_ID = "*";
	
	private static final String permissionFileName = "datapermission.xml";
	
	/**
	 * Holds all loaded entries in document order; getTemplateInfoCfg returns this list itself, so
	 * callers see later edits.
	 */
	private static List<CRTemplateInfo> templateInfoCfg = new ArrayList<CRTemplateInfo>();
	
	/**
	 * Maps each map element's id to its session attribute; a repeated id keeps the last value
	 * read.
	 */
	private static HashMap<String,String> rangeMap = new HashMap<String,String>();
	
	private static List<CRTemplateInfo> defaultTemplate = new ArrayList<CRTemplateInfo>();
	
	/**
	 * Holds only models whose arbitrateRule attribute is non-blank, keyed by the untrimmed
	 * modelId.
	 */
	private static HashMap<String,String> arbitrateRules = new HashMap<String,String>();
	

	public final static String DEFAULT_ARBITRATE_RULE_FIRST_PRIOR = "FIRST";
	public final static String DEFAULT_ARBITRATE_RULE_LAST_PRIOR = "LAST";
	
	//默认的仲裁规则，模型未配置仲裁规则时采用该仲裁规则
	public static String DEFAULT_ARBITRATE_RULE = DEFAULT_ARBITRATE_RULE_FIRST_PRIOR;
	
	
	/**
	 * A missing file only logs an error and returns, so the collections stay empty rather than
	 * keeping the previous load. Parser, SAX and IO failures are logged and not rethrown.
	 */
	public static void loadCfg(String filenm){
		templateInfoCfg = new ArrayList<CRTemplateInfo>();
		rangeMap = new HashMap<String,String>();
		defaultTemplate = new ArrayList<CRTemplateInfo>();
		arbitrateRules = new HashMap<String,String>();
		try {
			File cfgFile = new File(filenm);
			if(!cfgFile.exists()){
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "---------------------------------------------");
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "-");
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "-");
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "-");
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "-");
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "-");
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "-");
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "加载记录级权限文件出错，文件:"+filenm+"不存在, 请检查cmis-dao.properties文件datapermission.file.path配置项");
				return;
			}
			//不解析外部实体
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Turning off external general and parameter entities and external DTD loading keeps
			// the parser from fetching content outside the file.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
	      	DocumentBuilder doBuilder = dbFactory.newDocumentBuilder();			        
	      	Document doc = doBuilder.parse(cfgFile);

	      	// getElementsByTagName searches the whole document, so MODEL elements at any depth are
	      	// read.
	      	NodeList modelList = doc.getElementsByTagName("MODEL");   
	      	for(int n=0; n<modelList.getLength(); n++){  
	      		Element modelElem = (Element)modelList.item(n);	      		
	      		if(modelElem!=null){
	      			String modelId = modelElem.getAttribute("modelId");//获取模型id
	      			String BCHField = modelElem.getAttribute("BCHField");//获取模型机构字段
	      			String USRField = modelElem.getAttribute("USRField");//获取模型用户字段
	      			//arbitrateRule仲裁规则
	      			String arbitrate = modelElem.getAttribute("arbitrateRule");
	      			// A blank rule is not stored, so getArbitrateRule falls back to the default
	      			// for that model.
	      			if(arbitrate!=null && !arbitrate.trim().equals("")){//配置了仲裁规则则记录到该模型下
	      				arbitrateRules.put(modelId, arbitrate);
	      			}
	      			System.err.println(modelId+" "+BCHField+" "+USRField+" "+arbitrate);
	      			NodeList rangeList = modelElem.getElementsByTagName("range");
	      			for(int i=0; i<rangeList.getLength(); i++){
	      				Element rangeElem = (Element)rangeList.item(i);
	      				if(rangeElem!=null){
	      					String duty = rangeElem.getAttribute("duty");
	      					String role = rangeElem.getAttribute("role");
	      					String organ = rangeElem.getAttribute("organ");
	      					String user = rangeElem.getAttribute("user");
	      					String rtype = rangeElem.getAttribute("relationType");
	      					String menu = rangeElem.getAttribute("menu");
	      					System.err.println("   "+duty);
	      					// Each element child of a range is one operation: its tag name becomes
	      					// the op type and its text becomes the implementation class name.
	      					NodeList operList = rangeElem.getChildNodes();
	      					String _tmp = "";
	      					for(int o=0; o<operList.getLength(); o++){
	      						String opName = operList.item(o).getNodeName();
	      						String classNm = operList.item(o).getTextContent();
	      						// Text and comment nodes have names that begin with '#', so only
	      						// element children pass this check.
	      						if(opName!=null && !opName.startsWith("#")){//opName==#text 空内容节点
	      							System.err.println("       "+opName+"  "+classNm);
	      							// _tmp collects "name," for each operation in this range, for
	      							// example "select,update," after two children. A repeated tag
	      							// in the same range is reported and dropped, and the match
	      							// uses the raw tag name.
	      							if(_tmp.indexOf(opName+",")>=0){
	      								System.err.println(opName+"在同一级有重复");
	      							}else{
	      								_tmp = _tmp + opName + ",";
	      								CRTemplateInfo tinfo = new CRTemplateInfo();
	      								tinfo.setModuleId(modelId);//模型id
	      								// The op type is uppercased here, so lookups must compare
	      								// it in upper case.
	      								tinfo.setOpType(opName.toUpperCase());//操作类型SELECT/INSERT/DELETE/UPDATE
	      								tinfo.setTemplateImplClass(classNm);//CRTemplate实现类
	      								tinfo.setBCHField(BCHField);//机构字段名称
	      								tinfo.setUSRField(USRField);//用户字段名称
	      								tinfo.setForDuty(duty);//range的duty
	      								tinfo.setForRole(role);//range的role
	      								tinfo.setForOrgan(organ);//range的organ
	      								tinfo.setForMenu(menu);//range的menu
	      								tinfo.setForUser(user);//range的user
	      								tinfo.setRelationType(rtype);//关系类别
	      								templateInfoCfg.add(tinfo);
	      								// Default entries are the same objects that are held in
	      								// templateInfoCfg, not copies.
	      								if(modelId.trim().equals(DEFAULT_TEMPLATE_ID)){
	      									defaultTemplate.add(tinfo);
	      								}
	      							}
	      						}
	      					}     					
	      				}
	      			}
	      		}  		
	      	}
	      	if(defaultTemplate!=null && defaultTemplate.size()<=0){
	      		
	      	}
	      	
	      	
	      	//载入map配置       
	      	NodeList mapList = doc.getElementsByTagName("map");   
	      	for(int n=0; n<mapList.getLength(); n++){  
	      		Element mapElem = (Element)mapList.item(n);
	      		if(mapElem!=null){
	      			String id = mapElem.getAttribute("id");
	      			String session = mapElem.getAttribute("session");
	      			System.err.println(id+" "+session);
	      			rangeMap.put(id,session);
	      		}
	      	}
	      	
	      	//载入自定义过滤条件组
	      	NodeList groupList = doc.getElementsByTagName("CONDI_GROUP");
	      	for(int n=0; n<groupList.getLength(); n++){
	      		Element groupElem = (Element)groupList.item(n);
	      		if(groupElem!=null){      			
	      			// The map receives the raw attribute, which is "" when the attribute is
	      			// absent. The blank check below changes only the local variable.
	      			String defaultCondi = groupElem.getAttribute("defaultCondition");//默认条件
	      			HashMap<String,String> optCondition = new HashMap<String,String>();
	      			optCondition.put("defaultCondition", defaultCondi);
	      			if(defaultCondi==null || defaultCondi.trim().equals("")){
	      				defaultCondi = "";
	      			}
	      			NodeList condiList = groupElem.getChildNodes();
	      			// The group's child nodes are parsed into optCondition, which is then added to
	      			// the shared public condition group in SqlConfig.
	      			SqlConfigLoader.loadOptConditionNode(condiList, optCondition);
	      			SqlConfig.addCondition2PubGroup(optCondition);
	      		}      		
	      	}
	      	
	      	
		}catch (ParserConfigurationException e) {
			EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "加载记录级权限文件出错，文件:"+filenm+", "+e.getMessage());
		} catch (SAXException e) {
			EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "加载记录级权限文件出错，文件:"+filenm+", "+e.getMessage());
		} catch (IOException e) {
			EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "加载记录级权限文件出错，文件:"+filenm+", "+e.getMessage());
		}		
	}
	
	
	/**
	 * Sets only model, role and class, with op type QUERY. The entry is not added to
	 * defaultTemplate, even for model "*".
	 */
	public static void addCfg(String model_id,String role,String classNm){
		CRTemplateInfo tinfo = new CRTemplateInfo();
		tinfo.setModuleId(model_id);//模型id
		tinfo.setOpType("QUERY");//操作类型
		tinfo.setTemplateImplClass(classNm);//CRTemplate实现类
		tinfo.setForRole(role);
		templateInfoCfg.add(tinfo);
	}
	/**
	 * Finds the last QUERY entry that matches both model and class. If none matches, the
	 * placeholder keeps a null module id and nothing changes.
	 */
	public static void updateCfg(String model_id,String role,String classNm){
		CRTemplateInfo queryValue = new CRTemplateInfo();
		for(CRTemplateInfo t:templateInfoCfg){
			if(t.getModuleId().equals(model_id)&&t.getTemplateImplClass().equals(classNm)&&"QUERY".equals(t.getOpType())){
				queryValue = t;
			}
		}
		if(queryValue.getModuleId()!=null&&queryValue.getModuleId()!=""){
			// Removing and then adding moves the entry to the end of the list, which changes its
			// order against the others.
			templateInfoCfg.remove(queryValue);
			queryValue.setForRole(role);
			templateInfoCfg.add(queryValue);
		}
	}
	/**
	 * Removes at most one entry per call: the last QUERY entry that matches both model and class.
	 */
	public static void deleteCfg(String model_id,String classNm){
		CRTemplateInfo newValue = new CRTemplateInfo();
		for(CRTemplateInfo t:templateInfoCfg){
			if(t.getModuleId().equals(model_id)&&t.getTemplateImplClass().equals(classNm)&&"QUERY".equals(t.getOpType())){
				newValue = t;
			}
		}
		templateInfoCfg.remove(newValue);
	}
	public static List<CRTemplateInfo> getTemplateInfoCfg() {
		return templateInfoCfg;
	}

	/**
	 * Model ids are matched exactly and case-sensitively. For example, a model with no entries of
	 * its own gets every "*" entry. That fallback returns the shared default list itself, so
	 * changing the result changes the stored defaults.
	 */
	public static List<CRTemplateInfo> getTemplateInfoCfgByModuleId(String moduleId) {
		List<CRTemplateInfo> template = new ArrayList<CRTemplateInfo>();
		for(CRTemplateInfo t:templateInfoCfg){
			if(t.getModuleId().equals(moduleId)){
				template.add(t);
			}
		}
		if(template.size()<=0){
			template = getDefaultTemplate();
		}
		return template;
	}
	public static List<CRTemplateInfo> getTemplateInfoCfgByModuleIdNoDefault(String moduleId) {//没有默认的配置，返回为空
		// Unlike the method above, the result is always a new list.
		List<CRTemplateInfo> template = new ArrayList<CRTemplateInfo>();
		for(CRTemplateInfo t:templateInfoCfg){
			if(t.getModuleId().equals(moduleId)){
				template.add(t);
			}
		}
		return template;
	}

	public static List<CRTemplateInfo> getDefaultTemplate() {
		return defaultTemplate;
	}
	
	/**
	 * For example, "first" becomes "FIRST", and a rule starting with "com." is returned unchanged.
	 * An absent rule reads DEFAULT_ARBITRATE_RULE at call time, so a reassignment of that public
	 * field takes effect.
	 */
	public static String getArbitrateRule(String moduleId) {
		String rule = arbitrateRules.get(moduleId);
		if(rule==null||rule.trim().equals("")){//未找到配置的仲裁规则，默认采用DEFAULT_ARBITRATE_RULE
			rule = DEFAULT_ARBITRATE_RULE;
		}else{
			if(!isExtArbitrateRule(rule)){
				rule = rule.toUpperCase();//统一转换为大写
			}
		}
		return rule;
	}
	public static boolean isExtArbitrateRule(String arule){
		// Only the "com." prefix marks a rule as a class name; any other text is treated as a
		// built-in rule.
		if(arule!=null&&arule.startsWith("com.")){//java扩展类算法实现
			return true;//扩展的仲裁规则
		}
		return false;//内置的仲裁规则
	}
	/**
	 * 加载记录级数据权限配置文件
	 *
	 */
	public static void loadPermissionConfig(){
		String fileNm = null;
		try{
			// The property names a directory, and the fixed file name is appended after "/".
			String FileRootPath = CMISDaoPropertyManager.getInstance().getPropertyValue("datapermission.file.path");
			String pathString = "";
			//生成当前文件文件路径
			pathString = ResourceUtils.getFile(FileRootPath).getAbsolutePath();
			fileNm = pathString+"/"+permissionFileName;
			CRTemplateInfoLoad.loadCfg(fileNm);
		}catch(Exception e){
			EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "加载记录级权限文件出错，文件:"+fileNm+", 请检查cmis-dao.properties文件datapermission.file.path配置项");
		}
	}

	
	/**
	 * Loads a fixed local file and prints each entry's fields to stderr, separated by semicolons.
	 */
	public static void main(String[] args) {
		CRTemplateInfoLoad.loadCfg("E:/studio2/permissions/datapermission2.xml");
		
		List<CRTemplateInfo> cfgList = CRTemplateInfoLoad.getTemplateInfoCfg();
		for(CRTemplateInfo cfg : cfgList){
			String mo = cfg.getModuleId();
			String op = cfg.getOpType();
			System.err.println(mo+";"+op+";"+cfg.getTemplateImplClass()+";"+cfg.getUSRField()+";"+cfg.getBCHField()+";"+cfg.getForDuty()+";"+cfg.getForMenu()+";"+cfg.getForRole()+";"+cfg.getForOrgan()+";");
		}
	}
}
