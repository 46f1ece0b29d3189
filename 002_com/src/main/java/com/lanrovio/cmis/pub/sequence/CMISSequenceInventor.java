/*
 * Fetches the next sequence value by running a database-specific SQL statement through SqlClient.
 * getInstance creates one shared instance on its first call.
 */
package com.lanrovio.cmis.pub.sequence;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.util.CMISPropertyManager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

public class CMISSequenceInventor {
	
	private static CMISSequenceInventor cmisSequenceInventor = null;
	
	public static CMISSequenceInventor getInstance(){
		if(cmisSequenceInventor == null){
			cmisSequenceInventor = new CMISSequenceInventor();
		}
		return cmisSequenceInventor;
	}
	
	public BigDecimal getNextSeq(String seqSqlId,Connection conn) throws SQLException{
		HashMap<String,BigDecimal> hs = new HashMap<String,BigDecimal>();
		String databaseType = CMISPropertyManager.getInstance().getPropertyValue("DatabaseType");
		// DatabaseType is matched ignoring case, so MySQL with id seqA runs mysql_seqA. Values
		// other than db2 or mysql run the plain id.
		if(databaseType.equalsIgnoreCase("db2")){
			hs = (HashMap)SqlClient.queryFirst("db2_"+seqSqlId,null,conn);
		}else if(databaseType.equalsIgnoreCase("mysql")){
			hs = (HashMap)SqlClient.queryFirst("mysql_"+seqSqlId,null,conn);
		}else{//其他数据库使用不带前缀的SQL
			hs = (HashMap)SqlClient.queryFirst(seqSqlId,null,conn);	
		}
		// The chosen statement must return a nextval column in its first row.
		return hs.get("nextval");
	}

}
