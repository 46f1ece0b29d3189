/*
 * Returns a paged list of roles for the current user. querySUsrRoles builds query parameters from
 * the context and asks userRoleComponent for rows over a borrowed connection. It then puts the
 * rows back into the context as a rows collection, along with a total.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.UserRoleComponent;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.util.EUIUtil;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserRoleOp extends CMISOperation{
	public String querySUsrRoles(Context context)throws EMPException{
		Connection connection = null;
        try {
        	connection =  this.getConnection(context);
			String flag = null;
			try
			{
				// When searchType is missing, getDataValue throws, so flag falls back to "0".
				flag = (String)context.getDataValue("searchType");
			}
			catch(Exception e)
			{
				flag = "0";
			}
			Map paramMap = new HashMap();
			String instu_cde = (String)context.get("instuCde");
	        paramMap.put("usrName", context.get("currentUserId"));
			//添加排序
	        EUIUtil.assembleOrderParamerter(context, paramMap);
			//添加查询条件
			EUIUtil.assembleSearchParamerter(context, "equals", 0, paramMap);
			//添加模糊查询
			EUIUtil.assembleSearchParamerter(context, "like", 1, paramMap);
			
			//设置分页信息
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, 10);
			
			UserRoleComponent usrComponent = (UserRoleComponent)CMISFactory.getComponent("userRoleComponent");
			List roleList = null;
			roleList= usrComponent.querySUsrRoles(paramMap, pageInfo, connection);		
			IndexedCollection iColl = new IndexedCollection("rows");
			int total = 0;
			Map hm = null;
			KeyedCollection kColl = null;
			// A null result leaves the rows collection empty.
			if(roleList!=null){
				for(Iterator it = roleList.iterator();it.hasNext();){
					hm = (Map)it.next();
					total++;
					kColl = new KeyedCollection();
					kColl.addDataField("instu_name", hm.get("instu_name"));
					kColl.addDataField("role_cde", hm.get("role_cde"));
					kColl.addDataField("role_name", hm.get("role_name"));
					kColl.addDataField("role_rmk", hm.get("role_rmk"));
					String status = (String)hm.get("role_sts");
					// Status "A", in any case, is shown as 生效 and every other value as 失效. A null
					// status throws here and is wrapped as an EMPException below.
					if(status.equalsIgnoreCase("A")){
						kColl.addDataField("role_sts", "生效");
					}
					else{
						kColl.addDataField("role_sts", "失效");
					}
					iColl.addDataElement(kColl);
				}
			}
			this.putDataElement2Context(iColl, context);
			// The total is read from pageInfo after the query, so the grid gets the record count
			// held there rather than the number of rows on this page.
			context.put("total", pageInfo.recordSize);		
        }catch(EMPException ee) {
        	// EMPExceptions pass through unchanged; any other exception is wrapped.
        	throw ee;
        }catch (Exception e) {
            throw new EMPException(e);
        }finally{
        	// The connection is released only if getConnection succeeded, whether the query
        	// succeeded or failed.
        	if (connection != null){
                this.releaseConnection(context, connection);
            }
        }
        return "0";
	}
}
