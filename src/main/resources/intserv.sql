-- Server database (H2, Oracle mode): run by DB_URL's INIT on every connection, so every statement may run again:
-- tables and sequences IF NOT EXISTS, and each table's seed rows go in only while the table is empty.
-- Columns are those the server's SQL names; is_ac_session's plant_id, login_ip, login_time, active_time are
-- this schema's, filled by p_verify (the stand-in below) and by the mobile sign-in stand-in.

create table if not exists is_ac_plant (plant_id number(10) primary key, plant_name varchar2(100), url_base varchar2(200), url_base_cross varchar2(200));
create table if not exists is_ac_user (user_id number(10) primary key, user_name varchar2(50) not null unique, password varchar2(100),
	real_name varchar2(50), certi_code varchar2(30), user_cate number(4), head_id number(10), organ_id varchar2(20), dept_code varchar2(20),
	raw_staff_id number(10), disabled varchar2(1), is_first_login varchar2(1), is_locked varchar2(1), locked_type varchar2(1),
	locked_time date, fail_times number(4), encryption varchar2(1), pwd_change date not null, pwd_need_change varchar2(1), latest_login_time date);
create table if not exists is_ac_user_cate (user_cate number(4) primary key, verify_plant_id number(10));
create table if not exists is_ac_session (session_id number(10) primary key, plant_id number(10), user_id number(10), auth_token varchar2(64),
	login_ip varchar2(40), login_time date, active_time date);
create table if not exists is_ac_session_cross (auth_token varchar2(64), dst_plant_id number(10), wink_token varchar2(64));
create table if not exists is_ac_user_role (user_id number(10), role_id number(10));
create table if not exists is_ac_role_module (role_id number(10), module_id number(10));
create table if not exists is_ac_module (module_id number(10) primary key, parent_id number(10), module_name varchar2(100), url varchar2(200),
	view_order number(4), is_leaf varchar2(1), plant_id number(10));
create table if not exists is_ac_module_url (module_id number(10), url varchar2(200));
create table if not exists is_bank_password_config (sys_no varchar2(10) primary key, change_time number(4), complexity varchar2(1),
	encryption varchar2(1), error_times number(4), failure_time number(4), maximum number(4), session_time number(10));
create table if not exists is_bank_login_detail (user_id number(10), login_time date);
create table if not exists is_ac_user_profile (user_id number(10), nick_name varchar2(50), wisdom varchar2(500), icon_path varchar2(200),
	icon_file varchar2(100), skin_style varchar2(20));
create table if not exists is_ac_user_feed_back (feed_back_id number(10), feed_back_type number(4), feed_back_desc varchar2(2000),
	insert_time date, user_id number(10));
create table if not exists is_pageview (url varchar2(200), view_count number(10));
create table if not exists t_company_organ (organ_id varchar2(20) primary key, abbr_name varchar2(100));
create table if not exists t_dept (dept_id varchar2(20) primary key, dept_name varchar2(100));
create table if not exists t_employee (emp_id number(10) primary key, real_name varchar2(50), gender varchar2(1), birthday date,
	family_address varchar2(200), family_tel varchar2(30));
create table if not exists t_agent (agent_id number(10) primary key, agent_code varchar2(20), organ_id varchar2(20), real_name varchar2(50),
	gender varchar2(1), birthday date, family_address varchar2(200), address_area varchar2(10), telephone varchar2(30),
	practice_id varchar2(30), gained_honor varchar2(500));
create table if not exists t_bank (bank_code varchar2(20) primary key, bank_name varchar2(100), parent_code varchar2(20));
create table if not exists t_bank_employee (emp_id number(10), real_name varchar2(50), gender varchar2(1), birthday date,
	family_address varchar2(200), address_area varchar2(10), family_tel varchar2(30), bank_code varchar2(20), internal_code varchar2(20));
create table if not exists t_agent_bank (agent_id number(10), bank_code varchar2(20));
create table if not exists t_pcontact_info (row_id number(10), agent_id number(10), type_code varchar2(4), content varchar2(200));
create table if not exists t_proposal_greeting (greet_id number(10), agent_code varchar2(20), greet_content varchar2(500),
	greet_order number(4), greet_type number(4));

create sequence if not exists SIS_AC_USER_FEED_BACK__ID;
create sequence if not exists SIS_AC_SESSION__ID;
create sequence if not exists ROWID_SEQ;
create sequence if not exists t_proposal_greeting_seq;

-- Seed: plant 1 is this server (INTSERV_PLANT_ID), 126 the app (its plantID); every category checked locally.
insert into is_ac_plant select * from (values (1, '综合服务平台', 'http://127.0.0.1:8089', 'http://127.0.0.1:8089'), (126, '移动展业', null, null))
	where not exists (select 1 from is_ac_plant);
insert into is_ac_user_cate select * from (values (101, 0), (102, 0), (103, 0), (104, 0), (105, 0))
	where not exists (select 1 from is_ac_user_cate);
insert into is_bank_password_config select * from (values ('1', 12, '1', '1', 5, 3, 20, 1800))
	where not exists (select 1 from is_bank_password_config);
insert into t_company_organ select * from (values ('86010001', '北京分公司')) where not exists (select 1 from t_company_organ);
insert into t_dept select * from (values ('D001', '个险营销部')) where not exists (select 1 from t_dept);
insert into t_agent select * from (values (1001, 'A0000001', '86010001', '张三', '1', date '1985-06-01', '北京市朝阳区', '010', '12345678', 'P0000001', null))
	where not exists (select 1 from t_agent);
