/*
 * Reaches two servlets through Hessian proxies made by RemoteSso.create and checks what they read
 * from and write to the database. Plant values are read with RemoteSso.field by field name.
 * Pageview writes are checked only for success, or for the refusal of an oversized value.
 */
package com.evletix.intserv.basic.runtime;

import static org.junit.Assert.*;

import com.evletix.intserv.RemoteSso;
import com.evletix.intserv.basic.pageview.PageviewCache;
import com.evletix.intserv.basic.pageview.store.PageviewStore;
import com.evletix.intserv.basic.runtime.plant.ISPlant;
import com.evletix.intserv.basic.runtime.plant.PlantAccess;

import org.junit.Test;

/** PlantAccessServlet and PageviewStoreServlet over Hessian, as RemoteFactory("SSO") reaches them. */
public class RuntimeServicesTest {

	@Test
	public void plantAccessReadsIsAcPlant() throws Exception {
		PlantAccess access = RemoteSso.create(PlantAccess.class, "com.evletix.intserv.basic.runtime.plant.PlantAccessServlet");
		ISPlant plant = access.getPlantModel(1);
		assertEquals("综合服务平台", RemoteSso.field(plant, "plantName"));
		assertTrue(((String) RemoteSso.field(plant, "urlBase")).startsWith("http://127.0.0.1:"));
		assertEquals("移动展业", RemoteSso.field(access.getPlantModel(126), "plantName"));
		// An unknown plant id answers null rather than throwing.
		assertNull(access.getPlantModel(999));
	}

	@Test
	public void pageviewStoreWritesIsPageview() throws Exception {
		PageviewStore store = RemoteSso.create(PageviewStore.class, "com.evletix.intserv.basic.pageview.store.PageviewStoreServlet");
		PageviewCache cache = new PageviewCache();
		cache.add("/intserv/facade/default/main.jsp");
		cache.add("/intserv/facade/default/main.jsp");
		// The same cache is stored twice, and both calls must succeed.
		store.store(cache);
		store.store(cache);
		// A 300-character url is added last, so the third store carries it and must be refused;
		// the message check accepts either the table name or a "too long" wording.
		char[] tooLong = new char[300];
		java.util.Arrays.fill(tooLong, 'x');
		cache.add(new String(tooLong));
		try {
			store.store(cache);
			fail("a url longer than is_pageview.url is refused by the database");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("IS_PAGEVIEW") || e.getMessage().toLowerCase().contains("too long"));
		}
	}
}
