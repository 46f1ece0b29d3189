/*
 * Checks each action against the configured permissions. On the first checkAccess call, the
 * accessItems map is loaded from the XML file named by accessFileName, guarded by double-checked
 * locking on a volatile flag. An action needs checking if an access item is found for it, or if
 * loading failed and the map is null. When it needs checking and the session's "permissions" user
 * object does not grant the action id, a PermissionAccessException is thrown. initialize must have
 * run first, because the static initializeAccess works through the shared accessController
 * instance rather than this.
 */
package com.lanrovio.cmis.accesscontroll;

import com.obmerex.emp.accesscontrol.AccessItem;
import com.obmerex.emp.accesscontrol.EMPAccessController;
import com.obmerex.emp.component.factory.ComponentFactory;
import com.obmerex.emp.component.xml.GeneralComponentParser;
import com.obmerex.emp.component.xml.XMLDocumentLoader;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 自定义的权限验证Controller<br>
 */
public class PermissionAccessController extends EMPAccessController {
	
	/**
	 * Set by the first instance whose initialize runs; later instances leave it unchanged.
	 */
	public static PermissionAccessController accessController = null;
	
	// 配置文件名
	private String accessFileName = null;
	// 配置文件内容Map，配置加载失败时为null
	protected Map accessItems = null;
	// 配置是否已加载完成
	private volatile boolean accessLoaded = false;

	/**
	 * 权限验证方法<br>
	 * 需要验证且用户无权限时抛出{@link PermissionAccessException}
	 */
	public Object checkAccess(Context sessionContext, Object requestObj, String actionId) throws EMPException {
		// The flag is set even when loading failed, so a failed load is never retried and
		// accessItems stays null, which makes every action checked.
		if(!accessLoaded){
			synchronized(this){
				if(!accessLoaded){
					initializeAccess();
					accessLoaded = true;
				}
			}
		}
		// 是否进行权限验证,并验证是否有权限
		if(isCheckPermission(actionId) && !isUserHasPermission(sessionContext,requestObj,actionId)){
				throw new PermissionAccessException("访问权限受限");
		}
		
		return null;
	}
	
	/**
	 * 判断当前用户是否有访问该链接的权限 
	 * @param sessionContext
	 * @param requestObj
	 * @param actionId
	 * @return true：具有访问权限 false：不具有访问权限
	 */
	private boolean isUserHasPermission(Context sessionContext,Object requestObj,String actionId){
		try {
			// A missing "permissions" value, a value of another type or any exception from
			// hasPermission is caught below and counts as no permission.
			UserObject user = (UserObject) sessionContext.getDataValue("permissions");
			if(user.hasPermission(actionId)){
				//存在访问权限
				return true;
			}else{
				//不具备访问权限
				return false;
			}
		} catch (Exception e) {
			//异常返回无权限
			return false;
		}
		
	}
	
	/**
	 * 根据actionId判断是否进行权限验证（配置未能加载时每个action都需验证）
	 * @param actionId
	 * @return true:需要进行权限验证 false:不需要进行权限验证
	 */
	public boolean isCheckPermission(String actionId){
		// Example: if the map holds an item only for "a", then "a" is checked and "b" passes
		// freely; if the map is null, both are checked.
		if(accessItems == null || getAccessItem(actionId)!=null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 初始化访问控制
	 */
	public static void initializeAccess(){
		EMPLog.log(EMPConstance.EMP_CORE, EMPLog.INFO, 0, "initialize the PermissionAccessController ...");
		//初始化配置Map
		accessController.accessItems = new HashMap();
		//创建xml解析器
		GeneralComponentParser parser = new GeneralComponentParser();
		ComponentFactory accessFactory = new ComponentFactory();
        accessFactory.setComponentParser(parser);
		try {
			//加载配置文件
			XMLDocumentLoader loader = new XMLDocumentLoader();
			Document document = loader.loadXMLDocument(accessController.accessFileName);
            NodeList nodeList = document.getElementsByTagName("accessItem");
            //循环遍历节点获取AccessItem
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                // Only element nodes are parsed, and parsed beans that are not AccessItem are
                // skipped.
                if (node.getNodeType() == Document.ELEMENT_NODE) {
                    Object aBean = parser.parseTheElement(document, node);
                    if (aBean instanceof AccessItem) {
                        accessController.addAccessItem((AccessItem)aBean);
                    }
                }
            }
            EMPLog.log(EMPConstance.EMP_CORE, EMPLog.INFO, 0, "initialize the PermissionAccessController completed");
		} catch (Exception e) {
			//记录日志
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "An exception occured when load accessController in file[" + 
					accessController.accessFileName + "]!", e);
			// Any load or parse failure discards the items already added, so checking falls back
			// to every action.
			accessController.accessItems = null;
		}
	}

	/**
	 * 初始化方法
	 */
	public void initialize() {
		// The first registered controller wins; later ones only log an error.
		if(accessController == null){
			accessController = this;
		}else{
			//日志记录保证只初始化一个controller
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "PermissionAccessController is exist!");
		}
	}

	public String getAccessFileName() {
		return accessFileName;
	}

	public void setAccessFileName(String accessFileName) {
		this.accessFileName = accessFileName;
	}
	
}
