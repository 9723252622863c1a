/*
 * Adds nothing to Spring's SqlMapClientDaoSupport; subclasses inherit its iBATIS template access.
 */
package com.bratetra.da.service.base;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class BaseDao extends SqlMapClientDaoSupport {
	
}
