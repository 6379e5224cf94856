/*
 * Holds one selectable image record: id, file path, display URI, modification time and selection
 * flag. It flattens the record into an Android Parcel so it can travel between components. CREATOR
 * rebuilds it through the private Parcel constructor, which must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.quavafen.imagechoose;

import android.os.Parcel;
import android.os.Parcelable;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ImageInfo implements Parcelable{

	private long imageId;

	private String path;

	private boolean isSelected;
	
	private String uri;
	
	private long modifiedTime;

	public long getImageId() {
		return imageId;
	}

	public void setImageId(long imageId) {
		this.imageId = imageId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
		
		// Keeps uri in step with path by prefixing the Universal Image Loader file scheme. A later
		// setUri overrides it, and a later setPath overwrites any custom uri.
		uri = ImageDownloader.Scheme.FILE.wrap(path);
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
	
	public long getModifiedTime() {
		return modifiedTime;
	}
	
	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {

		@Override
		public ImageInfo createFromParcel(Parcel source) {
			return new ImageInfo(source);
		}

		@Override
		public ImageInfo[] newArray(int size) {
			return new ImageInfo[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(imageId);
		dest.writeString(path);
		dest.writeString(uri);
		dest.writeLong(modifiedTime);
		
		// The boolean is written as int 1 or 0 because the constructor reads it back with readInt
		// and treats only 1 as selected.
		if (isSelected) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}
	
	private ImageInfo(Parcel source) {
		imageId = source.readLong();
		path = source.readString();
		uri = source.readString();
		modifiedTime = source.readLong();
		
		if (source.readInt() == 1) {
			isSelected = true;
		} else {
			isSelected = false;
		}
	}
	
	public ImageInfo(){}
}
