/*
 * Keeps a registry of transactions, each with a name, desc, sysid and an ordered list of rules,
 * loaded once from an XML definition file into a static in-memory map and a static DOM document.
 * Each method that changes a transaction updates both the map and the DOM while holding transLock,
 * and the two are kept in step. In memory a rule is the string "rulesetId:ruleId", and its
 * position matches the order of the rule child elements under that transaction's trans element.
 * Edits stay in memory until saveAllChange or writeDocument2Xml writes the DOM back to the file.
 * deployTheTrans can then upload that file over FTP.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffleserver.exception.FtpException;
import com.obmerex.shuffleserver.service.FtpFileService;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewTransComponent extends CMISComponent {
	/**
	 * Maps a transaction id to a map with the keys name, desc, sysid and rules, where rules is a
	 * List<String> of "rulesetId:ruleId" entries. The static initializer fills it.
	 */
	private static Map<String,Map> transList = null;

	/**
	 * Every method that reads or changes transList or doc synchronizes on this monitor. Nested
	 * calls such as insertRule2Index to addNewRule, or adjustRuleIndex to removeTheRule, take it
	 * again, which Java's reentrant monitors allow.
	 */
	private final Object transLock = new Object();
	/**
	 * The file is read at class load, overwritten by writeDocument2Xml and uploaded by
	 * deployTheTrans.
	 */
	private static String transDefineFile = PropertiesLoader.getInstance().getShufflepath()+"/transDefine.xml";
	/**
	 * DOM parsed from transDefineFile and edited in place alongside transList. It stays null if
	 * readXmlFile throws during loading.
	 */
	private static Document doc = null;

	static {
		// The map must exist before transFileUtil runs, because parsing puts entries into it.
		transList = new ConcurrentHashMap<String,Map>();
		
		// 解析trandefine.xml文件
		transFileUtil(NewTransComponent.transDefineFile);
	}
	
	/**
	 * 保存所有对象到文件中
	 */
	public void saveAllChange() {
		// Persisting to disk happens only here or through a direct call to writeDocument2Xml.
		this.writeDocument2Xml();
	}

	/**
	 * 定义新的交易
	 * @param id
	 * @param name
	 * @param desc
	 * @param sysid
	 */
	public void addNewTrans(String id, String name, String desc, String sysid){
		
		synchronized(transLock){
			//若已经存在，直接返回
			if(transList.containsKey(id)) {
				// An existing id is left untouched in both memory and the DOM, so its earlier
				// name, desc and sysid are kept.
				return;
			}
			
			// 加入内存
			
			Map hm = new HashMap();
			hm.put("name", name);
			hm.put("desc", desc);
			hm.put("sysid", sysid);
			
			// Starts with an empty rule list so later rule methods can append to it directly.
			hm.put("rules", new ArrayList<String>());
			transList.put(id, hm);
			
			Element docElement = doc.getDocumentElement();
			
			// The new trans element is appended last under the root, with no rule children.
			Element tranElement = doc.createElement("trans");
			tranElement.setAttribute("id", id);
			tranElement.setAttribute("name", name);
			tranElement.setAttribute("desc", desc);
			tranElement.setAttribute("sysid", sysid);
			
			// 添加到文档树中
			docElement.appendChild(tranElement);
		}
	}
	
	/**
	 * Returns a fresh map with a fresh rule list, so changes made by the caller do not reach the
	 * registry. Unlike the stored map, the copy also carries an "id" key. Returns null for an
	 * unknown id.
	 */
	public Map getTheTrans(String id) {
		synchronized(transLock){
			if(!transList.containsKey(id)){
				return null;
			}
			else {
				Map orgMap = transList.get(id);
				
				Map copyMap = new HashMap();
				List<String> list = new ArrayList<String>();
				
				List<String> ruleList = (List)orgMap.get("rules");
				
				// 复制内容
				if(ruleList != null) {
					list.addAll(ruleList);
				}
				
				copyMap.put("rules", list);
				copyMap.put("id", id);
				copyMap.put("name", orgMap.get("name"));
				copyMap.put("desc", orgMap.get("desc"));
				copyMap.put("sysid", orgMap.get("sysid"));
				
				return copyMap;
			}
		}
	}
	
	public void removeTheTrans(String transId){
		synchronized(transLock){
			
			// 从文档中删除
			Element docElement = doc.getDocumentElement();
			
			// 获取文档中的element
			Element tranElement = getTransElement(transId);
			
			// 删除
			if(tranElement != null) {
				// The map entry is removed in the next step even when no matching element exists
				// in the DOM.
				docElement.removeChild(tranElement);
			}
			
			// 从内存删除
			transList.remove(transId);
		}
	}
	
	/**
	 * A name is applied only when it is non-empty. Desc and sysid are applied whenever they are
	 * non-null, which includes the empty string. Example: ("T1", "", "", null) keeps the name,
	 * sets desc to "" and keeps sysid.
	 */
	public void modifyTransDetail(String transId, String name, String desc, String sysid){
		synchronized(transLock){
			if(!transList.containsKey(transId)){
				return;
			}
			
			Element tranElement = getTransElement(transId);
			
			if(name != null && !name.equals("")){
				Map hm = transList.get(transId);
				
				hm.put("name", name);	
				
				if(tranElement == null) {
					// When no element is found, this returns before desc and sysid are looked at,
					// so only the name in memory changes.
					return;
				}
				else {
					tranElement.setAttribute("name", name);
				}
			}
			
			if(desc != null) {
				Map hm = transList.get(transId);
				
				hm.put("desc", desc);	
				
				tranElement.setAttribute("desc", desc);
			}
			if(sysid != null) {
				Map hm = transList.get(transId);
				
				hm.put("sysid", sysid);	
				
				tranElement.setAttribute("sysid", sysid);
			}
		}
		
	}
	
	public void addNewRule(String transId, String ruleSetId, String ruleId) {
		List<String> list = new ArrayList<String>();
		list.add(ruleId);
		// Wraps the single rule in a one-item list and delegates to addMultRules.
		this.addMultRules(transId, ruleSetId, list);
	}

	/**
	 * 添加新的多条规则
	 * @param transId
	 * @param ruleSetId
	 * @param ruleList
	 */
	public void addMultRules(String transId, String ruleSetId, List<String> ruleList){
		synchronized(transLock){
			if(!transList.containsKey(transId)){
				return;
			}
			
			if(ruleList == null) {
				return;
			}
			
			Element tranElement = getTransElement(transId);
			
			if(tranElement == null) {
				return;
			}
			
			List<String> list = (List)transList.get(transId).get("rules");
			
			// Each rule is appended as a child element and added to the list in the same order,
			// and duplicates are accepted. Example: ruleSetId "S" with ["a","b"] adds "S:a" then
			// "S:b".
			for(int i=0;i<ruleList.size();i++){
				
				String ruleId = ruleList.get(i);
				
				// 添加到文档中
				Element ruleElement = doc.createElement("rule");
				ruleElement.setAttribute("rulesetid", ruleSetId);
				ruleElement.setAttribute("ruleid", ruleId);
				tranElement.appendChild(ruleElement);
				
				// Only the first iteration can reach this branch, because the new list is stored
				// and reused after that.
				if(list == null) {
					list = new ArrayList<String>();
					list.add(ruleSetId+":"+ruleId);
					
					// 添加到内存中	
					transList.get(transId).put("rules", list);
				}
				else {
					list.add(ruleSetId+":"+ruleId);
				}
			}
			
		}	
	}
	
	/**
	 * 在索引index上删除一条记录（方法重载）
	 * @param transId
	 * @param index
	 */
	public void removeTheRule(String transId, int index){
		synchronized(transLock){
			
			if(!transList.containsKey(transId)){
				return;
			}
			
			// Counts only element children, skipping whitespace text nodes, so the count matches
			// positions in the rules list. Example: children [text, ruleA, text, ruleB] with index
			// 1 removes ruleB, which is the node at position 3. The list.remove(index) call below
			// takes an int, so it removes by position.
			int fileIndex = 0;
			
			List<String> list = (List)transList.get(transId).get("rules");
			
			Element tranElement = getTransElement(transId);
			
			NodeList nodeList = tranElement.getChildNodes();
			
			for(int i=0;i<nodeList.getLength();i++) {
				Node tempNode = nodeList.item(i);
				
				if(tempNode.getNodeType() == Node.ELEMENT_NODE) {
					
					if(fileIndex == index) {
						// 删除
						tranElement.removeChild(tempNode);
						break;
					}
					fileIndex++;
				}
				
			}
			
			// 删除
			list.remove(index);
		}
	}

	/**
	 * 按块处理规则(方法重载)
	 * @param transId
	 * @param ruleSetId
	 * @param ruleId
	 */
	public void removeTheRule(String transId, String ruleSetId, String ruleId){
		synchronized(transLock){
			
			if(!transList.containsKey(transId)){
				return;
			}
			
			int num = 0;
			
			List<String> list = (List)transList.get(transId).get("rules");
			
			Element tranElement = getTransElement(transId);
			
			NodeList nodeList = tranElement.getChildNodes();
			
			for(int i=0;i<nodeList.getLength();i++) {
				Node tempNode = nodeList.item(i);
				
				if(tempNode.getNodeType() == Node.ELEMENT_NODE) {
					
					if(((Element)tempNode).getAttribute("rulesetid").equals(ruleSetId) && ((Element)tempNode).getAttribute("ruleid").equals(ruleId)) {
						// 删除
						tranElement.removeChild(tempNode);
						num++;
						// getChildNodes is live, so removing a node shifts the later ones down by
						// one, and the same position must be read again.
						i--;
					}
				}
				
			}
			
			if(list == null){
				return;
			}
			
			// Each call removes the first matching occurrence, so num calls match the num elements
			// removed from the DOM.
			for(int i=0;i<num;i++) {
				// 删除
				list.remove(ruleSetId+":"+ruleId);
			}
	
		}
	}

	/**
	 * 判断规则是否被注册
	 * @param transId
	 * @param ruleSetId
	 * @param ruleId
	 * @return
	 */
	public boolean isRuleExist(String transId, String ruleSetId, String ruleId){
		// Answers from the in-memory list only and does not look at the DOM.
		synchronized(transLock){
			if(!transList.containsKey(transId)){
				return false;
			}
			
			// transList 只会存储规则的ID
			List<String> list = (List)transList.get(transId).get("rules");
			
			if(list == null) {
				return false;
			}
			else {
				if(list.contains(ruleSetId + ":" + ruleId)) {
					return true;
				}
				else {
					return false;
				}
			}
		}
	}
	
	/**
	 * 获取规则的索引（第几条）
	 * @param transId
	 * @param ruleSetId
	 * @param ruleId
	 * @return
	 */
	public List<Integer> getRuleIndex(String transId, String ruleSetId, String ruleId){
		
		// Collects every list position whose entry equals the key. Example: ["S:a","S:b","S:a"]
		// with (S, a) gives [0, 2]. An unregistered key gives an empty list, and an unknown
		// transaction gives null.
		synchronized(transLock){
			if(!transList.containsKey(transId)){
				return null;
			}
			
			List<String> list = (List)transList.get(transId).get("rules");
			
			// 获取总共的规则条数
			int len = list.size();
			
			List<Integer> retList = new ArrayList<Integer>();
			for(int i=0;i<len;i++) {
				
				String id = list.get(i);
				
				if(id.equals(ruleSetId + ":" + ruleId)){
					retList.add(i);
				}
			}
			
			return retList;
		}
			
	}

	/**
	 * 插入规则到序号为index上
	 * @param transId
	 * @param ruleSetId
	 * @param ruleId
	 * @param index
	 */
	public void insertRule2Index(String transId, String ruleSetId, String ruleId, int index){
		
		// An index below the list size inserts before the rule element at that element index. Any
		// larger index appends at the end through addNewRule. Example: with 3 rules, index 1 puts
		// the new rule second, and index 5 appends it.
		synchronized(transLock){
			if(!transList.containsKey(transId)){
				return;
			}
			
			List<String> list = (List)transList.get(transId).get("rules");
			
			int len = list.size();
			 // index从0计算
			if(index < len){
				
				Element tranElement = getTransElement(transId);
				
				NodeList nodeList = tranElement.getChildNodes();
				
				int tempLen = nodeList.getLength();
				int fileIndex = 0;
				
				for(int i=0;i<tempLen;i++) {
					Node tempNode = nodeList.item(i);
					
					// 找到序号为index的规则Element
					if(tempNode.getNodeType() == Node.ELEMENT_NODE && fileIndex++ == index) {
						
						// 添加到文档中
						Element ruleElement = doc.createElement("rule");
						ruleElement.setAttribute("rulesetid", ruleSetId);
						ruleElement.setAttribute("ruleid", ruleId);
						
						// 插入到前面
						tranElement.insertBefore(ruleElement, tempNode);
						list.add(index, ruleSetId+":"+ruleId);
						
						break;
					}
				}
				
			}
			else {
				// 末尾添加
				addNewRule(transId, ruleSetId, ruleId);
			}
		}
	}
	
	/**
	 * 删除交易下的所有规则
	 * @param transId
	 */
	public void removeAllRules(String transId){
		synchronized(transLock){
			if(!transList.containsKey(transId)) {
				return;
			}
			
			// 删除内存上的数据
			transList.get(transId).put("rules", new ArrayList<String>());
			
			// 获取文档中的交易标签
			Element tranElement = getTransElement(transId);
			
			// 删除所有下级节点
			
			NodeList nodeList = tranElement.getChildNodes();
			
			// The length is captured before the loop. Item 0 is removed that many times because
			// the live list shrinks, so text nodes are removed as well as rule elements.
			int len = nodeList.getLength();
			
			for(int i=0;i<len;i++) {
				Node tempNode = nodeList.item(0);
				tranElement.removeChild(tempNode);
			}
			
		}
		
	}
	
	/**
	 * 调整规则索引顺序
	 * @param transId
	 * @param rulesetId
	 * @param ruleId
	 * @param index
	 */
	public void adjustRuleIndex(String transId, String rulesetId, String ruleId, int index){
		// Moves a rule by removing it and then inserting it at index. The index is read against
		// the list as it stands after the removal, so it counts positions among the remaining
		// rules.
		synchronized(transLock){
			
			if(!transList.containsKey(transId)){
				return;
			}
			
			// 获取内存中的规则列表
			List<String> list = (List)transList.get(transId).get("rules");
			
			if(list == null) {
				return;
			}
			
			// 从内存中移除xml中的记录
			list.remove(rulesetId + ":" + ruleId);
			
			// 移除规则
			this.removeTheRule(transId, rulesetId, ruleId);
			
			// insertRule2Index also re-adds the entry to the in-memory list.
			
			// 向文档插入记录
			insertRule2Index(transId, rulesetId, ruleId, index);
		}
	}

	/**
	 * 获取所有交易列表
	 * @return
	 */
	public List<String> getTransList(){
		// Returns a snapshot of the ids in the map's iteration order, which is not the file order.
		synchronized(transLock){
			Iterator<String> it = transList.keySet().iterator();
			
			List<String> list = new ArrayList<String>();
			while(it.hasNext()){
				list.add(it.next());
			}
			
			return list;
		}
	}

	/**
	 * 根据交易ID，获取交易描述信息
	 * @param id
	 * @return
	 */
	public String getTransDesc(String id){
		synchronized(transLock){
			if(!transList.containsKey(id)){
				return null;
			}
			else {
				return (String)transList.get(id).get("desc");
			}
		}
	}

	public String getTransName(String id){
		synchronized(transLock){
			if(!transList.containsKey(id)) {
				return null;
			}
			else {
				return (String)transList.get(id).get("name");
			}
		}
		
	}

	public String getTransSysId(String id){
		synchronized(transLock){
			if(!transList.containsKey(id)) {
				return null;
			}
			else {
				return (String)transList.get(id).get("sysid");
			}
		}
		
	}

	/**
	 * 获取交易下的规则列表
	 * @param id
	 * @return
	 */
	public List<String> getTransRuleList(String id){
		synchronized(transLock){
			if(!transList.containsKey(id)){
				return null;
			}
			else {
				// Returns a copy, so callers cannot change the stored rules through it.
				List<String> list = new ArrayList<String>();
				
				List<String> ruleList = (List)transList.get(id).get("rules");
				
				if(ruleList != null) {
					list.addAll(ruleList);
				}
				
				return list;
				
			}
		}
		
	}
	
	/**
	 * 判断交易是否已存在
	 * @param transId
	 * @return
	 */
	public boolean isTransExisted(String transId){
		synchronized(transLock){
			if(transList.containsKey(transId)){
				return true;
			}
			
			return false;
		}
	}
	
	/**
	 * 公共方法提取
	 * @param fileName
	 */
	private static void transFileUtil(String fileName) {
		
		// A missing file is only logged, and parsing is still attempted. Any exception is logged
		// rather than thrown, which can leave the map partly filled. A trans element whose id
		// repeats an earlier one replaces that entry.
		File file = new File(fileName);
		
		if(!file.exists()){
			EMPLog.log("transDefineComponent", EMPLog.ERROR, 0, "找不到"+fileName + "无法解析交易文件");
		}
		
		try{
			doc = ShuffleUtils.readXmlFile(fileName);
			
			Element root = doc.getDocumentElement();
			
			// 读取rule
			NodeList nodeList = root.getElementsByTagName("trans");
			
			int len = nodeList.getLength();
			
			for(int i=0;i<len;i++){
				Element e = (Element)nodeList.item(i);
				
				String _id = e.getAttribute("id");
				String _name = e.getAttribute("name");
				String _desc = e.getAttribute("desc");
				String _sysid = e.getAttribute("sysid");
				
				Map hm = new HashMap();
				hm.put("desc", _desc);
				hm.put("name", _name);// name可以为空
				hm.put("sysid", _sysid);
				
				// 添加到内存
				transList.put(_id, hm);
				
				List<String> ruleList = new ArrayList<String>();
				
				// The list is stored before it is filled, and the map holds the same list object.
				hm.put("rules", ruleList);
				
				// 读取下级节点
				NodeList rules = e.getElementsByTagName("rule");
				
				int length = rules.getLength();
				for(int j=0;j<length;j++){
					Element rNode = (Element)rules.item(j);
					
					String rulesetId = rNode.getAttribute("rulesetid");
					String ruleId = rNode.getAttribute("ruleid");
					
					// 规则列表只会存储规则的ID
					ruleList.add(rulesetId+":"+ruleId);
				}
			}
		}catch(Exception e){
			EMPLog.log("transDefineComponent", EMPLog.ERROR, 0, "解析交易配置文件异常！,错误原因："+(e.getMessage() == null ? "" : e.getMessage()));
		}
	
	}
	
	/**
	 * 根据TransId获取交易Element
	 * @param transId
	 * @return
	 */
	public Element getTransElement(String transId) {
		
		synchronized(transLock){
			// A linear search over every trans element, comparing the id attribute. The first
			// match wins, and null is returned when none matches.
			NodeList list = doc.getElementsByTagName("trans");
			
			if(list != null) {
				for(int i=0;i<list.getLength();i++) {
					
					Element temp = (Element)list.item(i);
					if(temp.getAttribute("id").equals(transId)) {
						return temp;
					}
				}
				
				return null;
			}
			else {
				return null;
			}
			
		}
		
		
		
	}
	
	public void writeDocument2Xml() {
		// 判断锁
		synchronized(transLock) {
			try {
				// normalize merges adjacent text nodes before the document is written as indented
				// UTF-8.
				doc.getDocumentElement().normalize();
				
				// write the content into xml file
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				DOMSource source = new DOMSource(doc);
				File file = new File(transDefineFile);
				
				if(!file.exists()) {
					// 新建文件
					file.createNewFile();
				}
				
				StreamResult result = new StreamResult(file);
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.transform(source, result);
			}
			catch(Exception e) {
				e.printStackTrace();
				// Write failures are wrapped in an unchecked RuntimeException and thrown to the
				// caller.
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * 交易部署
	 * @param url
	 * @param port
	 * @param usrNm
	 * @param usrpwd
	 * @param deployPath
	 * @param deployType 本地部署=0 或 本地部署，其他为FTP部署
	 * @throws FtpException
	 */
	public void deployTheTrans(String url, String port, String usrNm, String usrpwd, String deployPath, String deployType) throws FtpException{
		// "本地部署" or "0", compared ignoring case, means a local deployment, which returns without
		// uploading anything. An empty url also returns.
		if(deployType.equalsIgnoreCase("本地部署") || deployType.equalsIgnoreCase("0")) {
			return;
		}
		
		if(url==null || url.equals("")) {
			return;
		}
		
		// Integer.parseInt throws NumberFormatException if the port is not numeric.
		FtpFileService service = new FtpFileService(url, Integer.parseInt(port), usrNm, usrpwd);
		
		// 格式化路径
		if(!deployPath.endsWith("\\") && !deployPath.endsWith("/")) {
			deployPath += (java.io.File.separator);
		}
		
		if(!deployPath.startsWith("\\") && !deployPath.startsWith("/")) {
			deployPath = java.io.File.separator+deployPath;
		}
		
		deployPath = deployPath.replace("\\", "/");
		
		service.upLoad(true, "transDefine.xml",deployPath ,PropertiesLoader.getInstance().getShufflepath());
	}
	
}
