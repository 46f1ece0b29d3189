/*
 * Finds where rules, rule-set parameters, global functions and global constants are referenced by
 * building a search pattern from request values and passing it to the rule engine component.
 * queryReferData and queryGlobalReferData put the matches into the context as an indexed
 * collection named "rows". The three is...Refered methods set a "message" field to "success" or to
 * a not-referenced text. Each method borrows a connection and releases it in finally. The query
 * methods wrap failures in AsynException, while the check methods write the error text into
 * "message" and still return "0".
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;

import java.net.URLDecoder;
import java.sql.Connection;
import java.util.Map;

/**
 * 规则、参数及全局函数、常量的引用情况查询
 */
public class SfReferOp extends CMISOperation {
    
    /**
     * 查询引用信息
     * @param context 请求上下文
     * @return 返回是否成功
     * @throws EMPException
     */
    public String queryReferData(Context context) throws EMPException {
        Connection conn = null;
        // These are declared outside the try so that the catch block's log line can name the rule
        // being searched.
        String ruleSetId="";
        String ruleId="";
        try {
            conn = getConnection(context);
            String paramNm ="";
            // The type starts as "rule", and paramNm is checked last, so when a request carries
            // both ruleId and paramNm the parameter search wins.
            String type = "rule";//查询类型:rule、param
            if(context.containsKey("ruleSetId")){
                ruleSetId = (String)context.getDataValue("ruleSetId");              	
            }
            if(context.containsKey("ruleId")){
            	ruleId     = (String)context.getDataValue("ruleId");
            	type="rule";
            }
            if(context.containsKey("paramNm")){
            	paramNm  = (String)context.getDataValue("paramNm");
            	// Decoding twice undoes a double URL encoding, for example "%2541" becomes "%41"
            	// and then "A". A malformed escape makes URLDecoder throw
            	// IllegalArgumentException, which the outer catch turns into AsynException.
            	paramNm = URLDecoder.decode(paramNm,"UTF-8");
            	paramNm = URLDecoder.decode(paramNm,"UTF-8");
            	type="param";
            }
            
            RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
            RuleSetWrapper wrapper=null;
            // An empty id or the literal "ruleSet" stands for the rule-set home page with no set
            // selected, so no search runs and no "rows" collection is added to the context.
            if(ruleSetId.equalsIgnoreCase("")||ruleSetId.equals("ruleSet")){//处理规则集主页面，此时未选中任何规则集
            	wrapper=null;
            }else{
            	wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
            	IndexedCollection retIColl = new IndexedCollection("rows");
            	String str=null;//待查询字符串，供页面查询
            	
            	// A rule counts as referenced by two patterns, a direct call and the start of a
            	// loop over it. For ruleId R1 these are "@规则调用('R1')" and "@循环('R1',". Both
            	// searches append into the same retIColl.
            	if(type.equals("rule")){
                    str="@规则调用('"+ruleId+"')";
                    comp.queryReferData(ruleSetId,str,wrapper,retIColl);
                    str="@循环('"+ruleId+"',";
                    comp.queryReferData(ruleSetId,str,wrapper,retIColl);
            		
            	}else if(type.equals("param")){
                    // Parameters are searched with a single "$" prefix, for example "$amount".
                    // Global constants use "$$" instead.
                    str="$"+paramNm;
                    comp.queryReferData(ruleSetId,str,wrapper,retIColl);
            	}
            	// If a "rows" element already sits in the context, DuplicatedDataNameException is
            	// handled by removing it and adding the new collection, so the latest result
            	// replaces the old one.
            	try {
                    context.addDataElement(retIColl);
                } catch (InvalidArgumentException e) {
                    EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
                            "通过规则ID【" + ruleId + "】查询其被引用信息异常，异常原因:"+e.getMessage());
                    throw e;
                } catch (DuplicatedDataNameException e) {
                    context.removeDataElement(retIColl.getName());
                    context.addDataElement(retIColl);
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "通过规则ID【" + ruleId + "】查询其被引用信息异常，"
                    + "异常原因:" + e.getMessage());
            throw new AsynException(e);
        } finally {
            if (conn != null) {
                releaseConnection(context, conn);
            }
        }

        // "0" is returned only on success; every failure leaves through AsynException.
        return "0";
    }
    
