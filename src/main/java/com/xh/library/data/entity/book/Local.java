/*
 * Holds one locally stored book record persisted by greenDAO and keyed by bookId. grade, series,
 * lable and bookType are the fields LocalService filters on, and the rest carry version, timing,
 * cover, name and count details. LocalService.check links a record to Book by comparing bookId
 * values.
 */
package com.xh.library.data.entity.book;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(active = true)
public class Local implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * bookId is both the primary key and the book_id column, so deleteByKey(id) and the Book
	 * comparison in check use the same string.
	 */
	@Id
	@Property(nameInDb="book_id")
	private String bookId;

	/**
	 * Compared with the gradeid argument of LocalService.check.
	 */
	@Property(nameInDb="grade")
	private int grade;
	
	@Property(nameInDb="series")
	private int series;
	@Property(nameInDb="version")//如果是音频此版本值表示音频版本，如果是图书此版本值表示图书的最大版本。
	private long version;
	@Property(nameInDb="downTime")//操作时间毫秒数
	private long downTime;
	@Property(nameInDb="cover_url")
	private String coverUrl;
	/**
	 * Field and column keep the spelling lable. LocalService.check matches it against a subject id
	 * string.
	 */
	@Property(nameInDb="lable")
	private String lable;
	@Property(nameInDb="operate_time")
	private long operateTime;
	@Property(nameInDb="book_name")
	private String bookName;
	@Property(nameInDb="last_name")
	private String lastName;
	@Property(nameInDb="total_num")
	private int totalNum;
	/**
	 * A value of 0 hides the record from LocalService.getBookById. getBookByCategoryId and
	 * getBooks use this column as the category.
	 */
	@Property(nameInDb="book_type")
	private int bookType;
	/**
	 * Starts at 2, so a record built with the no-argument constructor stays at 2 until set
	 * otherwise.
	 */
	@Property(nameInDb="states")
	private int states=2;//1更新2正常
    

	public Local() {
        super();
    }

    /**
     * Argument order differs from field order, since booktype comes right after lable and before
     * operateTime. The explicit states argument replaces the default of 2.
     */
    public Local(String bookId, int grade,int series,long version, long downTime,String coverUrl,String lable,int booktype,long operateTime,String bookName, String lastName, int totalNum,int states) {
    	this.bookId=bookId;
        this.grade=grade;
        this.series=series;
        this.version=version;
        this.downTime=downTime;
        this.coverUrl=coverUrl;
        this.lable=lable;
        this.bookType=booktype;
        this.operateTime=operateTime;
        this.bookName=bookName;
        this.lastName=lastName;
        this.totalNum=totalNum;
        this.states=states;
    }

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}
	public int getSeries() {
		return series;
	}

	public void setSeries(int series) {
		this.series = series;
	}
	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}
	public long getDownTime() {
		return downTime;
	}

	public void setDownTime(long downTime) {
		this.downTime = downTime;
	}
	
	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	
	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	

	public long getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(long operateTime) {
		this.operateTime = operateTime;
	}
	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public int getStates() {
		return states;
	}

	/**
	 * The parameter is named status but writes the states field returned by getStates.
	 */
	public void setStates(int status) {
		this.states = status;
	}

	public int getBookType() {
		return bookType;
	}

	public void setBookType(int bookType) {
		this.bookType = bookType;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
