-- 005_cloud sample data: two applications for the agent's chains (load schema.sql first).
-- Idempotent: every row is deleted by its key, then inserted again.
--
-- appl_seq 1001, 张三 (Jinan): clean credit card, no loans, one report query, low outgoings, score
--   120, not blacklisted, mobile / ID / addresses / bank all in Shandong. Meant to pass Risk,
--   AutoPass and BlackList, to give PBCLevel zero overdue figures and PFKParam a high match ratio.
-- appl_seq 1002, 王五 (Guangzhou) with co-applicant 赵六 (Beijing): report shows married while he
--   declares single, another employer, five queries in a month, unpaid and overdue loans (24-month
--   state N1N2N3...), a bad debt, asset disposal, third-party repayment, blacklisted, unit phone =
--   own mobile, outgoings above half the income, score 60. Meant to fail Risk (rule 1), AutoPass,
--   BlackList, and to give PBCLevel non-zero overdue figures and PFKParam a low match ratio.

-- Code tables
DELETE FROM S_ID_TYP WHERE id_cde = '0';
INSERT INTO S_ID_TYP (id_cde, pbc_cde) VALUES ('0', '0');
DELETE FROM S_COM_CDE WHERE com_typ = 'APPT_TYP' AND com_cde IN ('01', '02', '03');
INSERT INTO S_COM_CDE (com_typ, com_cde, com_desc) VALUES
  ('APPT_TYP', '01', '主申请人'), ('APPT_TYP', '02', '共同申请人'), ('APPT_TYP', '03', '保证人');
DELETE FROM S_PBC_MARRY_CDE WHERE pbc_cde IN ('10', '20', '30', '40');
INSERT INTO S_PBC_MARRY_CDE (pbc_cde, com_cde, com_desc) VALUES
  ('10', '10', '未婚'), ('20', '20', '已婚'), ('30', '90', '丧偶'), ('40', '90', '离婚');
DELETE FROM S_ID_TYP_CITY WHERE id_no IN ('370', '440', '110');
INSERT INTO S_ID_TYP_CITY (id_no, area_code, area_name) VALUES
  ('370', '370000', '山东省'), ('440', '440000', '广东省'), ('110', '110000', '北京市');
DELETE FROM S_MOBILE_CITY WHERE mobile_no IN ('138', '139', '133');
INSERT INTO S_MOBILE_CITY (mobile_no, area_code, area_name, oper_typ) VALUES
  ('138', '370000', '山东省', '1'), ('139', '440000', '广东省', '1'), ('133', '110000', '北京市', '3');
DELETE FROM S_MOBILE_SEG WHERE mobile_no IN (1380531, 1390200, 1330101);
INSERT INTO S_MOBILE_SEG (mobile_no, area_code, area_name) VALUES
  (1380531, '370100', '济南市'), (1390200, '440100', '广州市'), (1330101, '110100', '北京市');
DELETE FROM S_COOPR WHERE coopr_cde IN ('C001', 'C002');
INSERT INTO S_COOPR (coopr_cde, coopr_city) VALUES ('C001', '370100'), ('C002', '440100');
DELETE FROM S_USR WHERE usr_cde = 'admin';
INSERT INTO S_USR (usr_cde, usr_name, instu_cde, usr_bch) VALUES ('admin', '系统管理员', '001', '0001');
DELETE FROM LC_BLACK_LIST WHERE id_typ = '0' AND id_no = '440106198505055678';
INSERT INTO LC_BLACK_LIST (id_typ, id_no, cust_name) VALUES ('0', '440106198505055678', '王五');

-- Applications
DELETE FROM LC_APPL WHERE appl_seq IN (1001, 1002);
INSERT INTO LC_APPL (appl_seq, appl_cde, apply_dt, coopr_cde, mth_amt, score, loan_prom) VALUES
  (1001, 'AP20240510001', '2024-05-10', 'C001', 2000.00, 120, '1'),
  (1002, 'AP20240512001', '2024-05-12', 'C002', 2500.00, 60, '0');
DELETE FROM LC_APPL_APPT WHERE appt_seq IN (100101, 100201, 100202);
INSERT INTO LC_APPL_APPT (appt_seq, appl_seq, appt_typ, cust_name, id_typ, id_no, sts, score) VALUES
  (100101, 1001, '01', '张三', '0', '370102198001011234', 'A', 120),
  (100201, 1002, '01', '王五', '0', '440106198505055678', 'A', 60),
  (100202, 1002, '02', '赵六', '0', '110105199001011111', 'A', 60);