	/**全局函数，常量引用情况查询
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String queryGlobalReferData(Context context) throws EMPException {
		Connection conn = null;
		String sysid="";
		try {
			conn = this.getConnection(context);
			String functionNm="";
            String constNm ="";
            // The type defaults to "function". funcNm is read after constNm, so when both are
            // present the function search wins. When neither is present the pattern becomes "@(".
            String type = "function";//查询类型:function、const
            
            if(context.containsKey("constNm")){
                constNm  = (String)context.getDataValue("constNm");
                constNm = URLDecoder.decode(constNm,"UTF-8");
                constNm = URLDecoder.decode(constNm,"UTF-8");
                type="const";
            }
            
        	if(context.containsKey("funcNm")){
        		functionNm  = (String)context.getDataValue("funcNm");
        		functionNm = URLDecoder.decode(functionNm,"UTF-8");
        		functionNm = URLDecoder.decode(functionNm,"UTF-8");
        		type="function";
        	}
        	
        	// The system id is read with get rather than getDataValue and is passed with the
        	// connection to queryAllRuleSetInfo. The map it returns is the set of rule sets
        	// searched.
        	sysid=(String)context.get("_sysid_");
		
			String str = null;
			if (type.equals("function")) {
				// For a function named calcRate the pattern is "@calcRate(", which includes the
				// opening bracket of a call.
				str = "@" + functionNm + "(";
			} else if (type.equals("const")) {
				str = "$$" + constNm;
			}

			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			// Unlike queryReferData, this search spans every rule set in the returned map rather
			// than one wrapper.
			Map<String, RuleEngineComponent.RuleInfo> map = comp.queryAllRuleSetInfo(conn,sysid);
			IndexedCollection iColl = new IndexedCollection("rows");
			comp.queryGlobalReferData(str, map, iColl, conn);

			try {
				context.addDataElement(iColl);
			} catch (InvalidArgumentException e) {
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
						"查询全局引用信息异常，异常原因:" + e.getMessage());
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(iColl.getName());
				context.addDataElement(iColl);
			}
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询全局引用信息异常，"
					+ "异常原因:" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
		return "0";
	}

	/**
	 * 判断规则是否被引用
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String isRuleRefered(Context context) throws EMPException{
	    String ruleSetId = "";// 待查询规则集
        String ruleId = "";// 待查询规则ID
        Connection conn = null;
        try{
            conn = getConnection(context);
            if(context.containsKey("ruleSetId")){
                ruleSetId = (String)context.getDataValue("ruleSetId");              	
            }
            if(context.containsKey("ruleId")){
            	ruleId     = (String)context.getDataValue("ruleId");
            }
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");  
            // The rule-set id is not checked for emptiness here; a null wrapper is reported as
            // "not referenced" rather than as an error.
            RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId,conn);
            if(wrapper==null){
    	        context.addDataField("message","规则集ID【"+ruleSetId+"】中的规则【"+ruleId+"】未被引用！");
            }else{
                // This uses the same two patterns as queryReferData, and a hit on either one
                // yields "success".
                if(comp.isParamRefered("@规则调用('"+ruleId+"')",wrapper)||
                				comp.isParamRefered("@循环('"+ruleId+"',",wrapper)){
                    context.addDataField("message","success");
                }else{
                    context.addDataField("message","规则集ID【"+ruleSetId+"】中的规则【"+ruleId+"】未被引用！");
                }           	
            }

        }catch(Exception e){
        	// Exceptions are not rethrown. The caller reads the outcome from "message", which
        	// holds the exception text or, when that is null, a fallback text naming the rule set
        	// and the rule.
        	String str = e.getMessage();
    		if (str == null) {
    			str = "查询规则集ID【" + ruleSetId + "】中的规则【" + ruleId+ "】是否被引用异常！";
    		}
    		context.addDataField("message",str);
            e.printStackTrace();
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"查询规则集ID【"+ruleSetId+"】中的规则【"+ruleId+"】是否被引用异常,异常原因:"+e.getMessage());
            return "0";
        }finally{
        	if(conn!=null){
        		releaseConnection(context,conn);
        	}
        }
        return "0";

		
	}
	/**
	 * 判断参数是否被引用
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String isParamRefered(Context context) throws EMPException{
	    String ruleSetId = "";// 待查询规则集
        String paramNm = "";// 待查询参数
        Connection conn = null;
        try{
            conn = getConnection(context);
            if(context.containsKey("ruleSetId")){
                ruleSetId = (String)context.getDataValue("ruleSetId");              	
            }
            if(context.containsKey("paramNm")){
            	// paramNm is used as received, without the double URL decoding that queryReferData
            	// applies.
            	paramNm     = (String)context.getDataValue("paramNm");
            }
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");  
            RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId,conn);
            if(wrapper==null){
            	context.addDataField("message","规则集ID【"+ruleSetId+"】中的参数【"+paramNm+"】未被引用！");
            }else{
                // A parameter is found by the single pattern "$" plus its name against the chosen
                // rule set's wrapper.
                if(comp.isParamRefered("$"+paramNm,wrapper)){
                    context.addDataField("message","success");
                }else{
                    context.addDataField("message","规则集ID【"+ruleSetId+"】中的参数【"+paramNm+"】未被引用！");
                }           	
            }
        }catch(Exception e){
    		String str=e.getMessage();
    		if(str==null){
    			str = "查询规则集ID【"+ruleSetId+"】中的参数【"+paramNm+"】是否被引用异常！";
    		}
    		context.addDataField("message", str);
            e.printStackTrace();
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"查询规则集ID【"+ruleSetId+"】中的参数【"+paramNm+"】是否被引用异常,异常原因："+e.getMessage());
            return "0";
        }finally{
        	if(conn!=null){
        		releaseConnection(context,conn);
        	}
        }
        return "0";
	}

	/**
	 * 判断全局函数、常量是否被引用
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String isGlobalRefered(Context context) throws EMPException{
        Connection conn = null;
        String functionNm="";
        String constNm ="";
        String sysid="";
        String type = "function";//查询类型:function、const
        try{
            conn = getConnection(context);

            // Here the function name comes from the key "functionNm", not "funcNm". constNm is
            // checked last, so when both names are present the constant search wins, which is the
            // opposite of queryGlobalReferData.
            if(context.containsKey("functionNm")){
            	functionNm = (String)context.getDataValue("functionNm");              	
            	functionNm = URLDecoder.decode(functionNm,"UTF-8");
            	functionNm = URLDecoder.decode(functionNm,"UTF-8");
            	type="function";
            }
            if(context.containsKey("constNm")){
                constNm  = (String)context.getDataValue("constNm");
                constNm = URLDecoder.decode(constNm,"UTF-8");
                constNm = URLDecoder.decode(constNm,"UTF-8");
                type="const";
            }

        	sysid=(String)context.get("_sysid_");
        	String str="";//待查询字符串，供页面查询
        	
        	if(type.equals("function")){
                str = "@"+functionNm+"(";
            }else if(type.equals("const")){
                str = "$$"+constNm;
            }
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");  
            Map<String,RuleEngineComponent.RuleInfo> map = comp.queryAllRuleSetInfo(conn,sysid);
            // The search runs across every rule set returned for the system id and gives only a
            // yes-or-no result.
            boolean isRefered = comp.isGlobalRefered(str,map,conn);
           
            if(isRefered){
                context.addDataField("message","success");
            }else{
                // The not-referenced message picks the first non-blank name, function before
                // constant. If both are blank it asks the user which kind to check.
                if(null!=functionNm && functionNm.trim().length()!=0){
                	context.addDataField("message","全局函数【"+functionNm+"】未被引用！");
                }else if(null!=constNm && constNm.trim().length()!=0){
                	context.addDataField("message","全局常量【"+constNm+"】未被引用！");
                }else{
                	context.addDataField("message","请确认要查询全局函数还是全局常量的引用！");
                }
            }
        }catch(Exception e){
    		String str=e.getMessage();
    		if(str==null){
    			// With no exception text, the fallback names the function when one was given and
    			// otherwise the constant.
    			if(null!=functionNm && functionNm.trim().length()!=0){
    				str="查询全局函数【"+functionNm+"】是否被引用异常！";
    			}else{
    				str="查询全局常量【"+constNm+"】是否被引用异常";
    			}
    		}
            context.addDataField("message", str);
            e.printStackTrace();
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,
            		(null!=functionNm && functionNm.trim().length()!=0)?
            				"查询全局函数【"+functionNm+"】是否被引用异常"
            				+",异常原因:"+e.getMessage():
            				"查询全局常量【"+constNm+"】是否被引用异常");
            return "0";
        }finally{
        	if(conn!=null){
        		releaseConnection(context,conn);
        	}
        }
        return "0";
		
	}

}
