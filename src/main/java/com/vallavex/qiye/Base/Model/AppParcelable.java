/*
 * Lets an Article or a list of ArticleId travel in an Intent by wrapping it as a single untyped
 * value that the parcel writes and reads back.
 */
package com.vallavex.qiye.Base.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在Intent中传递一篇文章（Article）或文章ID列表（List<ArticleId>）
 */
public class AppParcelable implements Parcelable {
	private Object info;

	public AppParcelable(Object info) {
		this.info = info;
	}

	public Object getInfo() {
		return info;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue picks the encoding from the runtime type: a Serializable Article is
		// serialized, and a list is written element by element.
		dest.writeValue(info);
	}

	public static final Parcelable.Creator<AppParcelable> CREATOR = new Parcelable.Creator<AppParcelable>() {
		@Override
		public AppParcelable createFromParcel(Parcel source) {
			// Reading with this app's class loader lets the model classes be resolved when the
			// value is rebuilt.
			return new AppParcelable(source.readValue(AppParcelable.class.getClassLoader()));
		}

		@Override
		public AppParcelable[] newArray(int size) {
			return new AppParcelable[size];
		}
	};
}
