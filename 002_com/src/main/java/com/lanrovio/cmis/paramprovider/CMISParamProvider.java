/*
 * Declares a keyed parameter store: entries are registered by id, read back as a value, changed in
 * place, or fetched whole, and a cache can be initialised from an untyped context.
 */
package com.lanrovio.cmis.paramprovider;

import com.obmerex.emp.core.EMPException;

public abstract interface CMISParamProvider
{
  public abstract String getValue(String paramId);

  public abstract void updateValue(String paramId, String value);

  public abstract void addCMISParam(String paramId, String paramName, String value, String defaultValue);

  public abstract void addCMISParam(CMISParamProviderItem paramItem);

  public abstract CMISParamProviderItem getCMISParam(String paramId);

  public abstract void initParamCache(Object ctx)
    throws EMPException;
}
