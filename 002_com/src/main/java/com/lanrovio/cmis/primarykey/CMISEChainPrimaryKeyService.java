/*
 * Creates primary keys by asking a new UNIDProducer for an identifier on every call; the id field
 * is only stored and returned.
 */
package com.lanrovio.cmis.primarykey;

import com.lanrovio.cmis.util.UNIDProducer;

public class CMISEChainPrimaryKeyService
  implements CMISPrimaryKeyService
{
  private String id;

  public String getPrimaryKey()
  {
    UNIDProducer producer = new UNIDProducer();
    String primaryKey = producer.getUNID();

    return primaryKey;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
