-- 005_cloud, the cloud rule agent: the tables and columns that the statements in config/sql read
-- and write, and the sequences behind getSequenceSeq. Idempotent; MariaDB 10.11, table names are
-- case-sensitive. Number columns that the domain getters cast to BigDecimal are DECIMAL; dates that
-- they read as String are kept as text.

-- Applications and applicants --------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS LC_APPL (
  appl_seq    DECIMAL(16,0) NOT NULL PRIMARY KEY,
  appl_cde    VARCHAR(30),
  apply_dt    VARCHAR(10),             -- yyyy-MM-dd
  coopr_cde   VARCHAR(30),             -- merchant (S_COOPR)
  mth_amt     DECIMAL(16,2),           -- monthly instalment of this loan
  score       DECIMAL(10,2),           -- scorecard score
  loan_prom   VARCHAR(10)              -- promotion / activity taken part in
);
CREATE TABLE IF NOT EXISTS LC_APPL_APPT (
  appt_seq    DECIMAL(16,0) NOT NULL PRIMARY KEY,
  appl_seq    DECIMAL(16,0) NOT NULL,
  appt_typ    VARCHAR(2) NOT NULL,     -- 01 main applicant, 02 co-applicant, 03 guarantor
  cust_name   VARCHAR(60),
  id_typ      VARCHAR(4),
  id_no       VARCHAR(30),
  sts         CHAR(1),                 -- A = active
  KEY IX_LC_APPL_APPT_APPL (appl_seq)
);
-- Scorecard score per applicant, read by the rule studio's functions (001_com CacheManager); added
-- apart so that a database loaded before gets it too.
ALTER TABLE LC_APPL_APPT ADD COLUMN IF NOT EXISTS score DECIMAL(10,2);
CREATE TABLE IF NOT EXISTS LC_APPT_INDIV (
  appt_seq           DECIMAL(16,0) NOT NULL PRIMARY KEY,
  appl_seq           DECIMAL(16,0) NOT NULL,
  indiv_sex          VARCHAR(2),
  indiv_edu          VARCHAR(4),
  indiv_marital      VARCHAR(2),
  position_opt       VARCHAR(4),
  indiv_emp_typ      VARCHAR(4),
  indiv_emp_yrs      VARCHAR(4),
  local_resid        VARCHAR(2),
  live_info          VARCHAR(4),
  live_mj            VARCHAR(10),
  appt_age           DECIMAL(3,0),
  indiv_mth_inc      DECIMAL(16,2),
  indiv_y_inc        DECIMAL(16,2),
  indiv_mobile       VARCHAR(20),
  indiv_emp_name     VARCHAR(200),
  indiv_emp_tel      VARCHAR(20),
  indiv_emp_province VARCHAR(10),
  indiv_emp_city     VARCHAR(10),
  indiv_emp_area     VARCHAR(10),
  indiv_emp_addr     VARCHAR(200),
  live_province      VARCHAR(10),
  live_city          VARCHAR(10),
  live_area          VARCHAR(10),
  live_addr          VARCHAR(200),
  KEY IX_LC_APPT_INDIV_APPL (appl_seq)
);
CREATE TABLE IF NOT EXISTS LC_APPT_EXT (
  appt_seq            DECIMAL(16,0) NOT NULL PRIMARY KEY,
  appl_seq            DECIMAL(16,0) NOT NULL,
  spouse_name         VARCHAR(60),
  spouse_id_typ       VARCHAR(4),
  spouse_id_no        VARCHAR(30),
  spouse_mobile       VARCHAR(20),
  spouse_emp_province VARCHAR(10),
  KEY IX_LC_APPT_EXT_APPL (appl_seq)
);
CREATE TABLE IF NOT EXISTS LC_APPL_RELATION (
  rel_seq      DECIMAL(16,0) NOT NULL PRIMARY KEY,
  appl_seq     DECIMAL(16,0) NOT NULL,
  rel_relation VARCHAR(2),               -- 00 = the applicant himself (not a contact)
  rel_name     VARCHAR(60),
  rel_mobile   VARCHAR(20),
  rel_province VARCHAR(10),              -- province code of the contact's address
  KEY IX_LC_APPL_RELATION_APPL (appl_seq)
);
CREATE TABLE IF NOT EXISTS LC_APPL_GOODS (
  goods_seq   DECIMAL(16,0) NOT NULL PRIMARY KEY,
  appl_seq    DECIMAL(16,0) NOT NULL,
  goods_kind  VARCHAR(60),
  goods_brand VARCHAR(60),
  goods_num   INT,
  goods_amt   DECIMAL(16,2),
  KEY IX_LC_APPL_GOODS_APPL (appl_seq)
);
CREATE TABLE IF NOT EXISTS LC_APPL_ACCT (
  appl_seq    DECIMAL(16,0) NOT NULL PRIMARY KEY,
  ac_province VARCHAR(10),               -- province code of the repayment account's bank
  ac_city     VARCHAR(10)
);
CREATE TABLE IF NOT EXISTS LC_BLACK_LIST (
  id_typ    VARCHAR(4) NOT NULL,
  id_no     VARCHAR(30) NOT NULL,
  cust_name VARCHAR(60) NOT NULL,
  PRIMARY KEY (id_typ, id_no)
);

