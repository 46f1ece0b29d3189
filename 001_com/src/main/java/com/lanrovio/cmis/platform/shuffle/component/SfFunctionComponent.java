/*
 * Manages the global function definitions kept in function.xml under the configured shuffle path,
 * and sends function files to deployment targets. getFunctionWrapper parses the XML through
 * ServerFactory into a static cache keyed by file path, and parses it again only when the file on
 * disk is newer than the cached copy. Each editing method takes the shared static lock, changes
 * the cached wrapper in place, writes the whole wrapper back through ShuffleUtils, and records the
 * returned modification time so the next read does not parse the file it just wrote. Tree, list
 * and existence queries all read that same cached wrapper.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffleserver.exception.FtpException;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shuffleserver.service.FtpFileService;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.function.FunctionsWrapper;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.platform.shuffle.domain.SfAppDeploy;
import com.lanrovio.cmis.platform.shuffle.domain.SfFunctionTree;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SfFunctionComponent extends CMISComponent {

	/**
	 * Modification time recorded when each XML path was last loaded or saved; it is compared with
	 * the file on disk to decide whether the cached wrapper is stale.
	 */
	private static Map<String, Long> fileModifiedTimes = new ConcurrentHashMap<String, Long>();
	/**
	 * Parsed wrapper for each XML path; the edit methods change the object stored here directly,
	 * so readers see an edit even before it is saved.
	 */
	private static Map<String, FunctionsWrapper> functionsWrapperMap = new ConcurrentHashMap<String, FunctionsWrapper>();
	/**
	 * This lock is static, like the caches above, so it serializes calls across all component
	 * instances.
	 */
	private static final Object lock = new Object();
	/**
	 * Set once when the class loads, so every instance reads and writes the same function.xml.
	 */
	private static String filePath = PropertiesLoader.getInstance().getShufflepath() + "/function.xml";
	
	/**
	 * 获取全局函数列表
	 * @return List
	 * 返回代表全局函数列表的列表
	 */
	public List<Function> getFunctionList(){
		return getFunctionWrapper().getAllFunctionsList();
	  
	}
	
	/**
	 * 检查函数名是否存在，名称区分大小写
	 * @param funcNm
	 * @return boolean
	 * 有重复时返回true,否则false
	 */
	public boolean isFunctionExist(String funcNm){
	  // Linear scan with case-sensitive equals; an empty list, or a null name, returns false.
	  List<Function> list = getFunctionList();
	  Function func = null;
	  int size = list.size();
	  for(int i = 0; i < size; i++){
	    func = list.get(i);
	    if(func.getName().equals(funcNm)){
	      return true;
	    }
	  }
	  return false;
	}
	
	/**
	 * Returns the cached wrapper, or null when function.xml does not exist. Example: cached time
	 * 1000 and file time 2000 make compareTo negative, so the file is parsed again and 2000 is
	 * stored; equal times keep the cached object. The edit methods call this while already holding
	 * the lock, which works because Java monitors are reentrant.
	 */
	public FunctionsWrapper getFunctionWrapper(){
	  FunctionsWrapper func = null;
	  synchronized(lock){
		//判断缓存的最后修改时间，文件有更新时重新加载
		File file = new File(filePath);
		if(!file.exists()){
			return null;
		  }
		  ServerFactory factory = new ServerFactory();
		  if(fileModifiedTimes.containsKey(filePath)){
			  Long lastModifiedTime = fileModifiedTimes.get(filePath);
			  if(lastModifiedTime.compareTo(file.lastModified()) < 0){
				  fileModifiedTimes.put(filePath, file.lastModified());
				  functionsWrapperMap.put(filePath, factory.getFunctions(filePath));
			  }
		  } else{
			  fileModifiedTimes.put(filePath, file.lastModified());
			  functionsWrapperMap.put(filePath, factory.getFunctions(filePath));
		  }
	  }
	  func = functionsWrapperMap.get(filePath);
	  return func;
	}
	
	/**
	 * 获取全局函数功能树
	 * @param func_id 功能树节点上的函数分类
	 * @return List
	 * 返回代表全局函数功能树的列表
	 */
	public List<SfFunctionTree> queryFunctionTree(String func_id){
	  // Builds one level of a lazily expanded tree from the node id the client asks for. A blank
	  // id yields the single closed root "全局函数"; the root id yields each default-list function as
	  // an open leaf, then each category key as a closed node; a category key yields that
	  // category's functions; any other id comes back as one open leaf.
	  List<SfFunctionTree> list = new ArrayList<SfFunctionTree>();
	  FunctionsWrapper wrapper = getFunctionWrapper();
	  List<Function> funcList = wrapper.getFunctionsList();
	  
	  /** 返回树的第一层：'全局函数'根节点 **/
	  if(func_id == null || func_id.trim().length() == 0){
		  
	    SfFunctionTree tree = new SfFunctionTree();
	    tree.setId("全局函数");
	    tree.setText("全局函数");
	    tree.setState("closed");
	    list.add(tree);
	    return list;
	  }
	  
	  /** 返回'默认'分类下的函数以及所有应用分类 **/
	  if(func_id.equals("全局函数")){
	     /** 返回'默认'分类下的所有函数 **/
	     int size = funcList.size();
	     for(int i = 0; i < size; i++){
	       Function f = funcList.get(i);
	       SfFunctionTree tree = new SfFunctionTree();
	       tree.setId(f.getName());
	       tree.setText(f.getName());
	       tree.setState("open");
	       list.add(tree);
	     }
	     
		// Category nodes follow the key iteration order of the wrapper's functionMap.
		Iterator<String> it = wrapper.functionMap.keySet().iterator();		  
		int idx = 1;
		while(it.hasNext()){
			String appType = it.next();
		    SfFunctionTree tree = new SfFunctionTree();
		    tree.setId(appType);
		    tree.setText(appType);
		    tree.setState("closed");
		    list.add(tree);
		    idx++;		
		}
		return list;
	  }
	  
	  /** 返回树下面的某一应用分类的函数列表 **/
	  if(wrapper.functionMap.containsKey(func_id)){
		 // functionMap values are cast to lists of Function here and in the edit methods.
		 List fList=(List)wrapper.functionMap.get(func_id);
	     int size = fList.size();
	     for(int i = 0; i < size; i++){
	       Function f = (Function)fList.get(i);
	       SfFunctionTree tree = new SfFunctionTree();
	       tree.setId(f.getName());
	       tree.setText(f.getName());
	       tree.setState("open");
	       list.add(tree);
	     }
		 return list;
	  } 
	  /** 没有找到函数分类，那么以该节点本身作为叶子节点返回 **/
	  SfFunctionTree tree = new SfFunctionTree();
	  tree.setId(func_id);
	  tree.setText(func_id);
	  tree.setState("open");
	  list.add(tree);
	  return list;
	}
	
	/**
	 * 检查函数是否正在被其他规则引用
	 * @param funcNm
	 * @return boolean
	 */
	public boolean isFunctionRefered(String funcNm){
	  return false;
	}
	
	/**
	 * 新增函数应用分类
	 * @param name
	 * @throws RuleengineException
	 */
	public void addAppClassfy(String name) throws RuleengineException{
	// A category name that already exists returns without writing the file; otherwise an empty
	// list is added under the name and the whole wrapper is saved, and a null save result becomes
	// a RuleengineException.
	synchronized(lock){
		FunctionsWrapper wrapper = getFunctionWrapper();
		Iterator it = wrapper.functionMap.keySet().iterator();
		if(wrapper.functionMap.containsKey(name)){
			return;
		}
	    List<Function> fList=new ArrayList<Function>();
		wrapper.functionMap.put(name, fList);
	    Long lastModifiedTime = ShuffleUtils.saveXmlFile(ShuffleUtils.buildFunctionsNode(wrapper), filePath);
	    if(lastModifiedTime == null){
	      throw new RuleengineException("保存新增应用类别全局函数后的全局函数文件【" + filePath + "】时异常！");
	    }
	    // Storing the save's timestamp keeps the next getFunctionWrapper from parsing the file
	    // just written.
	    fileModifiedTimes.put(filePath, lastModifiedTime);
	}
	}
	
	/**
	 * 删除函数
	 * @param funcNm
	 * @throws RuleengineException
	 */
	public void deleteFunction(String funcNm) throws RuleengineException{
		  /** 检查函数是否正在被其他规则引用 **/
		  if(isFunctionRefered(funcNm)){
		    throw new RuleengineException("全局函数【"+ funcNm +"】被其他规则引用，请检查之后再做删除处理！");
		  }
		synchronized(lock){
		  // Removes the first function with this name from the default list and from each category
		  // list, then saves the whole wrapper.
		  FunctionsWrapper wrapper = getFunctionWrapper();
		  List list = wrapper.getFunctionsList();
		  Function temp = null;
		  int size = list.size();
		  // 删除'默认'分类函数列表中的函数
		  for(int i = 0; i < size; i++){
		    temp = (Function)list.get(i);
		    if(temp.getName().equals(funcNm)){
		      list.remove(temp);
		      // The break is needed because size was read before the removal: carrying on would
		      // index past the shortened list. It also means only the first match in each list is
		      // removed.
		      break;
		    }
		  }
		  Iterator it = wrapper.functionMap.entrySet().iterator();
		  Map.Entry entry = null;
		  
		  // 删除所有其他分类下的函数
		  while(it.hasNext()){
			entry = (Map.Entry)it.next();
			List<Function> fList=(List<Function>) entry.getValue();
		    int size1 = fList.size();
		     for(int i = 0; i < size1; i++){
		    	temp = fList.get(i);
		    	if(temp.getName().equals(funcNm)){
			      fList.remove(temp);
			      break;
		    	}
		     }
		  }
		  Long lastModifiedTime = ShuffleUtils.saveXmlFile(ShuffleUtils.buildFunctionsNode(wrapper), filePath);
		  if(lastModifiedTime == null){
		    throw new RuleengineException("保存删除全局函数【" + funcNm + "】后的全局函数文件【" + filePath + "】时异常！");
		  }
		  fileModifiedTimes.put(filePath, lastModifiedTime);
		}
	}
	
	/**
	 * 获取函数应用分类列表
	 * @return List<String>
	 */
	public List<String> getAppClassfyList(){
	synchronized(lock){
		// Copies the category keys into a new list, so a caller can change the result without
		// touching the cache.
		List<String> retList = new ArrayList<String>();
		FunctionsWrapper wrapper = getFunctionWrapper();
		Iterator it = wrapper.functionMap.keySet().iterator();
		while(it.hasNext()){
			retList.add(String.valueOf(it.next()));
		}
		return retList;
	}
	}
	
	/**
	 * 新增函数
	 * @param f
	 *            待新增的函数
	 * @throws RuleengineException
	 */
	public void addFunction(Function f,String appType) throws RuleengineException{
		String funcNm = f.getName();
		synchronized(lock){
		  FunctionsWrapper wrapper = getFunctionWrapper();
		  // A null or blank appType puts the function in the default list; any other value puts it
		  // under that category through addFunctionsList.
		  if(appType==null||appType.trim().length()==0){
			  wrapper.addFunctionsList(f);
		  }else{
			  wrapper.addFunctionsList(appType, f);
		  }
		  Long lastModifiedTime = ShuffleUtils.saveXmlFile(ShuffleUtils.buildFunctionsNode(wrapper), filePath);
		  if(lastModifiedTime == null){
		    throw new RuleengineException("保存添加全局函数【" + funcNm + "】后的全局函数文件【" + filePath + "】时异常！");
		  }
		  fileModifiedTimes.put(filePath, lastModifiedTime);
		}
	  }
	  
	/**
	 * 修改函数
	 * @param f
	 *            待修改的函数
	 * @throws RuleengineException
	 */
	public void editFunction(Function f,String appType) throws RuleengineException{
	  // Matching uses f's own name, so an f carrying a new name is added as a new entry and the
	  // entry under the old name stays.
	  if(isFunctionRefered(f.getName())){
	    throw new RuleengineException("全局函数【"+ f.getName() +"】被其他规则引用，请检查之后再做修改处理！");
	  }
	  String funcNm = f.getName();
	  synchronized(lock){
		  // Removes the first match from the default list and from each category in the same way
		  // as deleteFunction, then adds f under appType and saves.
		  FunctionsWrapper wrapper = getFunctionWrapper();
		  List list = wrapper.getFunctionsList();
		  Function temp = null;
		  int size = list.size();
		  // 删除'默认'分类函数列表中的函数
		  for(int i = 0; i < size; i++){
		    temp = (Function)list.get(i);
		    if(temp.getName().equals(funcNm)){
		      list.remove(temp);
		      break;
		    }
		  }
		  Iterator it = wrapper.functionMap.entrySet().iterator();
		  Map.Entry entry = null;
		  
		  // 删除所有其他分类下的函数
		  while(it.hasNext()){
			entry = (Map.Entry)it.next();
			List<Function> fList=(List<Function>) entry.getValue();
		    int size1 = fList.size();
		     for(int i = 0; i < size1; i++){
		    	temp = fList.get(i);
		    	if(temp.getName().equals(funcNm)){
			      fList.remove(temp);
			      break;
		    	}
		     }
		  }
		  
		  //添加全局函数
		  if(appType==null||appType.trim().length()==0){
			  wrapper.addFunctionsList(f);
		  }else{
			  wrapper.addFunctionsList(appType, f);
		  }
		  Long lastModifiedTime = ShuffleUtils.saveXmlFile(ShuffleUtils.buildFunctionsNode(wrapper), filePath);
		  if(lastModifiedTime == null){
		    throw new RuleengineException("保存修改全局函数【" + funcNm + "】后的全局函数文件【" + filePath + "】时异常！");
		  }
		  fileModifiedTimes.put(filePath, lastModifiedTime);
		}
	  }
	
	private void copyFile(File src, File dst) throws IOException{
		// 2097152 bytes is 2 × 1024 × 1024, a 2 MiB buffer; each pass writes only the ins bytes
		// that read returned, and -1 ends the copy.
		int length=2097152;
		FileInputStream in=new FileInputStream(src);
		try{
			FileOutputStream out=new FileOutputStream(dst);
			try{
				byte[] buffer=new byte[length];
				while(true){
					int ins=in.read(buffer);
					if(ins==-1){
						in.close();
						out.flush();
						out.close();
						return;
					}	
					else
						out.write(buffer,0,ins);		
				}
			}finally{
				out.close();
			}
		}finally{
			in.close();
		}
	}

	/* *
	 * 根据不同的服务器环境保存函数类路径
	 * @throws IOException
	 */
	public void uploadFiles(String path, SfAppDeploy info) throws FtpException, IOException{
		File file = new File(path);
		// Separators become '/' before splitting. Example: "D:\fn\Calc.java" becomes
		// "D:/fn/Calc.java", giving fileName "Calc.java" and local directory "D:/fn/"; a path with
		// no slash gives idx -1, the whole path as the name and an empty directory.
		path = path.replace("\\", "/");
		int idx = path.lastIndexOf("/");			
		String fileName = path.substring(idx + 1);
		String localPathForRemot = path.substring(0, idx + 1);
		String type = info.getType();
		String url = info.getFtpIp();
		String deployPath = info.getDeployPath();
		deployPath = deployPath.replace("\\", "/");
		String port = info.getFtpPort();
		
		// Local deployment is chosen when the type is "本地部署" or "0", or when no FTP address is
		// set; the file is then copied into functions/src under the shuffle path, and an existing
		// file there is overwritten.
		if (info.getType().equalsIgnoreCase("本地部署") || type.equalsIgnoreCase("0") || url == null || url.equals("")) {
			String localPath = PropertiesLoader.getInstance().getShufflepath() + File.separator + "functions" + File.separator + "src" + File.separator + fileName;
			File localFile = new File(localPath);
			if (!localFile.exists()) {
				localFile.createNewFile();
			}
			copyFile(file, localFile);
		} else {
			// Integer.parseInt throws NumberFormatException when the port is blank or not numeric.
			FtpFileService service = new FtpFileService(url, Integer.parseInt(port), info.getFtpUsr(), info.getFtpPwd());
			// Makes deployPath begin and end with '/': "apps/deploy" becomes "/apps/deploy/", so
			// the upload goes to "/apps/deploy/functions/src/".
			if (!deployPath.endsWith("\\") && !deployPath.endsWith("/")) {
				deployPath += "/";
			}
			if (!deployPath.startsWith("\\") && !deployPath.startsWith("/")) {
				deployPath = "/" + deployPath;
			}
			service.upLoad(true, fileName, deployPath + "functions/src/", localPathForRemot);
		}				
	}

	/**
	 * 根据不同的服务器环境保存Xml函数文件
	 */
	public void uploadXmlFiles(String fileName, SfAppDeploy info) throws FtpException, IOException {
		String type = info.getType();
		String url = info.getFtpIp();
		String deployPath = info.getDeployPath();
		deployPath = deployPath.replace("\\", "/");
		String port = info.getFtpPort();

		// Uses the same local-or-FTP choice as uploadFiles; in the local case nothing is copied,
		// and in the FTP case the named file is sent from the shuffle path directory to the root
		// of the deploy path, not to functions/src.
		if (info.getType().equalsIgnoreCase("本地部署") || type.equalsIgnoreCase("0") || url == null || url.equals("")) {
		} else {
			FtpFileService service = new FtpFileService(url, Integer.parseInt(port), info.getFtpUsr(), info.getFtpPwd());
			if (!deployPath.endsWith("\\") && !deployPath.endsWith("/")) {
				deployPath += "/";
			}

			if (!deployPath.startsWith("\\") && !deployPath.startsWith("/")) {
				deployPath = "/" + deployPath;
			}
			service.upLoad(true, fileName, deployPath, PropertiesLoader.getInstance().getShufflepath());
		}
	}
	
	/* *
	 * 查询部署信息列表
	 * @param conn
	 * @return List<SfAppDeploy>
	 * @throws SQLException
	 */
	public List<SfAppDeploy> queryDeployList(Connection conn)
			throws SQLException {
		// Runs the named query with no parameters on the caller's connection; the SQL mapped to
		// this id decides which rows come back.
		String sqlId = "queryDeployInfoBySysId";
		List<SfAppDeploy> retList = (List<SfAppDeploy>) SqlClient.queryList(
				sqlId, null, conn);
		return retList;
	}

}
