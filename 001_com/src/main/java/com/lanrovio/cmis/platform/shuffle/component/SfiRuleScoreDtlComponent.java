/*
 * Wraps SqlClient for SfiRuleScoreDtl rows: paged and unpaged queries by SQL id, single and batch
 * insert, update and delete of domain objects, a sequence lookup and an update by SQL id, all on a
 * connection the caller supplies. Most methods print an SQLException and rethrow it as
 * ComponentException; queryCMISDomain lets it propagate. The boolean results report only that no
 * exception occurred, not how many rows changed.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.emp.core.EMPException;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.platform.shuffle.domain.SfiRuleScoreDtl;
import com.lanrovio.cmis.pub.CMISComponent;
import com.lanrovio.cmis.pub.exception.ComponentException;
import com.lanrovio.cmis.pub.sequence.CMISSequenceInventor;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 指标评价模型评分明细表
 * 
 */
public class SfiRuleScoreDtlComponent extends CMISComponent {
	/**
	 * 按分页查询方法
	 * 
	 * @param sqlId
	 *            - Sql本地化的id
	 * @param params
	 *            - 查询参数
	 * @param pageInfo
	 *            - 分页对象
	 * @return 返回集合对象
	 * @throws ComponentException
	 */
	public Collection queryListWithPageInfo(String sqlId, Map params,
			PageInfo pageInfo, Connection conn) throws ComponentException {
		Collection result = null;
		try {
			// The count is stored in pageInfo before the page is fetched, and the page query runs
			// even when the count is zero.
			pageInfo.recordSize = SqlClient.queryCount(sqlId, params, conn);
			result = SqlClient.queryList(sqlId, params, pageInfo.pageIdx,
					pageInfo.pageSize, conn);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}
	
	/**
	 * 不分页查询全部
	 * 
	 * @param sqlId
	 *            - Sql本地化的id
	 * @param paramMap
	 *            - 查询参数
	 * @return 返回集合对象
	 * @throws ComponentException
	 */
	public Collection queryListAll(String sqlId, Map paramMap,Connection conn)
			throws ComponentException {
		Collection result = null;
		try {
			result = SqlClient.queryList(sqlId, paramMap, conn);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}

	/**
	 * 保存新增的领域对象SfiRuleScoreDtl
	 * 
	 * @param domain
	 *            - 领域对象
	 * @return status 是否成功
	 * 
	 */
	public boolean saveCMISDomain(SfiRuleScoreDtl domain,Connection connection) throws EMPException, SQLException {

		boolean result = false;
		try {
			SqlClient.insertAuto(domain, connection);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}

	/**
	 * 更新领域对象SfiRuleScoreDtl
	 * 
	 * @param domain
	 *            - 领域对象
	 * @return 是否成功
	 * @throws EMPException
	 */
	public boolean updateCMISDomain(SfiRuleScoreDtl domain,Connection connection) throws EMPException, SQLException {
		boolean result = false;
		try {
			// The row count from updateAuto is ignored, so an update that matches no row still
			// returns true.
			SqlClient.updateAuto(domain, connection);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}

	/**
	 * 删除SfiRuleScoreDtl
	 * 
	 * @param domain
	 *            - 领域对象
	 * @return 是否成功
	 * @throws EMPException
	 */
	public boolean deleteCMISDomain(SfiRuleScoreDtl domain,Connection connection) throws EMPException, SQLException {

		boolean result = false;
		try {
			// The deleted-row count is ignored as well, so true does not mean a row was removed.
			SqlClient.deleteAuto(domain, connection);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}

	/**
	 * 查询领域对象SfiRuleScoreDtl
	 * 
	 * @param domain
	 *            - 领域对象
	 * @return
	 * @throws EMPException
	 */
	public Object queryCMISDomain(SfiRuleScoreDtl domain,Connection connection) throws EMPException, SQLException {

		return SqlClient.queryAuto(domain, connection);

	}

	/**
	 * 批量保存SfiRuleScoreDtl对象
	 * 
	 * @param list
	 *            - 存放SfiRuleScoreDtl对象的列表
	 * @return status 是否成功
	 * @throws EMPException
	 * @see #saveCMISDomain
	 */
	public boolean saveCMISDomainList(List<SfiRuleScoreDtl> list,Connection connection) throws EMPException, SQLException {

		boolean result = false;

		try {
			// One statement runs per element on the same connection; an empty list returns false,
			// and a failure partway stops the loop, so earlier rows are kept or undone as the
			// connection's commit handling decides.
			for (SfiRuleScoreDtl domain : list) {
				SqlClient.insertAuto(domain, connection);
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}

	/**
	 * 批量更新SfiRuleScoreDtl对象
	 * 
	 * @param list
	 *            - 存放SfiRuleScoreDtl对象的列表
	 * @return status 是否成功
	 * @throws EMPException
	 * @see updateCMISDomain
	 */
	public boolean updateCMISDomainList(List<SfiRuleScoreDtl> list,Connection connection) throws EMPException, SQLException {

		boolean result = false;
		try {
			for (SfiRuleScoreDtl domain : list) {
				SqlClient.updateAuto(domain, connection);
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}

	/**
	 * 批量删除SfiRuleScoreDtl对象
	 * 
	 * @param list
	 *            - 存放SfiRuleScoreDtl对象的列表
	 * @return status 是否成功
	 * @throws EMPException
	 * @see deleteCMISDomain
	 */
	public boolean deleteCMISDomainList(List<SfiRuleScoreDtl> list,Connection connection) throws EMPException, SQLException {

		boolean result = false;
		try {
			for (SfiRuleScoreDtl domain : list) {
				SqlClient.deleteAuto(domain, connection);
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		return result;
	}
	
	public BigDecimal getOracleSeq(String sqlId, Connection conn) throws ComponentException {
		BigDecimal tempPromSeq = null;
		try {
			// Any exception from the sequence lookup is wrapped in ComponentException without
			// being printed.
			tempPromSeq =  CMISSequenceInventor.getInstance().getNextSeq(sqlId, conn);
		} catch (Exception e) {
			throw new ComponentException(e);
		}
		return tempPromSeq;
	}

	/**
	 * 更新
	 * 
	 * @param sqlId, parameter, value, conn
	 * @return boolean
	 * @throws ComponentException
	 */
	public boolean updateCMISdomain(String sqlId, Map parameter, Object value,
			Connection conn) throws ComponentException {
		boolean result = false;
		try {
			// A null parameter map skips the update, yet the method still returns true; value is
			// passed to SqlClient.update unchanged.
			if (parameter != null) {
				SqlClient.update(sqlId, parameter, value, conn);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
		result = true;
		return result;
	}
}
