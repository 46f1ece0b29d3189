/*
 * Configures which studio resources a role may use. listRuleRescTree reads the resource ids
 * currently granted to a role and the full configured resource list, and puts both into the
 * Context for display. grantRuleRescAuth takes a comma-separated list of resource ids and passes
 * it to RulePermissionComponent to store for the role. Both operations require a non-blank roleId
 * and report failures as AsynException.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.RulePermissionComponent;
import com.lanrovio.cmis.platform.shuffle.permission.StudioRes;
import com.lanrovio.cmis.platform.shuffle.permission.StudioResLoader;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class RulePermissionOp extends CMISOperation {


    /**
     * @api {op} /CMISSvc listRuleRescTree
     * @apiName 资管树图
     * @apiGroup 权限控制
     * @apiParam  {String} roleId 角色ID
     * @apiPermission 权限控制
     * @apiDescription 获取去权限配置树状图
     * @apiUse CMIS_REQUEST_HEADER
     * @apiUse CMIS_REQUEST_BODY
     * @apiError  Exception 失败原因
     * @apiSampleRequest /CMISSvc
     **/
    public String listRuleRescTree(Context context) throws EMPException {
        Connection conn = null;
        try{
            // The component is registered under a name starting with a capital R.
            RulePermissionComponent compPerm = (RulePermissionComponent)CMISFactory.getComponent("RulePermissionComponent");
            conn = this.getConnection(context);
            String roleId = null;
            // A missing "roleId" key and a blank value end in the same exception. Its message
            // reaches the caller through AsynException.
            try{
                roleId = (String)context.getDataValue("roleId");
            }catch(ObjectNotFoundException ex){
                roleId = null;
            }
            if(roleId==null || roleId.trim().equals("")){
                throw new Exception("当前角色未选定，无法配置权限");
            }

            List<String> resAuthLst = compPerm.queryStudioResAuthByRole( roleId,  conn);
            StringBuffer sb = new StringBuffer();
            sb.append("");
            // Granted ids are joined with a comma before and after each one; for example, "A" and
            // "B" give ",A,B,". No grants leave the string empty.
            if(resAuthLst!=null && resAuthLst.size()>0){
                sb.append(",");
                for(String r : resAuthLst){
                    sb.append(r).append(",");
                }
            }
            // The resource tree comes from StudioResLoader's configuration, not from the database,
            // and is added to the Context as an IndexedCollection.
            List<StudioRes> resList = StudioResLoader.readConfig();
            IndexedCollection icolResLst = StudioResLoader.toIColl(resList);
            context.addDataField("roleAuthLst",sb.toString());
            context.addDataElement(icolResLst);
        }catch(Exception e){
            e.printStackTrace();
            EMPLog.log("RulePermissionComponent",EMPLog.INFO,0,"配置权限异常，异常原因:"+e.getMessage());
            throw new AsynException(e.getMessage());
        }finally{
            this.releaseConnection(context, conn);
        }

        // Unlike RuleFreeOp, this operation returns an empty string.
        return "";
    }

    /**
     * 授权处理
     * @param context
     * @return
     * @throws EMPException
     */
    public String grantRuleRescAuth(Context context) throws EMPException {
        Connection conn = null;
        try{
            String roleId = null;
            try{
                roleId = (String)context.getDataValue("roleId");
            }catch(ObjectNotFoundException ex){
                roleId = null;
            }
            if(roleId==null || roleId.trim().equals("")){
                throw new Exception("当前角色未选定，无法保存权限分配");
            }


            boolean success = false;
            String roleAuthLst = null;
            try{
                roleAuthLst = (String)context.getDataValue("roleAuthLst");
            }catch(ObjectNotFoundException ex){
                roleAuthLst = null;
            }
            // A missing or blank list becomes ",". split(",") drops trailing empty strings, so ","
            // yields an empty array and the component receives an empty list.
            if(roleAuthLst==null || roleAuthLst.trim().equals("")){
                roleAuthLst = ",";
            }


            conn = this.getConnection(context);
            //授权
            RulePermissionComponent compPerm = (RulePermissionComponent)CMISFactory.getComponent("RulePermissionComponent");


            List<String>authLst = new ArrayList<String>();
            // Leading empty strings are kept, so ",A,B," splits into "", "A", "B" and the empty id
            // is passed on with the others.
            String[] authAry = roleAuthLst.split(",");
            for(String auth : authAry){
                if(auth!=null){
                    authLst.add(auth);
                }
            }
            success = compPerm.grantStudioResAuthCfg( roleId,  authLst,  conn);
            // "flag" holds the boolean result, and the message differs depending on whether the
            // component reported success.
            context.addDataField("flag", success);
            context.addDataField("message", success?"权限分配成功":"已执行分配");
        }catch(Exception e){
            e.printStackTrace();
            EMPLog.log("RulePermissionComponent",EMPLog.INFO,0,"资源权限分配失败，失败原因:"+e.getMessage());
            throw new AsynException("资源权限分配失败："+e.getMessage());
        }finally{
            this.releaseConnection(context, conn);
        }
        // This operation returns null.
        return null;
    }



}