-- agent A0000002 has no contacts or greetings of its own: the tests save theirs
insert into t_agent select * from (values (1002, 'A0000002', '86010001', '李四', '2', date '1990-03-15', '北京市海淀区', '010', '87654321', 'P0000002', null))
	where not exists (select 1 from t_agent where agent_id = 1002);
-- agent A0000001's e-mail (contact type 4) and proposal greetings (UserInfoServlet); seed ids from 9001, the sequences give 1, 2, ...
insert into t_pcontact_info select * from (values (9001, 1001, '4', 'zhangsan@agent.example'))
	where not exists (select 1 from t_pcontact_info);
insert into t_proposal_greeting select * from (values (9001, 'A0000001', '尊敬的客户：您好！感谢您对我的信任，这是为您量身定制的保险计划。', 1, 1),
	(9002, 'A0000001', '愿这份保障伴您和家人平安幸福。', 2, 1), (9003, 'A0000001', '如有疑问，欢迎随时联系我。', 3, 2))
	where not exists (select 1 from t_proposal_greeting);
-- agent01 / Abcd1234, category 104: the password is stored as the app sends it, SHA-1 in Base64 (AuthLogin.changePassword)
insert into is_ac_user(user_id, user_name, password, real_name, user_cate, organ_id, dept_code, raw_staff_id, disabled, is_first_login,
	is_locked, fail_times, encryption, pwd_change, pwd_need_change)
	select * from (values (1, 'agent01', 'tE3aHa3TUZSPys4YVu2XNm5nkjk=', '张三', 104, '86010001', 'D001', 1001, 'N', '0', '0', 0, '1', sysdate, 'N'))
	where not exists (select 1 from is_ac_user);
insert into is_ac_user_role select * from (values (1, 1)) where not exists (select 1 from is_ac_user_role);
-- agent02 (agent A0000002; web login with a wrong password) and agent03 (its password is changed by the tests), both Abcd1234
insert into is_ac_user(user_id, user_name, password, real_name, user_cate, organ_id, dept_code, raw_staff_id, disabled, is_first_login,
	is_locked, fail_times, encryption, pwd_change, pwd_need_change)
	select * from (values (2, 'agent02', 'tE3aHa3TUZSPys4YVu2XNm5nkjk=', '李四', 104, '86010001', 'D001', 1002, 'N', '0', '0', 0, '1', sysdate, 'N'),
	(3, 'agent03', 'tE3aHa3TUZSPys4YVu2XNm5nkjk=', '王五', 104, '86010001', 'D001', null, 'N', '1', '0', 0, '1', sysdate, 'N'))
	where not exists (select 1 from is_ac_user where user_id = 2);
-- agent 1002 serves bank branch B0101 (bank B01), whose teller T001 is employee 5001
insert into t_bank select * from (values ('B01', '工商银行', null), ('B0101', '工商银行朝阳支行', 'B01')) where not exists (select 1 from t_bank);
insert into t_bank_employee select * from (values (5001, '王柜员', '2', date '1992-01-01', '北京市朝阳区', '010', '010-5001', 'B0101', 'T001'))
	where not exists (select 1 from t_bank_employee);
insert into t_agent_bank select * from (values (1002, 'B0101')) where not exists (select 1 from t_agent_bank);
-- the app's right menu (RightMenuFragment) shows the entries whose url is in the login's module list
insert into is_ac_module select * from (values (1, 0, '首页', 'com.zyagent.mh', 1, 'Y', 126), (2, 0, '建议书', 'com.zyagent.jys', 2, 'Y', 126),
	(3, 0, '规划', 'com.zyagent.gh', 3, 'Y', 126), (4, 0, '书架', 'com.zyagent.sj', 4, 'Y', 126), (5, 0, '分析', 'com.zyagent.fx', 5, 'Y', 126),
	(6, 0, '太平', 'com.zyagent.tp', 6, 'Y', 126), (7, 0, '设置', 'com.zyagent.sz', 7, 'Y', 126))
	where not exists (select 1 from is_ac_module);
insert into is_ac_role_module select * from (values (1, 1), (1, 2), (1, 3), (1, 4), (1, 5), (1, 6), (1, 7))
	where not exists (select 1 from is_ac_role_module);
-- the web app's own modules (plant 1, INTSERV_PLANT_ID): role 1 reaches the two pages under 账户管理
insert into is_ac_module select * from (values (8, 0, '账户管理', null, 1, 'N', 1),
	(9, 8, '修改密码', '/servlet/com.evletix.intserv.basic.auth.login.UserSecurityServlet?sAction=toCrossDayModify', 1, 'Y', 1),
	(10, 8, '选择柜员', '/servlet/com.evletix.intserv.basic.auth.login.UserSecurityServlet?sAction=toChooseTellerInfo', 2, 'Y', 1))
	where not exists (select 1 from is_ac_module where module_id = 8);
insert into is_ac_role_module select * from (values (1, 9), (1, 10)) where not exists (select 1 from is_ac_role_module where module_id = 9);

-- the stored package pkg_is_user_access (UserAccessBean's calls): its procedures bound to the stand-in PkgIsUserAccess
create schema if not exists pkg_is_user_access;
create alias if not exists pkg_is_user_access.p_verify for 'com.evletix.intserv.basic.auth.user.PkgIsUserAccess.pVerify';
create alias if not exists pkg_is_user_access.p_cross_verify for 'com.evletix.intserv.basic.auth.user.PkgIsUserAccess.pCrossVerify';
create alias if not exists pkg_is_user_access.p_revoke for 'com.evletix.intserv.basic.auth.user.PkgIsUserAccess.pRevoke';
