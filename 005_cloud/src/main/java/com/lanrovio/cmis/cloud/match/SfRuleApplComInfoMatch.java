/*
 * Runs three risk checks for one application sequence number and writes their outcomes through
 * SqlClient.insertAuto on the caller's connection. The address and name checks load the current
 * applicant, co-applicant and guarantor employment rows from DbOp and the history rows from
 * RiskRuleCache. They compare every current row with every history row by DMatcher text
 * similarity, skipping pairs that share both ID number and ID type. The first pair scoring above
 * 60 writes one failing LcRiskResu plus one LcRiskAppl detail and returns at once; otherwise one
 * passing LcRiskResu is written. The phone check asks DbOp for a record whose company phone equals
 * the personal mobile and writes a failing or passing LcRiskResu; keys for both row types come
 * from the LC_RISK_RESU_TMP sequence.
 */
package com.lanrovio.cmis.cloud.match;

import com.lanrovio.cmis.cloud.data.DbOp;
import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.domain.LcRiskAppl;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleApplCompInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplCompAddr;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplCompName;
import com.lanrovio.cmis.cloud.util.DBTools;
import com.lanrovio.cmis.cloud.util.TransUtil;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.digester.DMatcher;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 现工作单位与历史工作单位匹配
 * 该类主要用于申请人（含共申/保证人）现工作单位与历史工作单位的地址、名称匹配，以及单位电话与个人手机是否相同的判断。
 * @Title SfRuleApplComInfoMatch
 * @Package com.lanrovio.cmis.cloud.match
 */
public class SfRuleApplComInfoMatch {


