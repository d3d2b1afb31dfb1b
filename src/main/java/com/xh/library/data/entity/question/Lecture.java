package com.xh.library.data.entity.question;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Property;

/**
 * 讲解类: an explanation recording attached to a question (qid).
 */
@Entity(nameInDb = "xh_lecture", createInDb = false)
public class Lecture implements Serializable {

    private static final long serialVersionUID = 1L;

    @Property(nameInDb = "lecture_id")
    private String id;
    @Property(nameInDb = "create_time")
    private long time;
    @Property(nameInDb = "create_user_id")
    private int userId;
    @Property(nameInDb = "default_type")
    private int defaultType;
    @Property(nameInDb = "delete_type")
    private int deleteType;
    @Property(nameInDb = "lecture_length")
    private int length;
    @Property(nameInDb = "lecture_url")
    private String url;
    @Property(nameInDb = "public_type")
    private int publicType;
    @Property(nameInDb = "question_id")
    private String qid;

    @Generated
    public Lecture(String id, long time, int userId, int defaultType, int deleteType, int length,
            String url, int publicType, String qid) {
        this.id = id;
        this.time = time;
        this.userId = userId;
        this.defaultType = defaultType;
        this.deleteType = deleteType;
        this.length = length;
        this.url = url;
        this.publicType = publicType;
        this.qid = qid;
    }

    @Generated
    public Lecture() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDefaultType() {
        return this.defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public int getDeleteType() {
        return this.deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPublicType() {
        return this.publicType;
    }

    public void setPublicType(int publicType) {
        this.publicType = publicType;
    }

    public String getQid() {
        return this.qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}
