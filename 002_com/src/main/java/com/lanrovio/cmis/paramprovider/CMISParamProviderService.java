/*
 * Keeps parameters in an in-memory HashMap keyed by id, which is created by whichever add method
 * runs first. Reads and updates made before any add return null or do nothing.
 */
package com.lanrovio.cmis.paramprovider;

import com.obmerex.emp.core.EMPException;

import java.util.HashMap;

public class CMISParamProviderService
  implements CMISParamProvider
{
  /**
   * Stays null until the first add, so every other method checks for null instead of assuming the
   * map exists.
   */
  private HashMap paramCaches;

  public void addCMISParam(String paramId, String paramName, String value, String defaultValue)
  {
    CMISParamProviderItem paramItem = new CMISParamProviderItem();
    paramItem.setId(paramId);
    paramItem.setName(paramName);
    paramItem.setValue(value);
    paramItem.setDefaultValue(defaultValue);
    if (this.paramCaches == null) {
      this.paramCaches = new HashMap();
    }
    // Adding an id that is already present replaces the earlier entry.
    this.paramCaches.put(paramId, paramItem);
  }

  public String getValue(String paramId)
  {
    if (this.paramCaches == null) {
      return null;
    }
    CMISParamProviderItem cmisParam = (CMISParamProviderItem)this.paramCaches.get(paramId);
    if (cmisParam == null) {
      return null;
    }
    // Fall back to the default when no value has been set
    String rtnValue = null;
    if ((rtnValue = cmisParam.getValue()) == null)
    {
      rtnValue = cmisParam.getDefaultValue();
    }return rtnValue;
  }

  public void updateValue(String paramId, String value)
  {
    if (this.paramCaches == null) {
      return;
    }
    CMISParamProviderItem cmisParam = (CMISParamProviderItem)this.paramCaches.get(paramId);
    // An unknown id is ignored, so an update never creates an entry.
    if (cmisParam != null)
      cmisParam.setValue(value);
  }

  public void addCMISParam(CMISParamProviderItem paramItem)
  {
    if (this.paramCaches == null) {
      this.paramCaches = new HashMap();
    }
    // The item is keyed by its own id; an item with a null id is stored under the null key, which
    // HashMap allows.
    this.paramCaches.put(paramItem.getId(), paramItem);
  }

  public CMISParamProviderItem getCMISParam(String paramId)
  {
    if (this.paramCaches == null) {
      return null;
    }
    CMISParamProviderItem cmisParam = (CMISParamProviderItem)this.paramCaches.get(paramId);
    return cmisParam;
  }

  /**
   * Does nothing here, so the map is filled only through the add methods.
   */
  public void initParamCache(Object ctx)
    throws EMPException
  {
  }
}
