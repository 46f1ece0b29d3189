/*
 * Handles requests for editing free-form rules in a rule set: saving, syntax checking and viewing
 * them, plus listing global constants. Save, check and view each open a connection, read their ids
 * from the request Context, load the rule set wrapper through RuleEngineComponent and look the
 * rule up by id. Results go back into the Context as data fields, and each operation returns "0".
 * Expected problems, such as a missing rule set or rule, are reported in a message field.
 * Unexpected exceptions are wrapped in AsynException, and the connection is released in each
 * finally block.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shuffle.rule.RuleConstant;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.component.SfConstantComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.EUIUtil;

import java.sql.Connection;
import java.util.List;

/**
 * Each operation takes the request Context and returns "0" on every normal path. Callers learn the
 * outcome from the fields added to the Context, chiefly "message", not from the return value.
 */
public class RuleFreeOp extends CMISOperation {

    /**
     * @api {op} /CMISSvc ruleFreeSave
     * @apiName 自由规则保存
     * @apiGroup 自由规则
     * @apiParam  {String} rule_content 规则内容
     * @apiParam  {String} extScript 自定义脚本内容
     * @apiParam  {String} rule_id 规则id
     * @apiParam  {String} ruleSet_id 规则集id
     * @apiPermission 权限控制
     * @apiDescription 保存自由规则
     * @apiUse CMIS_REQUEST_HEADER
     * @apiUse CMIS_REQUEST_BODY
     * @apiError  Exception 失败原因
     * @apiSampleRequest /CMISSvc
     **/
    public String ruleFreeSaveOp(Context context) throws EMPException {
        Connection conn = null;
        // Ids and texts start as empty strings, so an absent request key is treated as an empty
        // value, never as null.
        String ruleSet_id="";
        String rule_id="";
        String rule_content="";
        String extScript="";
        String usrId="";
        try {
            // The connection is taken inside the try so that the finally block releases it on
            // every path, including the early returns below.
            conn = this.getConnection(context);
            if(context.containsKey("currentUserId")){
                usrId = (String) context.getDataValue("currentUserId");
            }
            if(context.containsKey("ruleSet_id")){
                ruleSet_id = (String) context.getDataValue("ruleSet_id");
            }
            if(context.containsKey("rule_id")){
                rule_id = (String) context.getDataValue("rule_id");
            }
            if(context.containsKey("rule_content")){
                rule_content = (String) context.getDataValue("rule_content");
            }
            if(context.containsKey("extScript")){
                extScript = (String) context.getDataValue("extScript");
            }
            RuleEngineComponent component = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"保存规则集ID【"+ruleSet_id+"】中的规则【"+rule_id+"】规则文件内容");
            // A null wrapper means the rule set id has no rule set file. This is reported through
            // the message and a normal return, not an exception.
            RuleSetWrapper ruleSetWrapper = component.getRuleSetWrapper(ruleSet_id,conn);
            if(ruleSetWrapper==null){
                context.addDataField("message", "规则集ID"+ruleSet_id+"对应的规则集文件不存在！");
                return "0";
            }
            // Punctuation is replaced first, and replaceSpace is then applied to the result. The
            // stored text has passed through both normalisations in that order.
            rule_content = ShuffleUtils.replacePunctuation(rule_content);
            RulesFreeWrapper rulesFreeWrapper = null;
            // A null result means the rule id is not in this rule set.
            ModelWrapper modelWrapper = ruleSetWrapper.getRule(rule_id);
            if(modelWrapper==null){
                context.addDataField("message", "规则集ID"+ruleSet_id+"中的规则"+rule_id+"不存在！");
                return "0";
            }
            // Only free-form rules are edited here; a rule of any other kind is left untouched and
            // a message is returned.
            if(modelWrapper instanceof RulesFreeWrapper){
                rulesFreeWrapper = (RulesFreeWrapper)modelWrapper;
                rulesFreeWrapper.setExtScript(ShuffleUtils.replaceSpace(extScript));
                // The rule text is replaced with a new StringBuffer rather than appended to, so
                // the previous text is discarded.
                rulesFreeWrapper.setRulesText(new StringBuffer(ShuffleUtils.replaceSpace(rule_content)));
                // Constants that ShuffleUtils derives from the rule set for this rule id are
                // attached to the rule, replacing its previous list.
                List<RuleConstant> list = ShuffleUtils.getRuleConstant(ruleSetWrapper,rule_id);
                rulesFreeWrapper.setRuleConstants(list);
                // The rule set file is rewritten from the whole wrapper, so the rule must be
                // updated before this call. The system id of the rule set and the ".ruleset"
                // extension identify the file that is written.
                String ruleset_sysid = component.querySysidOfRuleSet(ruleSet_id,conn);
                component.createRuleSetFile(ruleSetWrapper,ruleset_sysid,".ruleset");
                context.addDataField("message","success");
                // The operation is recorded only after the file has been written, using the
                // current user id read at the start.
                ShuffleUtils.recordShuffleOperation(usrId, "0", "1", "保存自由规则【"+rule_id+"】", conn);
                return "0";
            }else{
                context.addDataField("message", "规则集ID"+ruleSet_id+"中的规则"+rule_id+"+应为自由规则！");
                return "0";
            }
        }catch(Exception e){
            // The message is set to "fail" before rethrowing, so the Context carries a failure
            // marker even though the caller also receives the AsynException.
            context.addDataField("message","fail");
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"保存规则集ID【"+ruleSet_id+"】中的规则【"+rule_id+"】规则文件内容异常,异常信息:"+e.getMessage());
            e.printStackTrace();
            throw new AsynException(e);
        }finally {
            this.releaseConnection(context,conn);
        }
    }

    /**
     * Checks the syntax of a stored free-form rule. Only the rule set id and rule id come from the
     * request, and the rule is validated as held by the loaded rule set wrapper.
     */
    public String ruleFreeCheckOp(Context context) throws EMPException {
        Connection conn = null;
        String ruleSet_id="";
        String rule_id="";
        try {
            conn = this.getConnection(context);
            if(context.containsKey("ruleSet_id")){
                ruleSet_id = (String) context.getDataValue("ruleSet_id");
            }
            if(context.containsKey("rule_id")){
                rule_id = (String) context.getDataValue("rule_id");
            }
            RuleEngineComponent component = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"语法校验,规则集ID【"+ruleSet_id+"】中的规则ID【"+rule_id+"】");
            RuleSetWrapper ruleSetWrapper = component.getRuleSetWrapper(ruleSet_id,conn);
            if(ruleSetWrapper==null){
                context.addDataField("message", "规则集ID"+ruleSet_id+"对应的规则集文件不存在！");
                return "0";
            }
            RulesFreeWrapper rulesFreeWrapper = null;
            ModelWrapper modelWrapper = ruleSetWrapper.getRule(rule_id);
            if(modelWrapper==null){
                System.out.println(modelWrapper);
                context.addDataField("message", "规则集ID"+ruleSet_id+"中的规则"+rule_id+"不存在！");
                return "0";
            }
            if(modelWrapper instanceof RulesFreeWrapper){
                rulesFreeWrapper = (RulesFreeWrapper)modelWrapper;
                // The function list is built from the function file path configured in
                // PropertiesLoader. This happens on every call.
                ServerFactory serverFactory = new ServerFactory();
                PropertiesLoader loader = PropertiesLoader.getInstance();
                List<Function> functions = serverFactory.getFunctions(loader.getFunctionFilePath()).getAllFunctionsList();
                // ComplieException is caught here so a syntax error returns its text as the
                // message and "0". Any other exception reaches the outer catch, which sets a
                // generic failure message and rethrows.
                try{
                    // Validation receives every parameter name and rule id in the rule set, along
                    // with the function list, as the names the rule text may refer to.
                    rulesFreeWrapper.validate(ruleSetWrapper.getAllParamNms(),ruleSetWrapper.getAllRuleIds(),functions);
                }catch(ComplieException e){
                    context.addDataField("message",e.toString());
                    return "0";
                }
                context.addDataField("message","success");
                return "0";
            }else{
                context.addDataField("message", "规则集ID"+ruleSet_id+"中的规则"+rule_id+"+应为自由规则！");
                return "0";
            }
        }catch(Exception e){
            context.addDataField("message","语法校验未通过！");
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"语法校验异常,规则集ID【"+ruleSet_id+"】中的规则ID【"+rule_id+"】,异常信息:"+e.getMessage());
            e.printStackTrace();
            throw new AsynException(e);
        }finally {
            this.releaseConnection(context,conn);
        }
    }
    /**
     * @api {op} /CMISSvc ruleViewOp
     * @apiName 规则查询
     * @apiGroup 自由规则
     * @apiParam  {String} resc_cde 规则集id
     * @apiParam  {String} rule_id 规则id
     * @apiPermission 权限控制
     * @apiDescription 自由规则查询
     * @apiUse CMIS_REQUEST_HEADER
     * @apiUse CMIS_REQUEST_BODY
     * @apiError  Exception 失败原因
     * @apiSampleRequest /CMISSvc
     **/
    public String ruleViewOp(Context context) throws EMPException {
        // Returns a rule's text, extension script, extension class name and name. The rule set id
        // is read from "resc_cde", not "ruleSet_id" as in the other operations.
        Connection conn = null;
        String ruleSetId = "";
        String ruleId = "";
        try {
            conn = this.getConnection(context);
            if(context.containsKey("resc_cde")){
                ruleSetId = (String) context.getDataValue("resc_cde");
            }
            if(context.containsKey("rule_id")){
                ruleId = (String) context.getDataValue("rule_id");
            }
            EMPLog.log("ruleEngineComponent",EMPLog.ERROR,0,"查询规则集【"+ruleSetId+"】下的规则【"+ruleId+"】的相关信息");
            RuleEngineComponent ruleEngineComponent = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
            RuleSetWrapper ruleSetWrapper = ruleEngineComponent.getRuleSetWrapper(ruleSetId, conn);
            // When the rule set is missing, the same eight output fields are still filled.
            // ruleContent holds a not-found text and the remaining detail fields are empty, so the
            // response keeps one shape.
            if(ruleSetWrapper==null){
                context.addDataField("ruleContent", "规则："+ruleId+"不存在");
                context.addDataField("ruleName", "");
                context.addDataField("extScript", "");
                context.addDataField("extClassName", "");
                context.addDataField("ruleType", "");
                context.addDataField("nodeNum", "");
                context.addDataField("ruleSetId", ruleSetId);
                context.addDataField("ruleId", ruleId);
                return "0";
            }
            // The fields default to empty strings. A rule id missing from the set therefore yields
            // empty details, while ruleType is still "rulefree".
            String ruleContent = "";
            String extScript = "";
            String extClassName = "";
            String ruleName = "";
            //获取规则集中的一个规则模型对象ruleWapper
            ModelWrapper ruleWapper = ruleSetWrapper.getRule(ruleId);
            if (ruleWapper != null) {
                // The rule must be a free-form rule: no instanceof test is made here, so another
                // kind raises ClassCastException, which the catch wraps in AsynException.
                RulesFreeWrapper ruleTmp = (RulesFreeWrapper) ruleWapper;
                //获取规则文本
                ruleContent = ruleTmp.getRulesText().toString();
                //获取扩展脚本
                extScript = ruleTmp.getExtScript() == null ? "" : ruleTmp.getExtScript();
                //扩展类
                extClassName = ruleTmp.getExtclassname() == null ? "" : ruleTmp.getExtclassname();
                ruleName = ruleTmp.getName();
            }
            context.addDataField("ruleContent",ruleContent);
            context.addDataField("extScript",extScript);
            context.addDataField("extClassName",extClassName);
            context.addDataField("ruleName",ruleName);
            context.addDataField("ruleType", "rulefree");
            context.addDataField("nodeNum", "");
            context.addDataField("ruleSetId", ruleSetId);
            context.addDataField("ruleId", ruleId);
        }catch(Exception e){
            EMPLog.log("ruleEngineComponent",EMPLog.ERROR,0,"查询规则集【"+ruleSetId+"】下的规则【"+ruleId+"】的相关信息异常,异常信息："+e.getMessage());
            throw new AsynException(e);
        }finally {
            // conn is still null if getConnection threw, so release is skipped in that case.
            if(conn!=null){
                this.releaseConnection(context,conn);
            }
        }
        return "0";
    }
    /**
     * @api {op} /CMISSvc queryAllConstantListOp
     * @apiName 常量查询
     * @apiGroup 自由规则
     * @apiPermission 权限控制
     * @apiDescription 常量查询
     * @apiUse CMIS_REQUEST_HEADER
     * @apiUse CMIS_REQUEST_BODY
     * @apiError  Exception 失败原因
     * @apiSampleRequest /CMISSvc
     **/
    public String queryAllConstantListOp(Context context) throws EMPException {
        // No connection is opened in this method; the component's global constant query is called
        // with no arguments.
        try {
            SfConstantComponent component = (SfConstantComponent)CMISFactory.getComponent("sfConstantComponent");
            List<SfConstant> totalList = component.queryGlobalConstant();
            // The constant list is written into the Context as table data, with null as the third
            // argument.
            EUIUtil.putTableData2Context(context, totalList, null);
        } catch (RuleengineException e) {
            e.printStackTrace();
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"查询常量列表信息异常,异常原因:"+e.getMessage());
            throw new AsynException(e);
        }catch (Exception e) {

            e.printStackTrace();
            EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"查询常量列表信息异常,异常原因:"+e.getMessage());
            throw new AsynException(e);
        }
        return "0";
    }
}
