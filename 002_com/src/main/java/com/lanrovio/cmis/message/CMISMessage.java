/*
 * Plain holder for one message: its id, which is the lookup key within a group, and its display
 * text.
 */
package com.lanrovio.cmis.message;

/**
 * 一条消息：消息id及显示内容（MessageFormat模板，如“{0}不存在”）
 */
public class CMISMessage {
	private String id;
	private String display;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}
}
