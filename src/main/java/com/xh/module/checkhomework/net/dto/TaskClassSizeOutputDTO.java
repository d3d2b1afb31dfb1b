/*
 * Class size, group id and group name of one class in a task, made Parcelable so it can be passed
 * in a Parcel, for example through Intent extras.
 */
package com.xh.module.checkhomework.net.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskClassSizeOutputDTO implements Parcelable {

    /**
     * 班级人数
     */
    private int classSize;

    /**
     * 班级id
     */
    private int groupId;

    /**
     * 班级名称
     */
    private String groupName;

    public int getClassSize() {
        return classSize;
    }

    public void setClassSize(int classSize) {
        this.classSize = classSize;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order classSize, groupId, groupName must match the reads in the Parcel
        // constructor. Because the first two are both ints, swapping them would silently turn a
        // class of 30 in group 5 into a class of 5 in group 30.
        dest.writeInt(this.classSize);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
    }

    public TaskClassSizeOutputDTO() {
    }

    protected TaskClassSizeOutputDTO(Parcel in) {
        this.classSize = in.readInt();
        this.groupId = in.readInt();
        this.groupName = in.readString();
    }

    /**
     * Used by the framework to rebuild single instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<TaskClassSizeOutputDTO> CREATOR = new Parcelable.Creator<TaskClassSizeOutputDTO>() {
        @Override
        public TaskClassSizeOutputDTO createFromParcel(Parcel source) {
            return new TaskClassSizeOutputDTO(source);
        }

        @Override
        public TaskClassSizeOutputDTO[] newArray(int size) {
            return new TaskClassSizeOutputDTO[size];
        }
    };
}
