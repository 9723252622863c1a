-- FourAccountServlet's stand-in tables: the agent's prospective customers (CallonServlet's stub_precustomer) whose
-- policies have been sorted (整理) in the companion app, and their policies, each in one Standard & Poor's account
-- (SDZH01..04). Seeded: 王建国 (PC0001) sorted with policies, 赵丽 (PC0004) sorted without any, the others unsorted.
-- Safe to rerun.
create table if not exists stub_policy_sorted (agent_code varchar2(20), precust_id varchar2(20), primary key (agent_code, precust_id));
create table if not exists stub_policy (policy_id varchar2(20) primary key, agent_code varchar2(20),
	precust_id varchar2(20), account_code varchar2(10), product_name varchar2(60), product_type_name varchar2(10),
	holder_name varchar2(50), insured_name varchar2(50), amount double, premuim double, accept_date date,
	charge_period int, charge_year int);

merge into stub_policy key (policy_id) values
	('P0001', 'A0000001', 'PC0001', 'SDZH02', '太平安康重大疾病保险', '1', '王建国', '王建国', 500000, 12000, date '2018-03-01', 2, 20),
	('P0002', 'A0000001', 'PC0001', 'SDZH02', '太平意外伤害保险', '3', '王建国', '李秀英', 200000, 3000, date '2019-07-15', 2, 10),
	('P0003', 'A0000001', 'PC0001', 'SDZH03', '太平少儿教育金保险', '4', '王建国', '王小明', 100000, 6000, date '2020-09-01', 2, 15),
	('P0004', 'A0000001', 'PC0001', 'SDZH04', '太平养老年金保险', '2', '王建国', '王建国', 300000, 20000, date '2016-05-20', 2, 20);
merge into stub_policy_sorted key (agent_code, precust_id) values ('A0000001', 'PC0001'), ('A0000001', 'PC0004');
