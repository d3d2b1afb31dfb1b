// The Response notification library (com.xh.responsenotify.msg.XYNotifyMessage):
// the notice sent through the app's IAppMessenger binder.
package com.xh.responsenotify.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class XYNotifyMessage implements Parcelable {
    private final String title;
    private final String content;

    public XYNotifyMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    protected XYNotifyMessage(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XYNotifyMessage> CREATOR = new Creator<XYNotifyMessage>() {
        @Override
        public XYNotifyMessage createFromParcel(Parcel in) {
            return new XYNotifyMessage(in);
        }

        @Override
        public XYNotifyMessage[] newArray(int size) {
            return new XYNotifyMessage[size];
        }
    };
}
