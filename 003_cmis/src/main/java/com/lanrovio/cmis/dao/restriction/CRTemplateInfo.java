/*
 * Holds one permission template's settings: module, implementing class, operation type, and the
 * data fields naming the owning branch and user. It also holds five range lists (duty, role,
 * organ, user, menu) and whether those ranges combine by AND or OR. Setters normalize what they
 * receive and getters fill in defaults, so callers read range lists that are never null and
 * comma-terminated when non-blank. They also read a relation type that is never blank.
 */
package com.lanrovio.cmis.dao.restriction;

/**
 * 限权模板定义信息
 */
public class CRTemplateInfo {

	/**
	 * 限权模板定义的固定字符常量
	 */
	public static String RelationType_AND = "AND";
	/**
	 * AND is the relation that getRelationType falls back to when none is set.
	 */
	public static String RelationType_OR  = "OR";
	
	/**
	 * 业务模块编号
	 */
	private String moduleId = null;
	
	/**
	 * 实现模板类
	 */
	private String templateImplClass = null;
	
	/**
	 * 业务数据的操作类型
	 */
	private String opType = null;
	
	/**
	 * 用于判断业务数据所属机构的字段名
	 */
	private String BCHField = null;
	/**
	 * 用于判断业务数据所属的职员字段名
	 */
	private String USRField = null;
	
	/**
	 * 限制范围：职务、角色、机构、用户、菜单，以逗号结尾的逗号分隔串
	 */
	private String forDuty     = null;
	private String forRole     = null;
	private String forOrgan    = null;
	private String forUser     = null;
	private String forMenu     = null;
	
	/**
	 * 范围之间的关系类型(AND/OR)，未设定时为AND
	 */
	private String relationType = null;
	
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		// The module id and operation type are stored trimmed; null stays null.
		if( moduleId!=null ) moduleId = moduleId.trim();
		this.moduleId = moduleId;
	}
	public String getTemplateImplClass() {
		return templateImplClass;
	}
	public void setTemplateImplClass(String templateImplClass) {
		this.templateImplClass = templateImplClass;
	}
	public String getOpType() {
		return opType;
	}
	public void setOpType(String opType) {
		if( opType!=null ) opType = opType.trim();
		this.opType = opType;
	}
	public String getBCHField() {
		return BCHField;
	}
	public void setBCHField(String field) {
		BCHField = field;
	}
	
	public String getUSRField() {
		return USRField;
	}
	public void setUSRField(String field) {
		USRField = field;
	}
	
	public String getForDuty() {
		// A null range is replaced by an empty string and stored, so later reads and
		// isDefaultRange see "" rather than null.
		if( forDuty==null ) forDuty = "";
		return forDuty;
	}
	public void setForDuty(String forDuty) {
		// A non-blank value gets a trailing comma if it lacks one, so "D01,D02" is stored as
		// "D01,D02," and every entry ends in a comma. A blank or whitespace-only value is stored
		// exactly as given.
		if( forDuty!=null && !forDuty.trim().equals("") ){
			if( !forDuty.endsWith(",") ) forDuty = forDuty+",";
		}
		this.forDuty = forDuty;
	}
	
	public String getForRole() {
		if( forRole==null ) forRole = "";
		return forRole;
	}
	public void setForRole(String forRole) {
		if( forRole!=null && !forRole.trim().equals("") ){
			if( !forRole.endsWith(",") ) forRole = forRole+",";
		}
		this.forRole = forRole;
	}
	
	public String getForOrgan() {
		if( forOrgan==null ) forOrgan = "";
		return forOrgan;
	}
	public void setForOrgan(String forOrgan) {
		if( forOrgan!=null && !forOrgan.trim().equals("") ){
			if( !forOrgan.endsWith(",") ) forOrgan = forOrgan+",";
		}
		this.forOrgan = forOrgan;
	}
	
	public String getForUser() {
		if( forUser==null ) forUser = "";
		return forUser;
	}
	public void setForUser(String forUser) {
		if( forUser!=null && !forUser.trim().equals("") ){
			if( !forUser.endsWith(",") ) forUser = forUser+",";
		}
		this.forUser = forUser;
	}
	
	public String getForMenu() {
		if( forMenu==null ) forMenu = "";
		return forMenu;
	}
	public void setForMenu(String forMenu) {
		if( forMenu!=null && !forMenu.trim().equals("") ){
			if( !forMenu.endsWith(",") ) forMenu = forMenu+",";
		}
		this.forMenu = forMenu;
	}
	
	public String getRelationType() {
		// A null or blank relation type reads as AND and that value is written back. Any other
		// value was already upper-cased by the setter, so "or" reads as "OR".
		if( relationType==null || relationType.trim().equals("") ) relationType = RelationType_AND;
		return relationType;
	}
	
	public void setRelationType(String relationType) {
		if( relationType!=null ) relationType = relationType.toUpperCase();
		this.relationType = relationType;
	}
	
	/**
	 * 是否未设定任何限制范围
	 * @return boolean
	 */
	public boolean isDefaultRange(){
		// True only when all five range lists are exactly empty strings; a whitespace-only range
		// is not empty and so counts as a set range.
		return (getForDuty().equals("") && getForMenu().equals("") && 
						getForOrgan().equals("") && getForRole().equals("") &&
						getForUser().equals("") );
	}
}
