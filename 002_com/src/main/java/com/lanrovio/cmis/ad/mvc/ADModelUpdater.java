/*
 * Copies HTTP request parameters into an EMP context as plain data fields, keyed collections and
 * indexed collections (tables of rows). If a keyed collection is configured, that definition
 * drives the copy: each defined field is read from the request and converted by its data type,
 * errors are stored in the error collection, and one InvalidInputException is thrown at the end.
 * Otherwise every parameter name is parsed as a dotted path such as "list[2].name", and
 * collections and rows are created along the way. Uploaded files replace the text value of a
 * parameter with the same name, and row indexes must stay below MAX_ROW_INDEX.
 */
package com.lanrovio.cmis.ad.mvc;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DataElement;
import com.obmerex.emp.data.DataField;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.datatype.DataType;
import com.obmerex.emp.datatype.InvalidDataException;
import com.obmerex.emp.flow.EMPFlow;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.emp.web.multipart.MultipartHttpServletRequest;
import com.obmerex.emp.web.servlet.mvc.EMPModelUpdater;
import com.obmerex.emp.web.servlet.mvc.InvalidInputException;
import com.obmerex.emp.web.servlet.mvc.ViewField;

import java.util.Enumeration;
import java.util.Map;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;

/**
 * Replaces the base updater's parameter-to-model copy with path parsing that builds nested keyed
 * and indexed collections on demand.
 */
public class ADModelUpdater extends EMPModelUpdater {

	// 行下标上限：一个请求最多带10000个参数（Tomcat的maxParameterCount默认值），超出的下标不会是提交的表格行
	private static final int MAX_ROW_INDEX = 10000;

