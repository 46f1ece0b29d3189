/*
 * Collects messages under one group id and stores them in a HashMap by message id.
 */
package com.lanrovio.cmis.message;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息组：组id（异常类的全类名或简单类名）及组内消息；needDefault 为真时，找不到的消息取id为 default 的消息
 */
public class CMISMessageGroup {
	private String id;
	private boolean needDefault;
	private Map<String, CMISMessage> messages = new HashMap<String, CMISMessage>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isNeedDefault() {
		return needDefault;
	}

	public void setNeedDefault(boolean needDefault) {
		this.needDefault = needDefault;
	}

	/**
	 * Entries are keyed by the message's own id, so adding a second message with the same id
	 * replaces the first.
	 */
	public void addMessage(CMISMessage message) {
		messages.put(message.getId(), message);
	}

	/**
	 * Returns null for an unknown id and does not itself fall back to a default message.
	 */
	public CMISMessage getMessage(String id) {
		return messages.get(id);
	}
}
