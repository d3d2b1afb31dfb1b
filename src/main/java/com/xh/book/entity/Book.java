/*
 * Holds one library book, made of server metadata plus the version stored locally, and derives
 * download state from the two. getBookState compares localVersion with packageMaxVersion after
 * filtering out the three special local values. getBookStateUi folds that state into the three UI
 * states, and the mode checks compare arrangeMode with BookArrangeModeConstant values. Instances
 * are Serializable, so all fields travel together when the object is passed or stored whole.
 */
package com.xh.book.entity;

import android.text.TextUtils;

import com.xh.book.constant.BookArrangeModeConstant;
import com.xh.book.constant.BookStateConstant;
import com.xh.book.constant.BookStateConstant.BookState;
import com.xh.book.constant.BookStateUiConstant;
import com.xh.book.constant.BookStateUiConstant.BookStateUi;

import java.io.Serializable;

/**
 *
 * 书库对象
 *
 */
public class Book implements Serializable {

    /**
     * Fixed serial id, so serialized instances stay readable as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = -7096036384017289882L;

    /**
     * 书id
     */
    private String bookId;

    /**
     * 目录id
     */
    private int categoryId;

    private String bookName;

    private String bookCoverUrl;

    private String bookIntroduction;

    private String remark;

    private int count;

    private int downloadCount;

    private double size;

    private int subjectId;

    /**
     * 0 means usable by students; stuUsable() treats every non-zero value as unusable.
     */
    private int stuUsable;

    /**
     * Compared against BookArrangeModeConstant values by the mode checks; a value matching none of
     * them makes all of them return false.
     */
    private int arrangeMode;

    /**
     * 服务器书最大版本号
     */
    private long packageMaxVersion;

    /**
     * 版本默认值
     */
    public static final int VERSION_DEF = -2;

    /**
     * 版本号特殊值 : 未下载
     */
    public static final int VERSION_NO_BOOK = -1;

    /**
     * 版本号特殊值 : 本地查询可能的异常情况
     */
    public static final int VERSION_ERROR = 0;

    /**
     * 这里保存的最大版本号
     */
    private long localVersion = VERSION_DEF;

    /**
     * Leaves localVersion at VERSION_DEF (-2), so getBookState reports SPECIAL_DEF and the UI
     * state is NEED_DOWN until a local version is set.
     */
    public Book() {
    }

