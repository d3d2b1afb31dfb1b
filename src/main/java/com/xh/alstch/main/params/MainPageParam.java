/*
 * Carries the notice list from the welcome screen to the main screen as a Parcelable Intent extra.
 * The Parcel constructor and writeToParcel both handle only noticeData, so any new field must be
 * added to both in the same order.
 */
package com.xh.alstch.main.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.xh.tingsd.business.notice.net.dto.NoticeDTO;
import com.xh.tingsd.commoncore.util.ListUtil;

import java.util.ArrayList;

public class MainPageParam implements Parcelable {

    private ArrayList<NoticeDTO> noticeData;

    public MainPageParam(ArrayList<NoticeDTO> noticeData) {
        this.noticeData = noticeData;
    }

    public ArrayList<NoticeDTO> getNoticeData() {
        return (ArrayList<NoticeDTO>) ListUtil.safeList(noticeData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.noticeData);
    }

    public MainPageParam() {
    }

    protected MainPageParam(Parcel in) {
        // Rebuilds the list with NoticeDTO.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.noticeData = in.createTypedArrayList(NoticeDTO.CREATOR);
    }

    public static final Parcelable.Creator<MainPageParam> CREATOR = new Parcelable.Creator<MainPageParam>() {
        @Override
        public MainPageParam createFromParcel(Parcel source) {
            return new MainPageParam(source);
        }

        @Override
        public MainPageParam[] newArray(int size) {
            return new MainPageParam[size];
        }
    };
}
