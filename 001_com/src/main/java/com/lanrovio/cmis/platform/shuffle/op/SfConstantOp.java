/*
 * Serves the global-constant screens: a paged list, Excel import and export, add, edit, delete and
 * a detail lookup. Each action fetches the sfConstantComponent from CMISFactory, reads its inputs
 * from the EMP Context (import and export also use servlet request attributes) and writes its
 * results back into the Context or the request. Import, add, edit and delete take a connection
 * from the operation only to record the change through ShuffleUtils, and release it in finally.
 * Each action that completes returns "0"; list, import and export wrap any caught failure in
 * AsynException, detail does so for the three types it catches, and add, edit and delete turn
 * failures into a fail flag and message.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.platform.shuffle.component.SfConstantComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.util.ExportDataTools;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.EUIUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Connection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 业务规则操作
 * 功能描述：全局常量管理
 */
public class SfConstantOp extends CMISOperation {

	// 常量列表
	public String querySfConstantList(Context context) throws EMPException {
		
		try {	
			//每页显示10条
			int defaultPageSize = 10; 
			// The page number and size come from the request data in the Context; 10 is used when
			// no page size is supplied.
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, defaultPageSize);
			//获取组件
			SfConstantComponent comp = (SfConstantComponent) CMISFactory.getComponent("sfConstantComponent");
			//获取全部常量
			List<SfConstant> totalList = comp.queryGlobalConstant();	
			pageInfo.setRecordSize(String.valueOf(totalList.size()));	//总记录数
			List<SfConstant> list = null;
			// Clamps the slice end to the record count so the last, short page does not run past
			// the list; with 23 records, beginIdx 21 and endIdx 30 give subList(20, 23), while
			// page 2 gives subList(10, 20).
			if(pageInfo.endIdx > pageInfo.recordSize){
				// beginIdx is treated as 1-based, hence the minus one; endIdx is used as the
				// exclusive subList bound.
				list = totalList.subList(pageInfo.beginIdx-1, pageInfo.recordSize);
			}else{
				list = totalList.subList(pageInfo.beginIdx-1, pageInfo.endIdx);
			}		
			// Puts the page rows and paging data into the Context for the table on the page.
			EUIUtil.putTableData2Context(context, list, pageInfo);
			
		} catch (RuleengineException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询常量列表信息异常,异常原因:" +  e.getMessage());
			// Both catch blocks log and rethrow as AsynException, so the caller receives an error
			// rather than an empty table.
			throw new AsynException(e);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询常量列表信息异常,异常原因:" +  e.getMessage());
			throw new AsynException(e);
		}
				
