/*
 * Keeps an in-memory index of decision flows keyed by flow id, backed by one XML file per flow
 * under the trans folder of the configured shuffle path. The private constructor, reached through
 * getInstance, recursively parses every file there. After that, each read compares a file's
 * last-modified time with the time recorded in filesMap and reparses the file when it is newer or
 * has no record. Writes go through updateXmlFile, which records the time of the written file so
 * the manager's own writes do not trigger a reload. flowLock guards flows and fileLock guards
 * filesMap; when both are held, flowLock is taken first.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shufflestudio.editor.decisionflow.DecisionFlowUtil;
import com.obmerex.shufflestudio.editor.decisionflow.basic.DecisionFlowNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 新的决策流管理器， <br>
 * 该管理器通过决策流ID对决策流文件进行索引
 * 并通过决策流文件最后修改时间判断决策流文件的是否有变更
 * 如果文件在登陆决策流文件登陆时间后出现改变， <br>
 * 将重新加载此决策流文件。
 */
public class DecisionFlowManager {

	private final Log log = LogFactory.getLog(DecisionFlowManager.class);
	
	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static DecisionFlowManager instance;
	//决策流路径
	private String localPath;
	/**
	 * flowLock guards flows; fileLock guards filesMap.
	 */
	private final Object flowLock = new Object();
	private final Object fileLock = new Object();

	//决策流队列
	private Map<String,DecisionFlowNode> flows ;
	//记录文件修改时间
	private Map<String,Long> filesMap;
	
