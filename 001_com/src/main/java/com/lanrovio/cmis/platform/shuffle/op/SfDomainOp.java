/*
 * Handles paged listing, lookup, creation and deletion of rule-engine domain records, and adds,
 * edits and deletes parameters inside a stored rule set. Every handler reads its inputs from the
 * request Context, uses an empty string when a key is absent, and writes its results back into
 * that Context as table rows or as a flag/message pair. Domain records go through the rule engine
 * component's named statements and SqlClient. Field and model lists come from the
 * "tableModelLoader" service. Each parameter change loads the rule set as a RuleSetWrapper, edits
 * its ParametersWrapper in memory, rewrites the ".ruleset" file with createRuleSetFile, and only
 * then records the operation through ShuffleUtils. A connection is taken at the start of a handler
 * and given back in its finally block.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.dbmodel.TableModel;
import com.obmerex.emp.dbmodel.TableModelField;
import com.obmerex.emp.dbmodel.service.TableModelLoader;
import com.obmerex.emp.jdbc.EMPJDBCException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.dictmanage.component.DictManageComponent;
import com.lanrovio.cmis.platform.dictmanage.domain.SComCde;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfDomain;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.EUIUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every public handler returns "0" when it finishes without throwing. Failures the handler catches
 * are logged at INFO and rethrown wrapped in AsynException, and some handlers first set flag to
 * "fail" with the error text as message.
 */
