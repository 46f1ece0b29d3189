/*
 * Nodes of a dictionary tree, each keeping its parent and a lazily created list of children;
 * addChild links both directions.
 */
package com.lanrovio.cmis.dic;

import java.util.ArrayList;
import java.util.List;

public class CMISTreeDicNode {
	public String enName;
	
	public String cnName;
	
	public String orderId;
	
	public CMISTreeDicNode parent;
	
	public String locate;
	
	public List childs;
	
	public CMISTreeDicNode getChild(String nodeId){
		if(this.childs==null) return null;
		for(int i=0;i<childs.size();i++){
			CMISTreeDicNode node = (CMISTreeDicNode) childs.get(i);
			// Linear search: the first child whose enName matches is returned, and null means
			// there is none.
			if(nodeId.equals(node.enName))
				return node;
		}
		return null;
	}
	
	public void addChild(CMISTreeDicNode node){
		if(this.childs==null)
			this.childs = new ArrayList();
		childs.add(node);
		node.parent = this;
	}
}
