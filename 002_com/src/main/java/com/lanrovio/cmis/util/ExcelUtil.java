/*
 * Turns an uploaded spreadsheet model into a list of domain objects. getPojoFromExcelVo walks each
 * sheet: the first row holds hidden header definitions that string2Json parses into field name,
 * display name and dictionary name per column; the second row must repeat the display names; each
 * later row becomes a new instance of the given domain's class, with dictionary columns translated
 * by getDisplayName through CacheClient. The header table is rebuilt per sheet and must be filled
 * before data rows are read, which the row order guarantees.
 */
package com.lanrovio.cmis.util;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.cache.CacheClient;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.exception.ExcelReadException;
import com.lanrovio.pub.utils.excel.model.CellVO;
import com.lanrovio.pub.utils.excel.model.ExcelVO;
import com.lanrovio.pub.utils.excel.model.SheetVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 操作Excel的帮助类
 */
public class ExcelUtil {
	/**
	 * 根据上传的Excel文件生成Java对象列表
	 * @param context 上下文
	 * @param excelVO 可以获取表格模型的VO对象
	 * @param domain 需要封装的对象
	 * @return 封装好的数据列表
	 * @throws ExcelReadException 表格读取异常，表格结构使用异常，表格数据使用异常，表格模型构造异常，表格模型获取异常
	 * @throws Exception 反射异常
	 */
	public static List<? extends CMISDomain> getPojoFromExcelVo(Context context , ExcelVO excelVO , CMISDomain domain) throws ExcelReadException , Exception{
		List<CMISDomain> domainList = new ArrayList<CMISDomain>();
		
		if(excelVO.sheets != null){
			for(SheetVO sheetVO : excelVO.sheets){ 
				if(sheetVO.cells != null){
					// One entry per column of the first row: [field name, display name, dictionary
					// name]; later rows index it by the same column position.
					String[][] headerDefs = new String[sheetVO.cells[0].length][3];
					for(int i = 0 ; i < sheetVO.cells.length ; i++){
						if(i == 0){//读取表头相关信息
							for(int j = 0 ; j < sheetVO.cells[i].length ; j++){
								CellVO cellVO = sheetVO.cells[i][j];
								if(null!=cellVO){
									Object cellvalue = cellVO.cellvalue;
									//转成json获取属性，再获取dataName、name和dictName
									JSONObject object = ExcelUtil.string2Json(String.valueOf(cellvalue));
									headerDefs[j][0] = (String) object.get("dataName");
									headerDefs[j][1] = (String) object.get("name");
									headerDefs[j][2] = (String) object.get("dictName");
								}
							}
						}else if(i==1){//特定验证表头信息
							for(int j = 0 ; j < sheetVO.cells[i].length ; j++){
								CellVO cellVO = sheetVO.cells[i][j];
								if(null!=cellVO){
									Object cellvalue = cellVO.cellvalue;
									String cellvalueCn = String.valueOf(cellvalue);//中文描述
									// A non-null cell fails if its column had no display name, its
									// text is blank, or it differs from that name; a null
									// cellvalue becomes the text "null" and so fails unless the
									// header says "null".
									if(headerDefs[j][1]==null||StringUtils.isBlank(cellvalueCn)||!String.valueOf(cellvalueCn).equals(headerDefs[j][1].toString())){
										throw new ExcelReadException("REP0000021" , cellvalueCn , "");
									}
								}
							}
						}else{
							Class<? extends CMISDomain> class1 = (Class<? extends CMISDomain>) domain.getClass();
							// A fresh object per data row, so the domain class needs an accessible
							// no-argument constructor.
							CMISDomain newInstance = class1.newInstance();
							Map<String , Object> map = new HashMap<String , Object>();
							for(int j = 0 ; j < sheetVO.cells[i].length ; j++){
								CellVO cellVO = sheetVO.cells[i][j];
								if(null!=cellVO){
									Object cellvalue = cellVO.cellvalue;
									//获取英文描述
									String fieldName = headerDefs[j][0];
									// Columns whose header gave no dataName are ignored in data
									// rows.
									if(fieldName == null)
										continue;
									String dictName = headerDefs[j][2];
									// Translation happens only when both a value and a non-blank
									// dictionary name exist; an empty dictName leaves the raw
									// value.
									if(cellvalue != null && StringUtils.isNotBlank(dictName))
										cellvalue = getDisplayName(String.valueOf(cellvalue), dictName , context);
									
									// Null values are still stored, so putData receives the key
									// with a null value.
									if(cellvalue != null)
										map.put(fieldName, cellvalue);
									else
										map.put(fieldName, null);
								}
							}
							newInstance.putData(map);
							domainList.add(newInstance);
						}
					}
				}
			}
		}
		return domainList;
	}
	
