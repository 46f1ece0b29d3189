/*
 * Holds one modelling resource or group as an id and a description, with an optional parent group
 * whose id is prefixed onto the child's id.
 */
package com.lanrovio.cmis.platform.shuffle.permission;

/**
 * Shuffle建模资源，标签的两层结构,分组的二级结构
 * 
 *
 */
public class StudioRes {

	/** 标签的id **/
	private String id;
	/** 标签的描述 **/
	private String desc;
	private StudioRes group = null;
	
	public StudioRes(){
	}
	
	public StudioRes(StudioRes group){
		setGroup(group);
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		// The group must be set before setId, as the one-argument constructor does. With group
		// "g", setId("r") stores "g-r", but a group set afterwards leaves the id unprefixed.
		if(group!=null){
			id = group.id+"-"+id;
		}
		this.id = id;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public StudioRes getGroup() {
		return group;
	}

	public void setGroup(StudioRes group) {
		this.group = group;
	}

	@Override
	public String toString(){
		String grup = (group!=null)?group.id:"";
		return id+" "+desc+" ||"+grup;
	}
}