	/**
	 * Shared builder, created on the first write and used only while holding the lock on this,
	 * because one DocumentBuilder must not serve two threads at once.
	 */
	private DocumentBuilder db =null;
	private DecisionFlowManager() {
		// Any exception that escapes the load is printed, so getInstance still returns a manager
		// holding the flows loaded before the failure.
		localPath = PropertiesLoader.getInstance().getShufflepath()+File.separator+"trans";
		flows = new HashMap<String, DecisionFlowNode>();
		filesMap = new HashMap<String, Long>();
		try {
			this.loadAllFiles(localPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Synchronized on the class, so concurrent first calls build one manager and load the files
	 * once.
	 */
	public static synchronized  DecisionFlowManager getInstance(){
		if(instance == null){
			instance = new DecisionFlowManager();
		}
		return instance;
	}
	
	/**
	 * 添加新的决策流
	 * @param node
	 */
	public void addDecisionFlow(DecisionFlowNode node){
		if(node == null){
			return;
		}
		synchronized (flowLock) {
			// Replaces any node with the same id; this changes only the index and writes no file.
			flows.put(node.getId(), node);
		}
	}
	
	/**
	 * 保存所有变化
	 * @param id
	 * @throws TransformerException 
	 * @throws TransformerException 
	 * @throws IOException 
	 * @throws ParserConfigurationException 
	 */
	public void saveAllChange(String id) throws IOException, TransformerException, TransformerException, ParserConfigurationException{
		DecisionFlowNode node = null;
		synchronized (flowLock) {
			// The lock is released before writing, so file I/O does not block readers of the
			// index.
			node = flows.get(id);
		}
		if(node == null)
			return;
		this.updateXmlFile(node);
	}
	
	/**
	 * 根据决策流ID获取决策流
	 * @param id
	 * @return
	 */
	public DecisionFlowNode getDecisionFlow(String id){
		synchronized (flowLock) {
			DecisionFlowNode node =  flows.get(id);
			if(node == null)
				return null;
			// This first copy is the fallback returned if the reload throws. On success the node
			// is read from flows again, because loadSingleFile may have replaced it.
			node = (DecisionFlowNode) node.copy();
			try {
				File file = new File(node.getFilePath());
				// True when the file has no recorded time or was modified after the recorded time.
				if(checkFileTime(file)){
					loadSingleFile(file);
				}
				node = (DecisionFlowNode) flows.get(id).copy();
			} catch (Exception e) {
				log.error("获取决策流"+id+"最新文件失败,返回就版本内容");
			}
			return node;
		}
	}
	/**
	 * 决策流是否存在
	 * @param id
	 * @return
	 */
	public boolean isExisted(String id){
		synchronized (flowLock) {
			return this.flows.containsKey(id);
		}
	}
	
	public List<DecisionFlowNode> getDecisionFlowList(){
		synchronized (flowLock) {
			List<DecisionFlowNode> list = new ArrayList<DecisionFlowNode>();
			// Each id goes through getDecisionFlow, so the list holds copies and every changed
			// file is reparsed. flowLock is reentrant, so the nested lock taken there does not
			// block.
			Iterator<String> it = flows.keySet().iterator();
			while(it.hasNext()){
				DecisionFlowNode node = getDecisionFlow(it.next());
				if(node!=null){
					list.add(node);
				}
			}
			return list;
		}
	}
	

	/**
	 * 删除决策流
	 * @param id
	 */
	public void deleteDecisionFlow(String id) {
		synchronized (flowLock) {
			DecisionFlowNode node = flows.get(id);
			if(node!=null){
				String filePath = node.getFilePath();
				File file = new File(filePath);
				if(file.exists())
					file.delete();
				flows.remove(id);
			}
		}
	}
	
	/**
	 * 创建新的决策流文件
	 * @param id
	 * @return DecisionFlowNode
	 * @throws Exception 
	 */
	public DecisionFlowNode createNewDecisionFlow(String id,String name,String desc,String sysid,String ext)throws Exception{
		synchronized (flowLock) {
			if(flows.containsKey(id))
				return null;
		}
		DecisionFlowNode node = null;
		try{
			// Builds <localPath>/<id>.xml and rejects ids whose canonical path leaves localPath.
			// For example, '../x' resolves beside the trans folder and raises IOException.
			File file = new File(localPath+File.separator+id +".xml");
			File baseDir = new File(localPath).getCanonicalFile();
			if(!isInsideFolder(baseDir, file.getCanonicalFile()))
				throw new IOException("决策流ID不合法:"+id);
			// Creates the folder if needed, then an empty file, and then writes the XML into it.
			if(!baseDir.exists() && !baseDir.mkdirs())
				throw new IOException("创建目录异常！");
			if(!file.exists())
				file.createNewFile();
			node = new DecisionFlowNode(id,name);
			node.setDesc(desc);
			node.setSysid(sysid);
			node.setExt(ext);
			// The canonical path is stored so that the filesMap key written by updateXmlFile
			// matches the canonical lookup in checkFileTime.
			String filePath = file.getCanonicalPath();
			node.setFilePath(filePath);
			// The node is written to disk but not put in flows; the caller must register it.
			this.updateXmlFile(node);
			return node;
		}catch (IOException e) {
			// IOExceptions, including the rejected-id case, are wrapped here.
			// ParserConfigurationException and other TransformerExceptions pass through the throws
			// clause unwrapped.
			throw new Exception("新增决策流文件失败",e);
		} catch (TransformerConfigurationException e) {
			throw new Exception("更新决策流文件失败",e);
		}
	}
	
	/**
	 * 判断文件是否位于指定目录之下
	 * @param baseDir
	 * @param file
	 * @return
	 */
	private boolean isInsideFolder(File baseDir, File file){
		String basePath = baseDir.getPath();
		// The separator is appended so that a sibling folder sharing the prefix is not counted as
		// inside. For example, base '/s/trans' and file '/s/trans2/a.xml' give false.
		if(!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		return file.getPath().startsWith(basePath);
	}
	
	/**
	 * 1.调用createElement方法获取Element对象
	 * 2.文件不存在时创建新文件
	 * 3.保存
	 * 4.更新filesMap
	 * @param node
	 * @throws IOException
	 * @throws ParserConfigurationException 
	 * @throws TransformerException 
	 * @throws TransformerConfigurationException 
	 */
	private void updateXmlFile(DecisionFlowNode node) throws IOException, ParserConfigurationException, TransformerConfigurationException, TransformerException{
		if(node == null)
			return;
		String filePath = node.getFilePath();
		File file = new File(filePath);
		if(!file.exists())
			file.createNewFile();
		//创建Document对象
		Document doc;
		synchronized (this) {
			if(db == null){
				db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			}
			doc = db.newDocument();
		}

		//用来保存Document对象的树形信息
		Element flowNode = node.createElement(doc);
		//建立一个为文件名的节点
		Element docElement = doc.createElement(file.getName());
		// The node's element is nested under a root element named after the file, for example
		// 'f1.xml'.
		docElement.appendChild(flowNode);
		doc.appendChild(docElement);
		if(flowNode!=null){
			doc.getDocumentElement().normalize();

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			//得到转换器
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(file);
			/* 设置转换器属性 */
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// Overwrites the file with indented UTF-8 XML. The new last-modified time is then
			// recorded, so the next read does not reparse this write.
			transformer.transform(source, result);
		}
		//修改FilesMap信息
		updateFileTimp(filePath,file.lastModified());
	}
	
	/**
	 * 更新最后修改记录
	 * @param filePath
	 * @param time
	 */
	private void updateFileTimp(String filePath,Long time){
		synchronized (fileLock) {
			filesMap.put(filePath, time);
		}
	}
	
	/**
	 * 判断程序是否应该重新读取此文件,判断规则根据文件最后修改时间和上次修改时间作对比
	 * @param file
	 * @return
	 */
	private boolean checkFileTime(File file){
		Long lastTime = null;
 
		synchronized (fileLock) {
			try{
				// Keyed by canonical path; if resolving it throws, lastTime stays null and the
				// file counts as changed.
				lastTime = filesMap.get(file.getCanonicalPath());
			}catch (Exception e) {}
		}
		if(lastTime == null)
			return true;
		Long newTime = file.lastModified();
		// Example: recorded 1000 and file time 2000 means reload; equal times mean no reload; an
		// older file time also means no reload.
		if(lastTime.compareTo(newTime)<0){
			return true;
		}
		return false;
	}

	/**
	 * 读取路径下的所有决策流文件
	 * 判断是否为文件，若为文件则调用loadSingleFile方法加载该文件<br>
	 * 若为目录，则进行递归调用
	 * @param path
	 */
	private void loadAllFiles(String path){
		File file = new File(path);
		if(!file.exists())
			return ;
		if(file.isDirectory()){
			// Every file is passed on, whatever its extension; files that fail to parse are logged
			// and skipped.
			File[] childs = file.listFiles();
			for(int i=0;i<childs.length;i++){
				loadAllFiles(childs[i].getAbsolutePath());
			}
		}else{
			loadSingleFile(file);
		}
	}
	
	/**
	 * 调用此方法解析决策流文件 <br>
	 * 记入索引和文件修改时间 
	 * @param file
	 */
	public void loadSingleFile(File file){
		if(file == null || !file.exists())
			return;
		
		try {
			String filePath = file.getCanonicalPath();
			if(log.isDebugEnabled())
				log.debug("开始解析决策流文件"+filePath);
			// The node is indexed under the id read from the file content, not from the file name,
			// and its filePath is replaced by the canonical path.
			DecisionFlowNode node = DecisionFlowUtil.parstTheFile(filePath);
			node.setFilePath(filePath);
			updateFileTimp(filePath,file.lastModified());
			addDecisionFlow(node);
			if(log.isDebugEnabled())
				log.debug("解析决策流文件"+filePath+"成功");
		}catch (ParserConfigurationException e) {
			// Parse failures are only logged, so any node already indexed for this flow stays as
			// it was.
			log.error("解析决策流文件"+file+"失败:"+e.getMessage());
		} catch (IOException e) {
			log.error("解析决策流文件"+file+"失败:"+e.getMessage());
		} catch (SAXException e) {
			log.error("解析决策流文件"+file+"失败:"+e.getMessage());
		}
	}
}