public class SfDomainOp extends CMISOperation {
    public SfDomainOp(){}
    /**
     * 查询域列表
     * @param context 请求为申请对象
     * @return "0" 体现正常返回
     * @throws EMPException
     */
    public String querySfDomainList(Context context) throws EMPException{
        Connection conn = null;
        try {
            conn = this.getConnection(context);
            int pageSize = 10;
            // The PageInfo is built with a default page size of 10. The same object is passed to
            // the paged query and then to putTableData2Context, so the rows and the paging data
            // come from one source.
            PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");             
            // The "queryAllSfDomain" statement runs with a null parameter object, so no filter
            // values are supplied from the request.
            List<SfDomain> list = (List<SfDomain>)comp.queryListWithPageInfo("queryAllSfDomain",null, pageInfo,conn);
            EUIUtil.putTableData2Context(context,list,pageInfo);
        } catch (Exception e) {
            e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询域信息异常，异常原因:"+e.getMessage());
            throw new AsynException(e);
        } finally{
            if (conn != null)
                this.releaseConnection(context, conn);/* 释放数据库连接资源 */
        }
        return "0";
    }
    /**
     * 获取候选域Domain的filed数据
     * @param context
     * @return "0" 体现正常返回
     * @throws EMPException
     */
    public String getDomainFields(Context context) throws EMPException{
        // If domain_id is absent, the empty string is passed to getTableModel. A null model then
        // gives an empty field map, so no rows are added and the reported total is 0.
        String domain_id ="";
        
        if(context.containsKey("domain_id")){
            domain_id = (String)context.getDataValue("domain_id");
        }
          
        int pageSize = 10;
        PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
        RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");             
        // Fields come from the table model loader service held by the context, not from a query,
        // so this handler opens no connection.
        TableModelLoader loader = (TableModelLoader)context.getService("tableModelLoader");
        TableModel model = loader.getTableModel(domain_id);
        Map fieldMap = null;
        if(model == null ){
            fieldMap = new HashMap();
        }else{
            fieldMap = model.getModelFields();
        }
        
        // Each model field becomes one keyed row under the collection "rows". field_type is the
        // column type mapped by the rule engine component, and a null dictionary name becomes ""
        // so that every row has a string there.
        IndexedCollection retIColl = new IndexedCollection("rows");
        Iterator it = fieldMap.values().iterator();
        TableModelField field = null;
        // Every field of the model is added whatever the requested page. The paging values set
        // below only report the total count and the page index.
        while(it.hasNext()){
            field =(TableModelField) it.next();
            KeyedCollection retKColl = new KeyedCollection("");
            retKColl.put("field_id", field.getId());
            retKColl.put("field_cnnm", field.getCnname());
            retKColl.put("field_colnm", field.getColumnName());
            retKColl.put("field_type", comp.getFieldType(field.getColumnType()));
            retKColl.put("field_dic", (field.getDictname()==null)?"":field.getDictname());
            retIColl.add(retKColl);
        }
        
        // A "rows" element left in the context by an earlier call raises
        // DuplicatedDataNameException. The old element is then removed and the new collection
        // added, so the latest list replaces it. InvalidArgumentException is logged and rethrown
        // unchanged.
        try {
            context.addDataElement(retIColl);
        } catch (InvalidArgumentException e) {
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取候选域domain的所有filed数据异常，异常原因:"+e.getMessage());
            throw e;
        } catch (DuplicatedDataNameException e) {
            context.removeDataElement(retIColl.getName());
            context.addDataElement(retIColl);
        }
        
        // total is the full field count. For example, a model with 12 fields reports total 12,
        // with page set to the requested page index.
        if(pageInfo!=null){
            pageInfo.recordSize = fieldMap.size();
            context.put("total", pageInfo.recordSize);
            context.put("page", pageInfo.pageIdx);
        }
        
        return "0";
    }
    /**
     * 获取路径下所有domain域
     * @param context
     * @return "0" 体现正常返回
     * @throws EMPException
     */
    public String queryDomainListFromPath(Context context) throws EMPException{
        Connection conn = null;
        try{
            conn = this.getConnection(context);
            int pageSize = 10;
            PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
            List<SfDomain> list = new ArrayList<SfDomain>();
            
            // One SfDomain is built for each model the loader holds: the model id, cnname and
            // database table name fill the domain's id, cnnm and tbnm.
            TableModelLoader loader = (TableModelLoader)context.getService("tableModelLoader");
            Map map = loader.getAllModels();
            Iterator it = map.values().iterator();
            TableModel model = null;
            while (it.hasNext()){
                model = (TableModel) it.next();
                SfDomain domain = new SfDomain();
                domain.setDomainId(model.getId());
                domain.setDomainCnnm(model.getCnname());
                domain.setDomainTbnm(model.getDbTableName());
                list.add(domain);
            }
            // recordSize is set to the full list size before the list is written. The whole list
            // is handed over, so the total counts every loaded model.
            pageInfo.recordSize = list.size();
            EUIUtil.putTableData2Context(context, list, pageInfo);
            // This return is inside the try block, and the finally block still runs afterwards to
            // release the connection.
            return "0";
        }
        catch(Exception e){
            e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取domain列表异常，异常原因:"+e.getMessage());
            throw new AsynException(e);
        } finally {
            if (conn != null)
                this.releaseConnection(context, conn);/* 释放数据库连接资源 */
        }
    }
    /**
     * 查询候选域列表
     * @param context
     * @return "0" 体现正常返回
     * @throws EMPException
     */
    public String queryCandidateDomainList(Context context) throws EMPException{
        Connection conn = null;
        try {
            conn = this.getConnection(context);
            int pageSize = 10;
            PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");             
            // Uses the same "queryAllSfDomain" statement and the same flow as querySfDomainList,
            // so both handlers return the same records. Only the log text on failure differs.
            List<SfDomain> list = (List<SfDomain>)comp.queryListWithPageInfo("queryAllSfDomain",null, pageInfo,conn);
            
            EUIUtil.putTableData2Context(context, list, pageInfo);
        } catch (Exception e) {
            e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询候选域列表异常，异常原因:"+e.getMessage());
            throw new AsynException(e);
        } finally{
            if (conn != null) { 
                this.releaseConnection(context, conn);/* 释放数据库连接 */
            }
        }
        return "0";
    }

