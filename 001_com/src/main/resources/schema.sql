-- 001_com: the rule studio's operation journal (ShuffleUtils.recordShuffleOperation, domain SfOperation)
CREATE TABLE IF NOT EXISTS SF_OPERATION (
  operation_id VARCHAR(40) NOT NULL PRIMARY KEY,
  trans_type VARCHAR(10),
  user_id VARCHAR(40),
  operation_time VARCHAR(19),
  operation_type VARCHAR(10),
  operation_content VARCHAR(2000)
);
-- deployment targets of rule libraries (domain SfAppDeploy); type 0 = local deployment into the studio home
CREATE TABLE IF NOT EXISTS SF_APPDEPLOY (
  pk_id VARCHAR(40) NOT NULL PRIMARY KEY,
  sysid VARCHAR(40),
  sysnm VARCHAR(200),
  ftpip VARCHAR(60),
  ftpport VARCHAR(10),
  ftpusr VARCHAR(60),
  ftppwd VARCHAR(60),
  deploypath VARCHAR(400),
  type VARCHAR(20)
);

-- Users, branches and roles (domains SUsr, SBch, SRole, SUsrRole; OrganizationServiceImple, RuleLibServiceImple,
-- SRoleComponent, UserRoleComponent). Codes and dates that the domains read as String are text.
-- S_USR also serves the cloud agent's test command T1 (005_cloud/agent/config/sql/cloud-sys.sql.xml).
-- usr_password: MD5.getMD5ofStr(usr_cde + password), 32 upper-case hex digits; pass_modi_dt: yyyy-MM-dd of the
-- last password change, NULL before the first one.
CREATE TABLE IF NOT EXISTS S_USR (
  usr_cde      VARCHAR(30) NOT NULL PRIMARY KEY,
  usr_name     VARCHAR(60),
  usr_password VARCHAR(32),
  instu_cde    VARCHAR(32),
  usr_bch      VARCHAR(32),
  ext_ind      VARCHAR(1),
  pass_modi_dt VARCHAR(10)
);
-- branches of a financial institution (instu_cde); the branch whose bch_cde is the instu_cde names the institution
CREATE TABLE IF NOT EXISTS S_BCH (
  instu_cde VARCHAR(32) NOT NULL,
  bch_cde   VARCHAR(32) NOT NULL,
  bch_desc  VARCHAR(200),
  PRIMARY KEY (instu_cde, bch_cde)
);
-- roles; role_sts A = in force; last_chg_dt is "<OPENDAY> HH:mm:ss" (EUIUtil.setLastChgInfo)
CREATE TABLE IF NOT EXISTS S_ROLE (
  instu_cde    VARCHAR(32) NOT NULL,
  role_cde     VARCHAR(30) NOT NULL,
  role_name    VARCHAR(100),
  role_rmk     VARCHAR(400),
  role_sts     VARCHAR(1),
  last_chg_usr VARCHAR(30),
  last_chg_dt  VARCHAR(30),
  PRIMARY KEY (instu_cde, role_cde)
);
-- roles of a user; sts = status of the grant
CREATE TABLE IF NOT EXISTS S_USR_ROLE (
  instu_cde VARCHAR(32) NOT NULL,
  usr_cde   VARCHAR(30) NOT NULL,
  role_cde  VARCHAR(30) NOT NULL,
  sts       VARCHAR(1),
  PRIMARY KEY (instu_cde, usr_cde, role_cde),
  KEY IX_S_USR_ROLE_ROLE (instu_cde, role_cde)
);

