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