    /**
     * Sets every field, including localVersion, so the VERSION_DEF default applies only to the
     * no-arg constructor.
     */
    public Book(String bookId, int categoryId, String bookName, String bookCoverUrl, String bookIntroduction, String remark, int count, int downloadCount, double size, int subjectId, int stuUsable, int arrangeMode, long packageMaxVersion, long localVersion) {
        this.bookId = bookId;
        this.categoryId = categoryId;
        this.bookName = bookName;
        this.bookCoverUrl = bookCoverUrl;
        this.bookIntroduction = bookIntroduction;
        this.remark = remark;
        this.count = count;
        this.downloadCount = downloadCount;
        this.size = size;
        this.subjectId = subjectId;
        this.stuUsable = stuUsable;
        this.arrangeMode = arrangeMode;
        this.packageMaxVersion = packageMaxVersion;
        this.localVersion = localVersion;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public String getBookIntroduction() {
        return bookIntroduction;
    }

    public void setBookIntroduction(String bookIntroduction) {
        this.bookIntroduction = bookIntroduction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getStuUsable() {
        return stuUsable;
    }

    public void setStuUsable(int stuUsable) {
        this.stuUsable = stuUsable;
    }

    public int getArrangeMode() {
        return arrangeMode;
    }

    public void setArrangeMode(int arrangeMode) {
        this.arrangeMode = arrangeMode;
    }

    public long getPackageMaxVersion() {
        return packageMaxVersion;
    }

    public void setPackageMaxVersion(long packageMaxVersion) {
        this.packageMaxVersion = packageMaxVersion;
    }

    public long getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(long localVersion) {
        this.localVersion = localVersion;
    }

    /**
     * 检查是否可以插入
     * @return 错误信息
     */
    public String checkedCanInsert() {
        // Checks run in order and only the first problem is reported, so a null or empty bookId
        // wins over a bad categoryId; a null return means the book may be inserted. Example:
        // bookId "b1" with categoryId 0 yields "栏目id异常 0".
        if (TextUtils.isEmpty(bookId)) {
            return "书本id异常 " + bookId;
        } else if (categoryId <= 0) {
            return "栏目id异常 " + categoryId;
        }
        return null;
    }

    /**
     * 是否特殊版本号（ 1.本地无此书籍  2.检查版本时异常）
     * @return
     */
    public boolean isSpecialVersion() {
        // True for all three special values -2, -1 and 0, and also for any other negative version.
        return localVersion <= VERSION_ERROR;
    }

    /**
     * 获取本地最新状态
     * @return
     */
    public @BookState int getBookState() {
        // The three special values share their numbers with BookStateConstant's special states, so
        // they are returned before any comparison with the server version.
        if (VERSION_DEF == localVersion) {
            return BookStateConstant.SPECIAL_DEF;
        } else if (VERSION_NO_BOOK == localVersion) {
            return BookStateConstant.SPECIAL_NO_BOOK;
        } else if (VERSION_ERROR == localVersion) {
            return BookStateConstant.SPECIAL_ERROR;
        }
        // Only ordinary versions reach here, including negatives other than -1 and -2. Example:
        // local 3 with server 5 gives UPDATE, 5 with 5 gives DOWN, and 6 with 5 gives DOWN_MORE.
        if (localVersion < packageMaxVersion) {
            return BookStateConstant.UPDATE;
        } else if (localVersion == packageMaxVersion) {
            return BookStateConstant.DOWN;
        } else {
            return BookStateConstant.DOWN_MORE;
        }
    }

    /**
     * 获取书本的ui状态
     * @return
     */
    public @BookStateUi int getBookStateUi() {
        @BookState int bookState = getBookState();
        switch (bookState) {
            // A failed local version check is shown as needing an update rather than a download.
            case BookStateConstant.SPECIAL_ERROR:
            case BookStateConstant.UPDATE:
                return BookStateUiConstant.NEED_UPDATE;
            // A local version ahead of the server still counts as downloaded.
            case BookStateConstant.DOWN:
            case BookStateConstant.DOWN_MORE:
                return BookStateUiConstant.DOWN;
            case BookStateConstant.SPECIAL_NO_BOOK:
            case BookStateConstant.SPECIAL_DEF:
            // Any state not listed above also falls back to NEED_DOWN.
            default:
                return BookStateUiConstant.NEED_DOWN;
        }
    }

    /**
     * 是考试模式
     * @return
     */
    public boolean isExamMode() {
        return BookArrangeModeConstant.EXAM == arrangeMode;
    }

    /**
     * 是否口语模式
     * @return
     */
    public boolean isOralMode() {
        return BookArrangeModeConstant.SENTENCE == arrangeMode
                || BookArrangeModeConstant.WORD == arrangeMode;
    }

    /**
     * 是否句子模式
     * @return
     */
    public boolean isSentenceMode() {
        return BookArrangeModeConstant.SENTENCE == arrangeMode;
    }

    /**
     * 是否单词模式
     * @return
     */
    public boolean isWordMode() {
        return BookArrangeModeConstant.WORD == arrangeMode;
    }

    /**
     * 学生端是否可用
     * @return
     */
    public boolean stuUsable() {
        // Usable only when the stored flag is exactly 0; 1 or any other value means not usable.
        return stuUsable == 0;
    }

    /**
     * 是否已下载文件
     * @return
     */
    public boolean isDownFile() {
        // Unlike isSpecialVersion, this counts 0 (VERSION_ERROR) as downloaded; only -1, -2 and
        // other negatives return false.
        return localVersion >= 0;
    }

    /**
     * 是否可导入书籍
     * @return
     */
    public boolean canUseBookFile() {
        // True in the DOWN and DOWN_MORE states. Special values are compared as raw numbers: a
        // fresh Book with localVersion -2 and packageMaxVersion 0 gives false, but localVersion 0
        // against packageMaxVersion 0 gives true.
        return localVersion >= packageMaxVersion;
    }

    @Override
    public String toString() {
        return "Book{" +
                "bookId='" + bookId + '\'' +
                ", categoryId=" + categoryId +
                ", bookName='" + bookName + '\'' +
                ", bookCoverUrl='" + bookCoverUrl + '\'' +
                ", bookIntroduction='" + bookIntroduction + '\'' +
                ", remark='" + remark + '\'' +
                ", count=" + count +
                ", downloadCount=" + downloadCount +
                ", size=" + size +
                ", subjectId=" + subjectId +
                ", stuUsable=" + stuUsable +
                ", arrangeMode=" + arrangeMode +
                ", packageMaxVersion=" + packageMaxVersion +
                ", localVersion=" + localVersion +
                '}';
    }

}
