// The Response notification library (com.xh.responsenotify.NotifyTarget): one
// receiver of a notice, carried over the app's IAppMessenger binder.
package com.xh.responsenotify;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyTarget implements Parcelable {
    private final int userId;

    public NotifyTarget(int userId) {
        this.userId = userId;
    }

    protected NotifyTarget(Parcel in) {
        userId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyTarget> CREATOR = new Creator<NotifyTarget>() {
        @Override
        public NotifyTarget createFromParcel(Parcel in) {
            return new NotifyTarget(in);
        }

        @Override
        public NotifyTarget[] newArray(int size) {
            return new NotifyTarget[size];
        }
    };
}
