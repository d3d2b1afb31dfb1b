/*
 * Carries the options for a catalog selection page: the book id, a teacher flag, the last
 * arrangement, a selection-check mode, and whether the select button is shown. Instances are made
 * with the Builder, whose boxed fields use null for "not given" so that the constructor can keep
 * its defaults. The object is passed between components as a Parcelable, written by writeToParcel
 * and rebuilt through CREATOR. String getters return an empty string for null.
 */
package com.xh.tingsd.bussiness.bookhelper.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.xh.tingsd.commoncore.CommonCoreManager;
import com.xh.tingsd.commoncore.http.base.NetParam;

public class CatalogSelectPageParam implements NetParam, Parcelable {

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    private String bookId;

    public boolean isShowSelect() {
        return showSelect;
    }

    private boolean showSelect = true; //是否显示打开弹窗的按钮

    private boolean teacher;

    public boolean isTeacher() {
        return teacher;
    }

    public int getCheckCanSelectModel() {
        return checkCanSelectModel;
    }

    public String getLastArrangement() {
        return lastArrangement == null ? "" : lastArrangement;
    }

    private String lastArrangement;

    /**
     * Defaults to MODEL_SYSTEM; the Builder overrides it only when a non-null value was set.
     */
    private int checkCanSelectModel = MODEL_SYSTEM;

    public CatalogSelectPageParam() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order
     * without the other shifts every later value.
     */
    protected CatalogSelectPageParam(Parcel in) {
        bookId = in.readString();
        teacher = in.readByte() != 0;
        lastArrangement = in.readString();
        checkCanSelectModel = in.readInt();
    }

    /**
     * If the builder leaves teacher unset, it falls back to CommonCoreManager's isTeacherClient().
     * An unset mode keeps MODEL_SYSTEM and an unset showSelect keeps true. bookId and
     * lastArrangement are copied as they are, null included.
     */
    public CatalogSelectPageParam(Builder builder) {
        bookId = builder.bookId;
        if (builder.teacher != null) {
            teacher = builder.teacher;
        } else {
            teacher = CommonCoreManager.get().isTeacherClient();
        }
        lastArrangement = builder.lastArrangement;
        if (builder.checkCanSelectModel != null) {
            checkCanSelectModel = builder.checkCanSelectModel;
        }
        if (builder.showSelect != null) {
            showSelect = builder.showSelect;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        // The boolean is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (teacher ? 1 : 0));
        dest.writeString(lastArrangement);
        dest.writeInt(checkCanSelectModel);
    }

    public static final Creator<CatalogSelectPageParam> CREATOR = new Creator<CatalogSelectPageParam>() {
        @Override
        public CatalogSelectPageParam createFromParcel(Parcel in) {
            return new CatalogSelectPageParam(in);
        }

        @Override
        public CatalogSelectPageParam[] newArray(int size) {
            return new CatalogSelectPageParam[size];
        }
    };

    public static final int MODEL_SYSTEM = 1;
    public static final int MODEL_CUSTOM = 2;
    public static final int MODEL_NONE = 0;

    public static class Builder {

        public Builder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public Builder setTeacher(boolean teacher) {
            this.teacher = teacher;
            return this;
        }

        public Builder setLastArrangement(String lastArrangement) {
            this.lastArrangement = lastArrangement;
            return this;
        }

        public Builder setCheckCanSelectModel(Integer checkCanSelectModel) {
            this.checkCanSelectModel = checkCanSelectModel;
            return this;
        }

        /**
         * Boxed types let null mean "not set", which the outer constructor checks before it
         * overrides a default.
         */
        private String bookId;
        private Boolean teacher;
        private String lastArrangement;
        private Integer checkCanSelectModel;

        public Builder setShowSelect(Boolean showSelect) {
            this.showSelect = showSelect;
            return this;
        }

        private Boolean showSelect;

        public CatalogSelectPageParam build() {
            return new CatalogSelectPageParam(this);
        }
    }
}
