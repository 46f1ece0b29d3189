/*
 * Reads the modelling resource definition XML into a flat list of StudioRes and turns that list
 * into a two-level tree. readConfig builds a parent StudioRes for each group element from its id
 * and desc attributes, then adds one child per direct res element, with the group id as the
 * child's id prefix. toIColl makes one top-level entry per group with id, text and a children
 * collection, then fills each with its child entries.
 */
package com.lanrovio.cmis.platform.shuffle.permission;

import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.shuffle.common.PropertiesLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 建模资源配置文件加载及解析类
 * 
 *
 */
public class StudioResLoader {

	
	/**
	 * 读取建模资源定义文件
	 * 
	 * @return
	 * @throws Exception 
	 */
	public static List<StudioRes> readConfig() throws Exception {
		// The no-argument form looks for studioDefine.xml under the configured shuffle path,
		// joined with '/'.
		String file = PropertiesLoader.getInstance().getShufflepath()+"/studioDefine.xml";
		
		return readConfig(file);
	}
	
	/**
	 * 读取建模资源定义文件
	 * 
	 * @return
	 * @throws Exception 
	 */
	public static List<StudioRes> readConfig(String studiofile) throws Exception {
		List<StudioRes> configList = null;
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 不解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature throws ParserConfigurationException for a feature the parser does not
			// support. That lands in the first catch, so readConfig then returns null instead of
			// failing.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder db = factory.newDocumentBuilder();
			File configfile = new File(studiofile);
			// A missing file yields null, not an empty list, while an existing file with no res
			// elements yields an empty list.
			if(configfile.exists()){
				configList = new ArrayList<StudioRes>();
				
				Document doc = db.parse(configfile);
				Element root = doc.getDocumentElement();
				
				NodeList grpList = root.getElementsByTagName("group");
				for(int i=0 ; i<grpList.getLength(); i ++){
					Node grpNode = grpList.item(i);
					Node idNode = grpNode.getAttributes().getNamedItem("id");
					// A group without id aborts the whole read, whereas a missing desc, or a
					// missing res id, falls back to the empty string.
					if(idNode==null){
						throw new Exception("<group> 标签未定义id属性");
					}
					String grpId = idNode.getNodeValue();
					
					Node descNode = grpNode.getAttributes().getNamedItem("desc");
					String grpDesc = descNode!=null? descNode.getNodeValue():"";
					
					StudioRes grpStu = new StudioRes();
					grpStu.setId(grpId);
					grpStu.setDesc(grpDesc);
					
					// Only direct children are scanned: text and comment nodes fail the name test,
					// and res elements nested deeper are ignored.
					NodeList resList = grpList.item(i).getChildNodes();
					for(int n=0; n<resList.getLength(); n++){
						Node resNode = resList.item(n);
						if(resNode==null){
							continue;
						}
						String tag  = resNode.getNodeName();
						if (tag != null && tag.trim().equals("res")) {
							idNode = resNode.getAttributes().getNamedItem("id");
							String resId = idNode!=null? idNode.getNodeValue():"";
							
							descNode = resNode.getAttributes().getNamedItem("desc");
							String resDesc = descNode!=null? descNode.getNodeValue():"";
							
							// Passing the group to the constructor before setId makes the stored
							// id group-prefixed, e.g. group "g" and res "r" give "g-r".
							StudioRes resStu = new StudioRes(grpStu);
							resStu.setId(resId);
							resStu.setDesc(resDesc);
							
							configList.add(resStu);
							System.err.println(resStu.toString());
						}
					}
				}
			}
		}catch(ParserConfigurationException e){
			// A parser configuration error is printed and swallowed. Parse and IO errors are
			// printed and passed on to the caller, so a bad file yields an exception.
			e.printStackTrace();
		}catch(SAXException e){
			e.printStackTrace();
			throw e;
		}catch(IOException  e){
			e.printStackTrace();
			throw e;
		}
		return configList;
	}
	
	/**
	 * StudioRes对象List转换IndexedCollection对象
	 * 从studioDefine.xml读取配置，转换成kcolls描述
	 * 
	 * @param resList
	 * @return
	 */
	public static IndexedCollection toIColl(List<StudioRes> resList){
		IndexedCollection firstResLst = new IndexedCollection("StudioResTree");
		if(resList==null || resList.size()<=0){
			return firstResLst;
		}
		// The sentinel makes the first resource start a top-level entry. After that, a new entry
		// starts only when the group id differs from the previous resource's, so one group's
		// resources must be adjacent, as readConfig returns them.
		String _lastId = "[FirstEl]";
		try{
			//生成一级选择器
			for(StudioRes resObj:resList){
				if(null==resObj.getGroup()){
					continue;
				}
				StudioRes resF = resObj.getGroup();
				String _id = resF.getId();  //一级的id
				String _desc = resF.getDesc();

				if(!_lastId.trim().equals(_id)){
					KeyedCollection _resF = new KeyedCollection();
					_resF.addDataField("id", _id);
					_resF.addDataField("text", _desc);

					IndexedCollection childrens = new IndexedCollection("children");
					_resF.addDataElement(childrens);

					firstResLst.addDataElement(_resF);
					_lastId = _id;
				}
			}
			//填充二级选择器
			for(StudioRes resObj:resList){
				StudioRes resS = resObj.getGroup();
				String _grpid = (null!=resObj.getGroup())?resS.getId():null;
				if(null==_grpid){
					continue;
				}
				KeyedCollection _resS = new KeyedCollection();
				String _id = resObj.getId();
				String _desc = resObj.getDesc();
				_resS.addDataField("id", _id);
				_resS.addDataField("text", _desc);

				for(int n=0; n<firstResLst.size(); n++){
					KeyedCollection resF = (KeyedCollection) firstResLst.get(n);
					String _idF = (String)resF.getDataValue("id");
					if(_idF!=null&&_idF.trim().equals(_grpid.trim())){
						IndexedCollection childrens = (IndexedCollection)resF.getDataElement("children");
						childrens.add(_resS);
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return firstResLst;
	}

	/**
	 * Runs the default read as a manual check; the result is dropped, and only the standard-error
	 * echo of each resource shows.
	 */
	public static void main(String[] args) {
		try{
			readConfig();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