	/**
	 * Each parameter is split at its first dot and resolved one segment at a time. For example,
	 * "list[2].name" gives idx 7, segment "list[2]", eidx 4 and pos 2, so rows 0 to 2 of "list"
	 * exist afterwards and row 2 holds "name".
	 */
	public void updateModel(HttpServletRequest request, Context context, EMPFlow flow, String opId, Map dataTypeDefs,
			boolean append) throws EMPException {
		// A configured keyed collection switches to definition-driven copying, and path parsing is
		// skipped entirely.
		if (getKeyedCollection() != null) {
			updateContextWithKeyedCollection(request, getKeyedCollection(), context, dataTypeDefs);
			return;
		}
    // 获取文件表单
		MultipartHttpServletRequest mReq = null;
		Map files = null;
		if (request instanceof MultipartHttpServletRequest) {
			mReq = (MultipartHttpServletRequest) request;
			files = mReq.getFiles();
		}
		// Collects indexed collections created during this call so their rows can be padded from
		// the template once all parameters have been applied.
		Stack adjustStack = new Stack();
		// 获取所有请求字段
		Enumeration paramNames = request.getParameterNames();
		while (paramNames.hasMoreElements()) {
			Object paramName = paramNames.nextElement();
			
			// Only the first value of a multi-valued parameter is used.
			String[] values = request.getParameterValues(paramName.toString());
			String value = null;
			if (values != null && values.length > 0) {
				value = values[0];
			}
			if (files != null) {
				// A file upload under the same parameter name wins, and its toString() becomes the
				// value.
				if (files.get(paramName) != null) {
					// 文件域字段替换值
					value = files.get(paramName).toString();
				}
			}
			String dataName = paramName.toString();
			int idx = dataName.indexOf(".");
			if (idx != -1) {
				String empDataName = dataName.substring(0, idx);
				
				int eidx = empDataName.indexOf("[");
				// A first segment that ends in ']' and contains '[' is a table row reference, and
				// anything else before the dot names a keyed collection.
				if (empDataName.charAt(idx - 1) == ']' && eidx != -1) {
					int pos = -1;
					try {
						// A non-numeric index such as "list[x].a" makes the whole parameter be
						// ignored.
						pos = Integer.parseInt(empDataName.substring(eidx + 1, idx - 1));
					} catch (NumberFormatException e1) {
						continue;
					}
					// Out-of-range indexes are dropped, so one crafted name cannot force up to
					// that many empty rows to be allocated.
					if (pos < 0 || pos >= MAX_ROW_INDEX)
						continue;
					IndexedCollection iColl = null;
					String iCollName = empDataName.substring(0, eidx);
					try {
						// A missing collection is replaced by a new one with an empty
						// keyed-collection template and queued for padding. Only when the lookup
						// throws is the new one also added to the context.
						iColl = (IndexedCollection) context.getDataElement(iCollName);
            if (iColl == null) {
              iColl = new IndexedCollection();
              iColl.setName(iCollName);
              KeyedCollection tempKcoll = new KeyedCollection();
              iColl.setDataElement(tempKcoll);
              if (adjustStack == null)
                adjustStack = new Stack();
              adjustStack.push(iColl);
            }
			    } catch (Exception e) {
						iColl = new IndexedCollection();
						iColl.setName(iCollName);
            KeyedCollection tempKcoll = new KeyedCollection();
            iColl.setDataElement(tempKcoll);
            if (adjustStack == null)
              adjustStack = new Stack();
            adjustStack.push(iColl);
            context.addDataElement(iColl);
			    }
					// Records the rest of the path in the row template so that the padding pass
					// can give the same field to every row.
					adjustIndexedCollectionTemplate((KeyedCollection) iColl.getDataElement(), dataName.substring(idx + 1));
          int size = iColl.size();
          // Fills the gap with empty rows. For example, size 0 and pos 2 add three rows, of which
          // only row 2 receives this value.
          if (size <= pos) {
            //pos点不存在
            for (; size <= pos; size++) {
              KeyedCollection aKcoll = new KeyedCollection();
              iColl.add(aKcoll);
            }
          }					
					KeyedCollection aKcoll = (KeyedCollection) iColl.get(pos);
					// Applies the rest of the path, for example "name" or "addr.city", inside the
					// selected row.
					updateKeyedCollectionModel(aKcoll, dataName.substring(idx + 1), value, adjustStack);
				} else {
					String kCollName = empDataName;
					KeyedCollection kColl = null;
					try {
						// A null result gets a fresh keyed collection that is filled by the
						// recursive call, while a throwing lookup also registers the new
						// collection in the context.
						kColl = (KeyedCollection) context.getDataElement(kCollName);
            if (kColl == null) {
              kColl = new KeyedCollection();
              kColl.setName(kCollName);
            }
				  } catch (Exception e) {
				    kColl = new KeyedCollection();
				    kColl.setName(kCollName);
				    context.addDataElement(kColl);
				  }
					updateKeyedCollectionModel(kColl, dataName.substring(idx + 1), value, adjustStack);
				}
			} else {
				// A name without a dot is a top-level field: it is overwritten if present and
				// created otherwise.
				if (context.containsKey(dataName)) {
					context.setDataValue(dataName, value);
				} else {
					context.addDataField(dataName, value);
				}
			}
		}
		
		// Padding pass. Any row that lacks a template element gets a clone of it. For example, if
		// row 0 received only "a" while row 1 received "b", row 0 gains "b" and row 1 gains "a",
		// each with the template's null value.
		if (adjustStack != null && adjustStack.size() > 0) {
//		  调整返回KColl中字段和模板中相同
      while (!adjustStack.isEmpty()) {
        IndexedCollection iColl = (IndexedCollection) adjustStack.pop();
        // Collections with no rows or an empty template have nothing to pad.
        if(iColl == null || iColl.size() == 0)
          continue;
        KeyedCollection tempKcoll = (KeyedCollection) iColl.getDataElement();
        if(tempKcoll == null || tempKcoll.size() == 0)
          continue;
        for (int i = 0; i < iColl.size(); i++) {
          KeyedCollection kColl = (KeyedCollection) iColl.getElementAt(i);
          for (int j = 0; j < tempKcoll.size(); j++) {
            DataElement element = (DataElement) tempKcoll.getDataElement(j);
            if (!kColl.containsKey(element.getName())) {
              //KColl中不存在当前模板字段
              kColl.addDataElement((DataElement)element.clone());
            }      
          }
        }
      }
		}
	}

