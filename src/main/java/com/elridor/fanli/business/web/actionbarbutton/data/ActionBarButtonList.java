/*
 * Holds an action bar's button list together with a style type. Type 1 selects the 'more' style,
 * and hasRedpoint returns true at the first button with a red point, or false for an empty list.
 */
package com.elridor.fanli.business.web.actionbarbutton.data;

import java.util.List;

public class ActionBarButtonList {
	private int type;
	private List<ActionBarButtonBean> buttons;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ActionBarButtonBean> getButtons() {
		return buttons;
	}

	public void setButtons(List<ActionBarButtonBean> buttons) {
		this.buttons = buttons;
	}

	/**
	 * 是否是显示更多样式
	 */
	public boolean isMoreType(){
		return type == 1;
	}

	/**
	 * 任意一个按钮有小红点，都认为该列表需要显示小红点
	 */
	public boolean hasRedpoint(){
		for (ActionBarButtonBean buttonBean : buttons) {
			if (buttonBean.hasRedPoint()) {
				return true;
			}
		}
		return false;
	}
}