DELETE FROM LC_APPT_INDIV WHERE appt_seq IN (100101, 100201, 100202);
INSERT INTO LC_APPT_INDIV (appt_seq, appl_seq, indiv_sex, indiv_edu, indiv_marital, position_opt,
    indiv_emp_typ, indiv_emp_yrs, local_resid, live_info, live_mj, appt_age, indiv_mth_inc,
    indiv_y_inc, indiv_mobile, indiv_emp_name, indiv_emp_tel, indiv_emp_province, indiv_emp_city,
    indiv_emp_area, indiv_emp_addr, live_province, live_city, live_area, live_addr) VALUES
  (100101, 1001, '10', '20', '20', '01', '10', '5', '1', '1', '120', 44, 20000.00, 240000.00,
   '13805310001', '山东测试科技有限公司', '0531-88880001', '370000', '370100', '370102',
   '济南市历下区经十路100号', '370000', '370100', '370102', '济南市历下区泉城路8号3单元201'),
  (100201, 1002, '10', '30', '10', '03', '30', '1', '0', '3', '30', 39, 3000.00, 36000.00,
   '13902000002', '广州某某商贸有限公司', '13902000002', '440000', '440100', '440106',
   '广州市天河区体育西路1号', '440000', '440100', '440106', '广州市天河区天河北路99号'),
  (100202, 1002, '20', '20', '10', '02', '20', '3', '0', '2', '60', 34, 4000.00, 48000.00,
   '13301010003', '北京某某科技有限公司', '010-66660003', '110000', '110100', '110105',
   '北京市朝阳区建国路1号', '110000', '110100', '110105', '北京市朝阳区朝阳路5号');
DELETE FROM LC_APPT_EXT WHERE appt_seq IN (100101, 100201, 100202);
INSERT INTO LC_APPT_EXT (appt_seq, appl_seq, spouse_name, spouse_id_typ, spouse_id_no, spouse_mobile,
    spouse_emp_province) VALUES
  (100101, 1001, '李四', '0', '370102198202022345', '13805310009', '370000');
DELETE FROM LC_APPL_RELATION WHERE rel_seq IN (100111, 100211);
INSERT INTO LC_APPL_RELATION (rel_seq, appl_seq, rel_relation, rel_name, rel_mobile, rel_province) VALUES
  (100111, 1001, '02', '张大山', '13805310010', '370000'),
  (100211, 1002, '02', '王大海', '13902000011', '440000');
DELETE FROM LC_APPL_GOODS WHERE goods_seq IN (100121, 100221);
INSERT INTO LC_APPL_GOODS (goods_seq, appl_seq, goods_kind, goods_brand, goods_num, goods_amt) VALUES
  (100121, 1001, '手机', '华为', 2, 10000.00),
  (100221, 1002, '电脑', '联想', 1, 8000.00);
DELETE FROM LC_APPL_ACCT WHERE appl_seq IN (1001, 1002);
INSERT INTO LC_APPL_ACCT (appl_seq, ac_province, ac_city) VALUES
  (1001, '370000', '370100'), (1002, '110000', '110100');

-- Credit reports: intf_seq 1001 for 张三 (appl 1001), 1002 for 王五 (appl 1002); 赵六 has none
DELETE FROM INTF_PBC_MESSAGEHEADER WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_MESSAGEHEADER (intf_seq, appl_seq, querytime) VALUES
  (1001, 1001, '2024-05-10 09:00:00'), (1002, 1002, '2024-05-12 09:00:00');
DELETE FROM INTF_PBC_QUERYREQ WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_QUERYREQ (intf_seq, certtype_cde, certno) VALUES
  (1001, '0', '370102198001011234'), (1002, '0', '440106198505055678');
-- 90 = marital status not stated: no CMIS code to compare with, so rule 1 skips 张三
DELETE FROM INTF_PBC_IDENTITY WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_IDENTITY (intf_seq, maritalstate_cde) VALUES (1001, '90'), (1002, '20');
DELETE FROM INTF_PBC_SPOUSE WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_SPOUSE (intf_seq, name) VALUES (1002, '陈七');
DELETE FROM INTF_PBC_PROFESSIONAL WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_PROFESSIONAL (intf_seq, employer) VALUES
  (1001, '山东测试科技有限公司'), (1002, '深圳某某贸易有限公司');
DELETE FROM INTF_PBC_QUERYRECORD WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_QUERYRECORD (record_seq, intf_seq, query_dt, querier) VALUES
  (100131, 1001, '2024-03-01', '某某银行济南分行'),
  (100231, 1002, '2024-04-20', '某某小贷公司'),
  (100232, 1002, '2024-04-25', '某某消费金融公司'),
  (100233, 1002, '2024-05-02', '某某银行广州分行'),
  (100234, 1002, '2024-05-06', '某某信托公司'),
  (100235, 1002, '2024-05-10', '某某小贷公司');
