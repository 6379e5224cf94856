/*
 * Holds one push message: its id, text and link fields, timestamps, state flags and owning user,
 * and it can be passed through a Parcel. equals and hashCode look only at the content fields url,
 * imageUrl, title, content, type, status, priority, jumpUrl and userId. They ignore id, time,
 * read, flagged and shown, so two records of the same message with different ids, times or read
 * states compare equal. copyFrom overwrites an existing instance field by field, and the Parcel
 * constructor rebuilds one from the order writeToParcel used.
 */
package com.quavafen.push.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MessageInfo implements Parcelable {

	/**
	 * The decimal text of Long.MIN_VALUE, "-9223372036854775808", computed once when the class
	 * loads.
	 */
	public static final String MIN_VALUE_TEXT = String.valueOf(Long.MIN_VALUE);
	
	private long id;
	private String url;
	private String imageUrl;
	private String title;
	private String content;
	private long time;
	private boolean read;
	private int type;
	private int status;
	private int priority;
	private String jumpUrl;
	private boolean flagged;
	private String userId;
	private boolean shown;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public boolean isRead() {
		return read;
	}
	public void setRead(boolean read) {
		this.read = read;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public boolean isFlagged() {
		return flagged;
	}
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public boolean isShown() {
		return shown;
	}
	public void setShown(boolean shown) {
		this.shown = shown;
	}
	
	/**
	 * Copies all fourteen fields, id included, so afterwards this instance is equal to info and
	 * has the same state flags. A null argument leaves this instance untouched rather than
	 * clearing it.
	 */
	public void copyFrom(MessageInfo info) {
		if (info != null) {
			this.id = info.getId();
			this.url = info.getUrl();
			this.imageUrl = info.getImageUrl();
			this.title = info.getTitle();
			this.content = info.getContent();
			this.time = info.getTime();	
			this.read = info.isRead();
			this.type = info.getType();	
			this.status = info.getStatus();	
			this.priority = info.getPriority();
			this.jumpUrl = info.getJumpUrl();	
			this.flagged = info.isFlagged();
			this.userId = info.getUserId();
			this.shown = info.isShown();
		}
	}
			
	/**
	 * Only userId, title and content appear; StringBuilder appends a null field as the text
	 * "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("userid:")
		.append(userId)
		.append(", ")
		.append("title:")
		.append(title)
		.append(", ")
		.append("content:")
		.append(content);		
		return builder.toString();
	}
	
	/**
	 * TextUtils.equals treats two null strings as equal, so records with the same missing fields
	 * still match. Any object that is not a MessageInfo, null included, gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof MessageInfo) {
			MessageInfo info = (MessageInfo) o;
			result = TextUtils.equals(url, info.url)
					&& TextUtils.equals(imageUrl, info.imageUrl)
					&& TextUtils.equals(title, info.title)
					&& TextUtils.equals(content, info.content)
					&& type == info.type
					&& status == info.status
					&& priority == info.priority
					&& TextUtils.equals(jumpUrl, info.jumpUrl)
					&& TextUtils.equals(userId, info.userId);
		}
		
		return result;
	}

	/**
	 * Mixes in the same nine fields as equals, so equal records always get equal hash codes; a
	 * null string adds 0. Integer overflow in the repeated multiply by 31 simply wraps, which is
	 * harmless for hashing.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (url != null ? url.hashCode() : 0);
		result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (content != null ? content.hashCode() : 0);
		result = 31 * result + type;
		result = 31 * result + status;
		result = 31 * result + priority;
		result = 31 * result + (jumpUrl != null ? jumpUrl.hashCode() : 0);
		result = 31 * result + (userId != null ? userId.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The constructor below must read in this exact order. Note that shown is written before
		// userId, unlike their declaration order.
		out.writeLong(this.id);
		out.writeString(this.url);
		out.writeString(this.imageUrl);
		out.writeString(this.title);
		out.writeString(this.content);
		out.writeLong(this.time);
		// Booleans travel as 1 or 0 ints and are restored by comparing with 1.
		out.writeInt(this.read? 1 : 0);
		out.writeInt(this.type);
		out.writeInt(this.status);
		out.writeInt(this.priority);
		out.writeString(this.jumpUrl);
		out.writeInt(this.flagged? 1 : 0);
		out.writeInt(this.shown? 1 : 0);
		out.writeString(this.userId);
	}
	
	public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {

		@Override
		public MessageInfo createFromParcel(Parcel in) {
			return new MessageInfo(in);
		}

		@Override
		public MessageInfo[] newArray(int size) {
			return new MessageInfo[size];
		}
		
	};
		
	public MessageInfo () {
		super();
	}
	
	/**
	 * Mirrors writeToParcel field for field; changing one side without the other would misread
	 * every value after the change.
	 */
	private MessageInfo(Parcel in) {
		this.id = in.readLong();
		this.url = in.readString();
		this.imageUrl = in.readString();
		this.title = in.readString();
		this.content = in.readString();
		this.time = in.readLong();
		this.read = in.readInt() == 1;
		this.type = in.readInt();
		this.status = in.readInt();
		this.priority = in.readInt();
		this.jumpUrl = in.readString();
		this.flagged = in.readInt() == 1;
		this.shown = in.readInt() == 1;
		this.userId = in.readString();
	}

}