-- Code tables ------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS S_ID_TYP (
  id_cde  VARCHAR(4) NOT NULL PRIMARY KEY,
  pbc_cde VARCHAR(4)                     -- the credit report's (PBC) code of the ID type
);
CREATE TABLE IF NOT EXISTS S_COM_CDE (
  com_typ  VARCHAR(30) NOT NULL,
  com_cde  VARCHAR(10) NOT NULL,
  com_desc VARCHAR(100),
  PRIMARY KEY (com_typ, com_cde)
);
CREATE TABLE IF NOT EXISTS S_PBC_MARRY_CDE (
  pbc_cde  VARCHAR(4) NOT NULL PRIMARY KEY,  -- marital status code of the credit report
  com_cde  VARCHAR(4) NOT NULL,              -- CMIS marital status code (indiv_marital)
  com_desc VARCHAR(60)
);
CREATE TABLE IF NOT EXISTS S_ID_TYP_CITY (
  id_no     VARCHAR(6) NOT NULL PRIMARY KEY,  -- leading digits of the ID number
  area_code VARCHAR(10),
  area_name VARCHAR(60)
);
CREATE TABLE IF NOT EXISTS S_MOBILE_CITY (
  mobile_no VARCHAR(7) NOT NULL PRIMARY KEY,  -- leading digits of the mobile number
  area_code VARCHAR(10),
  area_name VARCHAR(60),
  oper_typ  VARCHAR(2)                        -- carrier
);
CREATE TABLE IF NOT EXISTS S_MOBILE_SEG (
  mobile_no DECIMAL(7,0) NOT NULL PRIMARY KEY, -- 7-digit number segment
  area_code VARCHAR(10),                       -- city code
  area_name VARCHAR(60)
);
CREATE TABLE IF NOT EXISTS S_COOPR (
  coopr_cde  VARCHAR(30) NOT NULL PRIMARY KEY,
  coopr_city VARCHAR(10)
);
-- The users table S_USR that test command T1 reads is the rule studio's: 001_com/src/main/resources/schema.sql.

