-- ProposalServlet's stand-in table: the proposals each agent saved from the app (601), with the columns the
-- history list (711) searches and shows, and the whole proposal as the app sent it (Hessian bytes) for 1009 and
-- the PDF. Safe to rerun.
create table if not exists stub_proposal (proposal_id varchar2(30) primary key, agent_code varchar2(20),
	proposal_status number(2), holder_id varchar2(20), holder_name varchar2(50),
	holder_sex varchar2(1), holder_age number(3), insured_id varchar2(20), insured_name varchar2(50),
	insured_sex varchar2(1), insured_age number(3), product_name varchar2(500), total_premium number(14, 2),
	make_time timestamp, content varbinary(1000000));
create sequence if not exists stub_proposal_seq start with 1;
