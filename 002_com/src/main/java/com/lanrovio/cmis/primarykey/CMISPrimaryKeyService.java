/*
 * Contract for any source that hands out primary key strings.
 */
package com.lanrovio.cmis.primarykey;

public abstract interface CMISPrimaryKeyService
{
  public abstract String getPrimaryKey();
}
