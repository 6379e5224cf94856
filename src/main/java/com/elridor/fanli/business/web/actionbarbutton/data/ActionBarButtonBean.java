package com.elridor.fanli.business.web.actionbarbutton.data;

/**
 * One action-bar button a page asks for: its text, what a tap does (a "javascript:" call into the
 * page or a route URI) and whether it carries a red point.
 */
public class ActionBarButtonBean {
	private String title;
	private String action;
	private boolean redPoint;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean hasRedPoint() {
		return redPoint;
	}

	public void setRedPoint(boolean redPoint) {
		this.redPoint = redPoint;
	}
}
