package com.lanrovio.cmis.dao.mapping;

import java.util.HashMap;

/**
 *需要映射的对象接口
 */
public interface MapInterface {
    /**
     * 将传入的对象的字段值映射赋值给HashMap的值
     * @param object 要映射的对象
     * @param domap HashMap
     */
		public void setObject2HashMap(Object object, HashMap<String,Object> domap) throws Exception;

    /**
     * 将传入的HashMap的值映射赋值给对象的字段值
     * @param domap HashMap
     * @param object 要映射的对象
     */
    public void setHashMap2Object(HashMap<String,Object> domap, Object object) throws Exception;
    
    /**
     * 根据字段名称返回字段的类型
     * @param fieldName
     * @param object
     * @return 字段类型Type(short、string、decimal、date、numeric等) 
     */
    public String getFieldType(String fieldName, Object object) ;
}