-- Rule libraries ("sysid", SRuleLibComponent; rsts A = enabled, I = disabled) and the roles of an institution that
-- may use them (the session's _sysid_ at log-in: RuleLibServiceImple)
CREATE TABLE IF NOT EXISTS SF_REPOS (
  sysid VARCHAR(40) NOT NULL PRIMARY KEY,
  rname VARCHAR(200),
  rsts  VARCHAR(1)
);
CREATE TABLE IF NOT EXISTS SF_ROLE_REPOS (
  instu_cde VARCHAR(32) NOT NULL,
  role_cde  VARCHAR(30) NOT NULL,
  sysid     VARCHAR(40) NOT NULL,
  PRIMARY KEY (instu_cde, role_cde, sysid),
  KEY IX_SF_ROLE_REPOS_SYSID (sysid)
);
-- studio resources granted to a role (RulePermissionComponent); act_cde = "<group id>-<res id>" of studioDefine.xml
CREATE TABLE IF NOT EXISTS SF_STUDIO_RESC_AUTH (
  role_cde VARCHAR(30) NOT NULL,
  act_cde  VARCHAR(100) NOT NULL,
  PRIMARY KEY (role_cde, act_cde)
);
-- rule sets of a rule library (domain SfRulesetinfo; SRuleLibComponent.queryRulesOfLib)
CREATE TABLE IF NOT EXISTS SF_RULESETINFO (
  name       VARCHAR(60) NOT NULL PRIMARY KEY,
  cnname     VARCHAR(200),
  descinfo   VARCHAR(1000),
  forder     VARCHAR(100),
  checkout   VARCHAR(60),
  levels     VARCHAR(20),
  type       VARCHAR(20),
  appsign    VARCHAR(60),
  publishext VARCHAR(200),
  sysid      VARCHAR(40),
  KEY IX_SF_RULESETINFO_SYSID (sysid)
);

-- Seed: the head branch 0000 of institution 0000, the role R001 and the user superadmin with it; password admin123,
-- stored as MD5.getMD5ofStr("superadmin" + "admin123"). Loading again restores these rows.
INSERT INTO S_BCH (instu_cde, bch_cde, bch_desc) VALUES ('0000', '0000', '总行')
  ON DUPLICATE KEY UPDATE bch_desc = VALUES(bch_desc);
INSERT INTO S_ROLE (instu_cde, role_cde, role_name, role_rmk, role_sts, last_chg_usr, last_chg_dt)
  VALUES ('0000', 'R001', '规则管理员', '管理规则库、角色及建模资源权限', 'A', 'superadmin', NULL)
  ON DUPLICATE KEY UPDATE role_name = VALUES(role_name), role_rmk = VALUES(role_rmk), role_sts = VALUES(role_sts);
INSERT INTO S_USR (usr_cde, usr_name, usr_password, instu_cde, usr_bch, ext_ind, pass_modi_dt)
  VALUES ('superadmin', '超级管理员', '271937EBDDAFC7B946D2B5248B44985F', '0000', '0000', 'N', NULL)
  ON DUPLICATE KEY UPDATE usr_name = VALUES(usr_name), usr_password = VALUES(usr_password),
    instu_cde = VALUES(instu_cde), usr_bch = VALUES(usr_bch), ext_ind = VALUES(ext_ind), pass_modi_dt = VALUES(pass_modi_dt);
INSERT INTO S_USR_ROLE (instu_cde, usr_cde, role_cde, sts) VALUES ('0000', 'superadmin', 'R001', 'A')
  ON DUPLICATE KEY UPDATE sts = VALUES(sts);

-- ========== rule sets: folders, versions, domains and the old database trans (RuleEngineComponent, SfRuleSetOp,
-- SfDomainOp, SfReferOp) ==========
-- folders of rule sets (domain SfAppClassify; SF_RULESETINFO.forder names one); the domain keeps the description under
-- the key descInfo, which names this column too (column names are not case-sensitive)
CREATE TABLE IF NOT EXISTS SF_APPCLASSIFY (
  forder   VARCHAR(100) NOT NULL PRIMARY KEY,
  cnname   VARCHAR(200),
  descinfo VARCHAR(1000),
  sysid    VARCHAR(40),
  KEY IX_SF_APPCLASSIFY_SYSID (sysid)
);
-- checked-in versions of a rule set, written by the rule server (ServerFactory.checkIn, deleteRuleSetVersion,
-- deleteRuleSetUnpublished, deploy): version is the check-in time yyyyMMddHHmmss, and the rule set's file of the
-- version is wrappers/<sysid>/<name>.<version>.version in the studio home; createtime is yyyy-MM-dd HH:mm:ss;
-- pubinfo is 'published' once the version was deployed, else 'unpublished'
CREATE TABLE IF NOT EXISTS SF_RULESETVERSION (
  name        VARCHAR(60) NOT NULL,
  version     VARCHAR(20) NOT NULL,
  versiondesc VARCHAR(1000),
  usrid       VARCHAR(40),
  createtime  VARCHAR(19),
  pubinfo     VARCHAR(20) NOT NULL DEFAULT 'unpublished',
  PRIMARY KEY (name, version)
);
-- domains: the table models (EMP TableModel ids) whose fields become input parameters of rule sets (domain SfDomain)
CREATE TABLE IF NOT EXISTS SF_DOMAIN (
  domain_id   VARCHAR(100) NOT NULL PRIMARY KEY,
  domain_cnnm VARCHAR(200),
  domain_tbnm VARCHAR(100)
);
-- trans (named rule lists) kept in the database (domain SfTrans), and their rules: one row per rule, orderid orders
-- them (RuleEngineComponent.getTransList/getTransRuleList, read by TransOp.loadOldTransFromServer)
CREATE TABLE IF NOT EXISTS SF_TRANS (
  trans_id         VARCHAR(60) NOT NULL PRIMARY KEY,
  trans_name       VARCHAR(200),
  trans_permission VARCHAR(200),
  trans_ext        VARCHAR(400),
  trans_desc       VARCHAR(1000),
  sysid            VARCHAR(40),
  KEY IX_SF_TRANS_SYSID (sysid)
);
CREATE TABLE IF NOT EXISTS SF_TRANS_RULE (
  trans_id  VARCHAR(60) NOT NULL,
  rulesetid VARCHAR(60) NOT NULL,
  ruleid    VARCHAR(60) NOT NULL,
  orderid   INT NOT NULL DEFAULT 0,
  PRIMARY KEY (trans_id, rulesetid, ruleid)
);

-- ========== credit scorecard details (ShuffleServiceImple.invokeCmisPbc, SfiRuleScoreDtlComponent; domain
-- SfiRuleScoreDtl) ==========
-- one row per indicator IN_* of a scorecard firing: biz_seq = the flow instance, biz_typ = the application type,
-- rule_cde = the rule set, index_score = the value of <index_name>_score; suff_seq from SEQ_RULE_ENGINE (SQL
-- mysql_getRuleEngineSeqForShuffle of 002_com, which also creates the sequence)
CREATE SEQUENCE IF NOT EXISTS SEQ_RULE_ENGINE START WITH 1 INCREMENT BY 1;
CREATE TABLE IF NOT EXISTS SFI_RULE_SCORE_DTL (
  suff_seq     DECIMAL(20) NOT NULL PRIMARY KEY,
  biz_typ      VARCHAR(30),
  biz_seq      VARCHAR(60),
  rule_cde     VARCHAR(60),
  index_name   VARCHAR(100),
  index_value  VARCHAR(200),
  index_score  VARCHAR(30),
  last_chg_dt  VARCHAR(30),
  last_chg_usr VARCHAR(30),
  KEY IX_SFI_RULE_SCORE_DTL_BIZ (biz_seq)
);
