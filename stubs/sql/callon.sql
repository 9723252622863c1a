-- CallonServlet's stand-in tables: each agent's prospective customers (准客户) and their family relations,
-- with a few seeded for the seed agent A0000001. Safe to rerun.
create table if not exists stub_precustomer (precust_id varchar2(20) primary key, agent_code varchar2(20),
	chinese_name varchar2(50), gender varchar2(1), birthday date, occupation varchar2(10), smoke_status varchar2(1),
	telephone varchar2(30), family_income number(12), email varchar2(100));
-- precust_id is the insured, precust_id_rela the holder; relation_name is the insured as the holder calls him (子),
-- relation_code and reverse_relation_code the codes the app sends with it
create table if not exists stub_precust_rela (agent_code varchar2(20), precust_id varchar2(20), precust_id_rela varchar2(20),
	relation_code varchar2(10), relation_name varchar2(10), reverse_relation_code varchar2(10), primary key (precust_id, precust_id_rela));
create sequence if not exists stub_precust_seq start with 1001;

merge into stub_precustomer key (precust_id) values
	('PC0001', 'A0000001', '王建国', 'M', date '1978-04-12', '010101', '2', '13800000001', 360000, 'wangjg@example.com'),
	('PC0002', 'A0000001', '李秀英', 'F', date '1981-09-23', '010101', '2', '13800000002', 240000, 'lixy@example.com'),
	('PC0003', 'A0000001', '王小明', 'M', date '2012-06-01', '140102', '2', null, 0, null),
	('PC0004', 'A0000001', '赵丽', 'F', date '1990-01-30', '010101', '1', '13800000004', 180000, 'zhaoli@example.com'),
	('PC0005', 'A0000001', '陈刚', 'M', date '1965-11-08', '010101', '1', '13800000005', 500000, null);
merge into stub_precust_rela key (precust_id, precust_id_rela) values
	('A0000001', 'PC0002', 'PC0001', '', '妻', ''),
	('A0000001', 'PC0003', 'PC0001', '', '子', '');