	/**
	 * 将EXCEL中填写的数据再翻译一遍，获取代码项对应的值
	 * @param value excel中填写的代码项名称
	 * @param dictName 字典表名
	 * @param context
	 * @return 翻译后的代码项的值
	 * @throws ExcelReadException 字典表没有该字典项目
	 * @throws Exception
	 */
	private static String getDisplayName(String value , String dictName , Context context) throws ExcelReadException, Exception{
		if(value == null || dictName == null)
			return value;
		
		String decoratedValue = value;
		try {
			// Entries are scanned in order; the first whose cnname equals the cell text supplies
			// its enname, otherwise the text is returned unchanged.
			IndexedCollection iColl = CacheClient.getDictByType(context, dictName);
			if(iColl == null){
				EMPLog.log("CMIS", EMPLog.WARNING, 0 ,"使用字典修饰数据时出错！不存在名为"+dictName+"的字典项！");
				throw new ExcelReadException("DIC0000010" , dictName , "");
			}
			for(int i = 0 ; i < iColl.size() ; i++){
				KeyedCollection kColl = (KeyedCollection) iColl.get(i);
				String cnname = (String) kColl.getDataValue("cnname");
				if(value.equals(cnname)){
					String enname = (String) kColl.getDataValue("enname");
					decoratedValue = enname;
					break;
				}
			}
		}catch(ExcelReadException e){
			EMPLog.log("CMIS-PLAT-ExcelUtil", EMPLog.WARNING, 0, "使用字典修饰数据时出错！", e);
			throw new ExcelReadException("DIC0000011" , "" , e.getMessage());
		}catch (Exception e) {
			EMPLog.log("CMIS-PLAT-ExcelUtil", EMPLog.WARNING, 0, "使用字典修饰数据时出错！", e);
			throw e;
		}
		return decoratedValue;
	}
	
	/**
     * 字符串转换成json
     * @param str
     * @return
	 * @throws ExcelReadException 表头信息错误导致无法构造json对象
     */
    public static JSONObject string2Json(String str) throws ExcelReadException{
        JSONArray json;
        try{
            // Rewrites a header like {dataName='id';name='主键';dictName=''} into JSON syntax by
            // replacing every ';' with ',' and every '=' with ':', including any inside values,
            // then reads the first element of the bracketed array.
            str = str.replaceAll("\\;","\\,").replaceAll("\\=","\\:");
			String ss = "[" + str + "]";
			json = JSONArray.fromObject(ss);
			JSONObject object = JSONObject.fromObject(json.get(0));
            return object;
        }catch(Exception e){
            EMPLog.log("CMIS-PLAT-ExcelUtil", EMPLog.WARNING, 0, "隐藏表头信息["+str+"]解析错误，请使用模版定义的隐藏表头！", e);
            throw new ExcelReadException("REP0000022" , str , e.getMessage());
        }
    }
	
    public static JSONObject string2JsonTwo(String str) throws ExcelReadException {
        JSONArray json;
        try {
        	// Quotes every key and value: {celltype=1;cellvalue=a} becomes
        	// {'celltype=1;cellvalue=a'}, then {'celltype':'1;cellvalue':'a'}, then
        	// {'celltype':'1','cellvalue':'a'}; parse failures are wrapped as REP0000023.
        	str = str.replaceAll("\\{","\\{'").replaceAll("\\}","\\'}").replaceAll("\\=","\\':'").replaceAll("\\;","\\','");
            String ss = "[" + str + "]";
            json = JSONArray.fromObject(ss);
            JSONObject object = JSONObject.fromObject(json.get(0));
            return object;
        } catch (Exception e) {
            EMPLog.log("CMIS-PLAT-ExcelUtil", EMPLog.WARNING, 0, "表格数据["+str+"]解析错误，请联系管理员确定合规的数据要求！", e);
            throw new ExcelReadException("REP0000023" , str , e.getMessage());
        }
    }
    
    public static void main(String[] args) {
        String ss = "[{celltype=1;cellvalue={dataName='id', name='主键', dictName=''}}]";
        // The first sample is only rewritten and printed, not parsed.
        ss = ss.replaceAll("\\;", "\\,").replaceAll("\\=", "\\:");
        JSONArray json;
        System.out.println("--------:" + ss);
       ss = "[{celltype=1;cellvalue=a}]";
        // Applies the same rewriting as string2JsonTwo, so the prints below show celltype 1 and
        // cellvalue a.
        ss = ss.replaceAll("\\{", "\\{'").replaceAll("\\}", "\\'}").replaceAll("\\=", "\\':'").replaceAll("\\;", "\\','");
        json = JSONArray.fromObject(ss);
        JSONObject object = JSONObject.fromObject(json.get(0));
        System.out.println("::" + object.get("celltype"));
        System.out.println("::" + object.get("cellvalue"));
    }

}
