-- Schema for the cpc and erp vaults (H2 in Oracle mode); views of the original database are plain tables here.
CREATE TABLE IF NOT EXISTS css_enduser (
  enduser_id      NUMBER(10),
  enduser_code    VARCHAR2(200),
  enduser_name    VARCHAR2(200),
  enduser_address VARCHAR2(200),
  mobile          VARCHAR2(200),
  tel             VARCHAR2(200),
  is_app          NUMBER(10),
  is_sync         NUMBER(10),
  is_cms          NUMBER(10),
  usable          NUMBER(10),
  is_vip          NUMBER(10),
  is_pj           NUMBER(10),
  is_trueuser     NUMBER(10),
  stat            NUMBER(10),
  from_channel    NUMBER(10),
  creator         VARCHAR2(200),
  create_time     DATE,
  checkor         VARCHAR2(200),
  check_time      DATE,
  note            VARCHAR2(2000),
  province_id     NUMBER(10),
  province_name   VARCHAR2(200),
  city_id         NUMBER(10),
  city_name       VARCHAR2(200),
  county_id       NUMBER(10),
  county_name     VARCHAR2(200),
  xz_area_name    VARCHAR2(200),
  area_id         NUMBER(10),
  area_name       VARCHAR2(200),
  fix_org_id      NUMBER(10),
  fix_org_code    VARCHAR2(200),
  fix_org_name    VARCHAR2(200),
  s_fix_org_id    NUMBER(10),
  s_fix_org_code  VARCHAR2(200),
  s_fix_org_name  VARCHAR2(200),
  org_name        VARCHAR2(200),
  y_fix_org_name  VARCHAR2(200),
  guider_name     VARCHAR2(200),
  last_visit_time DATE,
  last_visit_man  VARCHAR2(200),
  last_visit_type VARCHAR2(200),
  last_visit_no   VARCHAR2(200),
  active_class    VARCHAR2(200),
  user_source     VARCHAR2(200),
  cust_type       VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_enduser_tel_line (
  lineid            NUMBER(10),
  enduser_id        NUMBER(10),
  enduser_code      VARCHAR2(200),
  seq               NUMBER(10),
  tel_type          NUMBER(10),
  city_code         VARCHAR2(200),
  tel_code          VARCHAR2(200),
  telphone          VARCHAR2(200),
  last_contact_time DATE,
  contact_man       VARCHAR2(200),
  usable            NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_enduser_netsale_line (
  enduser_code VARCHAR2(200),
  net_sale_no  VARCHAR2(200),
  item_code    VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_enduser_line (
  enduser_id      NUMBER(10),
  user_machine_id NUMBER(10),
  item_id         NUMBER(10),
  barcode         VARCHAR2(200),
  purch_date      DATE,
  sale_market     VARCHAR2(200),
  install_time    DATE,
  is_usable       NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_enduser_filter_line (
  enduser_id      NUMBER(10),
  user_machine_id NUMBER(10),
  grade_seq       NUMBER(10),
  grade_name      VARCHAR2(200),
  last_rpl_data   DATE
);
CREATE TABLE IF NOT EXISTS css_enduser_line_view (
  enduser_id   NUMBER(10),
  barcode      VARCHAR2(200),
  spec         VARCHAR2(200),
  bigc_name    VARCHAR2(200),
  filter_grade NUMBER(10),
  from_channel NUMBER(10),
  purch_date   DATE,
  item_address VARCHAR2(200),
  item_kind    NUMBER(10),
  item_name    VARCHAR2(200),
  item_code    VARCHAR2(200),
  net_sale_no  VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_fix_org (
  fix_org_id     NUMBER(10),
  fix_org_code   VARCHAR2(200),
  fix_org_name   VARCHAR2(200),
  fix_org_idpath VARCHAR2(200),
  org_id         NUMBER(10),
  org_code       VARCHAR2(200),
  org_name       VARCHAR2(200),
  idpath         VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_fix_man (
  fix_man_id    NUMBER(10),
  fix_man_name  VARCHAR2(200),
  sex           VARCHAR2(200),
  fix_org_id    NUMBER(10),
  fix_org_code  VARCHAR2(200),
  fix_org_name  VARCHAR2(200),
  fix_org_class VARCHAR2(200),
  age           VARCHAR2(200),
  education     VARCHAR2(200),
  fix_man_phone VARCHAR2(200),
  position_type NUMBER(10),
  id_number     VARCHAR2(200),
  hometowns     VARCHAR2(200),
  create_time   DATE,
  end_date      DATE,
  org_id        NUMBER(10),
  org_code      VARCHAR2(200),
  org_name      VARCHAR2(200),
  man_level     VARCHAR2(200),
  service_mark  VARCHAR2(200),
  man_state     VARCHAR2(200),
  note          VARCHAR2(2000),
  usable        NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_fix_step (
  fix_step_id     NUMBER(10),
  fix_type_id     NUMBER(10),
  fix_step_code   VARCHAR2(200),
  fix_step_name   VARCHAR2(200),
  note            VARCHAR2(2000),
  fix_step_pid    NUMBER(10),
  fix_step_idpath VARCHAR2(200),
  fix_step_type   NUMBER(10),
  isitem          NUMBER(10),
  item_type_id    NUMBER(10),
  item_type_no    VARCHAR2(200),
  item_type_name  VARCHAR2(200),
  updator         VARCHAR2(200),
  update_time     DATE,
  usable          NUMBER(10),
  smallc_id       NUMBER(10),
  smallc_code     VARCHAR2(200),
  smallc_name     VARCHAR2(200),
  css_fix_type    VARCHAR2(200),
  step_type_id    NUMBER(10),
  step_type_no    VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_store_name_type (
  store_id   NUMBER(10),
  store_pid  NUMBER(10),
  store_name VARCHAR2(200),
  usable     NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_appeal_new (
  appeal_id       NUMBER(10),
  appeal_no       VARCHAR2(200),
  appeal_kind_id  NUMBER(10),
  stat            NUMBER(10),
  deal_man        VARCHAR2(200),
  deal_time       DATE,
  deal_info       VARCHAR2(2000),
  reject_season   VARCHAR2(2000),
  manual_count    NUMBER(10),
  wg_date         DATE,
  wg_man          VARCHAR2(200),
  from_type       NUMBER(10),
  from_channel    NUMBER(10),
  repair_flag     NUMBER(10),
  item_kind       NUMBER(10),
  enduser_id      NUMBER(10),
  enduser_name    VARCHAR2(200),
  mobile          VARCHAR2(200),
  tel             VARCHAR2(200),
  province_name   VARCHAR2(200),
  city_name       VARCHAR2(200),
  county_name     VARCHAR2(200),
  enduser_address VARCHAR2(200),
  area_id         NUMBER(10),
  area_name       VARCHAR2(200),
  fix_org_id      NUMBER(10),
  fix_org_code    VARCHAR2(200),
  fix_org_name    VARCHAR2(200),
  source_org_id   NUMBER(10),
  source_org_name VARCHAR2(200),
  sale_market     VARCHAR2(200),
  purch_date      DATE,
  net_sale_no     VARCHAR2(200),
  item_code       VARCHAR2(200),
  item_name       VARCHAR2(200),
  spec            VARCHAR2(200),
  barcode         VARCHAR2(200),
  appeal_content  VARCHAR2(2000),
  creator         VARCHAR2(200),
  create_time     DATE
);
CREATE TABLE IF NOT EXISTS css_appeal_new_v (
  appeal_id       NUMBER(10),
  appeal_no       VARCHAR2(200),
  appeal_kind_id  NUMBER(10),
  stat            NUMBER(10),
  item_kind       NUMBER(10),
  enduser_name    VARCHAR2(200),
  mobile          VARCHAR2(200),
  tel             VARCHAR2(200),
  from_channel    NUMBER(10),
  sale_market     VARCHAR2(200),
  net_sale_no     VARCHAR2(200),
  bigc_name       VARCHAR2(200),
  spec            VARCHAR2(200),
  barcode         VARCHAR2(200),
  purch_date      DATE,
  create_time     DATE,
  service_time    DATE,
  item_code       VARCHAR2(200),
  province_name   VARCHAR2(200),
  city_name       VARCHAR2(200),
  county_name     VARCHAR2(200),
  xz_area_name    VARCHAR2(200),
  enduser_address VARCHAR2(200),
  fix_man_id      NUMBER(10),
  appeal_content  VARCHAR2(2000)
);
CREATE TABLE IF NOT EXISTS css_appeal_web_intf (
  appeal_id       NUMBER(10),
  appeal_no       VARCHAR2(200),
  appeal_kind_id  NUMBER(10),
  appeal_stat     NUMBER(10),
  stat            NUMBER(10),
  dispatch_status NUMBER(10),
  from_type       NUMBER(10),
  from_channel    NUMBER(10),
  repair_flag     NUMBER(10),
  item_kind       NUMBER(10),
  web_appeal_id   NUMBER(10),
  web_appeal_no   VARCHAR2(200),
  enduser_id      NUMBER(10),
  enduser_code    VARCHAR2(200),
  enduser_name    VARCHAR2(200),
  mobile          VARCHAR2(200),
  tel             VARCHAR2(200),
  email           VARCHAR2(200),
  enduser_address VARCHAR2(200),
  province_name   VARCHAR2(200),
  city_name       VARCHAR2(200),
  county_name     VARCHAR2(200),
  xz_area_name    VARCHAR2(200),
  bigc_name       VARCHAR2(200),
  spec            VARCHAR2(200),
  barcode         VARCHAR2(200),
  net_sale_no     VARCHAR2(200),
  sale_market     VARCHAR2(200),
  purch_channel   VARCHAR2(200),
  problem_name    VARCHAR2(200),
  appeal_content  VARCHAR2(2000),
  reject_season   VARCHAR2(2000),
  creator         VARCHAR2(200),
  purch_date      DATE,
  service_time    DATE,
  sub_time        DATE,
  create_time     DATE,
  deal_time       DATE
);
CREATE TABLE IF NOT EXISTS css_appeal_web_intf_view (
  appeal_id       NUMBER(10),
  appeal_kind_id  NUMBER(10),
  appeal_kind     VARCHAR2(200),
  mobile          VARCHAR2(200),
  barcode         VARCHAR2(200),
  create_time     DATE,
  finish_time     DATE,
  fix_org_name    VARCHAR2(200),
  fix_org_tel     VARCHAR2(200),
  fix_org_address VARCHAR2(200),
  stat_note       VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_appeal_progress (
  appeal_id   NUMBER(10),
  appeal_no   VARCHAR2(200),
  seq         NUMBER(10),
  manual_info VARCHAR2(2000),
  manual_stat NUMBER(10),
  manual_user VARCHAR2(200),
  manual_date DATE,
  is_gj       NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_wx_app_schedule (
  appeal_id   NUMBER(10),
  appeal_no   VARCHAR2(200),
  seq         NUMBER(10),
  stat_note   VARCHAR2(200),
  create_time DATE,
  barcode     VARCHAR2(200),
  mobile      VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_install_header (
  install_id      NUMBER(10),
  install_no      VARCHAR2(200),
  appeal_id       NUMBER(10),
  appeal_no       VARCHAR2(200),
  stat            NUMBER(10),
  entid           NUMBER(10),
  entname         VARCHAR2(200),
  item_kind       NUMBER(10),
  enduser_id      NUMBER(10),
  enduser_code    VARCHAR2(200),
  enduser_name    VARCHAR2(200),
  enduser_address VARCHAR2(200),
  tel             VARCHAR2(200),
  mobile          VARCHAR2(200),
  area_id         NUMBER(10),
  area_name       VARCHAR2(200),
  fix_org_id      NUMBER(10),
  fix_org_code    VARCHAR2(200),
  fix_org_name    VARCHAR2(200),
  source_org_id   NUMBER(10),
  source_org_name VARCHAR2(200),
  fix_man_id      NUMBER(10),
  fix_man_name    VARCHAR2(200),
  from_channel    NUMBER(10),
  install_time    DATE,
  is_finished     NUMBER(10),
  net_sale_no     VARCHAR2(200),
  item_code       VARCHAR2(200),
  item_name       VARCHAR2(200),
  spec            VARCHAR2(200),
  barcode         VARCHAR2(200),
  note            VARCHAR2(2000),
  creator         VARCHAR2(200),
  create_time     DATE,
  check_time      DATE,
  finish_time     DATE,
  evaluate_note   VARCHAR2(2000)
);
CREATE TABLE IF NOT EXISTS css_install_item_line (
  install_id    NUMBER(10),
  install_no    VARCHAR2(200),
  item_id       NUMBER(10),
  item_code     VARCHAR2(200),
  item_name     VARCHAR2(200),
  spec          VARCHAR2(200),
  barcode       VARCHAR2(200),
  barcode_image VARCHAR2(2000),
  sale_market   VARCHAR2(200),
  purch_date    DATE,
  from_channel  NUMBER(10),
  item_address  VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_install_line (
  install_id  NUMBER(10),
  install_no  VARCHAR2(200),
  css_item_id NUMBER(10),
  qty         NUMBER(10),
  install_fee NUMBER(12,2),
  price       NUMBER(12,2),
  amount      NUMBER(12,2)
);
CREATE TABLE IF NOT EXISTS css_item_service_header (
  service_id       NUMBER(10),
  service_no       VARCHAR2(200),
  appeal_id        NUMBER(10),
  appeal_no        VARCHAR2(200),
  stat             NUMBER(10),
  entid            NUMBER(10),
  entname          VARCHAR2(200),
  enduser_id       NUMBER(10),
  enduser_code     VARCHAR2(200),
  enduser_name     VARCHAR2(200),
  enduser_address  VARCHAR2(200),
  tel              VARCHAR2(200),
  mobile           VARCHAR2(200),
  area_id          NUMBER(10),
  area_name        VARCHAR2(200),
  fix_org_id       NUMBER(10),
  fix_org_code     VARCHAR2(200),
  fix_org_name     VARCHAR2(200),
  source_org_id    NUMBER(10),
  source_org_name  VARCHAR2(200),
  fix_man_id       NUMBER(10),
  fix_man_name     VARCHAR2(200),
  item_id          NUMBER(10),
  item_code        VARCHAR2(200),
  item_name        VARCHAR2(200),
  spec             VARCHAR2(200),
  barcode          VARCHAR2(200),
  barcode_image    VARCHAR2(2000),
  filter_grade     NUMBER(10),
  is_change_filter NUMBER(10),
  from_channel     NUMBER(10),
  sale_market      VARCHAR2(200),
  purch_date       DATE,
  service_time     DATE,
  note             VARCHAR2(2000),
  creator          VARCHAR2(200),
  create_time      DATE,
  evaluate_note    VARCHAR2(2000)
);
CREATE TABLE IF NOT EXISTS css_item_service_maintain_line (
  service_id      NUMBER(10),
  service_no      VARCHAR2(200),
  grade_seq       NUMBER(10),
  grade_name      VARCHAR2(200),
  is_maintain     NUMBER(10),
  expect_rpl_days NUMBER(10),
  total_fee_a     NUMBER(12,2)
);
CREATE TABLE IF NOT EXISTS css_item_service_filter_line (
  service_id      NUMBER(10),
  service_no      VARCHAR2(200),
  grade_seq       NUMBER(10),
  grade_name      VARCHAR2(200),
  is_filter       NUMBER(10),
  expect_rpl_days NUMBER(10),
  total_fee_a     NUMBER(12,2)
);
CREATE TABLE IF NOT EXISTS css_fix_header (
  fix_id          NUMBER(10),
  fix_no          VARCHAR2(200),
  appeal_id       NUMBER(10),
  appeal_no       VARCHAR2(200),
  stat            NUMBER(10),
  entid           NUMBER(10),
  entname         VARCHAR2(200),
  enduser_id      NUMBER(10),
  enduser_code    VARCHAR2(200),
  enduser_name    VARCHAR2(200),
  enduser_address VARCHAR2(200),
  tel             VARCHAR2(200),
  mobile          VARCHAR2(200),
  fix_org_id      NUMBER(10),
  fix_org_code    VARCHAR2(200),
  fix_org_name    VARCHAR2(200),
  source_org_id   NUMBER(10),
  source_org_name VARCHAR2(200),
  fix_man_id      NUMBER(10),
  fix_man_name    VARCHAR2(200),
  item_id         NUMBER(10),
  item_code       VARCHAR2(200),
  item_name       VARCHAR2(200),
  spec            VARCHAR2(200),
  barcode         VARCHAR2(200),
  barcode_image   VARCHAR2(2000),
  fix_date        DATE,
  purch_date      DATE,
  sale_market     VARCHAR2(200),
  is_replace      NUMBER(10),
  from_channel    NUMBER(10),
  repair_flag     NUMBER(10),
  repair_id       NUMBER(10),
  repair_name     VARCHAR2(200),
  problem_id      NUMBER(10),
  problem_code    VARCHAR2(200),
  problem_name    VARCHAR2(200),
  reason_id       NUMBER(10),
  reason_code     VARCHAR2(200),
  reason_name     VARCHAR2(200),
  fix_step_id     NUMBER(10),
  fix_step_code   VARCHAR2(200),
  fix_step_name   VARCHAR2(200),
  note            VARCHAR2(2000),
  creator         VARCHAR2(200),
  create_time     DATE,
  evaluate_note   VARCHAR2(2000)
);
CREATE TABLE IF NOT EXISTS css_fix_line (
  fix_id        NUMBER(10),
  fix_no        VARCHAR2(200),
  seq           NUMBER(10),
  css_item_id   NUMBER(10),
  qty           NUMBER(12,2),
  price         NUMBER(12,2),
  amount        NUMBER(12,2),
  css_item_id2  NUMBER(10),
  qty2          NUMBER(12,2),
  price2        NUMBER(12,2),
  amount2       NUMBER(12,2),
  css_item_type NUMBER(10),
  is_hx         NUMBER(10),
  is_bom        NUMBER(10),
  repair_flag   NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_item (
  css_item_id   NUMBER(10),
  css_item_code VARCHAR2(200),
  css_item_name VARCHAR2(200),
  css_item_spec VARCHAR2(200),
  css_item_type NUMBER(10),
  sale_price    NUMBER(12,2),
  settle_price  NUMBER(12,2),
  item_kind     NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_bom (
  item_id     NUMBER(10),
  css_item_id NUMBER(10),
  qty         NUMBER(12,2)
);
CREATE TABLE IF NOT EXISTS css_filter_grade_set (
  filter_grade    NUMBER(10),
  grade_seq       NUMBER(10),
  grade_name      VARCHAR2(200),
  grade_type      NUMBER(10),
  filter_price    NUMBER(12,2),
  expect_rpl_days NUMBER(10),
  css_item_id     NUMBER(10),
  css_item_code   VARCHAR2(200),
  css_item_name   VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS css_server_wake_list (
  fix_org_id         NUMBER(10),
  fix_org_name       VARCHAR2(200),
  org_id             NUMBER(10),
  org_name           VARCHAR2(200),
  enduser_id         NUMBER(10),
  enduser_code       VARCHAR2(200),
  enduser_name       VARCHAR2(200),
  province_name      VARCHAR2(200),
  city_name          VARCHAR2(200),
  county_name        VARCHAR2(200),
  enduser_address    VARCHAR2(200),
  city_code          VARCHAR2(200),
  tel_codes          VARCHAR2(200),
  item_code          VARCHAR2(200),
  item_name          VARCHAR2(200),
  spec               VARCHAR2(200),
  barcode            VARCHAR2(200),
  install_time       DATE,
  grade_name         VARCHAR2(200),
  filter_server_date DATE,
  min_rpl_date       DATE,
  time_out           NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_server_wake (
  fix_org_id         NUMBER(10),
  fix_org_name       VARCHAR2(200),
  org_id             NUMBER(10),
  org_name           VARCHAR2(200),
  enduser_id         NUMBER(10),
  enduser_code       VARCHAR2(200),
  enduser_name       VARCHAR2(200),
  province_name      VARCHAR2(200),
  city_name          VARCHAR2(200),
  county_name        VARCHAR2(200),
  enduser_address    VARCHAR2(200),
  city_code          VARCHAR2(200),
  tel_codes          VARCHAR2(200),
  item_code          VARCHAR2(200),
  item_name          VARCHAR2(200),
  spec               VARCHAR2(200),
  barcode            VARCHAR2(200),
  install_time       DATE,
  grade_name         VARCHAR2(200),
  grade_seq          NUMBER(10),
  filter_grade       NUMBER(10),
  filter_server_date DATE,
  min_rpl_date       DATE,
  time_out           NUMBER(10)
);
CREATE TABLE IF NOT EXISTS css_item_service_his_v (
  fix_org_id      NUMBER(10),
  fix_org_name    VARCHAR2(200),
  org_id          NUMBER(10),
  org_name        VARCHAR2(200),
  enduser_id      NUMBER(10),
  enduser_code    VARCHAR2(200),
  enduser_name    VARCHAR2(200),
  area_name       VARCHAR2(200),
  enduser_address VARCHAR2(200),
  tel             VARCHAR2(200),
  mobile          VARCHAR2(200),
  item_code       VARCHAR2(200),
  item_name       VARCHAR2(200),
  spec            VARCHAR2(200),
  barcode         VARCHAR2(200),
  install_time    DATE,
  grade_name      VARCHAR2(200),
  server_date     DATE,
  service_no      VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS drp_item (
  item_id      NUMBER(10),
  item_code    VARCHAR2(200),
  item_name    VARCHAR2(200),
  spec         VARCHAR2(200),
  filter_grade NUMBER(10),
  bigc_id      NUMBER(10),
  item_kind    NUMBER(10)
);
CREATE TABLE IF NOT EXISTS drp_item_v (
  item_id      NUMBER(10),
  item_code    VARCHAR2(200),
  item_name    VARCHAR2(200),
  spec         VARCHAR2(200),
  item_kind    NUMBER(10),
  bigc_id      NUMBER(10),
  bigc_name    VARCHAR2(200),
  smallc_id    NUMBER(10),
  smallc_name  VARCHAR2(200),
  series_id    NUMBER(10),
  series_name  VARCHAR2(200),
  filter_grade NUMBER(10),
  usable       NUMBER(10)
);
CREATE TABLE IF NOT EXISTS drp_item_type (
  item_type_id   NUMBER(10),
  item_type_name VARCHAR2(200),
  item_kind      NUMBER(10)
);
CREATE TABLE IF NOT EXISTS drp_parameter (
  other1 NUMBER(10),
  other2 VARCHAR2(200),
  other3 VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS from_channel_type (
  from_channel NUMBER(10),
  is_xs        NUMBER(10)
);
CREATE TABLE IF NOT EXISTS cpcarea (
  areaid         NUMBER(10),
  areacode       VARCHAR2(200),
  areaname       VARCHAR2(200),
  areatype       NUMBER(10),
  superid        NUMBER(10),
  note           VARCHAR2(200),
  area_path_name VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS cpcarea_v (
  areaid         NUMBER(10),
  areacode       VARCHAR2(200),
  areaname       VARCHAR2(200),
  area_path_name VARCHAR2(200),
  province_id    NUMBER(10),
  province_code  VARCHAR2(200),
  province_name  VARCHAR2(200),
  city_id        NUMBER(10),
  city_code      VARCHAR2(200),
  city_name      VARCHAR2(200),
  county_id      NUMBER(10),
  county_code    VARCHAR2(200),
  county_name    VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS cpcuserprofile (
  userid    VARCHAR2(200),
  confname  VARCHAR2(200),
  confvalue VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS cpcsysconf (
  confname  VARCHAR2(200),
  confvalue VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS cpcorg (
  orgid      NUMBER(10),
  orgname    VARCHAR2(200),
  nsuniqueid VARCHAR2(200),
  superid    NUMBER(10),
  idpath     VARCHAR2(200),
  typepath   VARCHAR2(200),
  srcflag    VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS cpcentadmin (
  entid   NUMBER(10),
  adminid NUMBER(10)
);
CREATE TABLE IF NOT EXISTS cpcuser (
  sysuserid  NUMBER(10),
  userid     VARCHAR2(200),
  userpass   VARCHAR2(200),
  md5sn      VARCHAR2(200),
  limited    NUMBER(10),
  creator    VARCHAR2(200),
  parentid   VARCHAR2(200),
  parenttype VARCHAR2(200),
  srcflag    VARCHAR2(200),
  nsuniqueid VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS cpcuserent (
  sysuserid NUMBER(10),
  entid     NUMBER(10)
);
CREATE TABLE IF NOT EXISTS cpcroleuser (
  sysuserid NUMBER(10),
  entid     NUMBER(10),
  roleid    VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS cpcorguser (
  sysuserid NUMBER(10),
  orgid     NUMBER(10),
  srcflag   VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS cpcent (
  entid NUMBER(10)
);
CREATE TABLE IF NOT EXISTS ccsentcompare (
  ccsid NUMBER(10),
  cpcid NUMBER(10)
);
CREATE TABLE IF NOT EXISTS cpcemail (
  emailid     NUMBER(10),
  subject     VARCHAR2(200),
  content     VARCHAR2(2000),
  fromuser    VARCHAR2(200),
  sendto      VARCHAR2(200),
  emailtype   NUMBER(10),
  totype      VARCHAR2(200),
  stat        NUMBER(10),
  autoreturn  NUMBER(10),
  priority    NUMBER(10),
  canreplyall NUMBER(10),
  createtime  DATE
);
CREATE TABLE IF NOT EXISTS cpcwf (
  wfid   NUMBER(10),
  wfname VARCHAR2(200),
  userid VARCHAR2(200),
  flag   NUMBER(10)
);
CREATE TABLE IF NOT EXISTS bill_number (
  bill_type NUMBER(10),
  bill_date VARCHAR2(10),
  bill_no   NUMBER(10)
);
CREATE TABLE IF NOT EXISTS crm_css_sale_barcode_all (
  cinvcode VARCHAR2(200),
  ccuscode VARCHAR2(200),
  cinvsn   VARCHAR2(200),
  ddate    DATE,
  cdepcode VARCHAR2(200)
);
CREATE SEQUENCE IF NOT EXISTS s_css_enduser START WITH 1000;
CREATE SEQUENCE IF NOT EXISTS seq_seq_css_appeal_web_intf START WITH 1000;