		return "0";
	}
	
	// 导入常量
	public String importData(Context context) throws EMPException {
		Connection conn = null;
		try {
			// Stays empty when no user id is in the Context; the empty id is then passed to the
			// operation record.
			String curUsrId = "";
			if (context.containsKey("currentUserId")) {
				curUsrId = (String) context.getDataValue("currentUserId");
			}
			
			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			
			FileUploadInfo info;
			
			boolean flag = false;
			boolean updateFlag = false;
			
			// The connection is used only for the operation record after all files are imported.
			conn = this.getConnection(context);
			
			// The upload step leaves its saved files in this request attribute; if it is absent,
			// list.size() throws, which is caught below and sets status false.
			List<FileUploadInfo> list = (List<FileUploadInfo>) request.getAttribute("uploadSuccessFileList");
			SfConstantComponent comp = (SfConstantComponent) CMISFactory.getComponent("sfConstantComponent");
			// importConstantList is the left operand of the AND below, so it runs for every file
			// even after an earlier file has failed.
			for(int i=0,len=list.size();i<len;i++){
				info = list.get(i);
				String path = info.getFilePath();
				// Each returned row becomes one SfConstant; an empty sheet gives a zero-length
				// array that is still passed to the import.
				String [][] constRows = ExportDataTools.readExcel(path,1,0);
				
				SfConstant[] listConst = new SfConstant[constRows.length];
				
				for(int j=0,jleng=constRows.length;j<jleng;j++){
					String[] constRow = constRows[j];
					SfConstant cont = new SfConstant();
					// Columns map by position: id, name, type, value and description. A short row
					// leaves the later fields unset, and columns past the fifth are ignored by the
					// switch.
					for(int t=0,tleng=constRow.length;t<tleng;t++){
						switch(t){
							case 0:cont.setConstantId(constRow[t]);break;  //常量编号
							case 1:cont.setConstantName(constRow[t]);break;  //常量名称
							case 2:cont.setConstantType(constRow[t]);break;  //常量类型
							case 3:cont.setConstantValue(constRow[t]);break;  //常量值
							case 4:cont.setConstantDesc(constRow[t]);break;  //常量说明
						}
					}
					listConst[j] = cont;
				}
				
				// Each uploaded file is imported separately, and updateFlag stays true only if
				// every file's import succeeded.
				updateFlag = comp.importConstantList(listConst) && (!flag || updateFlag);
				// After the first file, later results are ANDed with updateFlag instead of
				// replacing it.
				flag = true;
			}
			
			// flag is false when the upload list is empty, so an upload with no files reports
			// status false and writes no operation record.
			if (flag && updateFlag) {
				context.addDataField("status", "true");
				ShuffleUtils.recordShuffleOperation(curUsrId, "4", "0", "导入全局常量", conn);
			} else {
				context.addDataField("status", "false");
			}
		} catch (RuleengineException e) {
			// Every catch block sets status false before rethrowing, so the page sees the failure
			// in the Context as well as the AsynException.
			context.addDataField("status", "false");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导入全局常量异常,异常原因:" +  e.getMessage());
			throw new AsynException(e);
		} catch (FileNotFoundException e) {
			context.addDataField("status", "false");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导入全局常量异常,异常原因:" +  e.getMessage());
			throw new AsynException(e);
		} catch (IOException e) {
			context.addDataField("status", "false");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导入全局常量异常,异常原因:" +  e.getMessage());
			throw new AsynException(e);
		} catch (Exception e) {
			context.addDataField("status", "false");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导入全局常量异常,异常原因:" +  e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
		
		return "0";
	}
	
	// 导出常量
	public String exportData(Context context) throws EMPException {
		
		try {
			
			SfConstantComponent comp = (SfConstantComponent) CMISFactory.getComponent("sfConstantComponent");
			List<SfConstant> list = comp.queryGlobalConstant();
			
			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			// rootPath is set on the request by an earlier step; the export file is written under
			// it.
			String path = (String) request.getAttribute("rootPath");
			File file = ExportDataTools.exportSfConstant(list, path);
			// Only the file name is passed on, through the fileNm request attribute, for the
			// download step.
			request.setAttribute("fileNm", file.getName());
			
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导出全局常量到excel异常,异常原因:" +  e.getMessage());
			throw new AsynException(e);
		}
		
		return "0";
	}
	
	// 添加常量
	public String saveConstByAdd(Context context) throws EMPException {
		
		Connection conn = null;
		String name = "";
		
		try {
			
			// The connection is taken before validation, and finally still releases it when a
			// check below returns early.
			conn = this.getConnection(context);
			
			String type = "";
			String value = "";
			String id = "";
			String desc = "";
			
			// 当前用户ID
			String curUsrId = "";
			if (context.containsKey("currentUserId")) {
				curUsrId = (String) context.getDataValue("currentUserId");
			}
			
			if (context.containsKey("name")) {
				name = (String) context.getDataValue("name");
			}
			// A missing name stays "" and fails here; name is checked before value, so only the
			// first missing field is reported.
			if(name.trim().length() == 0){
				context.put("flag", "fail");
				context.put("message", "添加全局常量【" + name + "】失败！请输入全局常量的名称");
				return "0";
			}
			
			if (context.containsKey("type")) {
				type = (String) context.getDataValue("type");
			}
			
			if (context.containsKey("value")) {
				value = (String) context.getDataValue("value");
			}
			// A value made only of spaces is rejected as well, since it is trimmed before the
			// length check.
			if(value.trim().length() == 0){
				context.put("flag", "fail");
				context.put("message", "添加全局常量【" + name + "】失败！请输入全局常量的值");
				return "0";
			}
			
			if (context.containsKey("id")) {
				id = (String) context.getDataValue("id");
			}
			
			if (context.containsKey("desc")) {
				desc = (String) context.getDataValue("desc");
			}
			
			SfConstantComponent comp = (SfConstantComponent) CMISFactory.getComponent("sfConstantComponent");
			//判断常量是否已存在
			if (comp.isConstantExist(name)) {
				context.put("flag", "fail");
				context.put("message", "添加全局常量【" + name + "】失败！该全局常量已存在！");
				return "0";
			}
			
			SfConstant cont = new SfConstant();
			cont.setConstantId(id);
			cont.setConstantName(name);
			cont.setConstantType(type);
			cont.setConstantValue(value);
			cont.setConstantDesc(desc);
			// The success flag and the operation record follow addConstant, so a throw from it
			// leads to the fail message instead.
			comp.addConstant(cont);
			context.put("flag", "success");
			context.put("message", "添加全局常量【" + name + "】成功");
			// Add, edit and delete pass the same first code and differ only in the third argument:
			// "0", "1" and "2".
			ShuffleUtils.recordShuffleOperation(curUsrId, "4", "0", "新增全局常量【" + name + "】", conn);
		} catch (RuleengineException e) {
			// Exceptions are not rethrown here; the page gets flag fail and a message, and the
			// method still returns "0".
			context.put("flag", "fail");
			// A null exception message is replaced by "" so the text does not end in "null".
			context.put("message", "添加全局常量【" + name + "】异常！异常原因：" + (e.getMessage() == null ? "" : e.getMessage()));
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "添加全局常量【" + name + "】异常！异常原因：" +  e.getMessage());
			return "0";
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "添加全局常量【" + name + "】异常！异常原因：" + (e.getMessage() == null ? "" : e.getMessage()));
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "添加全局常量【" + name + "】异常！异常原因：" +  e.getMessage());
			return "0";
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
				
		return "0";
	}

	// 修改常量
	public String saveConstByEdit(Context context) throws EMPException {
		
		Connection conn = null;
		String name = "";
		
		try {
			
			conn = this.getConnection(context);
			
			String type = "";
			String value = "";
			String id = "";
			String desc = "";
			
			// 当前用户ID
			String curUsrId = "";
			if (context.containsKey("currentUserId")) {
				curUsrId = (String) context.getDataValue("currentUserId");
			}
			
			if (context.containsKey("name")) {
				name = (String) context.getDataValue("name");
			}
			// Same name and value checks as adding, including the early returns with the
			// connection still released in finally.
			if(name.trim().length() == 0){
				context.put("flag", "fail");
				context.put("message", "修改全局常量【" + name + "】失败！请输入全局常量的名称");
				return "0";
			}
			
			if (context.containsKey("type")) {
				type = (String) context.getDataValue("type");
			}
			
			if (context.containsKey("value")) {
				value = (String) context.getDataValue("value");
			}
			if(value.trim().length() == 0){
				context.put("flag", "fail");
				context.put("message", "修改全局常量【" + name + "】失败！请输入全局常量的值");
				return "0";
			}
			
			if (context.containsKey("id")) {
				id = (String) context.getDataValue("id");
			}
			
			if (context.containsKey("desc")) {
				desc = (String) context.getDataValue("desc");
			}
			
			// Unlike adding, no existence check is made; the whole record built from the Context
			// is handed to editConstant.
			SfConstantComponent comp = (SfConstantComponent) CMISFactory.getComponent("sfConstantComponent");
			
			// Fields absent from the Context are sent as empty strings, not kept from the stored
			// constant.
			SfConstant cont = new SfConstant();
			cont.setConstantId(id);
			cont.setConstantName(name);
			cont.setConstantType(type);
			cont.setConstantValue(value);
			cont.setConstantDesc(desc);
			comp.editConstant(cont);
			context.put("flag", "success");
			context.put("message", "修改全局常量【" + name + "】成功");
			ShuffleUtils.recordShuffleOperation(curUsrId, "4", "1", "修改全局常量【" + name + "】", conn);
		} catch (RuleengineException e) {
			context.put("flag", "fail");
			context.put("message", "修改全局常量【" + name + "】异常！异常原因：" + (e.getMessage() == null ? "" : e.getMessage()));
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "修改全局常量【" + name + "】异常！异常原因：" +  e.getMessage());
			return "0";
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "修改全局常量【" + name + "】异常！异常原因：" + (e.getMessage() == null ? "" : e.getMessage()));
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "修改全局常量【" + name + "】异常！异常原因：" +  e.getMessage());
			return "0";
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
				
		return "0";
	}
	
	// 删除常量
	public String delConst(Context context) throws EMPException {
		
		Connection conn = null;
		String name = "";
		
		try {
			
			conn = this.getConnection(context);
			
			// 当前用户ID
			String curUsrId = "";
			if (context.containsKey("currentUserId")) {
				curUsrId = (String) context.getDataValue("currentUserId");
			}
			
			if (context.containsKey("name")) {
				name = (String) context.getDataValue("name");
			}
			// Only the name identifies the constant to delete; no other field is read.
			if(name.trim().length() == 0){
				context.put("flag", "fail");
				context.put("message", "删除全局常量【" + name + "】失败！请输入全局常量的名称");
				return "0";
			}
			
			SfConstantComponent comp = (SfConstantComponent) CMISFactory.getComponent("sfConstantComponent");
			// No existence check is made first, so the success message depends only on delConstant
			// not throwing.
			comp.delConstant(name);
			context.put("flag", "success");
			context.put("message", "删除全局常量【" + name + "】成功");
			ShuffleUtils.recordShuffleOperation(curUsrId, "4", "2", "删除全局常量【" + name + "】", conn);
		} catch (RuleengineException e) {
			context.put("flag", "fail");
			context.put("message", "删除全局常量【" + name + "】异常！异常原因：" + (e.getMessage() == null ? "" : e.getMessage()));
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "删除全局常量【" + name + "】异常！异常原因：" +  e.getMessage());
			return "0";
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "删除全局常量【" + name + "】异常！异常原因：" + (e.getMessage() == null ? "" : e.getMessage()));
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "删除全局常量【" + name + "】异常！异常原因：" +  e.getMessage());
			return "0";
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
				
		return "0";
	}
	
	// 获取常量详细信息
	public String getConstantDetail(Context context) throws EMPException {
		
		String name = "";
		String id = "";
		String type = "";
		String desc = "";
		String value = "";
		
		try {
			
			if (context.containsKey("name")) {
				name = (String) context.getDataValue("name");
				// The name arrives URL-encoded and is decoded as UTF-8 before the lookup.
				name = URLDecoder.decode(name, "UTF-8");
			}
			
			SfConstantComponent comp = (SfConstantComponent) CMISFactory.getComponent("sfConstantComponent");
			SfConstant cont = comp.querySfConstant(name);
			// When no constant matches, id, type, value and description stay "" and name keeps the
			// decoded input.
			if(cont != null){
				name = cont.getConstantName();
				id = cont.getConstantId();
				type = cont.getConstantType();
				value = cont.getConstantValue();
				desc = cont.getConstantDesc();
			}
			
			// The detail is published as a "Const" collection with the same field names that the
			// edit action reads.
			KeyedCollection temp = new KeyedCollection("Const");
			temp.addDataField("name", name);
			temp.addDataField("id", id);
			temp.addDataField("type", type);
			temp.addDataField("value", value);
			temp.addDataField("desc", desc);
			
			try {
				context.addDataElement(temp);
			} catch (InvalidArgumentException e) {
				// An invalid argument is rethrown to the outer handler, which wraps it in
				// AsynException.
				throw e;
			} catch (DuplicatedDataNameException e) {
				// On a repeat call the old "Const" element already exists, so it is removed and
				// the new one added in its place.
				context.removeDataElement(temp.getName());
				context.addDataElement(temp);
			}
			
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取全局常量【" + name + "】详细信息异常！异常原因：" +  e.getMessage());
			throw new AsynException(e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取全局常量【" + name + "】详细信息异常！异常原因：" +  e.getMessage());
			throw new AsynException(e);
		} catch (RuleengineException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取全局常量【" + name + "】详细信息异常！异常原因：" +  e.getMessage());
			throw new AsynException(e);
		}
				
		return "0";
	}
}
