/*
 * Keeps the global constants stored in one XML file under the shuffle path, caching them in memory
 * keyed by that path along with the file's last-modified time. queryGlobalConstant re-reads the
 * file only when its timestamp is newer than the cached one, so outside edits to the file show up
 * on the next read. The add, edit, delete and import methods hold the shared lock, change the
 * cached list in place, write the whole list back, then store the new timestamp so the next read
 * does not reload. A failed save drops the timestamp, which forces a reload from disk on the next
 * query.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.common.PropertiesLoader;
import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISComponent;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SfConstantComponent extends CMISComponent {
	/**
	 * A missing entry for a path means its list in sfConstantMap must be rebuilt from the file.
	 */
	private static Map<String,Long>constantInfoMap = new ConcurrentHashMap<String,Long>();//全局常量文件对应最后更新时间
	private static Map<String,List<SfConstant>>sfConstantMap = new ConcurrentHashMap<String,List<SfConstant>>();//全局常量文件对应列表
	private static final Object lock = new Object();
	/**
	 * Fixed when the class loads, so each map only ever holds this one key.
	 */
	private static String filePath = PropertiesLoader.getInstance().getShufflepath()+"/globalConst.xml";//目前物理文件的路径;
	/**
	 * 查询所有的全局常量
	 * @return 返回List<SfConstant>对象
	 * @throws RuleengineException
	 */
	public List<SfConstant> queryGlobalConstant() throws RuleengineException{
		
			// The write methods call this while already holding lock, which works because Java
			// monitors are reentrant.
			synchronized(lock){
				File file = new File(filePath);
				if(!file.exists()){//检测全局常量文件不存在
					throw new RuleengineException("全局常量文件"+file+"不存在");
				} else {
					if(constantInfoMap.containsKey(filePath)){
						Long lastModifiedTime = constantInfoMap.get(filePath);
						// Example: cached 1000, file now 2000 gives a negative compareTo and a
						// reload; an equal or older file time keeps the cached list.
						if(lastModifiedTime.compareTo(file.lastModified())<0){//map里的值小于文件的值，说明未加载最新的文件，需要重新读取文件放入内存中。
							constantInfoMap.put(filePath,file.lastModified());
							sfConstantMap.put(filePath,ShuffleUtils.readConstantFromFile(filePath));
						} 
					} else {
						constantInfoMap.put(filePath,file.lastModified());
						sfConstantMap.put(filePath,ShuffleUtils.readConstantFromFile(filePath));
					}
				}
			}
			// Hands back the list object stored in the map, so the write methods' in-place changes
			// update the cache directly.
			return sfConstantMap.get(filePath);
	}
	
	/**
	 * Linear scan that returns the first constant whose name equals name, or null when none
	 * matches.
	 */
	public SfConstant querySfConstant(String name) throws RuleengineException{
		List<SfConstant> all = queryGlobalConstant();
		for(SfConstant temp:all){
			if(temp.getConstantName().equals(name)){
				return temp;
			}
		}
		return null;
	}
	/**
	 * 检查常量是否存在
	 * @param name
	 * @return
	 * @throws RuleengineException
	 */
	public boolean isConstantExist(String name) throws RuleengineException{
		List<SfConstant> list = queryGlobalConstant();
		for(SfConstant cont: list){
			if(cont.getConstantName().equals(name)){//判断是否已存在相同名字的
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 添加一个常量
	 * @param cont  封装了常量属性的对象
	 * @throws RuleengineException
	 */
	public void addConstant(SfConstant cont) throws RuleengineException{
		// Holding the lock across read, change and save stops two writers from each saving a list
		// that lacks the other's change.
		synchronized(lock){
			// Loads or refreshes the cache for filePath before adding.
			List<SfConstant> list = queryGlobalConstant();
			//不去考虑名字的重复性，先简单的添加到列表中
			list.add(cont);
			Long lastModifiedTime = ShuffleUtils.saveXmlFile(ShuffleUtils.buildConstantsNode(list), filePath);
			if(lastModifiedTime == null){
				// With the timestamp gone, the next query re-reads the file and discards the
				// in-memory list that already holds cont.
				constantInfoMap.remove(filePath);
				throw new RuleengineException("保存添加全局常量【"+cont.getConstantName()+"】后的全局常量文件【"+filePath+"】时异常！");
			}
			constantInfoMap.put(filePath, lastModifiedTime);
		}
	}
	
	/**
	 * 修改一个常量信息
	 * @param cont
	 * @throws RuleengineException
	 */
	public void editConstant(SfConstant cont) throws RuleengineException{
		synchronized(lock){
			List<SfConstant> list = queryGlobalConstant();
			SfConstant temp = null;
			for(int i=0;i<list.size();i++) {
				temp = list.get(i);
				// Only the first constant with the same name is replaced; if none matches, cont is
				// just appended, so editing also adds.
				if(temp.getConstantName().equals(cont.getConstantName())){
					list.remove(temp);//移除旧的名字相同的常量
					break;
				}
			}
			list.add(cont);//将新的常量添加到列表中
			Long lastModifiedTime = ShuffleUtils.saveXmlFile(ShuffleUtils.buildConstantsNode(list), filePath);
			if(lastModifiedTime == null){
				constantInfoMap.remove(filePath);
				throw new RuleengineException("保存修改全局常量【"+cont.getConstantName()+"】后的全局常量文件【"+filePath+"】时异常！");
			}
			constantInfoMap.put(filePath, lastModifiedTime);
		}
	}
	
	/**
	 * 删除一个常量
	 * @param name
	 * @throws RuleengineException
	 */
	public void delConstant(String name) throws RuleengineException{
		synchronized(lock){
			List<SfConstant> list = queryGlobalConstant();
			SfConstant temp = null;
			for(int i=0;i<list.size();i++) {
				temp = list.get(i);
				if(temp.getConstantName().equals(name)){
					list.remove(temp);//移除名字相同的常量
					break;
				}
			}
			// Runs even when no name matched, rewriting the unchanged list.
			Long lastModifiedTime = ShuffleUtils.saveXmlFile(ShuffleUtils.buildConstantsNode(list), filePath);
			if(lastModifiedTime == null){
				constantInfoMap.remove(filePath);
				throw new RuleengineException("保存删除全局常量【"+name+"】后的全局常量文件【"+filePath+"】时异常！");
			}
			constantInfoMap.put(filePath, lastModifiedTime);
		}
	}
	
	/**
	 * 导入常量
	 */
	public boolean importConstantList(SfConstant[] contArray) throws RuleengineException{
		synchronized(lock){
			List<SfConstant> list = queryGlobalConstant();
			for(SfConstant temp:contArray){
				// Duplicates are judged by SfConstant.equals, not by name as in editConstant and
				// delConstant.
				if(!list.contains(temp)){
					list.add(temp);
				}
			}
			Long lastModifiedTime = ShuffleUtils.saveXmlFile(ShuffleUtils.buildConstantsNode(list), filePath);
			if(lastModifiedTime == null){
				constantInfoMap.remove(filePath);
				// Unlike the other writers, a failed save here is logged and reported as false
				// rather than thrown.
				EMPLog.log("sfConstantComponent", EMPLog.DEBUG, 0, "导入全局常量后保存到全局常量文件【"+filePath+"】时异常！",new RuleengineException("导入全局常量后保存到全局常量文件【"+filePath+"】时异常！"));
				return false;
			}
			constantInfoMap.put(filePath, lastModifiedTime);
			return true;
		}
	}
}
