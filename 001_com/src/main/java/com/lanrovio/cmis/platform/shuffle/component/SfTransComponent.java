/*
 * Wraps SqlClient calls for SfTrans records: two paged searches that differ only in SQL id, plus
 * insert, update, detail lookup and delete on a connection the caller supplies. Every method
 * prints the stack trace of a failure and rethrows it as ComponentException.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.platform.shuffle.domain.SfTrans;
import com.lanrovio.cmis.pub.CMISComponent;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SfTransComponent  extends CMISComponent{
	public List<SfTrans> querySfTransList(PageInfo pageInfo, Map paramMap, Connection connection)throws ComponentException{
		// The request map is wrapped in an SfTrans, and its data map supplies the query
		// parameters.
		SfTrans domain = new SfTrans(paramMap);
		List<SfTrans> transList = new ArrayList<SfTrans>();
		String sqlId = "querySfTransLike";
		try {
			String[] rrCondi = judgeQueryRestrict(domain,connection);
			// The total count goes into pageInfo first; the page is fetched only when the count is
			// positive, so an empty result returns the empty list without a second query. The
			// judgeQueryRestrict result is passed to both calls.
			pageInfo.recordSize = SqlClient.queryCount(sqlId, domain.getDataMap(), null,rrCondi , connection);
			if (pageInfo.recordSize > 0) {
				transList = (List<SfTrans>) SqlClient.queryList(sqlId,
						domain.getDataMap(), null,rrCondi, pageInfo.pageIdx, pageInfo.pageSize,connection);
			}
			return transList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
	}
	
	public List<SfTrans> querySfTransListQuick(PageInfo pageInfo, Map map, Connection connection)throws ComponentException{
		List<SfTrans> transList = new ArrayList<SfTrans>();
		SfTrans domain = new SfTrans(map);
		String sqlId = "querySfTransLikeForQuick";
		try {
			String[] rrCondi = judgeQueryRestrict(domain,connection);
			pageInfo.recordSize = SqlClient.queryCount(sqlId, domain.getDataMap(), null,rrCondi , connection);
			if (pageInfo.recordSize > 0) {
				transList = (List<SfTrans>) SqlClient.queryList(sqlId,
						domain.getDataMap(), null,rrCondi, pageInfo.pageIdx, pageInfo.pageSize,connection);
			}
			return transList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
	}
	
	public boolean addSfTrans(SfTrans domain,Connection connection) throws ComponentException {
		boolean result = false;
		String sqlId = "querySfTransDetail";
		try {
			// A positive count throws AsynException inside the try, and the catch below wraps it,
			// so callers see a duplicate only as ComponentException.
			int count = SqlClient.queryCount(sqlId, domain, connection);
			if(count>0){
				throw new AsynException("数据已存在！");
			}
			SqlClient.insertAuto(domain, connection);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}
	
	public boolean updateSfTrans(SfTrans domain,Connection connection) throws ComponentException {
		boolean result = false;
		try {
			int count = SqlClient.updateAuto(domain, connection);
			// True only when exactly one row changed; zero or several rows give false without an
			// exception.
			if(count==1){
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}

	public SfTrans querySfTransDetail(SfTrans param,Connection connection) throws ComponentException {
		SfTrans domain = null;
		try {
			domain = (SfTrans) SqlClient.queryAuto(param, connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return domain;
	}
	
	public boolean removeSfTrans(SfTrans domain,Connection connection) throws ComponentException {
		boolean flag = false;
		try {
			int count = SqlClient.deleteAuto(domain, connection);
			// Same one-row rule as updateSfTrans.
			if(count==1){
				flag = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return flag;
	}
}
