/*
 * Keeps a process-wide registry of ChamptionStrategy objects keyed by id, loaded from strategy.xml
 * under the shuffle path and written back to that file. The first getInstance call builds the
 * singleton and then has the nested parser fill it. Callers read or edit strategies through the
 * map, then call saveAllChange to rewrite the whole file from the map's current contents. Parsing
 * and ChamptionStrategyConfigField.buildElement use the same field attribute names, so saved
 * fields parse back with the same values.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.shuffle.common.PropertiesLoader;
import com.lanrovio.cmis.platform.shuffle.domain.ChamptionStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChamptionStrategyManager {
	private final static Log log=LogFactory.getLog(ChamptionStrategyManager.class);
	private Map<String,ChamptionStrategy> strategyList=null;
	private DocumentBuilder db=null;
	private String fileName=null;
	private static ChamptionStrategyManager instance;
	
	/**
	 * Synchronized so only one thread creates the instance. The field is assigned before parse
	 * runs because parse registers each strategy through instance.addStrategy; parse failures are
	 * only logged, which can leave an empty or partial registry.
	 */
	public synchronized static ChamptionStrategyManager getInstance(){
		if(instance==null){
			instance=new ChamptionStrategyManager();
			ChamptionUtil.parse(instance.fileName);
		} 
		return instance;
	}
	
	private ChamptionStrategyManager(){
		// A ConcurrentHashMap, so single puts, removes and gets from several threads need no
		// outside locking.
		strategyList=new ConcurrentHashMap<String,ChamptionStrategy>();
		this.fileName=PropertiesLoader.getInstance().getShufflepath()+"/strategy.xml";
	}
	/**
	 * Keyed by getId(): a strategy whose id is already present replaces the earlier one, and a
	 * null id throws NullPointerException because ConcurrentHashMap rejects null keys.
	 */
	public void addStrategy(ChamptionStrategy strategy){
		strategyList.put(strategy.getId(), strategy);
	}
	public void removeStrategy(String id){
		strategyList.remove(id);
	}
	/**
	 * Returns null for an unknown id; otherwise returns the strategy's copy() result, whereas
	 * getStrategy returns the registered object itself.
	 */
	public ChamptionStrategy getStrategyCopy(String id){
		if(!strategyList.containsKey(id)){
			return null;
		}
		return strategyList.get(id).copy();
	}
	public ChamptionStrategy getStrategy(String id){
		return strategyList.get(id);
	}
	/**
	 * Returns the live map rather than a snapshot, so puts and removes made through it change what
	 * saveAllChange writes.
	 */
	public Map<String,ChamptionStrategy> getStrategyList(){
		return this.strategyList;
	}
	public void saveAllChange() {
		// Any failure is logged with its message only and is not rethrown, so callers cannot tell
		// whether the file was written.
		try {
			this.updateXmlFile();
		} catch(Exception e){
			 log.error("更新冠军决策文件失败:"+e.getMessage());
		}
	}
	private void updateXmlFile() throws IOException,ParserConfigurationException, TransformerConfigurationException, TransformerException {
		// The builder is created on the first save and reused for later saves.
		if(this.db==null){
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			this.db = dbf.newDocumentBuilder();
		} 
		if(log.isDebugEnabled()){
			log.debug("正在更新冠军决策文件");
		}
    	Document doc = db.newDocument();
		File file=new File(this.fileName);
		// Creates an empty file when none exists; the transformer below then overwrites the whole
		// file.
		if(!file.exists()){
			file.createNewFile();
		}
    	// The root element takes the file's name, so strategy.xml gives a root named strategy.xml;
    	// parse ignores the root's name and only inspects its children.
    	Element docElement = doc.createElement(file.getName());
    	// The concurrent map's iteration order is not fixed, so the order of strategies in the
    	// written file may differ between saves.
    	Iterator<String> it=strategyList.keySet().iterator();
    	while(it.hasNext()){
    		String key=it.next();
    		Element strategyElement=strategyList.get(key).buildElement(doc);
    		docElement.appendChild(strategyElement);
    	}
		doc.appendChild(docElement);
		doc.getDocumentElement().normalize();
		TransformerFactory transformerFactory=TransformerFactory.newInstance();
		Transformer transformer=transformerFactory.newTransformer();
		DOMSource source=new DOMSource(doc);
		StreamResult result=new StreamResult(this.fileName);
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(source, result);
		if(log.isDebugEnabled()){
			log.debug("更新冠军决策文件完成");
		}
	}
	
	private static class ChamptionUtil
    {
		public static void parse(String fileName) {
			if(fileName==null){
				log.error("冠军挑战者配置文件未设置！");
			}
			File file=new File(fileName);
			// A missing file is only logged here; the parse below then fails, and the catch
			// reports it.
			if(!file.exists()){
				log.error("找不到文件"+fileName+"无法解析相应策略");
			}
			try {
				Document doc=loadXMLDocument(fileName);
				Element element=doc.getDocumentElement();
				NodeList nodeList=element.getChildNodes();
				for(int i=0;i<nodeList.getLength();i++){
					Node node=nodeList.item(i);
					// Only direct children of the root named strategy, in any case, are read; text
					// nodes and other elements are skipped.
					if(node.getNodeName().equalsIgnoreCase("strategy")){
						ChamptionStrategy strategy=new ChamptionStrategy();
						// Absent attributes come back as null and are stored as null.
						String _id=getNodeAttributeValue("id", node);
						String _class=getNodeAttributeValue("class", node);
						String _desc=getNodeAttributeValue("desc", node);
						String _sysid=getNodeAttributeValue("sysid", node);
						String _name=getNodeAttributeValue("name", node);
						if(log.isInfoEnabled()){
							log.info("正在解析冠军决策"+_name+"("+_id+")");
						} 
						strategy.setId(_id);
						strategy.setClassName(_class);
						strategy.setDesc(_desc);
						strategy.setName(_name);
						strategy.setSysid(_sysid);
						
						NodeList childList=node.getChildNodes();
						if(childList!=null){
							List<ChamptionStrategyConfigField> list=new ArrayList<ChamptionStrategyConfigField>();
							for(int j=0;j<childList.getLength();j++){
								Node childNode=childList.item(j);
								if(childNode.getNodeName().equalsIgnoreCase("field")){
									String childId=getNodeAttributeValue("id", childNode);
									String desc=getNodeAttributeValue("desc", childNode);
									String defaultvalue=getNodeAttributeValue("default", childNode);
									String required=getNodeAttributeValue("required", childNode);
									String type=getNodeAttributeValue("datatype", childNode);
									// Boolean.valueOf gives true only for "true", ignoring case; a
									// missing attribute or any other value gives false.
									Boolean fRequired=Boolean.valueOf(required);
									ChamptionStrategyConfigField config=new ChamptionStrategyConfigField();
									config.setId(childId);
									config.setDesc(desc);
									config.setDataType(type);
									// An empty default is left unset, so it is omitted when the
									// field is written back.
									if(defaultvalue!=null && defaultvalue.length()!=0) {
										config.setDefault(defaultvalue);
									}
									config.setRequired(fRequired);
									NodeList optionNodeList=childNode.getChildNodes();
									if(optionNodeList!=null){
										for(int k=0;k<optionNodeList.getLength();k++){
											Node optionNode=optionNodeList.item(k);
											if(optionNode.getNodeName().equalsIgnoreCase("option")){
												String opString=optionNode.getTextContent();
												// Blank option text is dropped; non-blank text is
												// kept untrimmed, surrounding whitespace included.
												if(opString!=null && opString.trim().length()!=0)
													config.addOption(opString);
											}
										}
									}
									list.add(config);
								}
							}
							strategy.setFieldList(list);
							// Each strategy is registered as soon as it is parsed, so strategies
							// read before a failing node stay in the registry when an exception
							// ends the loop.
							instance.addStrategy(strategy);
						}
					}
				}
				
			} catch (Exception e) {
				// Errors stop parsing at the failing node and are logged rather than thrown, so
				// getInstance still returns the instance.
				log.error("解析冠军挑战者配置文件["+fileName+"]异常！");
				e.printStackTrace();
			}
			
		}
		protected static Document loadXMLDocument( String fileName ) throws Exception {
		    // Create instance of the factory
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance( );
			// keep external entities and DTDs out of the parsed document
			try{
				// If the parser rejects one feature, the features after it in this block are not
				// attempted; the warning is logged and loading goes on.
				dbf.setFeature( "http://xml.org/sax/features/external-general-entities", false );
				dbf.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
				dbf.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			}catch( ParserConfigurationException e ){
				log.warn( "XML parser does not support disabling external entities" );
			}
			dbf.setXIncludeAware( false );
			dbf.setExpandEntityReferences( false );
	    
		    // Get the document builder from factory
		    DocumentBuilder db = null;
		    Document doc = null;
		    try{
			    // If no builder can be created, the stack trace is printed and the method returns
			    // null.
			    db =  dbf.newDocumentBuilder( );
		    }catch( ParserConfigurationException e ){
		    	e.printStackTrace( );
		    }
		
		    // Parse XML whether URL or file
		    if( db != null )
			    doc = db.parse( fileName );
		    return doc;
		}
		public static String getNodeAttributeValue( String attrName, Node node ){
	    	// Returns null for a null node or name, for nodes without an attribute map such as
	    	// text nodes, and for an absent attribute; otherwise returns the attribute's raw
	    	// value.
	    	if ( node == null || attrName == null )
	     		return null;
	    	NamedNodeMap attrs = node.getAttributes( );
	    	if( attrs == null )
	    		return null;
	    	Node attrNode = attrs.getNamedItem( attrName ); 
	    	if( attrNode != null ){
	    		String valueStr = attrNode.getNodeValue( );
	    		return valueStr;
	    	}
	    	else
	    		return null;
	    }
    }
	
}
