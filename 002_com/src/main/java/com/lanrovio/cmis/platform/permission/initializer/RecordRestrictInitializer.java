/*
 * Runs as a business initializer that loads the permission restriction configuration, without
 * using the root context or the connection it is given.
 */
package com.lanrovio.cmis.platform.permission.initializer;

import com.obmerex.emp.core.Context;
import com.lanrovio.cmis.base.BusinessInitializer;
import com.lanrovio.cmis.dao.restriction.CRTemplateInfoLoad;

import java.sql.Connection;

public class RecordRestrictInitializer
  implements BusinessInitializer
{
  public void initialize(Context rootCtx, Connection conn)
    throws Exception
  {
    CRTemplateInfoLoad.loadPermissionConfig();
  }
}
