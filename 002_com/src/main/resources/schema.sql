-- 002_com: data dictionary, menu resources, report styles and the rule-engine sequence
CREATE TABLE IF NOT EXISTS S_DIC (
  opttype VARCHAR(60) NOT NULL,
  enname VARCHAR(60) NOT NULL,
  cnname VARCHAR(200),
  orderid INT,
  instu_cde VARCHAR(32),
  PRIMARY KEY (opttype, enname)
);
CREATE TABLE IF NOT EXISTS S_RESC (
  RESC_CDE VARCHAR(60) NOT NULL PRIMARY KEY,
  RESC_RMK VARCHAR(200),
  RESC_URL VARCHAR(400),
  RESC_DESC VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS FNC_CONF_STYLES (
  style_id VARCHAR(32) NOT NULL PRIMARY KEY,
  fnc_name VARCHAR(200)
);
CREATE SEQUENCE IF NOT EXISTS SEQ_RULE_ENGINE START WITH 1 INCREMENT BY 1;
-- dictionary types that the table models of the rule studio name
INSERT IGNORE INTO S_DIC (opttype, enname, cnname, orderid) VALUES
  ('SEX', '1', '男', 1), ('SEX', '2', '女', 2),
  ('EDU', '10', '本科', 1), ('EDU', '20', '硕士', 2),
  ('MARITAL', '10', '未婚', 1), ('MARITAL', '20', '已婚', 2);
