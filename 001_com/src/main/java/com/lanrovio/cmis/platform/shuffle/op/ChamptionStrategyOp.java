/*
 * Backs a strategy maintenance page. Every public method reads request values from the EMP
 * context, works against the ChamptionStrategyManager singleton, writes results back into the
 * context and returns "0"; success is reported through flag or status and message fields, not
 * through the return value. The tree, view and config-field methods only read. deleteStrategy and
 * saveStrategy change the manager and then call saveAllChange to persist. upLoadStrategyCls sends
 * uploaded files to the chosen deployment targets through SfFunctionComponent. Field options
 * travel between getConfigField and saveStrategy as one semicolon-joined string.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.platform.shuffle.component.ChamptionStrategyConfigField;
import com.lanrovio.cmis.platform.shuffle.component.ChamptionStrategyManager;
import com.lanrovio.cmis.platform.shuffle.component.SfFunctionComponent;
import com.lanrovio.cmis.platform.shuffle.domain.ChamptionStrategy;
import com.lanrovio.cmis.platform.shuffle.domain.SfAppDeploy;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ChamptionStrategyOp extends CMISOperation {

	/**
	 * 获取strategy树形结构（两层树结构：根节点【冠军策略】，叶子节点【具体策略】）
	 * @param context
	 * @return
	 */
	public String getStrategyTreeData(Context context) {
		// Loads the tree lazily in two levels. A call without id returns only the root node; a
		// call with any id returns every strategy as a child, because the id's value is not used
		// beyond its presence.
		try {
			String _id = null;
			
			if (context.containsKey("id")) {
				_id = (String) context.getDataValue("id");
			}
			
			IndexedCollection iColl = new IndexedCollection("rows");
				
			if (_id == null) {
				KeyedCollection kColl = new KeyedCollection();
				kColl.addDataField("id", "rootStrategyTreeNode");
				kColl.addDataField("text", "冠军策略");
				// "closed" marks the root as collapsed, so its children are requested separately
				// with an id.
				kColl.addDataField("state", "closed");
				iColl.addDataElement(kColl);
				putDataElement2Context(iColl, context);
				return "0";
			}
			
			ChamptionStrategyManager champManager = ChamptionStrategyManager.getInstance();
				
			Map<String, ChamptionStrategy> strategyList = champManager.getStrategyList();
			Iterator<String> it = strategyList.keySet().iterator();
			while (it.hasNext()) {
				String id = it.next();
				ChamptionStrategy strategy = strategyList.get(id);
				KeyedCollection kColl = new KeyedCollection("");
				kColl.addDataField("id", strategy.getId());
				kColl.addDataField("text", strategy.getName());
				kColl.addDataField("iconCls", "icon-strategy");
				iColl.addDataElement(kColl);
			}		

			putDataElement2Context(iColl, context);
		} catch (Exception e) {
			// Errors are only printed; the method still returns "0" with whatever rows were put
			// into the context.
			e.printStackTrace();
		}
		return "0";
	}
	
	
	/**
	 * 传入strategy的id，取出strategy的name、desc、implClass
	 * @param context
	 * @return
	 */
	public String strategyView(Context context) {
		try {
			String type = null;
			if (context.containsKey("op")) {
				type = (String) context.getDataValue("op");
			}
			// For "add" no fields are set, so the form opens blank.
			if ("add".equals(type)) {
				return "0";
			}
			String id = null;
			if (context.containsKey("id")) {
				id = (String) context.getDataValue("id");
			}
			if (id == null) {
				return "0";
			}
			ChamptionStrategy strategy = ChamptionStrategyManager.getInstance().getStrategy(id);
			// An unknown id leaves name, implClass and desc unset.
			if (strategy != null) {
				context.addDataField("name", strategy.getName());
				context.addDataField("implClass", strategy.getClassName());
				context.addDataField("desc", strategy.getDesc());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}
	
	/**
	 * 获取strategy的配置字段，用于查看及渲染配置页面
	 * @param context
	 * @return
	 */
	public String getConfigField(Context context) {
		try {
			String id = null;

			IndexedCollection iColl = new IndexedCollection("rows");
			
			if (context.containsKey("id")) {
				id = (String) context.getDataValue("id");
			}
			if (id == null) {
				putDataElement2Context(iColl, context);
				return "0";
			}
			
			ChamptionStrategy strategy = ChamptionStrategyManager.getInstance().getStrategy(id);
			if (strategy != null) {
				List<ChamptionStrategyConfigField> list = strategy.getFieldList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						KeyedCollection kColl = new KeyedCollection();
						ChamptionStrategyConfigField field = list.get(i);
						kColl.addDataField("id", field.getId());
						kColl.addDataField("desc", field.getDesc());
						kColl.addDataField("datatype", field.getDataType());
						List<String> options = field.getOptions();
						if (options != null) {
							// Options are joined with ";" and single quotes are backslash-escaped:
							// ["a","b'c"] gives "a;b\'c".
							String str = "";
							for (int j = 0; j < options.size(); j++) {
								str += ";" + options.get(j);
							}
							if (str.length() > 0) {
								str = str.substring(1);
							}
							str = str.replace("'", "\\'");
							kColl.addDataField("options", str);
						}
						String defaultValue = field.getDefault();
						if (defaultValue != null) {
							kColl.addDataField("defaultValue", defaultValue.replace("'", "\\'"));
						}
						
						// A null required flag is shown as 否, the same as false.
						if (field.getRequired() != null && field.getRequired()) {
							kColl.addDataField("required", "是");
						} else {
							kColl.addDataField("required", "否");
						}
						
						
						iColl.addDataElement(kColl);
					}
				}
			}
			putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}
	
	/**
	 * 根据strategy的id删除一个
	 * @param context
	 * @return
	 */
	public String deleteStrategy(Context context) throws EMPException {
		try {
			String id = null;
			if (context.containsKey("id")) {
				id = (String) context.getDataValue("id");
			}
			// A missing id reports flag faild without touching the manager.
			if (id == null) {
				context.addDataField("flag", "faild");
				context.addDataField("message", "不能删除空策略");
				return "0";
				
			}
			ChamptionStrategyManager instance = ChamptionStrategyManager.getInstance();
			// The strategy is removed and the change is then persisted. An exception in either
			// step reports faild.
			instance.removeStrategy(id);
			instance.saveAllChange();
			
			context.addDataField("flag", "success");
			context.addDataField("message", "删除策略成功");
		} catch (Exception e) {
			e.printStackTrace();
			context.addDataField("flag", "faild");
			context.addDataField("message", "删除策略失败");
		}
		return "0";
	}
	
	/**
	 * 上传实现类
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	@SuppressWarnings("unchecked")
	public String upLoadStrategyCls(Context context) throws EMPException {
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			
			String total = "";
			String message = "";
			if (context.containsKey("total")) {
				total = (String) context.getDataValue("total");
			}
			               
			// A missing total leaves "", which throws NumberFormatException. The catch below sets
			// status false and rethrows.
			int tt = Integer.valueOf(total);
			
			List<String> pkList = new ArrayList<String>();
			// Reads the selected deployment keys from id0 to id(total-1); total 2 reads id0 and
			// id1.
			for (int i = 0; i < tt; i++) {
				String id = (String) context.getDataValue("id" + i);
				pkList.add(id);
			}

			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			
			boolean importResult = true;
			
			List<FileUploadInfo> fileUploadInfos = (List<FileUploadInfo>) request.getAttribute("uploadSuccessFileList");
			
			SfFunctionComponent comp = (SfFunctionComponent) CMISFactory.getComponent("sfFunctionComponent");
			
			List<SfAppDeploy> list = comp.queryDeployList(conn);
			
			if (list != null) {
				int size = fileUploadInfos.size();
				// Each uploaded file is tried against each deployment whose pkId was selected. One
				// file with A and B selected out of A, B and C gives two attempts.
				for (int i = 0; i < size; i++) {
					FileUploadInfo info = fileUploadInfos.get(i);
					String path = info.getFilePath();
					for (int j = 0; j < list.size(); j++) {
						
						SfAppDeploy deployInfo = list.get(j);
						
						if (pkList.contains(deployInfo.getPkId())) {
							try {
								comp.uploadFiles(path, deployInfo);
								comp.uploadXmlFiles("strategy.xml", deployInfo);
								message += "部署到" + deployInfo.getPkId() + "成功";
							} catch (Exception e) {
								importResult = false;
								message += "部署到" + deployInfo.getPkId() + "失败";
							}
						}
					}
					// The uploaded file is deleted after all deployments were tried, whatever
					// their result.
					File file = new File(path);
					file.delete();
				}

				
			}
			// Status is true only if no attempt failed. A null deployment list deploys nothing,
			// deletes no files and reports true with an empty message.
			if (importResult) {

				context.addDataField("status", "true");
				context.addDataField("message", message);
			} else {

				context.addDataField("status", "false");
				context.addDataField("message", message);
			}
		} catch (Exception e) {
			context.addDataField("status", "false");
			context.addDataField("message", "");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent",
					EMPLog.INFO, 0, "导入规则集异常,异常原因："
							+ e.getMessage());
			// Unlike the other methods, this one rethrows as AsynException after filling status
			// and message.
			throw new AsynException(e);
		} finally {
			if (null != conn) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 保存一个策略
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String saveStrategy(Context context) throws Exception {
		try {
			String jtopoJson = "";
			
			if(context.containsKey("jtopoJson")){
				jtopoJson = (String) context.getDataValue("jtopoJson");
			}
			
			// The posted jtopoJson string is parsed into a map. Nested fields arrive as a list of
			// maps.
			Map<String, Object> node = ShuffleUtils.parseJSON2Map(jtopoJson);
			
			String id = (String) node.get("id");

			ChamptionStrategyManager instance = ChamptionStrategyManager.getInstance();
			ChamptionStrategy strategy = instance.getStrategy(id);
			
			// An unknown id creates a new strategy; a known one is updated. Name and implClass are
			// always overwritten (with null if absent), while desc changes only when present.
			if (strategy == null) {
				strategy = new ChamptionStrategy();
				strategy.setId(id);
			}
			
			strategy.setName((String) node.get("name"));
			strategy.setClassName((String) node.get("implClass"));
			
			if (node.containsKey("desc")) {
				strategy.setDesc((String) node.get("desc"));
			}

			List<Map<String,Object>> fieldList = (List<Map<String,Object>>) node.get("fields");
			// When fields is present, the whole field list is rebuilt and replaced. When it is
			// absent, the existing fields are kept.
			if (fieldList != null) {
				List<ChamptionStrategyConfigField> list = new ArrayList<ChamptionStrategyConfigField>();		
				for (int i = 0; i < fieldList.size(); i++) {
					Map<String, Object> temp = fieldList.get(i);
					ChamptionStrategyConfigField field = new ChamptionStrategyConfigField();
					field.setId((String) temp.get("id"));
					if (temp.containsKey("desc")) {
						field.setDesc((String)temp.get("desc"));
					}
					
					if (temp.containsKey("datatype")) {
						field.setDataType((String) temp.get("datatype"));
					}
					
					if (temp.containsKey("options")) {
						String optionStr = (String) temp.get("options");
						// Splitting on ";" reverses the join done in getConfigField: "a;b" gives
						// two options.
						String[] options = optionStr.split(";");
						for (int j = 0; j < options.length; j++) {
							field.addOption(options[j]);
						}
					}
					if (temp.containsKey("defaultValue")) {
						String defaultValue = (String) temp.get("defaultValue");
						// A blank default value is ignored, leaving the field without a default.
						if (!defaultValue.trim().equals("")) {
							field.setDefault(defaultValue);
						}
					}
					if (temp.containsKey("required")) {
						String required = (String) temp.get("required");
						// Only the exact value 是 sets required to true; any other value sets
						// false.
						if (required.equals("是")) {
							field.setRequired(true);
						} else {
							field.setRequired(false);
						}
					}
					
					list.add(field);
				}
				strategy.setFieldList(list);
			}
			// The strategy is registered and then persisted. Any exception in this method reports
			// flag faild.
			instance.addStrategy(strategy);
			instance.saveAllChange();
			context.addDataField("flag", "success");
			context.addDataField("message", "保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			context.addDataField("flag", "faild");
			context.addDataField("message", "保存失败");
		}
		return "0";
	}
}
