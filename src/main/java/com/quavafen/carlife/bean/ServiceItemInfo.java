/*
 * Holds one car-owner service entry as a plain bean: name, icon URLs, id, value text, summary,
 * click action code, login flag, poster image URL, and nested value and badge objects. String
 * fields start as empty strings and both nested objects start as fresh instances, so a bean built
 * with the no-arg constructor returns no null until a setter stores one. Its equals decides when
 * two entries count as the same item, comparing only the fields that drive what is displayed and
 * clicked.
 */
package com.quavafen.carlife.bean;

import android.text.TextUtils;

import com.elridor.fanli.serviceitem.ServiceItemBadge;
import com.elridor.fanli.serviceitem.ServiceItemValue;

import java.io.Serializable;

/**
 * 车主服务对象
 */

public class ServiceItemInfo implements ServiceItem, Serializable {

	/*项目的名称*/
	private String name = "" ;
	/*项目icon*/
	private String icon = "" ;
	/*点击后icon*/
	private String iconClick = "";
	/*项目ID*/
	private long id;
	/*项目的值*/
	private String value = "" ;
	/*描述信息*/
	private String summary = "";
	/*点击动作*/
	private int action;
	/*是否需要登录*/
	private boolean mustLogin;
	/*项目的值信息组合*/
	private ServiceItemValue serviceItemValue = new ServiceItemValue();
	/*角标信息*/
	private ServiceItemBadge serviceItemBadge = new ServiceItemBadge();
	/*项目的推荐海报图url*/
	private String imgurl = "";

	/**
	 * Leaves every field at its declared default; the setters fill it in afterwards.
	 */
	public ServiceItemInfo() {

	}

	/**
	 * 获取项目的值
	 *
	 * @return 项目的值
	 */
	@Override
	public String getValue() {
		return value;
	}

	/**
	 * 设置项目的值
	 *
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 获取按钮的点击动作
	 *
	 * @return
	 */
	@Override
	public int getAction() {
		return action;
	}

	/**
	 * 设置按钮的点击动作
	 *
	 * @param action
	 */
	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * 返回图标的URL
	 *
	 * @return
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * 设置图标的URL
	 *
	 * @param icon 图标的URL
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * 返回名字
	 *
	 * @return
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * 设置名字
	 *
	 * @param name 名字
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean getMustLogin() {
		return mustLogin;
	}

	public void setMustLogin(boolean must_login) {
		this.mustLogin = must_login;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getIconClick() {
		return iconClick;
	}

	public void setIconClick(String iconClick) {
		this.iconClick = iconClick;
	}

	public ServiceItemValue getServiceItemValue() {
		return serviceItemValue;
	}

	public void setServiceItemValue(ServiceItemValue serviceItemValue) {
		this.serviceItemValue = serviceItemValue;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public ServiceItemBadge getServiceItemBadge() {
		return serviceItemBadge;
	}

	public void setServiceItemBadge(ServiceItemBadge serviceItemBadge) {
		this.serviceItemBadge = serviceItemBadge;
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof ServiceItemInfo) {
			ServiceItemInfo info = (ServiceItemInfo) other;
			// Two items are equal when action, name, icon, the value object and the badge object
			// match; id, value, summary, iconClick, mustLogin and imgurl are not compared.
			// TextUtils.equals counts two null strings as equal. If the other item's value or
			// badge object is null the result is false, so an item whose setter stored null never
			// equals another item, itself included.
			return info != null
					&& info.getServiceItemValue() != null
					&& info.getServiceItemBadge() != null
					&& info.getAction() == action
					&& TextUtils.equals(info.getName(), name)
					&& TextUtils.equals(info.getIcon(),icon)
					&& info.getServiceItemValue().equals(serviceItemValue)
					&& info.getServiceItemBadge().equals(serviceItemBadge);
		} else {
			// Anything that is not a ServiceItemInfo falls back to Object identity, which for such
			// an argument is always false.
			return super.equals(other);
		}
	}
}