	/**
	 * Same segment parsing as updateModel, but relative to kColl, recursing one segment per call
	 * until the last segment, which sets or adds a field. Index rules match: a non-numeric or
	 * out-of-range index silently drops the value.
	 */
	protected void updateKeyedCollectionModel(KeyedCollection kColl, String dataName, String dataValue, Stack adjustStack)
			throws EMPException {
		int idx = dataName.indexOf(".");
		if (idx != -1) {
			String empDataName = dataName.substring(0, idx);
			int eidx = empDataName.indexOf("[");
			if (empDataName.charAt(idx - 1) == ']' && eidx != -1) {
				int pos = -1;
				try {
					pos = Integer.parseInt(empDataName.substring(eidx + 1, idx - 1));
				} catch (NumberFormatException e1) {
					return;
				}
				if (pos < 0 || pos >= MAX_ROW_INDEX)
					return;
				IndexedCollection iColl = null;
				String iCollName = empDataName.substring(0, eidx);
				// An existing element under this name is assumed to be an indexed collection,
				// while a missing one is created, attached to kColl and queued for padding.
				if (kColl.containsKey(iCollName)) {
					iColl = (IndexedCollection) kColl.getDataElement(iCollName);
          if (iColl == null) {
            iColl = new IndexedCollection();
            iColl.setName(iCollName);
            KeyedCollection tempKcoll = new KeyedCollection();
            iColl.setDataElement(tempKcoll);
            if (adjustStack == null)
              adjustStack = new Stack();
            adjustStack.push(iColl);
          }
				} else {
					iColl = new IndexedCollection();
					iColl.setName(iCollName);
          KeyedCollection tempKcoll = new KeyedCollection();
          iColl.setDataElement(tempKcoll);
          if (adjustStack == null)
            adjustStack = new Stack();
          adjustStack.push(iColl);
					kColl.addDataElement(iColl);
				}
        // Nested tables get their own template, so the padding pass also covers rows at deeper
        // levels.
        adjustIndexedCollectionTemplate((KeyedCollection) iColl.getDataElement(), dataName.substring(idx + 1));
        int size = iColl.size();
        // Pads with empty rows exactly as at the top level, so pos is always a valid row
        // afterwards.
        if (size <= pos) {
          //pos点不存在
          for (; size <= pos; size++) {
            KeyedCollection aKcoll = new KeyedCollection();
            iColl.add(aKcoll);
          }
        }         
				KeyedCollection aKcoll = (KeyedCollection) iColl.get(pos);
				updateKeyedCollectionModel(aKcoll, dataName.substring(idx + 1), dataValue, adjustStack);
			} else {
				String kCollName = empDataName;
				KeyedCollection aKcoll = null;
				// An existing entry is reused, and a new keyed collection is attached to kColl
				// before recursing, so the written value stays reachable from the parent.
				if (kColl.containsKey(kCollName)) {
					aKcoll = (KeyedCollection) kColl.getDataElement(kCollName);
					if (aKcoll == null) {
					  aKcoll = new KeyedCollection();
					  aKcoll.setName(kCollName);
					}
				} else {
					aKcoll = new KeyedCollection();
					aKcoll.setName(kCollName);
					kColl.addDataElement(aKcoll);
				}
				updateKeyedCollectionModel(aKcoll, dataName.substring(idx + 1), dataValue, adjustStack);
			}
		} else {
			// End of the path: an existing field is overwritten, and otherwise a new field is
			// added.
			if (kColl.containsKey(dataName)) {
				kColl.setDataValue(dataName, dataValue);
			} else {
				kColl.addDataField(dataName, dataValue);
			}
		}
	}
	
	/**
	 *  递归调整模板
	 * @param tempKcoll
	 * @param dataName
	 * @throws EMPException
	 */
	protected void adjustIndexedCollectionTemplate(KeyedCollection tempKcoll, String dataName) throws EMPException {
		// 调整模板
    int idx = dataName.indexOf(".");
    // Only structure is recorded here, never values. A row segment adds an empty indexed
    // collection without a template, and a keyed segment recurses only when it is first added, so
    // later paths under an existing nested keyed collection leave it unchanged.
    if (idx != -1) {
      String empDataName = dataName.substring(0, idx);
      int eidx = empDataName.indexOf("[");
      if (empDataName.charAt(idx - 1) == ']' && eidx != -1) {
        String iCollName = empDataName.substring(0, eidx);
        if(!tempKcoll.containsKey(iCollName)){
          //KColl中不存在IColl
          IndexedCollection iColl = new IndexedCollection(iCollName);
          tempKcoll.addDataElement(iColl);
        }
      }else{
        String kCollName = empDataName;
        if(!tempKcoll.containsKey(kCollName)){
          //KColl中不存在KColl
          KeyedCollection kColl = new KeyedCollection(kCollName);
          tempKcoll.addDataElement(kColl);
          adjustIndexedCollectionTemplate(kColl, dataName.substring(idx + 1));
        }
      }
    }else{
      // Leaf fields enter the template with a null value, which is what padded rows receive.
      if(!tempKcoll.containsKey(dataName)){
        //KColl中不存在字段
        tempKcoll.addDataField(dataName, null);
      }
    }
	}

