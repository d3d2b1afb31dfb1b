package com.xh.library.data.entity.book;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(active = true, nameInDb="book")
public class Book implements Serializable{

	private static final long serialVersionUID = 1L;
	@Id
    private String bookId;
    @Property(nameInDb="book_name")
    private String bookName;
    @Property(nameInDb="book_cover_url")
    private String bookCoverUrl;
    @Property(nameInDb="book_grade")
    private int bookGrade;
    @Property(nameInDb="book_introduction")
    private String bookIntroduction;
    @Property(nameInDb="remark")
    private String remark;
    @Property(nameInDb="count")
    private int count;
    @Property(nameInDb="download_count")
    private int downloadCount;
    @Property(nameInDb="size")
    private double size;
    @Property(nameInDb="subject_id")
    private int subjectId;
    @Property(nameInDb="label")
    private String label;
    @Property(nameInDb="book_type")
    private int bookType;
    @Property(nameInDb="package_max_version")
    private long packageMaxVersion;
    @Property(nameInDb="state")
    private int state;
    @Property(nameInDb="series")
    private int series;
    @Property(nameInDb="stu_usable")
    private int stuUsable;
    @Property(nameInDb="arrange_mode")
    private int arrangeMode;
    
    public Book(String bookId, String bookName, String bookCoverUrl, int bookGrade, String bookIntroduction, String remark, int count, int downloadCount, double size, int subjectId, String label,
            long packageMaxVersion, int state,int series ,int stuUsable,int arrangeMode,int bookType) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookCoverUrl = bookCoverUrl;
        this.bookGrade = bookGrade;
        this.bookIntroduction = bookIntroduction;
        this.remark = remark;
        this.count = count;
        this.downloadCount = downloadCount;
        this.size = size;
        this.subjectId = subjectId;
        this.label = label;
        this.packageMaxVersion = packageMaxVersion;
        this.state = state;
        this.series = series;
        this.stuUsable = stuUsable;
        this.arrangeMode = arrangeMode;
        this.bookType = bookType;
    }

    @Generated
    public Book() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCoverUrl() {
        return this.bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public int getBookGrade() {
        return this.bookGrade;
    }

    public void setBookGrade(int bookGrade) {
        this.bookGrade = bookGrade;
    }

    public String getBookIntroduction() {
        return this.bookIntroduction;
    }

    public void setBookIntroduction(String bookIntroduction) {
        this.bookIntroduction = bookIntroduction;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCount() {
        return this.count;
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
        return this.size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getSubjectId() {
        return this.subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }
    public long getPackageMaxVersion() {
        return this.packageMaxVersion;
    }

    public void setPackageMaxVersion(long packageMaxVersion) {
        this.packageMaxVersion = packageMaxVersion;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

	public int getSeries() {
		return series;
	}

	public void setSeries(int series) {
		this.series = series;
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

}