    /**
     * 采用文本相似度方式对匹配结构进行过滤：
     * 		（1）现工作单位与历史工作单位的证件类型、证件号码均不一致，且省市区一致的
     *      （2）公司地址文本相似度大于60的
     * @param applSeq 申请流水号
     * @param conn 数据库连接
     * @return 匹配结果（flag、error_msg）
     * @throws ComponentException
     * @throws SQLException 
     */
    public static Map<String, Object> doApplComAddrMatch(String applSeq,Connection conn) throws ComponentException, SQLException {
        // Result map handed back to the caller; flag is set on every path, while error_msg is set
        // only when the sequence number is missing or a matching pair is found.
        Map<String, Object> retMatchMap = new HashMap<String, Object>();
        //当前申请数据
        if(TransUtil.isNull(applSeq)) {
            // A missing sequence number returns before any database access, so no result row is
            // written for that call.
            retMatchMap.put("flag","02");
            retMatchMap.put("error_msg", "申请流水号不存在！！");
            return retMatchMap;
        }
        // lcRR is the summary row for this rule. Its fixed fields are filled here, and the outcome
        // fields (result key, pass indicator, result type, message) are set on whichever path ends
        // the call. new BigDecimal throws NumberFormatException for a non-numeric applSeq, so such
        // input fails here, after the null check.
        LcRiskResu lcRR  = new LcRiskResu();
       
        lcRR.setApplSeq(new BigDecimal(applSeq));
        lcRR.setRulesCde("CaLcRiskRuleSet");
        lcRR.setRulesDesc("风险排查规则集");
        lcRR.setRuleId("CompAddrMatch");
        lcRR.setRuleDesc("申请人、共申、保证人现公司地址匹配结果");
        lcRR.setRuleType("01");
        lcRR.setRuleReq("01");
        
        // lcRA holds the per-pair detail and is inserted only when an address pair scores above
        // the threshold.
        LcRiskAppl lcRA  = new LcRiskAppl();
        
        lcRA.setRulesCde("CaLcRiskRuleSet");
        lcRA.setRuleId("CompAddrMatch");
        lcRA.setApplSeq(new BigDecimal(applSeq));
        lcRA.setRuleDesc("申请人、共申、保证人现公司地址匹配结果");
       
        
        //获取当期申请流水的申请人和联系人信息
        Collection<SfRuleApplCompInfo> currentCompList = DbOp.queryCurrentApplCompInfoByApplSeq(applSeq ,conn);
      
        //历史申请件
        Collection<SfRuleHisApplCompAddr> hisCompList = RiskRuleCache.getHisApplCompAddr(applSeq);
        
        // With no current rows or no history rows nothing can match, so a single passing summary
        // row is written and the loops below are never entered.
        if(currentCompList==null || currentCompList.isEmpty() || hisCompList == null || hisCompList.isEmpty()){
            retMatchMap.put("flag","01");
            lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn));
            lcRR.setPassInd("Y");
            lcRR.setRuleResType("01");
            retMatchMap.put("flag","01");
            SqlClient.insertAuto(lcRR,conn);
            return retMatchMap;
        }

        // Nested scan: each current person is checked against the whole history list, so the work
        // grows with the product of both list sizes. A fresh history iterator is created per
        // person so the inner scan restarts from the beginning.
        Iterator<SfRuleApplCompInfo> itor = currentCompList.iterator();
        SfRuleApplCompInfo currentCompInfo = null;
        SfRuleHisApplCompAddr hisCompInfo = null;
        
        // matchRadio keeps the latest similarity score; count counts pairs above the threshold and
        // decides whether the pass row is written at the end.
        double matchRadio = 0.0;
        int count = 0;

        //申请人、共申、保证人遍历
        while(itor.hasNext()) {
            currentCompInfo = itor.next();
            //历史数据遍历
            Iterator<SfRuleHisApplCompAddr> hisItor = hisCompList.iterator();
            while(hisItor.hasNext()) {
                // A pair is compared only if it is not the same person (ID number and ID type not
                // both equal), province, city and area are equal, and both addresses are
                // non-empty. equals is called on the history values, so those fields must be
                // non-null.
                hisCompInfo = hisItor.next();
                //非同一证件（证件号码和证件类型不全相同），省市区一致，且双方公司地址不为空
                if(!(hisCompInfo.getIdNo().equals(currentCompInfo.getPaIdNo()) 
                		&& hisCompInfo.getIdTyp().equals(currentCompInfo.getPaIdTyp()))
                		&& hisCompInfo.getIndivEmpProvince().equals(currentCompInfo.getPaIndivEmpProvince())
                		&& hisCompInfo.getIndivEmpCity().equals(currentCompInfo.getPaIndivEmpCity())
                		&& hisCompInfo.getIndivEmpArea().equals(currentCompInfo.getPaIndivEmpArea())
                        && currentCompInfo.getPaIndivEmpAddr() != null && !currentCompInfo.getPaIndivEmpAddr().toString().equals("") 
                		&& hisCompInfo.getIndivEmpAddr()!=null && !hisCompInfo.getIndivEmpAddr().toString().equals("")){

                    //公司地址文本相似度计算
                    matchRadio = DMatcher.doMatch(currentCompInfo.getPaIndivEmpAddr(),
                            hisCompInfo.getIndivEmpAddr(), 2);
                    //判定结果，判断为公司地址重复
                    if(matchRadio > 60.00) {
                        // The threshold is strict: a score of exactly 60.0 is not a hit, while
                        // 60.5 is.
                        count++;
                        try {
                            //如果计数为1的时候插入一条没通过数据
                            if(count == 1) {
                                // On the first hit the summary row is marked failed and tagged
                                // with the current person's ID type and number, and it is inserted
                                // before the detail row.
                                lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn)); //获取主键ID
                                lcRR.setIdTyp(currentCompInfo.getPaIdTyp());
                                lcRR.setIdNo(currentCompInfo.getPaIdNo());
                                lcRR.setIdTyp(currentCompInfo.getPaIdTyp());
                                lcRR.setPassInd("N");
                                lcRR.setRuleResType("01");
                                lcRR.setErrorMsg("存在非夫妻关系拥有同样的公司地址！！");
                                SqlClient.insertAuto(lcRR,conn);
                            }

                                // The detail row takes its own key from the same sequence and
                                // stores the current person's CustRole and PaCustName next to the
                                // matched history application's number, date, name, role, region
                                // and address.
                                lcRA.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn));
                                lcRA.setApptTyp(currentCompInfo.getCustRole());
                                lcRA.setApptRole(currentCompInfo.getPaCustName());
                                //规则命中信息
                                lcRA.setHisApplSeq(hisCompInfo.getApplSeq());
                                lcRA.setHisDt(hisCompInfo.getApplyDt());
                                lcRA.setHisCustName(hisCompInfo.getCustName());
                                lcRA.setHisRole(hisCompInfo.getCustRole());
                                lcRA.setHisProvince(hisCompInfo.getIndivEmpProvince());
                                lcRA.setHisCity(hisCompInfo.getIndivEmpCity());
                                lcRA.setHisArea(hisCompInfo.getIndivEmpArea());
                                lcRA.setHisAddr(hisCompInfo.getIndivEmpAddr());
                                lcRA.setHisApplCde(hisCompInfo.getApplCde());
                                lcRA.setErrorMsg("存在非夫妻关系拥有同样的公司地址！！");
                                retMatchMap.put("flag","01");
                                retMatchMap.put("error_msg", "存在非夫妻关系拥有同样的公司地址！！");
                                SqlClient.insertAuto(lcRA,conn);
                                // Returning here means only the first matching pair is recorded.
                                // Later people and history rows are not scanned, so count never
                                // goes past 1.
                                return retMatchMap;
                        } catch (SQLException e) {
                            // A SQLException is printed and then passed on to the caller.
                            e.printStackTrace();
                            throw e;
                        }
                    }

                }
            }
        }
        //判断为没有重复数据，设置通过结果
        if(count == 0) {
            // Reached only when both loops finish without a hit, because any hit returns above;
            // one passing summary row is then written.
            lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn)); //获取主键ID
            lcRR.setPassInd("Y");
            lcRR.setRuleResType("01");
            retMatchMap.put("flag","01");
            SqlClient.insertAuto(lcRR,conn);
        }
        // On the pass paths the map carries flag 01 and no error_msg.
        return retMatchMap;
    }

    /**
     * 采用文本相似度方式对匹配结构进行过滤：
     * 		（1）现工作单位与历史工作单位的证件类型、证件号码均不一致的
     *      （2）公司名称文本相似度大于60的
     * @param applSeq 申请流水号
     * @param conn 数据库连接
     * @return 匹配结果（flag、error_msg）
     * @throws ComponentException
     * @throws SQLException
     */
    public static Map<String, Object> doApplComNameMatch(String applSeq ,Connection conn) throws ComponentException, SQLException {

        // Same flow as the address check, except that pairs are not filtered on province, city or
        // area. Only the ID comparison and non-empty employer names decide whether DMatcher is
        // run.
        Map retMatchMap = new HashMap();
        //当前申请数据
        if(TransUtil.isNull(applSeq)) {
            retMatchMap.put("flag","02");
            retMatchMap.put("error_msg", "申请流水号不存在！！");
            return retMatchMap;
        }
        // Summary row for the name rule; it differs from the address rule only in rule id,
        // description and the RuleReq value.
        LcRiskResu lcRR  = new LcRiskResu();
        lcRR.setApplSeq(new BigDecimal(applSeq));
        lcRR.setRulesCde("CaLcRiskRuleSet");
        lcRR.setRulesDesc("风险排查规则集");
        lcRR.setRuleId("curCompNameMatchHisCompName");
        lcRR.setRuleDesc("申请人、共申、保证人现公司名称匹配结果");
        lcRR.setRuleType("01");
        lcRR.setRuleReq("02");   
        
        LcRiskAppl lcRA  = new LcRiskAppl();
        lcRA.setRulesCde("CaLcRiskRuleSet");
        lcRA.setRuleId("curCompNameMatchHisCompName");
        lcRA.setApplSeq(new BigDecimal(applSeq));
        lcRA.setRuleDesc("申请人、共申、保证人现公司名称匹配结果");
        //获取当期申请流水的申请人和联系人信息
        Collection<SfRuleApplCompInfo> currentCompList = DbOp.queryCurrentApplCompInfoByApplSeq(applSeq ,conn);
        //历史申请件
        Collection<SfRuleHisApplCompName> hisCompList = RiskRuleCache.getHisApplCompName(applSeq);

        // Empty current or history lists cannot produce a match, so a passing summary row is
        // inserted and the method returns early.
        if(currentCompList==null || currentCompList.isEmpty() || hisCompList == null || hisCompList.isEmpty()){
            retMatchMap.put("flag","01");
            lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn));
            lcRR.setPassInd("Y");
            lcRR.setRuleResType("01");
            retMatchMap.put("flag","01");
            SqlClient.insertAuto(lcRR,conn);
            return retMatchMap;
        }

        // Each current person is compared with every history row, with the history iterator
        // recreated per person as in the address check.
        Iterator<SfRuleApplCompInfo> itor = currentCompList.iterator();
        SfRuleApplCompInfo currentCompInfo = null;
        SfRuleHisApplCompName hisCompInfo = null;
        double matchRadio = 0.0;
        int count = 0;

        //申请人、共申、保证人遍历
        while(itor.hasNext()) {
            currentCompInfo = itor.next();
            //历史数据遍历
            Iterator<SfRuleHisApplCompName> hisItor = hisCompList.iterator();
            while(hisItor.hasNext()) {
                // Pairs of the same person (same ID number and ID type) are skipped. The history ID
                // fields must be non-null because equals is called on them.
                hisCompInfo = hisItor.next();
                //非同一证件（证件号码和证件类型不全相同），且双方公司名称不为空
                if(!(hisCompInfo.getIdNo().equals(currentCompInfo.getPaIdNo())
                		&& hisCompInfo.getIdTyp().equals(currentCompInfo.getPaIdTyp()))
                        && currentCompInfo.getPaIndivEmpName() != null && !currentCompInfo.getPaIndivEmpName().toString().equals("") 
                		&& hisCompInfo.getIndivEmpName()!=null && !hisCompInfo.getIndivEmpName().toString().equals("")){
                    //公司名称文本相似度计算
                    matchRadio = DMatcher.doMatch(currentCompInfo.getPaIndivEmpName(), hisCompInfo.getIndivEmpName(), 1);
                    //判定结果，判断为公司名称重复
                    if(matchRadio > 60.00) {
                        // Names are scored by doMatch with a third argument of 1, where the
                        // address check passes 2. The comparison against 60.00 is strict here as
                        // well.
                        count++;
                        try {
                            //如果计数为1的时候插入一条没通过数据
                            if(count == 1) {
                                // The first hit fails the summary row with the current person's ID
                                // before the detail row is written.
                                lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn)); //获取主键ID
                                lcRR.setIdTyp(currentCompInfo.getPaIdTyp());
                                lcRR.setIdNo(currentCompInfo.getPaIdNo());
                                lcRR.setIdTyp(currentCompInfo.getPaIdTyp());
                                lcRR.setPassInd("N");
                                lcRR.setRuleResType("01");
                                lcRR.setErrorMsg("存在同样的公司名称！！");
                                SqlClient.insertAuto(lcRR,conn);
                            }

                                // Unlike the address rule, the detail row records the history
                                // employer name instead of province, city, area and address.
                                lcRA.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn));
                                lcRA.setApptTyp(currentCompInfo.getCustRole());
                                lcRA.setApptRole(currentCompInfo.getPaCustName());
                                //规则命中信息
                                lcRA.setHisApplSeq(hisCompInfo.getApplSeq());
                                lcRA.setHisDt(hisCompInfo.getApplyDt());
                                lcRA.setHisCustName(hisCompInfo.getCustName());
                                lcRA.setHisRole(hisCompInfo.getCustRole());
                                lcRA.setHisEmpName(hisCompInfo.getIndivEmpName());
                                lcRA.setHisApplCde(hisCompInfo.getApplCde());
                                lcRA.setErrorMsg("存在同样的公司名称！！");
                                retMatchMap.put("flag","02");
                                retMatchMap.put("error_msg", "存在同样的公司名称！！");
                                SqlClient.insertAuto(lcRA,conn);
                                // Only the first matching pair is stored; the method leaves before
                                // scanning any further pairs.
                                return retMatchMap;
                        } catch (SQLException e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }

                }

            }
        }
        //判断为没有重复数据，插入一条通过的数据
        if(count == 0) {
            // Reached only when no pair scored above 60.
            lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn)); //获取主键ID
            lcRR.setPassInd("Y");
            lcRR.setRuleResType("01");
            retMatchMap.put("flag","01");
            // The caller then sees flag 01 and no error_msg.
            SqlClient.insertAuto(lcRR,conn);
        }
        return retMatchMap;
    }

    /**
     * 单位电话与个人手机是否相同
     * @param applSeq 申请流水号
     * @param conn 数据库连接
     * @return 匹配结果（flag、error_msg）
     */
    public static Map<String, Object> doApplComAndIndivPhoneMatch(String applSeq ,Connection conn) throws ComponentException, SQLException {

        // Unlike the two similarity checks, this one reads a single record from DbOp and does not
        // consult RiskRuleCache or write an LcRiskAppl detail.
        Map retMatchMap = new HashMap();
        //当前申请数据
        if(TransUtil.isNull(applSeq)) {
            retMatchMap.put("flag","02");
            retMatchMap.put("error_msg", "申请流水号不存在！！");
            return retMatchMap;
        }
        // Only this summary row is written by the phone check, on either outcome.
        LcRiskResu  lcRR  = new LcRiskResu();
        lcRR.setApplSeq(new BigDecimal(applSeq));
        lcRR.setRulesCde("CaLcRiskRuleSet");
        lcRR.setRulesDesc("风险排查规则集");
        lcRR.setRuleId("ComAndIndivPhone");
        lcRR.setRuleDesc("单位电话与个人手机是否相同");
        lcRR.setRuleType("01");
        lcRR.setRuleReq("02");
        //查询单位电话与个人手机相同的申请信息
        SfRuleApplBasicInfo appl = DbOp.queryComAndIndivPhoneIsSame(applSeq,conn);
        // A hit needs both a returned record and a mobile on it. If TransUtil.isNull treats either
        // as null, the else branch writes a pass.
        if(!TransUtil.isNull(appl) && !TransUtil.isNull(appl.getIndivMobile())){
            // The failing row carries the ID type and number from the returned record and uses
            // result type 02, whereas the pass row below uses 01.
            lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn)); //获取主键ID
            lcRR.setIdTyp(appl.getIdType());
            lcRR.setIdNo(appl.getIdNo());
            lcRR.setPassInd("N");
            lcRR.setRuleResType("02");
            lcRR.setErrorMsg("单位电话与个人手机相同！");
            retMatchMap.put("flag","02");
            retMatchMap.put("error_msg", "单位电话与个人手机相同");
            SqlClient.insertAuto(lcRR,conn);
        }else{
            // The pass row carries no ID fields, because no record identifies a person on this
            // path.
            lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP" ,conn)); //获取主键ID
            lcRR.setPassInd("Y");
            lcRR.setRuleResType("01");
            retMatchMap.put("flag","01");
            SqlClient.insertAuto(lcRR,conn);
        }

        // flag is 02 with error_msg on a hit, and 01 without error_msg otherwise.
        return retMatchMap;

    }
    
}
