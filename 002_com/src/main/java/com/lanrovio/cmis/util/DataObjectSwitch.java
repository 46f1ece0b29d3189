/*
 * Converts domain objects and maps into EMP collections. Every path ends in map2KColl, which
 * copies each map entry into a new KeyedCollection, and the list variants append one such row per
 * element in list order.
 */
package com.lanrovio.cmis.util;

import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.lanrovio.cmis.pub.CMISDomain;

import java.util.List;
import java.util.Map;

/**
 * 领域对象、Map 与 EMP 数据集合之间的转换
 */
public class DataObjectSwitch {

	/**
	 * 领域对象列表转为 IndexedCollection，每个对象为一行 KeyedCollection
	 */
	public static IndexedCollection domain2IColl(List list, String iCollName) {
		IndexedCollection iColl = new IndexedCollection(iCollName);
		for (Object domain : list) {
			// Each row gets the same name as the collection, and a list element that is not a
			// CMISDomain fails with ClassCastException.
			iColl.addDataElement(domain2KColl((CMISDomain) domain, iCollName));
		}
		return iColl;
	}

	/**
	 * 领域对象的数据池转为 KeyedCollection
	 */
	public static KeyedCollection domain2KColl(CMISDomain domain, String kCollName) {
		return map2KColl(domain.getDataMap(), kCollName);
	}

	/**
	 * Map 列表转为 IndexedCollection，每个 Map 为一行 KeyedCollection
	 */
	public static IndexedCollection map2IColl(List list, String iCollName) {
		IndexedCollection iColl = new IndexedCollection(iCollName);
		for (Object map : list) {
			iColl.addDataElement(map2KColl((Map) map, iCollName));
		}
		return iColl;
	}

	private static KeyedCollection map2KColl(Map map, String kCollName) {
		KeyedCollection kColl = new KeyedCollection(kCollName);
		for (Object key : map.keySet()) {
			// Field order follows the iteration order of the map's keySet.
			kColl.put(key, map.get(key));
		}
		return kColl;
	}
}
