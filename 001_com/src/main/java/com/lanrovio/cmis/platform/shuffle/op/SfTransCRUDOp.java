/*
 * Serves the list, add, update, detail and delete requests for transaction configurations
 * (SfTrans). Each method borrows a connection, moves request data into an SfTrans or a parameter
 * map through EUIUtil, delegates to SfTransComponent, and writes the result back into the context.
 * The connection is released in finally. Add and update record an operation log after a successful
 * change. Failures are rethrown as AsynException.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.SfTransComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfTrans;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.EUIUtil;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易配置的"增删改查"操作
 */
public class SfTransCRUDOp extends CMISOperation {
	
    /**
	 * 数据列表显示
	 * @throws EMPException
	 */
	public String querySfTransList(Context context) throws EMPException{
		
		Connection connection = null;
		
		try{
			connection = this.getConnection(context);
			String searchType = null;
			// searchType is optional, and any exception while reading it is swallowed, so null
			// means an ordinary query.
			try {
				searchType = (String) context.getDataValue("searchType");
			} catch (Exception e1) {
			}
			// This map collects the ordering, the "equals" conditions and the "like" conditions
			// before it is passed to the component together with the page info.
			Map paramMap = new HashMap();
			
			//查询排序参数的封装
			EUIUtil.assembleOrderParamerter(context, paramMap);
			
			//查询条件参数的封装"equals"
			EUIUtil.assembleSearchParamerter(context, "equals", 0, paramMap);
			
			//查询条件参数的封装"like"
			EUIUtil.assembleSearchParamerter(context, "like", 1, paramMap);
			
			//封装PageInfo信息
			int pageSize=10;
			// The value 10 is handed to assemblePageInfo as the page size.
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
			
			SfTransComponent comp = (SfTransComponent)CMISFactory.getComponent("sfTransComponent");
			List<SfTrans> list = null;
			// The constant is compared first so that a null searchType falls through to the full
			// list query instead of throwing.
			if ("quickquery".equals(searchType)) {
				list = comp.querySfTransListQuick(pageInfo, paramMap, connection);
			} else {
				list = comp.querySfTransList(pageInfo, paramMap, connection);
			}
			//将List<SfTrans>放入Context对象中
			EUIUtil.putTableData2Context(context, list, pageInfo);
			
		}catch(Exception e){
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,
					"查询交易列表数据异常，异常原因："+e.getMessage());
			throw new AsynException(e);
		}finally{
			if(connection != null){
				this.releaseConnection(context, connection);
			}
		}
		
		return "0";
	}
	
	/**
	 * 数据新增
	 * @throws AsynException
	 */
	public String addSfTrans(Context context) throws EMPException{
		
		Connection connection = null;
		String usrId = "";
		String transId = "";
		try{
			connection = this.getConnection(context);
			// usrId stays "" when currentUserId is absent, and that empty id is still passed to
			// the operation log.
			if(context.containsKey("currentUserId")){
				usrId = (String)context.getDataValue("currentUserId");
			}
			SfTrans domain = new SfTrans();
			// 服务端从请求中取出数据的处理
        	EUIUtil.getPojoFromContext(context, domain);
        	// transId is taken before the insert so that the catch block's log can name the
        	// transaction.
        	transId = domain.getTransId();
        	SfTransComponent comp = (SfTransComponent)CMISFactory.getComponent("sfTransComponent");

        	boolean result = comp.addSfTrans(domain,connection);
        	
	        // The operation log is written on the same connection and only when the component
	        // reports success. A false result sets "failed" and writes no log. An exception sets
	        // no flag at all.
	        if (result)	{
	        	context.addDataField("flag", "success");
	        	// 记录新增交易的操作日志
	        	ShuffleUtils.recordShuffleOperation(usrId, "3", "0", "新增交易【" + transId + "】"
	        	,connection);
	        } else { 
	        	context.addDataField("flag", "failed"); 
	        }
	        

		}catch(Exception e){
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,
					"新增交易【"+transId+"】异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		}finally{
			if(null != connection){
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 数据更新
	 * @throws AsynException
	 */
	public String updateSfTrans(Context context) throws EMPException{
		
		Connection connection = null;
		String usrId = "";
		String transId = "";
		try{
			
			connection = this.getConnection(context);
			if(context.containsKey("currentUserId")){
				usrId = (String)context.getDataValue("currentUserId");
			}
			SfTrans domain = new SfTrans();
			
			// 服务端从请求中取出数据的处理
        	EUIUtil.getPojoFromContext(context, domain);
        	
        	SfTransComponent comp = (SfTransComponent)CMISFactory.getComponent("sfTransComponent");
        	// As with add, the id is kept for the log messages, and a failed update leaves
        	// "failed" with no operation log.
        	transId = domain.getTransId();
        	boolean result = comp.updateSfTrans(domain,connection);

        	if (result)	{
	        	context.addDataField("flag", "success");
	        	// 记录修改交易的操作日志
	        	ShuffleUtils.recordShuffleOperation(usrId, "3", "1", "修改交易【" + transId + "】"
	        	,connection);
	        } else { 
	        	context.addDataField("flag", "failed"); 
	        }
		}catch(Exception e){
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"更新交易【"+transId+"】异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		}finally{
			if(null != connection){
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 根据主键查询交易详细信息
	 * @throws AsynException
	 */
	public String querySfTransDetail(Context context) throws EMPException{
		
		Connection connection = null;
		String transId = "";
		try{
			
			connection = this.getConnection(context);
			
			SfTrans domain = new SfTrans();
			
			//服务端从请求中取出数据
			EUIUtil.getPojoFromContext(context, domain);
			transId = domain.getTransId();
			
	    	SfTransComponent comp = (SfTransComponent)CMISFactory.getComponent("sfTransComponent");
	    	//查询操作
	    	domain = comp.querySfTransDetail(domain,connection);
	    	
	    	//将Pojo放入context对象中
	    	EUIUtil.putData2Context(context,domain,"SfTrans");
			
		}catch(Exception e){
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"更新交易【"+transId+"】异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		}finally{
			if(connection != null){
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 直接删除交易信息
	 * @throws AsynException
	 */
	public String removeSfTrans(Context context) throws EMPException{
		
		Connection connection = null;
	
		try{
			connection = this.getConnection(context);
			SfTrans domain = new SfTrans();
			// 服务端从请求中取出数据的处理
        	EUIUtil.getPojoFromContext(context, domain);
        	SfTransComponent comp = (SfTransComponent)CMISFactory.getComponent("sfTransComponent");
        	// Removal writes no operation log, and its catch only prints the stack trace before
        	// wrapping the exception.
        	boolean result = comp.removeSfTrans(domain,connection);

	        if (result)	{
	        	context.addDataField("flag", "success");
	        } else { 
	        	context.addDataField("flag", "failed"); 
	        }
		}catch(Exception e){
			e.printStackTrace();
			throw new AsynException(e);
		}finally{
			if(null != connection){
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}

}
