/*
 * Uses every CommonSqlBuilder default unchanged, including rownum paging.
 */
package com.lanrovio.cmis.dao.builder;

public class OracleBuilder extends CommonSqlBuilder {

}
