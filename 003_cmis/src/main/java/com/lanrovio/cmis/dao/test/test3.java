/*
 * Loads a permission configuration and a SQL definition file from fixed local paths, then fetches
 * SQL configs by id from SqlConfigBuffer. For each config it prints the group conditions and the
 * SQL that SqlParser builds. It calls getOriginSql with arrays of condition names, one of them
 * empty, and with parameter maps, then calls getSql once. Every step sits in one try, so a failure
 * stops all later steps.
 */
package com.lanrovio.cmis.dao.test;

import com.lanrovio.cmis.dao.config.SqlConfig;
import com.lanrovio.cmis.dao.config.SqlConfigBuffer;
import com.lanrovio.cmis.dao.config.SqlConfigLoader;
import com.lanrovio.cmis.dao.config.SqlParser;
import com.lanrovio.cmis.dao.restriction.CRTemplateInfoLoad;

import java.util.HashMap;
import java.util.List;

public class test3 {
	
	public static void main(String[] args) {
		SqlConfigLoader sc = new SqlConfigLoader();
		try{
			// The permission config loads through a static call, while the SQL file goes through
			// the SqlConfigLoader instance created above.
			CRTemplateInfoLoad.loadCfg("E:/studio2/permissions/datapermission2.xml");
			sc.doDigestSQLFile("E:/CMIS/project7/cmis-plat/src/main/java/com/lanrovio/cmis/dao/test/t1.sql.xml");
			String resl;
			HashMap param;
			List<HashMap> condilist;
			SqlConfig cfg;
			System.err.println();
			cfg = SqlConfigBuffer.getSqlConfigById("queryTestGrp1");
			condilist = cfg.getGroupCondition();
			for( HashMap condi: condilist)
				System.err.println(condi);
			// Only the condition named condi5 is passed for this group.
			resl = SqlParser.getOriginSql(cfg, new String[]{"condi5"});
			System.err.println(resl);			
			
			System.err.println("----------------------");
			cfg = SqlConfigBuffer.getSqlConfigById("queryTestGrp2");
			condilist = cfg.getGroupCondition();
			for( HashMap condi: condilist)
				System.err.println(condi);
			// The empty array passes no condition names at all.
			resl = SqlParser.getOriginSql(cfg, new String[]{});
			System.err.println(resl);
			
			
			System.err.println("----------------------");
			cfg = SqlConfigBuffer.getSqlConfigById("queryTestGrp3");
			condilist = cfg.getGroupCondition();
			for( HashMap condi: condilist)
				System.err.println(condi);
			resl = SqlParser.getOriginSql(cfg, new String[]{"condi4"});
			System.err.println(resl);
			
			System.err.println("----------------------");
			// This is the same config as the block above, now built from a parameter map instead
			// of condition names.
			cfg = SqlConfigBuffer.getSqlConfigById("queryTestGrp3");
			condilist = cfg.getGroupCondition();
			for( HashMap condi: condilist)
				System.err.println(condi);
			// A raw HashMap, so neither keys nor values are type-checked; values here are numeric
			// strings.
			param = new HashMap<>();
			param.put("actorno3", "123");
			param.put("actorname", "456");
			param.put("actorno", "123");
			resl = SqlParser.getOriginSql(cfg, param);
			System.err.println(resl);	
			
			System.err.println("----------------------");
			// queryTestGrp1 again, given the keys actorname and actorno.
			cfg = SqlConfigBuffer.getSqlConfigById("queryTestGrp1");
			condilist = cfg.getGroupCondition();
			for( HashMap condi: condilist)
				System.err.println(condi);
			param = new HashMap<>();
			param.put("actorname", "456");
			param.put("actorno", "123");
			resl = SqlParser.getOriginSql(cfg, param);
			System.err.println(resl);	
					
			System.err.println("----------------------");
			cfg = SqlConfigBuffer.getSqlConfigById("queryTestGrp2");
			condilist = cfg.getGroupCondition();
			for( HashMap condi: condilist)
				System.err.println(condi);
			// The keys here carry a 2 suffix: actorno2 and actorname2.
			param = new HashMap<>();
			param.put("actorno2", "123");
			param.put("actorname2", "456");
			resl = SqlParser.getOriginSql(cfg, param);
			System.err.println(resl);
			
			System.err.println("---queryTestGrp2-------------------");
			cfg = SqlConfigBuffer.getSqlConfigById("queryTestGrp2");
			condilist = cfg.getGroupCondition();
			for( HashMap condi: condilist)
				System.err.println(condi);
			param = new HashMap<>();
			// getSql receives an empty map and null for its last two arguments.
			resl = SqlParser.getSql(cfg,param,null,null);
			System.err.println(resl);
			
			System.err.println("----------------------");
		
		}catch(Exception e){
			e.printStackTrace(); 
		}
		
	}
}
