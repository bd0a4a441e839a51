package com.welsavel.dtpaysdk.appia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Banner ad dimensions and the ad type requested for them.
 */
public class BannerAdSize implements Parcelable {

	private final int width;
	private final int height;
	private final int adTypeId;

	/**
	 * @param width width in base pixels
	 * @param height height in base pixels
	 * @param adTypeId ad type sent with the ad request
	 */
	public BannerAdSize(int width, int height, int adTypeId) {
		this.width = width;
		this.height = height;
		this.adTypeId = adTypeId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getAdTypeId() {
		return adTypeId;
	}

	@Override
	public String toString() {
		return String.format("[BannerAdSize width=%d height=%d adTypeId=%d]", width, height, adTypeId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(adTypeId);
	}

	public static final Creator<BannerAdSize> CREATOR = new Creator<BannerAdSize>() {

		@Override
		public BannerAdSize createFromParcel(Parcel source) {
			return new BannerAdSize(source.readInt(), source.readInt(), source.readInt());
		}

		@Override
		public BannerAdSize[] newArray(int size) {
			return new BannerAdSize[size];
		}
	};
}
