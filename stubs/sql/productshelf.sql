-- Stand-in tables of ProductshelfServlet and ProductSetServlet (stubs/java): what the app saves per agent.
-- Safe to rerun. No seed: a new agent has no saved plans, the whole sales range of stubs/data/products.csv and
-- the account codes (accountId) given there.

-- 703 saveProductSetInfo: the agent's chosen products per request type (1 personal shelf, 2 account)
CREATE TABLE IF NOT EXISTS stub_product_set (agent_code VARCHAR(20) NOT NULL, request_type INT NOT NULL,
  product_id VARCHAR(20) NOT NULL, PRIMARY KEY (agent_code, request_type, product_id));

-- 751 saveProductSetUp: the agent's recommended products per account code (SDZH02/03/04)
CREATE TABLE IF NOT EXISTS stub_product_account (agent_code VARCHAR(20) NOT NULL, account_type VARCHAR(10) NOT NULL,
  product_id VARCHAR(20) NOT NULL, PRIMARY KEY (agent_code, account_type, product_id));

-- 710 saveProductshelf: the agent's saved recommended plans, the whole RecommendPlanBO serialized in plan_data
CREATE SEQUENCE IF NOT EXISTS stub_plan_seq START WITH 1001;
CREATE TABLE IF NOT EXISTS stub_recommend_plan (plan_id VARCHAR(20) PRIMARY KEY, agent_code VARCHAR(20) NOT NULL,
  plan_type INT, main_product_id VARCHAR(20), saved_at TIMESTAMP, plan_data VARBINARY(1000000));
