/*
 * Carries the settings for one push pop-up window as a Parcelable, so it can travel inside an
 * Intent extra. The type field selects what is shown: a native card built from the image, title,
 * content, button and background colour fields, or a web page built from url or raw html plus
 * optional sharing fields. writeToParcel and the private Parcel constructor must handle the same
 * fields in the same order. That order is not the declaration order, so any new field has to be
 * inserted at matching positions in both.
 */
package com.quavafen.push.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatWinParamsInfo implements Parcelable {

	/**
	 * The activity in this document treats 1 as the native card and 2 as the web page; any other
	 * value sets up neither view.
	 */
	private int type;

	// show native page - START
	private String imageUrl;
	private String title;
	private String content;
	private String buttonText;
	private String buttonLink;
	private String backgroundColor;
	// show native page - END

	// show web page - START
	private String url;
	private String html;
	private boolean shareEnabled;
	private String shareContent;
	private String shareImageUrl;
	private String shareUrl;
	// show web page - END

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getButtonLink() {
		return buttonLink;
	}

	public void setButtonLink(String buttonLink) {
		this.buttonLink = buttonLink;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public boolean isShareEnabled() {
		return shareEnabled;
	}

	public void setShareEnabled(boolean shareEnabled) {
		this.shareEnabled = shareEnabled;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The read side must mirror this sequence exactly, since a Parcel holds no field names.
		// For example, buttonLink and url are written before buttonText, so the constructor also
		// reads them there.
		out.writeInt(this.type);

		out.writeString(this.imageUrl);
		out.writeString(this.title);
		out.writeString(this.content);
		out.writeString(this.buttonLink);

		out.writeString(this.url);

		out.writeString(this.buttonText);
		out.writeString(this.backgroundColor);
		out.writeString(this.html);
		// Stored as 1 or 0 and restored by comparing with 1, so any other int read back gives
		// false.
		out.writeInt(this.shareEnabled ? 1 : 0);
		out.writeString(this.shareContent);
		out.writeString(this.shareImageUrl);
		out.writeString(this.shareUrl);
	}
	
	/**
	 * Used by the Android Parcel machinery, for example Intent.getParcelableExtra, to rebuild
	 * instances on the receiving side.
	 */
	public static final Creator<FloatWinParamsInfo> CREATOR = new Creator<FloatWinParamsInfo>() {

		@Override
		public FloatWinParamsInfo createFromParcel(Parcel in) {
			return new FloatWinParamsInfo(in);
		}

		@Override
		public FloatWinParamsInfo[] newArray(int size) {
			return new FloatWinParamsInfo[size];
		}
		
	};
		
	public FloatWinParamsInfo() {
		super();
	}
	
	/**
	 * Reads values in exactly the order writeToParcel wrote them; a mismatch would shift every
	 * later string into the wrong field.
	 */
	private FloatWinParamsInfo(Parcel in) {
		this.type = in.readInt();

		this.imageUrl = in.readString();
		this.title = in.readString();
		this.content = in.readString();
		this.buttonLink = in.readString();

		this.url = in.readString();

		this.buttonText = in.readString();
		this.backgroundColor = in.readString();
		this.html = in.readString();
		this.shareEnabled = in.readInt() == 1;
		this.shareContent = in.readString();
		this.shareImageUrl = in.readString();
		this.shareUrl = in.readString();
	}

}
