/*
 * Moves data between an EMP request Context and CMIS domain objects, and builds paging, search and
 * sort parameters from request values. The put methods turn domain objects into an
 * IndexedCollection named "rows" or a named KeyedCollection through DataObjectSwitch and add them
 * to the context, replacing an element of the same name. The get methods walk a KeyedCollection's
 * keys, map each key through StringUtil.transDBField2MethodNm to a "set" method found by
 * case-insensitive name, and invoke it with a value converted by tranfserParamType according to
 * that setter's CMISDomainAnnotation parameterType. The assemble methods read "rows", "page",
 * "total", "qry", "like", "order" and "sort" from the context and fill a PageInfo or a caller's
 * Map. Every method is static and the only fields are constants, so calls share no state.
 */
package com.lanrovio.cmis.util;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;
import com.lanrovio.cmis.pub.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EUIUtil {

    public static final String RequestParamSearchType = "searchType";
    public static final String SearchType_Quick = "quickquery";
    /**
     * Values compared against countType in assemblePageInfo(Context, String, int): "never" fixes
     * the record size at "0", "every" fixes it at "-1", and any other text reads it from the
     * context.
     */
    public static final String QueryListCountType_Every = "every";
    public static final String QueryListCountType_Never = "never";
    /**
     * queryModel codes for assembleSearchParamerter; a code outside 0 to 4 matches no branch
     * there, so no key is added to the map.
     */
    public static final int QueryParamMatchType_Equal = 0;
    public static final int QueryParamMatchType_Like = 1;
    public static final int QueryParamMatchType_StartWith = 2;
    public static final int QueryParamMatchType_EndWith = 3;
    public static final int QueryParamMatchType_Array = 4;

    public static final String CTX_KEY_OP_SUCCESS_IND = "CTX_KEY_OP_SUCCESS_IND";
    public static final String CTX_KEY_OP_TOGGLE = "CTX_KEY_OP_TOGGLE";

    /**
     * Converts any List to an IndexedCollection named "rows" and adds it to the context, then
     * copies paging numbers when pg is given. Because a duplicate name is answered by
     * remove-then-add, calling this twice in one request leaves only the second list in the
     * context.
     */
    public static void putTableData2Context(Context context, List data, PageInfo pg) throws Exception {
        IndexedCollection iColl = DataObjectSwitch.domain2IColl(data, "rows");
        try {
            context.addDataElement(iColl);
        } catch (InvalidArgumentException e) {
            // Rethrown unchanged so that only a duplicate name takes the replace path below; any
            // other argument failure reaches the caller.
            throw e;
        } catch (DuplicatedDataNameException e) {
            // 以前已经放入
            context.removeDataElement(iColl.getName());
            // This second add is not guarded, so if it fails the exception propagates out of the
            // method.
            context.addDataElement(iColl);
        }
        if (pg != null) {
            // Values come straight from the PageInfo fields and are not recomputed; with pg null
            // the context's "total" and "page" are left as they were.
            context.put("total", pg.recordSize);
            context.put("page", pg.pageIdx);
        }
    }

    /**
     * @param context
     *            EMP运行上下文
     * @param data
     *            需要放入上下文的数据
     * @param pg
     *            需要放入上下的分页信息
     * @throws 放入EMP的运行上下文信息
     */
    public static void putData2Context(Context context, List<? extends CMISDomain> data, PageInfo pg)
            throws Exception {
        // Same steps as putTableData2Context, limited to lists of CMISDomain; the collection name
        // is fixed at "rows" whatever the element type.
        IndexedCollection iColl = DataObjectSwitch.domain2IColl(data, "rows");
        try {
            context.addDataElement(iColl);
        } catch (InvalidArgumentException e) {
            throw e;
        } catch (DuplicatedDataNameException e) {
            // 以前已经放入
            context.removeDataElement(iColl.getName());
            context.addDataElement(iColl);
        }
        if (pg != null) {
            context.put("total", pg.recordSize);
            context.put("page", pg.pageIdx);
        }
    }

    /**
     * Puts a single domain object under the caller's name kCollName. Unlike the list versions, a
     * duplicate raised by the re-add after removal is swallowed, so the method returns normally
     * even then.
     */
    public static void putData2Context(Context context, CMISDomain data, String kCollName) throws Exception {
        KeyedCollection kcoll = DataObjectSwitch.domain2KColl(data, kCollName);
        try {
            context.addDataElement(kcoll);
        } catch (InvalidArgumentException e) {
            throw e;
        } catch (DuplicatedDataNameException e) {
            // 以前已经放入
            context.removeDataElement(kcoll.getName());
            try {
                context.addDataElement(kcoll);
            } catch (DuplicatedDataNameException e2) {
                // ignore
            }
        }
    }

    /**
     * Fills the given domain object in place from a KeyedCollection whose name is the simple class
     * name, and returns that same object; it returns null when the collection cannot be fetched.
     * Per-field failures are printed and skipped, so a partly filled object can still be returned.
     */
    public static Object getPojoFromContext(Context context, Object domain) {
        // get eui collection from context
        KeyedCollection kCol = null;
        try {
            String namespace = domain.getClass().getName();
            namespace = namespace.substring(namespace.lastIndexOf(".") + 1);
            kCol = (KeyedCollection) context.getDataElement(namespace);
        } catch (ObjectNotFoundException e1) {
            e1.printStackTrace();
        } catch (InvalidArgumentException e1) {
            e1.printStackTrace();
        }
        // A null return tells the caller the collection was absent, as opposed to an object that
        // simply had no matching setters.
        if (kCol == null) {
            return null;
        }
        // Every key of the collection is tried; keys with no matching setter are ignored, so extra
        // fields in the request do no harm.
        Iterator it = kCol.keySet().iterator();
        while (it.hasNext()) {
            String fieldName = it.next().toString();
            Object value = null;
            try {
                // If this lookup fails, value stays null and the setter below is still called with
                // null; a setter taking a primitive rejects null with IllegalArgumentException,
                // which is printed.
                value = kCol.getDataValue(fieldName);
            } catch (ObjectNotFoundException e) {
                e.printStackTrace();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            // Compared case-insensitively below, so the capitalisation the converter produces need
            // not match the setter's exactly.
            String methodName = "set" + StringUtil.transDBField2MethodNm(fieldName);
            // 获得方法
            Method method = null;
            Method[] methods = null;
            try {
                // getMethods lists public methods including inherited ones; the first name match
                // wins, and since the array order is not specified, overloaded setters of the same
                // name may resolve either way.
                methods = domain.getClass().getMethods();
                if (methods != null && methods.length > 0) {
                    for (int i = 0; i < methods.length; i++) {
                        if (methods[i].getName().equalsIgnoreCase(methodName)) {
                            method = methods[i];
                            break;
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (method != null) {
                // The annotation's parameterType selects the conversion in tranfserParamType; a
                // null or blank type falls back to "1", which passes the value through unchanged.
                CMISDomainAnnotation annotation = method.getAnnotation(CMISDomainAnnotation.class);
                String parameterType = annotation.parameterType();
                if (parameterType == null || "".equalsIgnoreCase(parameterType)) {
                    parameterType = "1";// 默认是String
                }
                // 给对象的成员变量赋值
                try {
                    // NumberFormatException from a bad number in tranfserParamType is a subclass
                    // of IllegalArgumentException, so it is caught here; the field is skipped and
                    // the loop goes on with the next key.
                    method.invoke(domain, tranfserParamType(value, parameterType));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns the same instance that was passed in, now mutated.
        return domain;
    }

    /**
     * @param context
     *            EMP运行上下文
     * @param domain
     *            目标对象
     * @return 从EMP中获取的相应对象
     */
    public static Object getPojoFromContext(Context context, String namespace, Object domain) {
        // 获得域对象
        KeyedCollection kCol = null;
        // Same as the two-argument variant except that the caller names the collection instead of
        // it being derived from the class name.
        try {
            kCol = (KeyedCollection) context.getDataElement(namespace);
        } catch (ObjectNotFoundException e1) {
            e1.printStackTrace();
        } catch (InvalidArgumentException e1) {
            e1.printStackTrace();
        }
        if (kCol == null) {
            return null;
        }
        Iterator it = kCol.keySet().iterator();
        while (it.hasNext()) {
            String fieldName = it.next().toString();
            Object value = null;
            try {
                value = kCol.getDataValue(fieldName);
            } catch (ObjectNotFoundException e) {
                e.printStackTrace();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            String methodName = "set" + StringUtil.transDBField2MethodNm(fieldName);
            // 获得方法
            Method method = null;
            Method[] methods = null;
            try {
                methods = domain.getClass().getMethods();
                if (methods != null && methods.length > 0) {
                    for (int i = 0; i < methods.length; i++) {
                        if (methods[i].getName().equalsIgnoreCase(methodName)) {
                            method = methods[i];
                            break;
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (method != null) {
                CMISDomainAnnotation annotation = method.getAnnotation(CMISDomainAnnotation.class);
                String parameterType = annotation.parameterType();
                if (parameterType == null || "".equalsIgnoreCase(parameterType)) {
                    parameterType = "1";// 默认是String
                }
                // 给对象的成员变量赋值
                try {
                    method.invoke(domain, tranfserParamType(value, parameterType));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        return domain;
    }

    /**
     * 从EMP运行上下文中获取数据列表
     * 
     * @param context
     * @param domain
     *            目标对象
     * @return 从EMP中获取的相应对象列表
     */
    public static Object getPojoListFromContext(Context context, String namespace, Object domain) {
        // Uses the element that context.getDataElement() returns with no name, cast to
        // KeyedCollection, then looks up the list named namespace inside it.
        KeyedCollection kColl = (KeyedCollection) context.getDataElement();
        return getPojoListFromKColl(kColl, namespace, domain);

    }

    public static Object getPojoListFromContext(Context context, Object domain) {
        // Same as above, but the list name inside the collection is derived from the simple class
        // name of domain.
        KeyedCollection kColl = (KeyedCollection) context.getDataElement();
        return getPojoListFromKColl(kColl, domain);

    }

    /**
     * 设定领域对象的最后修改人，最后修改时间字段信息
     * 
     * @param context
     * @param domain
     * @return 被设置的领域对象
     * @throws Exception
     */
    public static Object setLastChgInfo(Context context, CMISDomain domain) throws Exception {
        // Stamps last_chg_usr with the context's currentUserId and last_chg_dt with the context's
        // OPENDAY value, a space, then the machine's current HH:mm:ss time; if OPENDAY holds D,
        // the stamp reads "D 14:05:09". A missing context key raises an exception to the caller
        // before or between the two puts.
        Date date = new Date();
        // A new formatter per call, because SimpleDateFormat instances are not thread-safe and
        // must not be shared across requests.
        SimpleDateFormat sfm = new SimpleDateFormat("HH:mm:ss");
        String time = sfm.format(date);
        // 设定最后修改人
        domain.getDataMap().put("last_chg_usr", (String) context.getDataValue("currentUserId"));
        // 设定最后修改时间
        domain.getDataMap().put("last_chg_dt",
                (String) context.getDataValue("OPENDAY") + " " + time);

        return domain;
    }

    /**
     * 设定领域对象的最后修改人，最后修改时间字段信息
     * 
     * @param context
     * @param domain
     * @return 被设置的领域对象
     * @throws Exception
     */
    public static Object setLastChgInfoWithMachine(Context context, CMISDomain domain) throws Exception {
        // Same user stamp as setLastChgInfo, but the date and the time both come from the machine
        // clock as "yyyy-MM-dd HH:mm:ss", and OPENDAY is not read.
        Date date = new Date();
        SimpleDateFormat sfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sfm.format(date);
        // 设定最后修改人
        domain.getDataMap().put("last_chg_usr", (String) context.getDataValue("currentUserId"));
        // 设定最后修改时间
        domain.getDataMap().put("last_chg_dt", time);

        return domain;
    }

    /**
     * 转化参数的类型到JAVA实际类型（基本数据类型的包装类）
     * 
     * @param paramValue
     * @param paramType
     * @return
     */
    private static Object tranfserParamType(Object paramValue, String paramType) {
        // Codes: "1" passes the value through, "2" Integer, "3" Float, "4" Double, "5" BigDecimal,
        // "6" Boolean, "7" always null, and any other code passes through. A null value yields
        // null under every code, and for codes 2 to 6 text that is blank after trimming also
        // yields null.
        Object result = null;
        if (paramValue != null) {
            if ("1".equalsIgnoreCase(paramType)) {
                result = paramValue;
            } else if ("2".equalsIgnoreCase(paramType)) {// Integer
                // Both the blank check and the parse trim, so "12" and " 12" both parse. Other
                // non-numeric text throws NumberFormatException for the caller to catch.
                result = (paramValue.toString().trim().equals("")) ? null : Integer.parseInt(paramValue.toString().trim());
            } else if ("3".equalsIgnoreCase(paramType)) {// Float
                result = (paramValue.toString().trim().equals("")) ? null : Float.parseFloat(paramValue.toString());
            } else if ("4".equalsIgnoreCase(paramType)) {// Double
                result = (paramValue.toString().trim().equals("")) ? null : Double.parseDouble(paramValue.toString());
            } else if ("5".equalsIgnoreCase(paramType)) {// BigDecimal
                // Parses the trimmed text, so " 12.50 " becomes 12.50 with scale 2; non-numeric
                // text throws NumberFormatException.
                result = (paramValue.toString().trim().equals("")) ? null : new BigDecimal(paramValue.toString().trim());
            } else if ("6".equalsIgnoreCase(paramType)) {// Boolean
                // Boolean.parseBoolean gives true only for the text "true" in any letter case; any
                // other non-blank text gives false rather than an error.
                result = (paramValue.toString().trim().equals("")) ? null : Boolean.parseBoolean(paramValue.toString());
            } else if ("7".equalsIgnoreCase(paramType)) {
                // 日期类型暂不转换，返回null
            } else {
                // Any code other than those above reaches this branch, and both paths here return
                // the value unchanged.
                if ("1".equalsIgnoreCase(paramType)) {
                    result = paramValue;
                } else {
                    // 其他类型按原值返回
                    result = paramValue;
                }

            }
        }
        // Null for null input, for code "7", or for blank text under codes 2 to 6; otherwise the
        // converted or original object.
        return result;

    }

    /**
     * 根据当前请求及默认分页设定创建分页对象
     * 
     * @param context
     *            是否包含分页信息
     * @param maxLine
     *            对于大数据对象量，缺省只会返回maxLine条数据记录
     * @return 分页对象
     */
    public static PageInfo assemblePageInfo(Context context, int maxLine) {
        // Starts the page size at maxLine, then lets the request's "rows", "page" and "total"
        // values override it. Each read has its own try block, so a missing key leaves that
        // PageInfo value as it was without affecting the others.
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(String.valueOf(maxLine));

        try {
            // A missing "rows" key throws and the empty catch keeps the maxLine default set just
            // above.
            String pageSize = (String) context.getDataValue("rows");
            pageInfo.setPageSize(pageSize);
        } catch (Exception e) {
        }
        try {
            String pageIdx = (String) context.getDataValue("page");
            pageInfo.setPageIdx(pageIdx);
        } catch (Exception e) {
        }
        try {
            String recordSize = (String) context.getDataValue("total");
            pageInfo.setRecordSize(recordSize);
        } catch (Exception e) {
        }
        // Gives a 1-based inclusive record range: pageSize 20 and pageIdx 3 yield beginIdx 41 and
        // endIdx 60.
        pageInfo.beginIdx = pageInfo.pageSize * (pageInfo.pageIdx - 1) + 1;
        pageInfo.endIdx = pageInfo.pageSize * (pageInfo.pageIdx);
        return pageInfo;
    }

    /**
     * 从KeyedCollection获取POJO的List
     * 
     * @param kColl
     *            KeyedCollection
     * @param namespace
     *            所需的namespace
     * @param domain
     *            POJO对象、子类需要非抽象类
     * @return POJO对象List， 如果没有返回null
     */
    public static Object getPojoListFromKColl(KeyedCollection kColl, String namespace, Object domain) {
        // Looks up the IndexedCollection named namespace inside kColl and builds one new object of
        // domain's class per record. The domain argument only supplies the class and is not filled
        // itself. A missing or empty list returns null, not an empty list, so callers must check
        // for null.
        IndexedCollection iCol = null;
        List result = null;
        try {
            iCol = (IndexedCollection) kColl.getDataElement(namespace);
        } catch (InvalidArgumentException e1) {
            e1.printStackTrace();
        }
        if (iCol != null && iCol.size() > 0) {
            result = new ArrayList();
            for (int i = 0; i < iCol.size(); i++) {
                Object valueObj = null;
                try {
                    // Needs an accessible no-argument constructor; a fresh instance per record
                    // keeps records from sharing field values.
                    valueObj = domain.getClass().newInstance();
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }

                // Each element is cast to KeyedCollection, so a list element of another type
                // throws ClassCastException to the caller.
                KeyedCollection kCol = (KeyedCollection) iCol.get(i);// 取一条数据记录
                Iterator it = kCol.keySet().iterator();
                while (it.hasNext()) {
                    String fieldName = it.next().toString();
                    Object value = null;
                    try {
                        value = kCol.getDataValue(fieldName);
                    } catch (ObjectNotFoundException e) {
                        e.printStackTrace();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    String methodName = "set" + StringUtil.transDBField2MethodNm(fieldName);
                    // 获得方法
                    Method method = null;
                    Method[] methods = null;
                    try {
                        methods = domain.getClass().getMethods();
                        if (methods != null && methods.length > 0) {
                            for (int j = 0; j < methods.length; j++) {
                                if (methods[j].getName().equalsIgnoreCase(methodName)) {
                                    method = methods[j];
                                    break;
                                }
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    if (method != null) {
                        CMISDomainAnnotation annotation = method.getAnnotation(CMISDomainAnnotation.class);
                        String parameterType = annotation.parameterType();
                        if (parameterType == null || "".equalsIgnoreCase(parameterType)) {
                            parameterType = "1";// 默认是String
                        }
                        // 给对象的成员变量赋值
                        try {
                            // Conversion and invocation failures are printed per field, so the
                            // object is still added with that field left unset.
                            method.invoke(valueObj, tranfserParamType(value, parameterType));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Objects are added in collection order, so list index i matches record i.
                result.add(valueObj);
            }
        } else {
            return null;
        }
        return result;
    }
    
    
    /**
     * 从IndexedCollection获取POJO的List
     * 
     * @param iCol
     *            IndexedCollection
     * @param namespace
     *            所需的namespace
     * @param domain
     *            POJO对象、子类需要非抽象类
     * @return POJO对象List， 如果没有返回null
     */
    public static Object getPojoListFromiColl(IndexedCollection iCol, String namespace, Object domain) {
        // Same per-record conversion as getPojoListFromKColl, but the records are read directly
        // from iCol; a null or empty iCol returns null.
        List result = null;
        if (iCol != null && iCol.size() > 0) {
            result = new ArrayList();
            for (int i = 0; i < iCol.size(); i++) {
                Object valueObj = null;
                try {
                    valueObj = domain.getClass().newInstance();
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }

                KeyedCollection kCol = (KeyedCollection) iCol.get(i);// 取一条数据记录
                Iterator it = kCol.keySet().iterator();
                while (it.hasNext()) {
                    String fieldName = it.next().toString();
                    Object value = null;
                    try {
                        value = kCol.getDataValue(fieldName);
                    } catch (ObjectNotFoundException e) {
                        e.printStackTrace();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    String methodName = "set" + StringUtil.transDBField2MethodNm(fieldName);
                    // 获得方法
                    Method method = null;
                    Method[] methods = null;
                    try {
                        methods = domain.getClass().getMethods();
                        if (methods != null && methods.length > 0) {
                            for (int j = 0; j < methods.length; j++) {
                                if (methods[j].getName().equalsIgnoreCase(methodName)) {
                                    method = methods[j];
                                    break;
                                }
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    if (method != null) {
                        CMISDomainAnnotation annotation = method.getAnnotation(CMISDomainAnnotation.class);
                        String parameterType = annotation.parameterType();
                        if (parameterType == null || "".equalsIgnoreCase(parameterType)) {
                            parameterType = "1";// 默认是String
                        }
                        // 给对象的成员变量赋值
                        try {
                            method.invoke(valueObj, tranfserParamType(value, parameterType));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
                result.add(valueObj);
            }
        } else {
            return null;
        }
        return result;
    }

    /**
     * 从KeyedCollection获取POJO的List，namespace取自POJO的类名
     * 
     * @param KColl
     *            KeyedCollection
     * @param domain
     *            POJO对象、子类需要非抽象类
     * @return POJO对象List， 如果没有返回null
     */
    public static Object getPojoListFromKColl(KeyedCollection KColl, Object domain) {
        List result = null;
        IndexedCollection iCol = null;
        try {
            // The list name is the simple class name, e.g. a domain of class "a.b.Cust" reads the
            // list "Cust" from KColl.
            String namespace = domain.getClass().getName();
            namespace = namespace.substring(namespace.lastIndexOf(".") + 1);
            iCol = (IndexedCollection) KColl.getDataElement(namespace);
        } catch (InvalidArgumentException e1) {
            e1.printStackTrace();
        }
        // A missing list or an empty one both return null, matching the other list getters.
        if (iCol != null && iCol.size() > 0) {
            result = new ArrayList();
            for (int i = 0; i < iCol.size(); i++) {
                Object valueObj = null;
                try {
                    valueObj = domain.getClass().newInstance();
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }

                KeyedCollection kCol = (KeyedCollection) iCol.get(i);// 取一条数据记录
                Iterator it = kCol.keySet().iterator();
                while (it.hasNext()) {
                    String fieldName = it.next().toString();
                    Object value = null;
                    try {
                        value = kCol.getDataValue(fieldName);
                    } catch (ObjectNotFoundException e) {
                        e.printStackTrace();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    String methodName = "set" + StringUtil.transDBField2MethodNm(fieldName);
                    // 获得方法
                    Method method = null;
                    Method[] methods = null;
                    try {
                        methods = domain.getClass().getMethods();
                        if (methods != null && methods.length > 0) {
                            for (int j = 0; j < methods.length; j++) {
                                if (methods[j].getName().equalsIgnoreCase(methodName)) {
                                    method = methods[j];
                                    break;
                                }
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    if (method != null) {
                        CMISDomainAnnotation annotation = method.getAnnotation(CMISDomainAnnotation.class);
                        String parameterType = annotation.parameterType();
                        if (parameterType == null || "".equalsIgnoreCase(parameterType)) {
                            parameterType = "1";// 默认是String
                        }
                        // 给对象的成员变量赋值
                        try {
                            method.invoke(valueObj, tranfserParamType(value, parameterType));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
                result.add(valueObj);
            }
        } else {
            return null;
        }
        return result;
    }

    /**
     * 组装查询参数，qry中的参数为完全匹配，like中的参数为模糊匹配
     * 
     * */
    public static void assembleSearchMapParameter(Context context, Map paramMap) {
        // Copies non-empty values from the optional "qry" collection as-is and from the optional
        // "like" collection wrapped as "%value%", e.g. "ab" becomes "%ab%". Values are not trimmed
        // here, so a value of " " counts as non-empty. When a key is in both collections, the
        // "like" entry is written second and wins.
        KeyedCollection qryKColl = null;
        KeyedCollection likeKColl = null;

        try {
            // Checking containsKey first means an absent collection is skipped instead of raising
            // ObjectNotFoundException.
            if (context.containsKey("qry"))
                qryKColl = (KeyedCollection) context.getDataElement("qry");
            if (context.containsKey("like"))
                likeKColl = (KeyedCollection) context.getDataElement("like");

            if (qryKColl != null) {
                Iterator qryIt = qryKColl.keySet().iterator();
                while (qryIt.hasNext()) {
                    String key = (String) qryIt.next();
                    if (qryKColl.get(key) != null && !"".equalsIgnoreCase(qryKColl.get(key).toString())) {
                        paramMap.put(key, qryKColl.get(key));
                    }
                }
            }

            if (likeKColl != null) {
                Iterator likeIt = likeKColl.keySet().iterator();
                while (likeIt.hasNext()) {
                    String key = (String) likeIt.next();
                    if (likeKColl.get(key) != null && !"".equalsIgnoreCase(likeKColl.get(key).toString())) {
                        paramMap.put(key, "%" + likeKColl.get(key) + "%");
                    }
                }
            }
        } catch (ObjectNotFoundException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装查询参数，查询组件从界面上返回的查询参数都放在以queryKey为名字的KCollection中
     * 
     * @param context
     * @param queryKey
     *            提供从界面查询的参数名，之后将这样名字的值都放入到查询参数map
     * @param queryModel
     *            0:equal,1:like,2:starwith,3:endwith,4:array
     * @param paramMap
     * */
    public static void assembleSearchParamerter(Context context, String queryKey, int queryModel, Map paramMap) {
        // Reads the one collection named queryKey and adds each value that is non-blank after
        // trimming, shaped by queryModel. With value "ab": 0 puts the original object, 1 "%ab%", 2
        // "ab%", 3 "%ab". The padding uses the untrimmed value, so " ab" under code 1 becomes "%
        // ab%".
        KeyedCollection kCol = null;
        try {
            kCol = (KeyedCollection) context.getDataElement(queryKey);
            if (kCol != null) {
                Iterator it = kCol.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    if (kCol.get(key) != null && !"".equalsIgnoreCase(kCol.get(key).toString().trim())) {
                        if (queryModel == QueryParamMatchType_Equal) {
                            paramMap.put(key, kCol.get(key));
                        } else if (queryModel == QueryParamMatchType_Like) {
                            paramMap.put(key, "%" + kCol.get(key) + "%");
                        } else if (queryModel == QueryParamMatchType_StartWith) {
                            paramMap.put(key, kCol.get(key) + "%");
                        } else if (queryModel == QueryParamMatchType_EndWith) {
                            paramMap.put(key, "%" + kCol.get(key));
                        } else if (queryModel == QueryParamMatchType_Array) {
                            // Code 4 splits on commas: "a,b,,c" gives {"a","b","","c"}; split
                            // drops only trailing empty strings, so "a,b," gives {"a","b"}.
                            String[] arr = kCol.get(key).toString().split(",");
                            paramMap.put(key, arr);
                        }
                    }
                }
            }
        } catch (ObjectNotFoundException e) {
            // A missing collection is treated as no search parameters, and paramMap is left
            // unchanged.
            kCol = null;
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据当前请求返回分页对象
     * 
     * @param context
     *            是否包含分页信息
     * @param countType
     *            是否需要进行记录个数统计
     * @param defLine
     *            对于大数据对象量，缺省只会返回defLine条数据记录
     * @return 分页对象
     */
    public static PageInfo assemblePageInfo(Context context, String countType, int defLine) {
        // Same paging setup as assemblePageInfo(Context, int), except that the record size is
        // chosen by countType, and in the default case it is read from the key
        // "pageInfo.recordSize" rather than "total".
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(String.valueOf(defLine));
        try {
            String pageSize = (String) context.getDataValue("rows");
            pageInfo.setPageSize(pageSize);
        } catch (Exception e) {
        }
        try {
            String pageIdx = (String) context.getDataValue("page");
            pageInfo.setPageIdx(pageIdx);
        } catch (Exception e) {
        }
        if (QueryListCountType_Never.equals(countType)) {// 不记录总记录数量
            pageInfo.setRecordSize("0");
        } else if (QueryListCountType_Every.equals(countType)) { // 每次都重新统计
            pageInfo.setRecordSize("-1");
        } else { // 获取上次统计或者前端传输的记录数目
            try {
                // A missing key is ignored, leaving the record size PageInfo already held.
                String recordSize = (String) context.getDataValue("pageInfo.recordSize");
                pageInfo.setRecordSize(recordSize);
            } catch (Exception e) {
            }
        }

        // Same 1-based inclusive range: pageSize 10 and pageIdx 1 yield beginIdx 1 and endIdx 10.
        pageInfo.beginIdx = pageInfo.pageSize * (pageInfo.pageIdx - 1) + 1;
        pageInfo.endIdx = pageInfo.pageSize * (pageInfo.pageIdx);
        return pageInfo;
    }

    /**
     * 解析分页信息，放入上下文
     * 
     * @param context
     *            EMP运行上下文
     * @param pageInfo
     *            pageInfo
     */
    public static void parsePageInfo(Context context, PageInfo pageInfo) {
        try {
            // If "total" already exists, its value is replaced. On another failure, a second attempt
            // adds "-1". A failure of that attempt is silent, and the first exception is printed
            // only after it.
            context.addDataField("total", String.valueOf(pageInfo.recordSize));
        } catch (Exception e) {
            try {
                // Returning here means the expected duplicate case prints nothing; only the other
                // failures fall through to printStackTrace.
                if (e instanceof DuplicatedDataNameException) {
                    context.put("total", String.valueOf(pageInfo.recordSize));
                    return;
                }
                context.addDataField("total", String.valueOf(-1));
            } catch (Exception e2) {
            }
            e.printStackTrace();
        }
    }

    /**
     * 根据当前请求返回排序
     * 
     * @param 查询参数条件
     * @return 放入查询条件即可
     */
    public static void assembleOrderParamerter(Context context, Map paramMap) {
        // Builds "sort_fields" from the request's "order" and "sort". A missing order becomes
        // "asc" and a missing sort becomes "". The sort value loses a "_displayname" suffix, and
        // both values are then checked before use.
        String order = "";
        String sort = "";
        try {
            order = (String) context.getDataValue("order");
        } catch (ObjectNotFoundException ex) {
            order = "asc";
        } catch (InvalidArgumentException ex) {
            order = "asc";
        }
        try {
            sort = (String) context.getDataValue("sort");
            if (sort != null && sort.endsWith("_displayname")) {
                // Cuts at the first occurrence of the suffix: "cust_name_displayname" gives
                // "cust_name", and "a_displayname_displayname" gives "a".
                sort = sort.substring(0, sort.indexOf("_displayname"));
            }
        } catch (ObjectNotFoundException ex) {
            sort = "";
        } catch (InvalidArgumentException ex) {
            sort = "";
        }
        // 排序参数会拼入SQL，只允许合法的方向和字段名
        if (order == null || !("asc".equalsIgnoreCase(order) || "desc".equalsIgnoreCase(order))) {
            // Only "asc" or "desc" in any letter case is kept, in the case it was sent; anything
            // else, null included, becomes "asc".
            order = "asc";
        }
        // Only letters, digits, underscores and dots are allowed; the empty string also matches,
        // so "a.b_c" is kept while "a b" becomes "".
        if (sort == null || !sort.matches("[A-Za-z0-9_.]*")) {
            sort = "";
        }
        // e.g. sort "cust_name" and order "DESC" give "cust_name DESC"; an empty sort gives "
        // asc", with a leading space.
        paramMap.put("sort_fields", sort + " " + order);
    }

    /**
     * 根据当前请求返回排序
     * 
     * @param 查询参数条件
     * @return 放入查询条件即可
     */
    public static void assembleOrderParamerterForOperModual(Context context, Map paramMap) {

        // Same shape as assembleOrderParamerter with different defaults: a missing or invalid
        // order becomes "desc", and a missing or invalid sort becomes "last_chg_dt". No
        // "_displayname" suffix is removed here.
        String order = "";
        String sort = "";
        try {
            order = (String) context.getDataValue("order");
        } catch (ObjectNotFoundException ex) {
            order = "desc";
        } catch (InvalidArgumentException ex) {
            order = "desc";
        }
        try {
            sort = (String) context.getDataValue("sort");
        } catch (ObjectNotFoundException ex) {
            sort = "last_chg_dt";
        } catch (InvalidArgumentException ex) {
            sort = "last_chg_dt";
        }
        // 排序参数会拼入SQL，只允许合法的方向和字段名
        if (order == null || !("asc".equalsIgnoreCase(order) || "desc".equalsIgnoreCase(order))) {
            order = "desc";
        }
        // An empty sort string that is present in the request passes this pattern, so the result
        // is " desc" rather than the "last_chg_dt" default.
        if (sort == null || !sort.matches("[A-Za-z0-9_.]*")) {
            sort = "last_chg_dt";
        }
        paramMap.put("sort_fields", sort + " " + order);
    }
}
