/*
 * Tree node for dictionary entries: it holds a code, a name, an order and a locate path, links to
 * its parent, and keeps children in a list created on first add.
 */
package com.lanrovio.cmis.pub.dic;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形结构的数据字典
 */
public class CMISTreeDicNode {
	/**
	 * 英文名称
	 */
	public String enName;
	/**
	 * 中文名称
	 */
	public String cnName;
	/**
	 * 排序号
	 */
	public String orderId;
	/**
	 * 所属节点，用点分割下层
	 */
	public String locate;
	/**
	 * 父节点
	 */
	public CMISTreeDicNode parent;
	/**
	 * 下层节点的列表
	 */
	public List childs;

	/**
	 * Linear search returning the first child whose enName equals nodeId, or null when there is
	 * none; nodeId must not be null.
	 */
	public CMISTreeDicNode getChild(String nodeId) {
		if (this.childs == null)
			return null;
		CMISTreeDicNode child = null;
		for (int i = 0; i < childs.size(); i++) {
			child = (CMISTreeDicNode) childs.get(i);
			if (nodeId.equals(child.enName))
				return child;
		}
		return null;
	}
	/**
	 * Sets the child's parent link but does not remove the child from any earlier parent's list.
	 */
	public void addChild(CMISTreeDicNode child){
		if(childs == null){
			childs = new ArrayList();
		}
		childs.add(child);
		child.parent = this;
	}
}
