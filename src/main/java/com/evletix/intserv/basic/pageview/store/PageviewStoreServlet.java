/*
 * Server side of the PageviewStore remote interface: each incoming store call is passed straight
 * to the static PageviewStoreBean.store, and its exceptions propagate unchanged to the caller.
 */
package com.evletix.intserv.basic.pageview.store;

import com.evletix.intserv.basic.pageview.PageviewCache;
import com.evletix.intserv.basic.remote.RemoteServlet;

public class PageviewStoreServlet extends RemoteServlet
  implements PageviewStore
{
  private static final long serialVersionUID = 4980260182681794267L;

  public void store(PageviewCache pageview)
    throws Exception
  {
    PageviewStoreBean.store(pageview);
  }
}