DELETE FROM INTF_PBC_UNPAIDLOAN WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_UNPAIDLOAN (intf_seq, count, latest6monthusedavgamount) VALUES (1002, 2, 1500.00);
DELETE FROM INTF_PBC_UNDESTORYLOANCARD WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_UNDESTORYLOANCARD (intf_seq, financecorpcount, creditlimit, usedcreditlimit,
    latest6monthusedavgamount) VALUES
  (1001, 1, 50000.00, 10000.00, 8000.00), (1002, 3, 20000.00, 19000.00, 18000.00);
DELETE FROM INTF_PBC_FELLBACKDEBTSUM WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_FELLBACKDEBTSUM (intf_seq, count) VALUES (1002, 1);
DELETE FROM INTF_PBC_ASSETDISPOSITIONSUM WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_ASSETDISPOSITIONSUM (intf_seq, count) VALUES (1002, 1);
DELETE FROM INTF_PBC_ASSUREERREPAYSUM WHERE intf_seq IN (1001, 1002);
INSERT INTO INTF_PBC_ASSUREERREPAYSUM (intf_seq, count) VALUES (1002, 1);
DELETE FROM INTF_PBC_LOANINFO WHERE loan_seq IN (100241, 100242, 100243);
INSERT INTO INTF_PBC_LOANINFO (loan_seq, intf_seq, state_cde, curroverduecyc, curroverdueamount) VALUES
  (100241, 1002, '2', 3, 4500.00), (100242, 1002, '4', 0, 0.00), (100243, 1002, '3', 0, 0.00);
DELETE FROM INTF_PBC_LATEST24MONTHPAYMENTS WHERE latest24monthpaymentstate_seq IN (100251);
INSERT INTO INTF_PBC_LATEST24MONTHPAYMENTS (latest24monthpaymentstate_seq, intf_seq, latest24state) VALUES
  (100251, 1002, 'N1N2N3NNNNNNNNNNNNNNNNNN');
DELETE FROM INTF_PBC_LATEST5YEAROVERDUEREC WHERE rec_seq IN (100261, 100262, 100263);
INSERT INTO INTF_PBC_LATEST5YEAROVERDUEREC (rec_seq, intf_seq, month, lastmonths) VALUES
  (100261, 1002, '2023-10', 1), (100262, 1002, '2023-12', 2), (100263, 1002, '2024-02', 3);
DELETE FROM INTF_PBC_LOANCARDINFO WHERE card_seq IN (100141, 100271);
INSERT INTO INTF_PBC_LOANCARDINFO (card_seq, intf_seq, state_cde, curroverduecyc, curroverdueamount) VALUES
  (100141, 1001, '1', 0, 0.00), (100271, 1002, '2', 2, 3000.00);
DELETE FROM INTF_PBC_CARDLT24MONTHPAYSTS WHERE cardlt24monthpaysts_seq IN (100151, 100281);
INSERT INTO INTF_PBC_CARDLT24MONTHPAYSTS (cardlt24monthpaysts_seq, intf_seq, latest24state) VALUES
  (100151, 1001, 'NNNNNNNNNNNNNNNNNNNNNNNN'), (100281, 1002, 'NNNNNNNNNNNNNNNNNN1N2N3N');
DELETE FROM INTF_PBC_CARDLT5YOVERDUERECORD WHERE rec_seq IN (100291, 100292);
INSERT INTO INTF_PBC_CARDLT5YOVERDUERECORD (rec_seq, intf_seq, month, lastmonths) VALUES
  (100291, 1002, '2024-01', 1), (100292, 1002, '2024-03', 2);
DELETE FROM INTF_PBC_STANCARDINFO WHERE stancard_seq IN (100301);
INSERT INTO INTF_PBC_STANCARDINFO (stancard_seq, intf_seq, curroverduecyc, curroverdueamount,
    overduecount, latest24state) VALUES (100301, 1002, 1, 800.00, 2, 'NNNNNNNNNNNNNNNNNN1NN1NN');
DELETE FROM INTF_PBC_SPECIALTRADE WHERE trade_seq IN (100311);
INSERT INTO INTF_PBC_SPECIALTRADE (trade_seq, intf_seq, biz_typ, type) VALUES (100311, 1002, '1', '3');
DELETE FROM INTF_PBC_GUARANTEE WHERE guarantee_seq IN (100321);
INSERT INTO INTF_PBC_GUARANTEE (guarantee_seq, intf_seq, class5state_cde) VALUES (100321, 1002, '4');

-- Results of earlier runs for the two applications
DELETE FROM LC_RISK_RESU_TMP WHERE appl_seq IN (1001, 1002);
DELETE FROM LC_RISK_APPL_TMP WHERE appl_seq IN (1001, 1002);
