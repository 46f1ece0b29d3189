/*
 * Backs the global-function management screens of a rule engine: it lists, shows, adds, edits and
 * deletes functions, lists and adds application categories, and deploys uploaded function classes.
 * Each public method reads named fields from the request Context, calls the shared
 * sfFunctionComponent from CMISFactory, and writes its results back into the same Context,
 * returning "0" on every normal exit. Methods that open a connection release it in finally. Add,
 * edit and delete use that connection only to record the operation after the component call
 * succeeds. Add and edit report every failure only through the flag and message fields; the other
 * methods throw AsynException.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.function.FunctionsWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.platform.shuffle.component.SfFunctionComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfAppDeploy;
import com.lanrovio.cmis.platform.shuffle.domain.SfFunctionTree;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.EUIUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 全局函数Operation
 *
 */
public class RuleFunctionOp extends CMISOperation {

	/**
	 * Fills the function tree for the node given in "id", or for an empty name when "id" is
	 * absent, and puts the rows into the context table data. Any failure is logged and rethrown as
	 * AsynException, and the connection is still released.
	 */
	public String getFunctionTreeData(Context context) throws EMPException {
		Connection conn = null;
		String funcNm = "";
		try {
			conn = (Connection) this.getConnection(context);
			if (context.containsKey("id")) {
				funcNm = (String) context.getDataValue("id");
				// Decoding twice turns a value that was URL-encoded twice back into plain text;
				// for example "%2525" becomes "%25" after the first pass and "%" after the second.
				funcNm = URLDecoder.decode(funcNm, "UTF-8");
				funcNm = URLDecoder.decode(funcNm, "UTF-8");
			}
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "全局函数: " + funcNm);
			SfFunctionComponent sfFunctionComponent = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			List<SfFunctionTree> list = sfFunctionComponent.queryFunctionTree(funcNm);
			EUIUtil.putTableData2Context(context, list, null);
		} catch (Exception e) {
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "全局函数: " + funcNm + "查询异常，异常信息:" + e.getMessage());
			throw new AsynException(e);
		} finally {
			this.releaseConnection(context, conn);
		}
		return "0";
	}
	
	/**
	 * Looks up one function by name and publishes its fields as a KeyedCollection named
	 * "Function". Null fields become "", and a name that is not found yields a record with every
	 * field empty except funcNm.
	 */
	public String getFunctionDetails(Context context)throws EMPException{
		String funcNm = "";
		try{
			if(context.containsKey("funcNm")){
				funcNm = (String)context.getDataValue("funcNm");
				funcNm = URLDecoder.decode(funcNm, "UTF-8");
			}
			SfFunctionComponent sfFunctionComponent = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "查询全局函数: " + funcNm + "详细信息");
			FunctionsWrapper f = sfFunctionComponent.getFunctionWrapper();
			List<Function> list = f.getFunctionsList();
			
			String refStr = "";
			String retType = "";
			String implClass = "";
			String args = "";
			String appType = "";
			String dsName = "";
			
			Function function = null;
			int size = 0;
			// The first pass searches the flat function list and stops at the first entry whose
			// name equals funcNm exactly.
			for (int i = 0, len = list.size(); i < len; i++) {
				function = list.get(i);
				if(!function.getName().equals(funcNm)) continue;
				
				refStr = function.getRefStr()==null?"":function.getRefStr();
				retType = function.getRetType()==null?"":function.getRetType();
				implClass = function.getImplClass()==null?"":function.getImplClass();
				dsName = function.getDsName()==null?"":function.getDsName();
				size = function.sizeArgsList();
				if(size == 0){
					args = "";
				}else{
					// Each argument is prefixed with ";" and the leading separator is then cut
					// off, so the arguments ["string","int"] become ";string;int" and then
					// "string;int".
					StringBuilder argsBuf = new StringBuilder();
					for (int j = 0; j < size; j++) {
						argsBuf.append(";").append(function.getArgsListValue(j));
					}
					args = argsBuf.toString();
					args = args.substring(1);
				}
				break;
			}
			
			// An empty refStr means either that no match was found in the flat list or that the
			// match had no reference string; both cases fall through to the per-category map.
			if(refStr.trim().length()==0){//没信息说明是应用分类下的函数
				// functionMap maps a category key to a List of Function. On a match, the same
				// fields are copied and appType takes the entry's key. The break leaves only the
				// inner for loop, so the while continues over the remaining entries, and a later
				// match in another entry replaces these values.
				Iterator<Map.Entry> itr = f.functionMap.entrySet().iterator();
				Map.Entry entry = null;
				List temp  = null;
				while(itr.hasNext()){
					entry = itr.next();
					temp =  (List)entry.getValue();
					int size1 = temp.size();
					for (int j = 0; j < size1; j++) {
						function = (Function)temp.get(j);
						if(function.getName().equals(funcNm)){
							refStr = function.getRefStr()==null?"":function.getRefStr();
							retType = function.getRetType()==null?"":function.getRetType();
							implClass = function.getImplClass()==null?"":function.getImplClass();
							dsName = function.getDsName()==null?"":function.getDsName();
							size = function.sizeArgsList();
							if(size == 0){
								args = "";
							}else{
								StringBuilder argsBuf = new StringBuilder();
								for (int k = 0; k < size; k++) {
									argsBuf.append(";").append(function.getArgsListValue(k));
								}
								args = argsBuf.toString();
								args = args.substring(1);
							}
							appType = (String)entry.getKey();
							break;
						}
					}
				}
			}
			
			KeyedCollection kc = new KeyedCollection("Function");
			kc.addDataField("funcNm", funcNm);
			kc.addDataField("refStr", refStr);
			kc.addDataField("retType", retType);
			kc.addDataField("implClass", implClass);
			kc.addDataField("args", args);
			kc.addDataField("appType", appType);
			kc.addDataField("dsName", dsName);
			
			// If the context already holds an element named "Function", for example from an
			// earlier call on the same context, it is removed and the new one is added in its
			// place. InvalidArgumentException is rethrown here so that the outer handler logs it
			// and wraps it.
			try {
				context.addDataElement(kc);
			} catch (InvalidArgumentException e) {
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(kc.getName());
				context.addDataElement(kc);
			}
		}catch(InvalidArgumentException e){
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "全局函数: " + funcNm + "查询异常，异常信息:" + e.getMessage());
			e.printStackTrace();
			throw new AsynException(e);
		}catch(UnsupportedEncodingException e){
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "全局函数: " + funcNm + "查询异常，异常信息:" + e.getMessage());
			e.printStackTrace();
			throw new AsynException(e);
		}
		return "0";
	}
	
	
	/**
	 * Adds an application category named by "name". An empty name is rejected with flag "fail"
	 * before the component is called. Component errors set flag and message and are then also
	 * rethrown as AsynException.
	 */
	public String addAppClassfy(Context context) throws EMPException {
		String appNm = "";
		try {
			if(context.containsKey("name")){
				appNm = (String)context.getDataValue("name");
			}
			if(appNm.equals("")){
				context.addDataField("flag","fail");
				context.addDataField("message","应用类别名称不能为空");
				return "0";
			}
			SfFunctionComponent sfFunctionComponent = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "删除全局函数【"+appNm+"】");
			sfFunctionComponent.addAppClassfy(appNm);
			context.addDataField("flag","success");
			context.addDataField("message","新增应用类别"+appNm+"成功");
		}catch(RuleengineException e){
			context.addDataField("flag","fail");
			context.addDataField("message","新增应用分类【"+appNm+"】异常！");
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "新增全局函数【"+appNm+"】异常！");
			e.printStackTrace();
			throw new AsynException(e);
		}catch (Exception e) {
			context.addDataField("flag","fail");
			context.addDataField("message","新增应用分类【"+appNm+"】异常！");
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "新增全局函数【"+appNm+"】异常！");
			e.printStackTrace();
			throw new AsynException("新增应用分类【"+appNm+"】异常！", e);
		}
		return "0";
	}


	/**
	 * Deletes the function named by "funcNm" through the component and then writes an operation
	 * record for currentUserId. Because the record is written only after deleteFunction returns, a
	 * failed delete leaves no record.
	 */
	public String delFunction(Context context) throws EMPException{
		String funcName = "";
		String currentUserId = "";
		Connection conn=null;
		try{
			conn=(Connection)this.getConnection(context);
			if(context.containsKey("funcNm")){
				funcName = (String)context.getDataValue("funcNm");
			}
			if(context.containsKey("currentUserId")){
				currentUserId = (String)context.getDataValue("currentUserId");
			}
			SfFunctionComponent sfFunctionComponent = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "删除全局函数【"+funcName+"】");
			sfFunctionComponent.deleteFunction(funcName);
			context.addDataField("flag","success");
			context.addDataField("message","删除全局函数【"+funcName+"】成功！");
			
			// The record call runs after flag "success" has been set. If it throws, the catch
			// blocks below add flag "fail" and rethrow.
			ShuffleUtils.recordShuffleOperation(currentUserId,
					"2",
					"2", "删除全局函数【"+funcName+"】", conn);
			
		}catch(RuleengineException e){
			context.addDataField("flag","fail");
			context.addDataField("message","删除全局函数【"+funcName+"】异常！");
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "删除全局函数【"+funcName+"】异常："+e.getMessage());
			e.printStackTrace();
			throw new AsynException(e);
		}catch (Exception e) {
			context.addDataField("flag","fail");
			context.addDataField("message","删除全局函数【"+funcName+"】异常！");
			EMPLog.log("sfFunctionComponent", EMPLog.INFO, 0, "删除全局函数【"+funcName+"】异常："+e.getMessage());
			e.printStackTrace();
			throw new AsynException("删除全局函数【"+funcName+"】异常！", e);
		}finally{
			if(conn!=null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * Validates the input in a fixed order and stops at the first failure: a non-blank funcNm, a
	 * non-blank implClass under the required package prefix, a non-blank refStr, and a name that
	 * does not already exist. It then parses the argument types and registers the function. Every
	 * failure is reported only through flag and message, and the method returns "0" without
	 * throwing.
	 */
	public String saveFunctionByAdd(Context context) throws EMPException{
		Connection conn=null;
		String funcName = "";
		String args = "";
		try{
			conn=(Connection)this.getConnection(context);
			String appType = "";//所属应用分类
			String implClass = "";//实现类
			String refStr = "";//引用名称
			String retType = "";//返回类型
			String dsName = "";//数据源
			String currentUserId = "";
			
			if(context.containsKey("currentUserId")){
				currentUserId = (String)context.getDataValue("currentUserId");
			}
			if(context.containsKey("funcNm")){
				funcName = (String)context.getDataValue("funcNm");
			}
			if(funcName.trim().length()==0){
				context.put("flag", "fail");
				context.put("message", "添加全局函数【" + funcName + "】失败！请输入全局函数的引用名称");
				return "0";
			}
			if(context.containsKey("appType")){
				appType = (String)context.getDataValue("appType");
			}
			if(context.containsKey("dsName")){
				dsName = (String)context.getDataValue("dsName");
			}
			if(context.containsKey("implClass")){
				implClass = (String)context.getDataValue("implClass");
			}
			if(implClass.trim().length()==0){
				context.put("flag", "fail");
				context.put("message", "添加全局函数【" + funcName+ "】失败！请输入全局函数的实现类");
				return "0";
			}
			// The prefix check is a plain startsWith test on the class name string; the class
			// itself is not loaded here.
			if(!implClass.startsWith("com.obmerex.shuffle.upgrade.function")){
				context.put("flag", "fail");
				context.put("message", "添加全局函数【" + funcName+ "】失败！请确认全局函数的实现类的Package名必须为com.ecc.shuffle.upgrade.function");
				return "0";
			}
			if(context.containsKey("refStr")){
				refStr = (String)context.getDataValue("refStr");
			}
			if(refStr.trim().length()==0){
				context.put("flag", "fail");
				context.put("message", "添加全局函数【" + funcName + "】失败！请输入全局函数的引用方式");
				return "0";
			}
			if(context.containsKey("retType")){
				retType = (String)context.getDataValue("retType");
			}
			if(context.containsKey("args")){
				args = (String)context.getDataValue("args");
			}
			SfFunctionComponent sfFunctionComponent = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			// The duplicate check happens only when adding; saveFunctionByEdit has no equivalent
			// check.
			if(sfFunctionComponent.isFunctionExist(funcName)){
				context.put("flag", "fail");
				context.put("message", "添加全局函数【" + funcName + "】失败！该全局函数已存在！");
				return "0";
			}
			Function f = new Function(funcName, implClass);
			f.setRefStr(refStr);
			f.setRetType(retType);
			f.setDsName(dsName);
			
			// Two argument formats are accepted. Input starting with "args0" is a ";"-separated
			// list of argsN[type] entries, so "args0[string];args1[int]" yields "string" and
			// "int". Any other input is treated as a bare type list such as "string;int;float".
			if(args.startsWith("args0")){
				//参数形如 argsN[类型]，取方括号中的类型
				String[] s= args.split(";");
				String t = "";
				int size = s.length;
				for (int i = 0; i < size; i++) {
					// Blank segments are skipped, so empty args, a trailing ";" or doubled
					// separators add no argument. For example, "".split(";") gives one empty
					// segment, which produces zero arguments.
					if(s[i].trim().length() == 0) continue;
					// When a segment lacks "[" or "]", indexOf returns -1 and substring throws
					// StringIndexOutOfBoundsException. The IndexOutOfBoundsException handler below
					// turns that into the format-error message.
					t = s[i].substring(s[i].indexOf("[")+1,s[i].indexOf("]"));
					// The first type rejected by ShuffleUtils.isArgsValid aborts the whole save
					// before addFunction is reached, so no partially parsed function is stored.
					if(!ShuffleUtils.isArgsValid(t)){
						context.put("flag", "fail");
						context.put("message", "添加全局函数【" + funcName + "】失败！参数【" + args + "】格式错误！输入格式可参考string;int;float");
						return "0";
					}
					f.addArgsList(t);
				}
			}else{
				String[] s= args.split(";");
				int size = s.length;
				for (int i = 0; i < size; i++) {
					if(s[i].trim().length() == 0) continue;
					if(!ShuffleUtils.isArgsValid(s[i])){
						context.put("flag", "fail");
						context.put("message", "添加全局函数【" + funcName + "】失败！参数【" + args + "】格式错误！输入格式可参考string;int;float");
						return "0";
					}
					f.addArgsList(s[i]);
				}
			}
			
			
			// An empty appType is passed through as is, and it selects the record description
			// below: a plain global function or a function under the named category.
			sfFunctionComponent.addFunction(f, appType);
			
			context.put("flag", "success");
			context.put("message", "添加全局函数【" + funcName + "】成功");
			
			if(appType.trim().length()==0){
				ShuffleUtils.recordShuffleOperation(currentUserId,
						"2",
						"0",
						"新增全局函数【"+funcName+"】", conn);
			}else{
				ShuffleUtils.recordShuffleOperation(currentUserId,
						"2",
						"0",
						"新增应用分类【"+appType+"】下的全局函数【"+funcName+"】", conn);
			}
			
		}catch(RuleengineException e){
			context.put("flag", "fail");
			context.put("message", "添加全局函数【" + funcName + "】异常！"
					+ "异常原因：" + (e.getMessage()== null?"":e.getMessage()));
			e.printStackTrace();
		}catch (IndexOutOfBoundsException e) {
			context.put("flag", "fail");
			context.put("message", "添加全局函数【" + funcName + "】失败！参数【" + args + "】格式错误！输入格式可参考string;int;float");
			e.printStackTrace();
		}catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "添加全局函数【" + funcName + "】异常！"
					+ "异常原因：" + (e.getMessage()== null?"":e.getMessage()));
			e.printStackTrace();
		}finally{
			if(conn!=null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}

	/**
	 * Mirrors saveFunctionByAdd with the same field checks but no existence check, and it calls
	 * editFunction instead of addFunction. As with add, every failure is reported only through
	 * flag and message.
	 */
	public String saveFunctionByEdit(Context context) throws EMPException{
		Connection conn=null;
		String funcName = "";
		String args = "";
		try{
			conn=(Connection)this.getConnection(context);
			String appType = "";//所属应用分类
			String implClass = "";//实现类
			String refStr = "";//引用名称
			String retType = "";//返回类型
			String dsName = "";//数据源
			String currentUserId = "";
			
			if(context.containsKey("currentUserId")){
				currentUserId = (String)context.getDataValue("currentUserId");
			}
			if(context.containsKey("funcNm")){
				funcName = (String)context.getDataValue("funcNm");
			}
			if(funcName.trim().length()==0){
				context.put("flag", "fail");
				context.put("message", "修改全局函数【" + funcName + "】失败！请输入全局函数的引用名称");
				return "0";
			}
			if(context.containsKey("appType")){
				appType = (String)context.getDataValue("appType");
			}
			if(context.containsKey("implClass")){
				implClass = (String)context.getDataValue("implClass");
			}
			if(implClass.trim().length()==0){
				context.put("flag", "fail");
				context.put("message", "修改全局函数【" + funcName+ "】失败！请输入全局函数的实现类");
				return "0";
			}
			if(!implClass.startsWith("com.obmerex.shuffle.upgrade.function")){
				context.put("flag", "fail");
				context.put("message", "修改全局函数【" + funcName+ "】失败！请确认全局函数的实现类的Package名必须为'com.obmerex.shuffle.upgrade.function'");
				return "0";
			}
			if(context.containsKey("refStr")){
				refStr = (String)context.getDataValue("refStr");
			}
			if(refStr.trim().length()==0){
				context.put("flag", "fail");
				context.put("message", "修改全局函数【" + funcName + "】失败！请输入全局函数的引用方式");
				return "0";
			}
			if(context.containsKey("retType")){
				retType = (String)context.getDataValue("retType");
			}
			if(context.containsKey("dsName")){
				dsName = (String)context.getDataValue("dsName");
			}
			if(context.containsKey("args")){
				args = (String)context.getDataValue("args");
			}
			SfFunctionComponent sfFunctionComponent = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			
			
			Function f = new Function(funcName, implClass);
			f.setRefStr(refStr);
			f.setRetType(retType);
			f.setDsName(dsName);
			
			// In this method the argsN[type] form is split on newlines, one entry per line, while
			// the bare type list is still split on ";". Segments that are missing brackets end in
			// the IndexOutOfBoundsException handler, just as in add.
			if(args.startsWith("args0")){
				//参数形如 argsN[类型]，每行一个，取方括号中的类型
				String[] s= args.split("\n");
				String t = "";
				int size = s.length;
				for (int i = 0; i < size; i++) {
					if(s[i].trim().length() == 0) continue;
					t = s[i].substring(s[i].indexOf("[")+1,s[i].indexOf("]"));
					if(!ShuffleUtils.isArgsValid(t)){
						context.put("flag", "fail");
						context.put("message", "修改全局函数【" + funcName + "】失败！参数【" + args + "】格式错误！输入格式可参考string;int;float");
						return "0";
					}
					f.addArgsList(t);
				}
			}else{
				String[] s= args.split(";");
				int size = s.length;
				for (int i = 0; i < size; i++) {
					if(s[i].trim().length() == 0) continue;
					if(!ShuffleUtils.isArgsValid(s[i])){
						context.put("flag", "fail");
						context.put("message", "修改全局函数【" + funcName + "】失败！参数【" + args + "】格式错误！输入格式可参考string;int;float");
						return "0";
					}
					f.addArgsList(s[i]);
				}
			}
			
			// The operation record below uses a different operation code from add and delete, and
			// it is written only after editFunction returns.
			sfFunctionComponent.editFunction(f, appType);
			
			context.put("flag", "success");
			context.put("message", "修改全局函数【" + funcName + "】成功");
			if(appType.trim().length()==0){
				ShuffleUtils.recordShuffleOperation(currentUserId,
						"2",
						"1",
						"修改全局函数【"+funcName+"】", conn);
			}else{
				ShuffleUtils.recordShuffleOperation(currentUserId,
						"2",
						"1",
						"修改应用分类【"+appType+"】下的全局函数【"+funcName+"】", conn);
			}
		}catch(RuleengineException e){
			context.put("flag", "fail");
			context.put("message", "修改全局函数【" + funcName + "】异常！"
					+ "异常原因：" + (e.getMessage()== null?"":e.getMessage()));
			e.printStackTrace();
		}catch (IndexOutOfBoundsException e) {
			context.put("flag", "fail");
			context.put("message", "修改全局函数【" + funcName + "】失败！参数【" + args + "】格式错误！输入格式可参考string;int;float");
			e.printStackTrace();
		}catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "修改全局函数【" + funcName + "】异常！"
					+ "异常原因：" + (e.getMessage()== null?"":e.getMessage()));
			e.printStackTrace();
		}finally{
			if(conn!=null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	
	/**
	 * Returns the application categories as an IndexedCollection "rows", in which each row uses
	 * the category name as both "id" and "text". An empty category list produces an empty "rows".
	 */
	public String getClassfyData(Context context) throws EMPException {
		try {
			SfFunctionComponent sfFunctionComponent = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			List<String> aList = sfFunctionComponent.getAppClassfyList();
			IndexedCollection iColl = new IndexedCollection("rows");
			for(int i=0;i<aList.size();i++){
				KeyedCollection kColl = new KeyedCollection("");
				String name = aList.get(i);
				kColl.put("id", name);
				kColl.put("text", name);
				iColl.addDataElement(kColl);
			}
			putDataElement2Context(iColl, context);
		} catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取函数应用类别失败,异常原因："+e.getMessage());
			throw new AsynException("获取函数应用类别失败", e);
		}
		return "0";
	}
	
	/**
	 * Deploys each uploaded file to every deployment whose pkId was selected. The selected ids
	 * arrive as "total" together with fields "id0" through "id{total-1}". Overall success is
	 * reported in "status", and "message" lists the failed targets.
	 */
	public String upLoadFunctionCls(Context context) throws EMPException {
		Connection conn = null;
		try {
			conn = (Connection) this.getConnection(context);
			String total = "";
			if(context.containsKey("total")) {
				total = (String) context.getDataValue("total");
			}
			// A missing "total" leaves an empty string, which makes Integer.valueOf throw
			// NumberFormatException. The outer catch then sets status "false" and rethrows.
			int tt = Integer.valueOf(total).intValue();
			List<String> pkList = new ArrayList<String>(); // 已选择的环境的取值
			String message = "";
			for (int i = 0; i < tt; i++) {
				String id = (String) context.getDataValue("id" + i);
				pkList.add(id);
			}
			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			boolean importResult = true;
			// The list of uploaded files is read from the request attribute
			// "uploadSuccessFileList". A null list only fails once deployments exist, when size()
			// is called, and it ends in the outer catch.
			List<FileUploadInfo> fileUploadInfos = (List)request.getAttribute("uploadSuccessFileList");
			SfFunctionComponent sfFunctionComponent = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			List<SfAppDeploy> deploys = sfFunctionComponent.queryDeployList(conn);
			// When queryDeployList returns null, nothing is deployed, no temporary file is
			// deleted, and status stays "true".
			if (deploys!=null) {
				int size = fileUploadInfos.size();
				for(int i=0;i<size;i++){
					FileUploadInfo info=fileUploadInfos.get(i);
					String path =info.getFilePath();
					for (int j=0;j<deploys.size();j++) {
						SfAppDeploy deployInfo =deploys.get(j);
						if(pkList.contains(deployInfo.getPkId())){
							// A failure on one deployment is caught here so that the remaining
							// deployments and files are still processed. It only clears
							// importResult and appends that pkId to the message, with no separator
							// between entries.
							try {
								sfFunctionComponent.uploadFiles(path, deployInfo);
								sfFunctionComponent.uploadXmlFiles("function.xml", deployInfo);
								message = message + "部署到"+deployInfo.getPkId()+"成功";
							} catch(Exception e) {
								importResult = false;
								message = message + "部署到"+deployInfo.getPkId()+"失败";
							}
						}
					}
					// Each uploaded file is deleted after it has been tried against all
					// deployments, whether or not those deployments succeeded. File.delete reports
					// failure only through its return value, which is ignored here.
					File file=new File(path);
					file.delete();
				}
			}
			// On success only "status" is set. On partial failure, "message" carries the
			// accumulated per-deployment results.
			if (importResult) {
				context.addDataField("status", "true");
				return "0";
			} else {
				context.addDataField("status", "false");
				context.addDataField("message", message);
				return "0";
			}
		} catch (Exception e) {
			context.addDataField("status", "false");
			context.addDataField("message", "");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导入规则集异常,异常原因：" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null)
				releaseConnection(context, conn);
		}
	}
}
