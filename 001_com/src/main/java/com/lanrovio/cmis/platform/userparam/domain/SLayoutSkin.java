/*
 * Read-only holder of a user's home-page layout, skin, background image and resolution; it has
 * getters but no setters or constructor, so every field is null unless filled elsewhere.
 */
package com.lanrovio.cmis.platform.userparam.domain;

/**
 * 用户的首页布局、皮肤、背景图片及分辨率（UserparamServiceInterface.querySLayoutskin 的结果）
 */
public class SLayoutSkin {
	private String layout;
	private String skin;
	private String backgroundImage;
	private String resolution;

	public String getLayout() {
		return layout;
	}

	public String getSkin() {
		return skin;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public String getResolution() {
		return resolution;
	}
}