-- Credit reports (PBC), one report per intf_seq ---------------------------------------------------
CREATE TABLE IF NOT EXISTS INTF_PBC_MESSAGEHEADER (
  intf_seq  DECIMAL(16,0) NOT NULL PRIMARY KEY,
  appl_seq  DECIMAL(16,0) NOT NULL,
  querytime DATETIME,
  KEY IX_INTF_PBC_MESSAGEHEADER_APPL (appl_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_QUERYREQ (
  intf_seq     DECIMAL(16,0) NOT NULL PRIMARY KEY,
  certtype_cde VARCHAR(4),                -- CMIS ID type of the person queried
  certno       VARCHAR(30)
);
-- PBC's own ID type, read by the rule studio's functions (001_com CacheManager).
ALTER TABLE INTF_PBC_QUERYREQ ADD COLUMN IF NOT EXISTS certtype VARCHAR(4);
CREATE TABLE IF NOT EXISTS INTF_PBC_IDENTITY (
  intf_seq         DECIMAL(16,0) NOT NULL PRIMARY KEY,
  maritalstate_cde VARCHAR(4)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_SPOUSE (
  intf_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  name     VARCHAR(60)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_PROFESSIONAL (
  intf_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  employer VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_QUERYRECORD (
  record_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq   DECIMAL(16,0) NOT NULL,
  query_dt   DATE,
  querier    VARCHAR(200),
  KEY IX_INTF_PBC_QUERYRECORD_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_UNPAIDLOAN (        -- summary of loans not paid off
  intf_seq                   DECIMAL(16,0) NOT NULL PRIMARY KEY,
  count                      INT,
  latest6monthusedavgamount  DECIMAL(16,2)             -- average monthly repayment, last 6 months
);
-- Balance of the loans not paid off, read by the rule studio's functions (001_com CacheManager).
ALTER TABLE INTF_PBC_UNPAIDLOAN ADD COLUMN IF NOT EXISTS balance DECIMAL(16,2);
CREATE TABLE IF NOT EXISTS INTF_PBC_UNDESTORYLOANCARD ( -- summary of credit cards not closed
  intf_seq                   DECIMAL(16,0) NOT NULL PRIMARY KEY,
  financecorpcount           INT,
  creditlimit                DECIMAL(16,2),
  usedcreditlimit            DECIMAL(16,2),
  latest6monthusedavgamount  DECIMAL(16,2)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_FELLBACKDEBTSUM (   -- bad debts
  intf_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  count    INT
);
CREATE TABLE IF NOT EXISTS INTF_PBC_ASSETDISPOSITIONSUM ( -- debts settled by assets
  intf_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  count    INT
);
CREATE TABLE IF NOT EXISTS INTF_PBC_ASSUREERREPAYSUM (  -- repaid by a guarantor / third party
  intf_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  count    INT
);
CREATE TABLE IF NOT EXISTS INTF_PBC_LOANINFO (
  loan_seq          DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq          DECIMAL(16,0) NOT NULL,
  state_cde         VARCHAR(2),            -- 1 normal, 2 overdue, 3 paid off, 4 bad debt
  curroverduecyc    INT,
  curroverdueamount DECIMAL(16,2),
  KEY IX_INTF_PBC_LOANINFO_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_LATEST24MONTHPAYMENTS (
  latest24monthpaymentstate_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq                      DECIMAL(16,0) NOT NULL,
  latest24state                 VARCHAR(24),
  KEY IX_INTF_PBC_LATEST24MONTHPAYMENTS_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_LATEST5YEAROVERDUEREC (
  rec_seq    DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq   DECIMAL(16,0) NOT NULL,
  month      VARCHAR(7),
  lastmonths INT,
  KEY IX_INTF_PBC_LATEST5YEAROVERDUEREC_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_LOANCARDINFO (       -- credit cards
  card_seq          DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq          DECIMAL(16,0) NOT NULL,
  state_cde         VARCHAR(2),            -- 1 normal, 2 overdue, 3 frozen, 4 closed
  curroverduecyc    INT,
  curroverdueamount DECIMAL(16,2),
  KEY IX_INTF_PBC_LOANCARDINFO_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_CARDLT24MONTHPAYSTS (
  cardlt24monthpaysts_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq                DECIMAL(16,0) NOT NULL,
  latest24state           VARCHAR(24),
  KEY IX_INTF_PBC_CARDLT24MONTHPAYSTS_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_CARDLT5YOVERDUERECORD (
  rec_seq    DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq   DECIMAL(16,0) NOT NULL,
  month      VARCHAR(7),
  lastmonths INT,
  KEY IX_INTF_PBC_CARDLT5YOVERDUERECORD_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_STANCARDINFO (       -- semi-credit cards
  stancard_seq      DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq          DECIMAL(16,0) NOT NULL,
  curroverduecyc    INT,
  curroverdueamount DECIMAL(16,2),
  overduecount      INT,                   -- overdue months in the last 5 years
  latest24state     VARCHAR(24),
  KEY IX_INTF_PBC_STANCARDINFO_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_SPECIALTRADE (
  trade_seq DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq  DECIMAL(16,0) NOT NULL,
  biz_typ   VARCHAR(2),                    -- 1 loan, 2 credit card, 3 semi-credit card
  type      VARCHAR(4),                    -- special trade type
  KEY IX_INTF_PBC_SPECIALTRADE_INTF (intf_seq)
);
CREATE TABLE IF NOT EXISTS INTF_PBC_GUARANTEE (          -- guarantees given for others
  guarantee_seq   DECIMAL(16,0) NOT NULL PRIMARY KEY,
  intf_seq        DECIMAL(16,0) NOT NULL,
  class5state_cde VARCHAR(2),
  KEY IX_INTF_PBC_GUARANTEE_INTF (intf_seq)
);

-- Rule results -----------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS LC_RISK_RESU_TMP (
  result_seq    DECIMAL(20,0) NOT NULL PRIMARY KEY,
  appl_seq      DECIMAL(16,0),
  rules_cde     VARCHAR(30),
  rules_desc    VARCHAR(200),
  rule_id       VARCHAR(60),
  rule_desc     VARCHAR(200),
  rule_type     VARCHAR(2),
  rule_req      VARCHAR(2),
  rule_res_type VARCHAR(2),
  pass_ind      CHAR(1),
  id_typ        VARCHAR(4),
  id_no         VARCHAR(30),
  error_msg     VARCHAR(500),
  KEY IX_LC_RISK_RESU_TMP_APPL (appl_seq, rules_cde)
);
-- The rule studio's risk functions (001_com com.obmerex.shuffle.upgrade.function) write here.
CREATE TABLE IF NOT EXISTS LC_RISK_RESU LIKE LC_RISK_RESU_TMP;
CREATE TABLE IF NOT EXISTS LC_RISK_APPL_TMP (
  result_seq    DECIMAL(20,0) NOT NULL PRIMARY KEY,
  appl_seq      DECIMAL(16,0),
  rules_cde     VARCHAR(30),
  rule_id       VARCHAR(60),
  rule_desc     VARCHAR(200),
  appt_typ      VARCHAR(60),
  appt_role     VARCHAR(60),
  his_appl_seq  DECIMAL(16,0),
  his_appl_cde  VARCHAR(30),
  his_dt        VARCHAR(20),
  his_cust_name VARCHAR(60),
  his_role      VARCHAR(60),
  his_emp_name  VARCHAR(200),
  his_province  VARCHAR(10),
  his_city      VARCHAR(10),
  his_area      VARCHAR(10),
  his_addr      VARCHAR(200),
  error_msg     VARCHAR(500),
  KEY IX_LC_RISK_APPL_TMP_APPL (appl_seq, rules_cde)
);
-- getSequenceSeq: LC_RISK_RESU_TMP draws odd numbers, LC_RISK_APPL_TMP and LC_RISK_APPL even ones.
-- Some rules key LC_RISK_APPL_TMP rows from the LC_RISK_RESU_TMP sequence, so the two sequences
-- never give the same number.
CREATE SEQUENCE IF NOT EXISTS SEQ_LC_RISK_RESU_TMP START WITH 1 INCREMENT BY 2;
CREATE SEQUENCE IF NOT EXISTS SEQ_LC_RISK_APPL_TMP START WITH 2 INCREMENT BY 2;
-- LC_RISK_RESU (the rule studio's functions, 001_com DBTools.getSequence)
CREATE SEQUENCE IF NOT EXISTS SEQ_LC_RISK_RESU START WITH 1 INCREMENT BY 1;