	/**
	 * Every key of the configured definition is processed even after a failure, so all bad fields
	 * are flagged in one pass before the single exception at the end.
	 */
	protected void updateContextWithKeyedCollection(HttpServletRequest request, KeyedCollection kColl, Context context,
			Map dataTypeDefs) throws EMPException {
		// 获取文件表单
		MultipartHttpServletRequest mReq = null;
		Map files = null;
		if (request instanceof MultipartHttpServletRequest) {
			mReq = (MultipartHttpServletRequest) request;
			files = mReq.getFiles();
		}
		boolean haveInputException = false;
		// Keys are copied to an array first because the loop adds elements to the context.
		Object[] keys = kColl.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			String name = (String) keys[i];
			DataElement field = kColl.getDataElement(name);
			if (IndexedCollection.class.isAssignableFrom(field.getClass())) {
			  // KColl包含IColl
			  String iCollName = field.getName();
			  IndexedCollection targetIColl = null;
			  try {
			    // Only ObjectNotFoundException triggers a clone of the definition. Other lookup
			    // errors propagate to the caller.
			    targetIColl = (IndexedCollection) context.getDataElement(iCollName);
        } catch (ObjectNotFoundException e) {
          targetIColl = (IndexedCollection) field.clone();
          context.addDataElement(targetIColl);
        } 
			  try {
			    updateICollByRequest(request, files, targetIColl, dataTypeDefs, null);
        } catch (InvalidDataException e) {
          haveInputException = true;
        }
			} else if (KeyedCollection.class.isAssignableFrom(field.getClass())) {
        // KColl包含KColl
        String kCollName = field.getName();
        KeyedCollection targetKColl = null;
        try {
          targetKColl = (KeyedCollection) context.getDataElement(kCollName);
        } catch (ObjectNotFoundException e) {
          targetKColl = (KeyedCollection) field.clone();
          context.addDataElement(targetKColl);
        } 
        try {
          updateKCollByRequest(request, files, targetKColl, dataTypeDefs, null);
        } catch (InvalidDataException e) {
          haveInputException = true;
        }
      } else {
				DataField dataField = (DataField) field;
				String dataName = field.getName();
				// Top-level defined fields are read by their bare name, with no path prefix.
				Object value = request.getParameter(dataName);

				if (files != null) {
					// Here the file object itself, not its string form, becomes the value, and its
					// toString() is used if a data type converts it.
					if (files.get(name) != null) {
						// 文件域字段替换值
						value = files.get(name);
					}
				}
				String dstFieldName = dataField.getName();
				if (field instanceof ViewField) {
					// A view field may write into a differently named context field, whose data
					// type drives the conversion.
					dstFieldName = ((ViewField) field).getDstDataName();
				}
        DataField dstDataElement = (DataField) context.getDataElement(dstFieldName);
				// Parsed as (value present and non-empty) or optional: an empty optional field is
				// still stored, and an empty required field goes to the error branch.
				if (value != null && !"".equals(value) || !dataField.isRequired()) {
					String dataType = dstDataElement.getDataType();
					// Without a data type, or with a null value, the raw value is stored
					// unconverted.
					if (dataType != null && value != null) {
						try {
							// Type definitions are looked up by the type name taken from the
							// destination field.
							DataType dataTypeDef = (DataType) dataTypeDefs.get(dataType);
							Object objValue = dataTypeDef.convertFromString(value.toString(), null);
							context.setDataValue(dstFieldName, objValue);
						} catch (InvalidDataException e) {
							haveInputException = true;
							String msg = e.getMessage();
							addErrorMessage(context, dstDataElement.getName(), msg);
							EMPLog.log(EMPConstance.EMP_MVC, EMPLog.DEBUG, 0, "Invalid dataValue DataField  " + dataName + " = " + value, e);
						}
					} else {
						context.setDataValue(dstFieldName, value);
					}
					EMPLog.log(EMPConstance.EMP_MVC, EMPLog.DEBUG, 0, "Posted DataField  " + name + " = " + value);
				} else {
					addErrorMessage(context, dataName, "Required field ");
					haveInputException = true;
					EMPLog.log(EMPConstance.EMP_MVC, EMPLog.DEBUG, 0, "Required field  " + dataName + "Not posted!");
        } 
      } 
    } 
		// Thrown only after all fields are processed, so the context already holds both the valid
		// values and every error message.
		if (haveInputException)
			throw new InvalidInputException();
	}

  /**
   * Builds the dotted parameter prefix for this collection. For example, prefix null with name
   * "cust" gives "cust", and prefix "order" gives "order.cust".
   */
  protected void updateKCollByRequest(HttpServletRequest request, Map files, KeyedCollection kColl, Map dataTypeDefs, String prefix)
    throws EMPException {
    updateKCollByPath(request, files, kColl, dataTypeDefs, prefix == null ? kColl.getName() : prefix + "." + kColl.getName());
  }

  /**
   * Fills the given collection in place from parameters named path + "." + field. Conversion
   * errors propagate as exceptions, unlike the top-level loop, which records them.
   */
  private void updateKCollByPath(HttpServletRequest request, Map files, KeyedCollection kColl, Map dataTypeDefs, String path)
    throws EMPException {
    Object[] keys = kColl.keySet().toArray();
    for (int i = 0; i < keys.length; i++) {
      String name = (String) keys[i];
      DataElement field = kColl.getDataElement(name);
      if (IndexedCollection.class.isAssignableFrom(field.getClass())) {
        //域为ICOLL
        IndexedCollection targetIColl = (IndexedCollection) field;
        updateICollByRequest(request, files, targetIColl, dataTypeDefs, path);
      } else if (KeyedCollection.class.isAssignableFrom(field.getClass())) {
        // 域为KCOLL
        KeyedCollection targetKColl = (KeyedCollection) field;
        // The current path becomes the prefix, so nesting follows the parameter name, as in
        // "order.cust.addr.city".
        updateKCollByRequest(request, files, targetKColl, dataTypeDefs, path);
      } else {
        DataField dataField = (DataField) field;
        String dataName = path + "." + field.getName();
        Object value = request.getParameter(dataName);
        // File lookup uses the bare field name, not the full dotted path.
        if (files != null && files.get(name) != null)
          // 文件域字段替换值
          value = files.get(name);
        // A required field that is missing or empty is only logged, and its previous value is
        // kept.
        if ((value == null || "".equals(value)) && dataField.isRequired()) {
          EMPLog.log(EMPConstance.EMP_MVC, EMPLog.DEBUG, 0, "Required field  " + dataName + "Not posted!");
        } else {
          String dataType = dataField.getDataType();
          if (dataType != null && value != null) {
            DataType dataTypeDef = (DataType) dataTypeDefs.get(dataType);
            Object objValue = dataTypeDef.convertFromString(value.toString(), null);
            dataField.setValue(objValue);
          } else {
            dataField.setValue(value);
          }
          EMPLog.log(EMPConstance.EMP_MVC, EMPLog.DEBUG, 0, "Posted DataField  " + name + " = " + value);
        } 
      } 
    } 
  }
	
	
	/**
	 * Convenience overload with no flow or operation id, which the main method does not use.
	 */
	public void updateModel(HttpServletRequest request, Context context, Map dataTypeDefs,
			boolean append) throws EMPException {
		updateModel(request, context, null, null, dataTypeDefs, append);
	}
	
	/**
	 * 根据请求参数中的KColl更新模型中指定的ICOLL
	 * 
	 * @param request
	 * @param files
	 * @param iColl
	 * @throws EMPException
	 */
	protected void updateICollByRequest(HttpServletRequest request, Map files, IndexedCollection iColl, Map dataTypeDefs, String prefix)
			throws EMPException {
		// The indexed collection's template element decides the row type. Every parameter starting
		// with name + "[" is parsed for its row index; for example, "items[3].qty" gives "3].qty",
		// idx 1 and pos 3.
		DataElement element = iColl.getDataElement();
		String iCollName = iColl.getName();
		if(prefix != null){
			iCollName = prefix + "." + iCollName;
		}
		// Each matching parameter reloads all template fields of its row, so a row with three
		// posted fields is read three times with the same result.
		if (KeyedCollection.class.isAssignableFrom(element.getClass())) {
			KeyedCollection kColl = (KeyedCollection) element;
			Enumeration paramNames = request.getParameterNames();
			while (paramNames.hasMoreElements()) {
				Object paramName = paramNames.nextElement();
				String dataName = paramName.toString();
				if (!dataName.startsWith(iCollName + "["))
					continue;
				String empDataName = dataName.substring(iCollName.length() + 1);
				int idx = empDataName.indexOf("].");
				// Names without "]." after the index, such as "items[3]", are skipped.
				if (idx == -1)
					continue;
				int pos = -1;
				try {
					pos = Integer.parseInt(empDataName.substring(0, idx));
				} catch (NumberFormatException e1) {
					continue;
				}
				if (pos < 0 || pos >= MAX_ROW_INDEX)
					continue;
				KeyedCollection aKColl = null;
				if(pos < iColl.size()){
					aKColl = (KeyedCollection) iColl.getElementAt(pos);
				}else{
					// Pads with clones of the template up to pos, and aKColl ends as the clone at
					// pos.
					for(int size = iColl.size(); size <= pos; size++){
						aKColl = (KeyedCollection) element.clone();
						iColl.addDataElement(aKColl);
					}
				}
				// The row path, for example "items[3]", becomes the prefix for that row's fields.
				updateKCollByPath(request, files, aKColl, dataTypeDefs, iCollName + "[" + pos + "]");
			}
		}else{
			// Template is not a keyed collection: each matching parameter's value is written
			// directly to the row element at its index.
			DataField field = (DataField) element;
			Enumeration paramNames = request.getParameterNames();
			while (paramNames.hasMoreElements()) {
				Object paramName = paramNames.nextElement();
				String dataName = paramName.toString();
				if (!dataName.startsWith(iCollName + "["))
					continue;
				String empDataName = dataName.substring(iCollName.length() + 1);
				int idx = empDataName.indexOf("].");
				if (idx == -1)
					continue;
				int pos = -1;
				try {
					pos = Integer.parseInt(empDataName.substring(0, idx));
				} catch (NumberFormatException e1) {
					continue;
				}
				if (pos < 0 || pos >= MAX_ROW_INDEX)
					continue;
				DataElement aElement = null;
				if(pos < iColl.size()){
					aElement = iColl.getElementAt(pos);
				}else{
					// Missing rows are cloned from the template, so the element at pos exists
					// before the assignment.
					for(int size = iColl.size(); size <= pos; size++){
						aElement = (DataElement) element.clone();
						iColl.addDataElement(aElement);
					}
				}
				
				if (KeyedCollection.class.isAssignableFrom(aElement.getClass())) {
					((KeyedCollection)aElement).setDataValue(empDataName.substring(idx + 1), request.getParameter(dataName));
				}else{
					((DataField)aElement).setValue(request.getParameter(dataName));
				}
				
			}
		
		
		}
	}

	/**
	 * Adds one message per field name to the shared error collection, creating it on first use.
	 * Any failure here is swallowed, so error reporting cannot interrupt the update.
	 */
	protected void addErrorMessage(Context context, String dataName, String msg) {
		try {
			KeyedCollection errorKColl = null;
			try {
				errorKColl = (KeyedCollection) context.getDataElement(EMPConstance.ERROR_MSG_KCOLL);
			} catch (Exception e) {
				errorKColl = new KeyedCollection(EMPConstance.ERROR_MSG_KCOLL);
				context.addDataElement(errorKColl);
			}
			errorKColl.addDataField(dataName, msg);
		} catch (Exception e) {
		}
	}

}