    /**
     * 删除域记录
     * @param context 请求上下文，含域ID domain_id
     * @return "0"表示正常返回
     * @throws EMPException
     */
    public String deleteDomain(Context context) throws EMPException{
        Connection conn = null;
        try{
            conn = this.getConnection(context);
            String domain_id="";
            
            if(context.containsKey("domain_id"))
                domain_id = (String)context.getDataValue("domain_id");
            
            // The statement "deleteSfDomain" receives domain_id under that key. When the request
            // has no id, it receives "".
            Map parameters = new HashMap();
            parameters.put("domain_id", domain_id);
            
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");   
            int size = comp.deleteCmisObject(parameters, conn, "deleteSfDomain");
            // A result of zero affected rows is reported as fail without throwing. Any other count
            // is reported as success.
            if(size==0){
                context.put("flag", "fail");
                context.put("message", "删除失败");
            }else{
                context.put("flag", "success");
                context.put("message", "删除成功");
            }
        }catch(Exception e){
            // The flag and message are set before rethrowing so the caller's context still carries
            // the error text. The AsynException is built from the message string alone.
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "删除域domain记录异常，异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        } finally{
            this.releaseConnection(context, conn);/* 释放数据库连接 */
        }
        return "0";
    }
    /**
     * 删除规则参数
     * @param context 请求上下文，含规则集ID ruleSetId、参数名称 paramNm
     * @return "0"表示正常返回
     * @throws EMPException
     */
    public String delParam(Context context) throws EMPException{
        Connection conn = null;
        String usrId = ""; //当前操作用户
        String ruleSetId ="";
        String paramNm ="";
        try{
            conn = this.getConnection(context);
            
            if(context.containsKey("currentUserId"))
                usrId = (String)context.getDataValue("currentUserId");
            
            if(context.containsKey("ruleSetId"))
                ruleSetId = (String)context.getDataValue("ruleSetId");
            
            if(context.containsKey("paramNm"))
                paramNm = (String)context.getDataValue("paramNm");
            
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");  
            // The rule set is loaded by id through the component. A null wrapper is reported as
            // fail and returns "0" without throwing, and the finally block still releases the
            // connection on this early return.
            RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId,conn);
            if(wrapper==null){
                context.put("flag", "fail");
                context.put("message", "请检查规则集ID【"+ruleSetId+"】对应的规则集文件，未获取其内容！");
                return "0";
            }
            ParametersWrapper paraWrapper = wrapper.getParamWrapper();
            // The parameter is looked up by its exact name. A missing parameter ends the call with
            // a fail message and leaves the rule set file untouched.
            Parameter p = paraWrapper.getParam(paramNm);
            if(p==null){
                context.put("flag", "fail");
                context.put("message", "【"+paramNm+"】对应的参数不存在，无法删除！");
                return "0";
            }
            // Removal changes only the in-memory wrapper, and createRuleSetFile with the
            // ".ruleset" suffix writes it back. Success is reported and the operation recorded
            // only after that write, using the user id read from currentUserId.
            paraWrapper.removeParameters(p);
            comp.createRuleSetFile(wrapper,".ruleset", conn);
            context.put("flag", "success");
            context.put("message", "删除成功");
            
            //记录操作 
            ShuffleUtils.recordShuffleOperation(usrId,"1", "2", "删除规则集【"+ruleSetId+"】的参数【"+paramNm+"】", conn);
            
        }catch(IOException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "删除规则集【"+ruleSetId+"】的参数【"+paramNm+"】异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        } finally{
            this.releaseConnection(context, conn);/* 释放数据库连接 */
        }
        return "0";
    }
    /**
     * 新增域记录
     * @param context 请求上下文，含域ID domain_id、域中文名 domain_cnnm、域表名 domain_tbnm
     * @return "0"表示正常返回
     * @throws EMPException
     */
    public String addDomain(Context context) throws EMPException{
        Connection conn = null;
        try{
            conn = this.getConnection(context);
            String domain_id="";
            if(context.containsKey("domain_id"))
                domain_id = (String)context.getDataValue("domain_id");
            
            String domain_cnnm="";
            if(context.containsKey("domain_cnnm"))
                domain_cnnm = (String)context.getDataValue("domain_cnnm");
            
            String domain_tbnm="";
            if(context.containsKey("domain_tbnm"))
                domain_tbnm = (String)context.getDataValue("domain_tbnm");
            
            // The domain object is built from the three request values before the existence check,
            // but it is saved only if that check passes.
            SfDomain domain = new SfDomain();
            domain.setDomainId(domain_id);
            domain.setDomainCnnm(domain_cnnm);
            domain.setDomainTbnm(domain_tbnm);
            
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");   
            // Existence is tested by counting "querySfDomainById" rows for domain_id. Any count
            // above 0 reports that the domain already exists and skips the save, so a duplicate id
            // is refused rather than inserted.
            int count = SqlClient.queryCount("querySfDomainById",domain_id, conn);
            int size = 0;
            if(count>0){
                context.put("flag", "fail");
                context.put("message", "新增失败,该域【"+domain_id+"】已存在！");
            }else{
                // saveCmisObject returns an affected-row count, and 0 is reported as fail.
                size = comp.saveCmisObject(domain, conn);
                if(size==0){
                    context.put("flag", "fail");
                    context.put("message", "新增失败");
                }else{
                    context.put("flag", "success");
                    context.put("message", "新增成功");
                }
            }
        }catch(SQLException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "新增域domain记录异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        } finally{
            this.releaseConnection(context,conn);/* 释放数据库连接 */
        }
        return "0";
    }
    /**
     * 判断某个域是否存在
     * @param context 请求上下文，含域ID domain_id
     * @return  正常返回0,弹窗显示异常信息
     * @throws EMPException
     * 
     */
    public String isDomainExist(Context context) throws EMPException{
        Connection conn = null;
        try{
            conn = this.getConnection(context);
            String domain_id="";
            
            if(context.containsKey("domain_id"))
                domain_id = (String)context.getDataValue("domain_id");
            
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");   
            // This is the same count query that addDomain runs before saving.
            int count = SqlClient.queryCount("querySfDomainById",domain_id, conn);
            // The flag is inverted relative to existence: an existing domain gives "fail" and an
            // absent one gives "success".
            if(count>0){
                context.put("flag", "fail");
                context.put("message", "该域【"+domain_id+"】已存在！");
            }else{
                context.put("flag", "success");
                context.put("message", "该域【"+domain_id+"】不存在！");
            }
        }catch(SQLException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询域是否存在异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        } finally{
            this.releaseConnection(context, conn);/* 释放数据库连接 */
        }
        return "0";
    }
    /**
     * 保存新增规则参数
     * @param context
     * @return 正常返回0，弹框展现异常信息
     * @throws EMPException
     */
    public String saveParamByAdd(Context context) throws EMPException{
        Connection conn = null;
        String usrId = ""; //当前操作用户
        String ruleSetId = "";
        String paramType="";
        try{
            conn = this.getConnection(context);
            
            // paramType chooses between the two branches below. The exact, case-sensitive value
            // "input-domain" adds one parameter per submitted domain field. Any other value adds a
            // single parameter from the form fields.
            if(context.containsKey("ruleSetId"))
                ruleSetId = (String)context.getDataValue("ruleSetId");
            
            if(context.containsKey("paramType"))
                paramType = (String)context.getDataValue("paramType");
            
            if(context.containsKey("currentUserId"))
                usrId = (String)context.getDataValue("currentUserId");

            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");  
            RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId,conn);
            // A missing rule set ends the call with fail and "0". Nothing is written and no
            // operation is recorded.
            if(wrapper==null){
                context.put("flag", "fail");
                context.put("message", ruleSetId+"规则集不存在");
                return "0";
            }
            ParametersWrapper paraWrapper = wrapper.getParamWrapper();
            Parameter p = null;
            // flag turns true as soon as any requested name already exists. existList collects the
            // names that were skipped and addedList collects the names that were added, and both
            // are used for the reply and the operation record.
            boolean flag = false;
            List<String> existList = new ArrayList<String>();
            List<String> addedList = new ArrayList<String>();
            
            if(paramType.equals("input-domain")){ 

                // One PageInfo (page size 10) and one parameter map are shared by every dictionary
                // lookup in the loop. The map's com_typ entry is overwritten for each row.
                PageInfo pageInfo = EUIUtil.assemblePageInfo(context, 10);
                Map paramsContainer = new HashMap();
                DictManageComponent dictmanageComponent =(DictManageComponent)(Object)CMISFactory.getComponent("cmisDictManage");/* 参数字典 */

                
                String field_id = "";
                String field_type="";
                String field_cnnm="";
                String field_dic ="";
                String domain_id="";
                String domain_nm="";
                int size = 0;
                // size is the row count sent by the client, parsed as an int. When it is absent,
                // size stays 0, the loop does not run, and nothing is added.
                if(context.containsKey("size"))
                    size = Integer.parseInt((String)context.getDataValue("size"));
                if(context.containsKey("domain_id"))
                    domain_id = (String)context.getDataValue("domain_id");
                if(context.containsKey("domain_nm"))
                    domain_nm = (String)context.getDataValue("domain_nm");
                for(int i=0;i<size;i++){
                    // Row values are read from keys such as row[0][field_id] and
                    // row[0][field_cnnm], with the index substituted for each row.
                    if(context.containsKey("row["+i+"][field_id]"))
                        field_id = (String)context.getDataValue("row["+i+"][field_id]");
                    if(context.containsKey("row["+i+"][field_type]"))
                        field_type = (String)context.getDataValue("row["+i+"][field_type]");
                    if(context.containsKey("row["+i+"][field_cnnm]"))
                        field_cnnm = (String)context.getDataValue("row["+i+"][field_cnnm]");
                    if(context.containsKey("row["+i+"][field_dic]"))
                        field_dic = (String)context.getDataValue("row["+i+"][field_dic]");
                    
                    // The parameter name is domain_nm + "__" + field_cnnm. For example, domain
                    // "Loan" and field "amt" give "Loan__amt", the same form saveParamByEdit
                    // checks. An existing name is only noted in existList, and the remaining rows
                    // are still processed.
                    p = paraWrapper.getParam(domain_nm+"__"+field_cnnm);
                    if(p!=null){
                        flag = true;
                        existList.add(domain_nm+"__"+field_cnnm);
                    } else{
                    
                        // A new domain parameter is always created with the input type label. The
                        // field id becomes its alias, and the domain id is stored through setExt.
                        p = Parameter.createParam(domain_nm+"__"+field_cnnm, field_type, "输入");
                        p.setAlias(field_id);
                        p.setExt(domain_id);//所属域
                        
                        // When the row names a dictionary, each code returned for that dictionary
                        // type is added as a select option in the form "code:desc". For example,
                        // code 01 with description X becomes "01:X".
                        if ( field_dic != null && field_dic.trim().length() != 0) {//数据字典不为空
                            paramsContainer.put("com_typ", field_dic);
                            List data = (List)dictmanageComponent.querySComCdeByComTyp(paramsContainer,pageInfo,conn);
                            int size1 = data.size();
                            for(int j=0;j<size1;j++){
                                SComCde temp = (SComCde)data.get(j); 
                                p.addSelectList(temp.getComCde()+":"+temp.getComDesc());
                            }
                        }
                        addedList.add(domain_nm+"__"+field_cnnm);
                        paraWrapper.addParameters(p);    
                    }
                }
                
            }else{ 
                
                String refer_name ="";
                String alias_name="";
                String data_type="";
                String optVal_list="";
                String d_formula="";
                String remark="";
                if(context.containsKey("refer_name"))
                    refer_name = (String)context.getDataValue("refer_name");
                if(context.containsKey("alias_name"))
                    alias_name = (String)context.getDataValue("alias_name");
                if(context.containsKey("data_type"))
                    data_type = (String)context.getDataValue("data_type");
                if(context.containsKey("optVal_list")) {
                    optVal_list = (String)context.getDataValue("optVal_list");
                    // Only the add path runs the option list through replacePunctuation before it
                    // is split on ";".
                    optVal_list =ShuffleUtils.replacePunctuation(optVal_list);//过滤符号序列
                }
                if(context.containsKey("d_formula"))
                    d_formula = (String)context.getDataValue("d_formula");
                if(context.containsKey("remark"))
                    remark = (String)context.getDataValue("remark");
                
                // In the single-parameter branch, an existing refer_name adds nothing. The name is
                // recorded as a duplicate and the parameter is left unchanged.
                p = paraWrapper.getParam(refer_name);
                if(p!=null){
                    flag = true;
                    existList.add(refer_name);
                } else{
                    
                    // The type label passed to createParam is chosen case-insensitively from
                    // input-field, output, temp and derived. Only derived stores d_formula as its
                    // ext script.
                    if(paramType.equalsIgnoreCase("input-field")){
                        p = Parameter.createParam(refer_name, data_type, "输入");
                    }else if(paramType.equalsIgnoreCase("output")){//输出参数
                        p = Parameter.createParam(refer_name, data_type, "输出");
                    }else if(paramType.equalsIgnoreCase("temp")){//临时参数
                        p = Parameter.createParam(refer_name, data_type, "临时");
                    }else if(paramType.equalsIgnoreCase("derived")){//衍生参数
                        p = Parameter.createParam(refer_name, data_type, "衍生");
                        p.setExtScript(d_formula);
                    }
                    if(p!=null){
                        p.setAlias(alias_name);
                        p.setDesc(remark);
                    }
                    
                    // Options are split on ";", so "A;B;C" adds three select entries. A blank list
                    // leaves the new parameter's select list as created.
                    if ( optVal_list != null && optVal_list.trim().length() != 0) {//可选值列表不为空
                        String[] opts = optVal_list.split(";");
                        int r = opts.length;
                        for(int i=0;i<r;i++){
                            if(opts[i]!=null)
                               p.getSelectList().add(opts[i]);
                        }
                    }
                    addedList.add(refer_name);
                    paraWrapper.addParameters(p);  
                }
            }   
            // The rule set file is rewritten before the reply is built. This happens even when
            // every requested name already existed and nothing was added.
            comp.createRuleSetFile(wrapper,".ruleset", conn);
            
            
            //获取重复参数后返回给前台
            String msg = "";
            // Any duplicate sets the flag to fail. Duplicate names are joined with "、" and the
            // trailing separator is cut off: for example [Loan__amt, Loan__rate] becomes
            // "Loan__amt、Loan__rate、" and then "Loan__amt、Loan__rate".
            if(flag){    
                context.put("flag", "fail");
                StringBuilder builder = new StringBuilder();
                int r = existList.size();
                for(int i=0;i<r;i++){
                    builder.append(existList.get(i)).append("、");
                }
                msg = builder.toString(); //新增失败的参数名
                msg = msg.substring(0, msg.length()-1);//去除最后的分隔符
                // For input-domain, the non-duplicate rows were already added and written to the
                // file, so the message says the other parameters succeeded. For the
                // single-parameter path nothing was added.
                if(paramType.equals("input-domain")){
                    context.put("message", "参数【"+msg+"】已存在，其他参数添加成功！");
                }else{
                    context.put("message", "参数【"+msg+"】已存在，不能添加！");
                }
            }else{
                // The operation is recorded only when there were no duplicates. Added names are
                // joined with "、" placed before every name after the first, so no trailing
                // separator appears.
                context.put("flag", "success");
                context.put("message", "添加参数成功");
                StringBuilder addedBuilder = new StringBuilder();
                for(int i=0;i<addedList.size();i++){
                    if(i>0) addedBuilder.append("、");
                    addedBuilder.append(addedList.get(i));
                }
                msg = addedBuilder.toString(); //新增成功的参数名
                //记录操作
                ShuffleUtils.recordShuffleOperation(usrId,"1", "0", "规则集【"+ruleSetId+"】中添加参数【"+msg+"】", conn);
            }
        }catch(EMPJDBCException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "添加规则参数异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        }catch(ObjectNotFoundException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "添加规则参数异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        }catch(InvalidArgumentException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "添加规则参数异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        }catch(IOException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "添加规则参数异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        } finally{
            if(conn!=null){
                this.releaseConnection(context, conn);/* 释放数据库连接 */
            }
        }
        return "0";
    }
    
    /**
     * 保存修改的规则参数
     * @param context
     * @return 正常返回0，弹框展现异常信息
     * @throws EMPException
     */
    public String saveParamByEdit(Context context) throws EMPException{
        Connection conn = null;
        String usrId = ""; //当前操作用户
        String ruleSetId = "";
        
        // These request values are declared outside the try block so that the catch blocks can put
        // ruleSetId and refer_name into the log text.
        String refer_name ="";
        String domain_id="";
        String domain_nm="";
        String alias_name="";
        String data_type="";
        String optVal_list="";
        String d_formula="";
        String remark="";
        try{
            conn = this.getConnection(context);
            String paramType="";
            if(context.containsKey("ruleSetId"))
                ruleSetId = (String)context.getDataValue("ruleSetId");
            
            // The edit path reads the key "param_type", whereas saveParamByAdd reads "paramType".
            if(context.containsKey("param_type"))
                paramType = (String)context.getDataValue("param_type");
            
            if(context.containsKey("currentUserId"))
                usrId = (String)context.getDataValue("currentUserId");
            
            
            
            RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");  
            RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId,conn);
            if(wrapper==null){
                context.put("flag", "fail");
                context.put("message", "请检查规则集ID【"+ruleSetId+"】对应的规则集文件，未获取其内容！");
                return "0";
            }
            ParametersWrapper paraWrapper = wrapper.getParamWrapper();
            
            if(context.containsKey("domain_id"))
                domain_id = (String)context.getDataValue("domain_id");
            if(context.containsKey("domain_nm"))
                domain_nm = (String)context.getDataValue("domain_nm");            
            if(context.containsKey("refer_name"))
                refer_name = (String)context.getDataValue("refer_name");
            if(context.containsKey("alias_name"))
                alias_name = (String)context.getDataValue("alias_name");
            if(context.containsKey("data_type"))
                data_type = (String)context.getDataValue("data_type");
            if(context.containsKey("optVal_list"))
                optVal_list = (String)context.getDataValue("optVal_list");
            if(context.containsKey("d_formula"))
                d_formula = (String)context.getDataValue("d_formula");
            if(context.containsKey("remark"))
                remark = (String)context.getDataValue("remark");
            
            //针对input-domain类型，参数名限制为【域名__字段名】，如果不满足，则返回错误信息，提示用户进行修改。
            if(paramType.equalsIgnoreCase("input-domain")&&refer_name.indexOf("__")>0) { 
                String temp = refer_name.split("__")[0];
                if(!temp.equals(domain_nm.trim())){
                    context.put("flag", "fail");
                    context.put("message", "引用名称【"+refer_name+"】格式不合法！需以映射域名称【"+domain_nm+"】为首，后面用__连接字段名称！");
                    return "0";
                }
            }
            
            //根据不同的参数类型赋值
            String pType = "输入";
            if(paramType.equalsIgnoreCase("output")){//输出参数
                pType = "输出";
            }else if(paramType.equalsIgnoreCase("temp")){//临时参数
                pType = "临时";
            }else if(paramType.equalsIgnoreCase("derived")){//衍生参数
                pType = "衍生";
            }
            
            // Editing works as remove-then-add. An existing parameter with this name is taken out,
            // updated and re-added below. An unknown name is created instead, so an edit can also
            // add a parameter. The lookup and the new name both use refer_name, so the name itself
            // does not change.
            Parameter p = paraWrapper.getParam(refer_name);
            if(p!=null){
                paraWrapper.removeParameters(p);
            }else{
                p = Parameter.createParam(refer_name, data_type, pType);
            }

            // Every attribute is overwritten with request values, and absent keys give "". This
            // means the ext script and the owning domain are replaced for all types, not only for
            // derived and domain parameters.
            p.setName(refer_name);
            p.setDataType(data_type);
            p.setAlias(alias_name);
            p.setDesc(remark);
            p.setExtScript(d_formula);
            p.setParamType(pType);
            p.setExt(domain_id);//所属域
            
            // The select list is cleared and refilled from the ";"-separated values only when
            // optVal_list is not blank. A blank value keeps the parameter's existing options.
            if ( optVal_list != null && optVal_list.trim().length() != 0) {//可选值列表不为空
                p.getSelectList().clear();
                String[] opts = optVal_list.split(";");
                int r = opts.length;
                for(int i=0;i<r;i++){
                    if(opts[i]!=null)
                       p.getSelectList().add(opts[i]);
                }
            }
            // The parameter is re-added before the file is rewritten. The success flag and the
            // operation record follow only after the write completes.
            paraWrapper.addParameters(p);
            comp.createRuleSetFile(wrapper,".ruleset", conn);
            
            context.put("flag", "success");
            context.put("message", "修改参数成功");
            //记录操作
            ShuffleUtils.recordShuffleOperation(usrId,"1", "1", "规则集【"+ruleSetId+"】修改参数【"+refer_name+"】", conn);
            
        }catch(EMPJDBCException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"+ruleSetId+"】修改参数【"+refer_name+"】异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        }catch(ObjectNotFoundException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"+ruleSetId+"】修改参数【"+refer_name+"】异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        }catch(InvalidArgumentException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"+ruleSetId+"】修改参数【"+refer_name+"】异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        }catch(IOException e){
            context.put("flag", "fail");
            context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"+ruleSetId+"】修改参数【"+refer_name+"】异常,异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        } finally{
            this.releaseConnection(context, conn);/* 释放数据库连接 */
        }
        return "0";
    }
}
