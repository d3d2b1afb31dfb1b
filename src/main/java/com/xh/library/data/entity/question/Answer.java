package com.xh.library.data.entity.question;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Property;

/**
 * 答案类: one answer row of a question in the book's question database (several rows for a
 * fill-in question, one per blank).
 */
@Entity(nameInDb = "xh_answer", createInDb = false)
public class Answer implements Serializable {

    private static final long serialVersionUID = 1L;

    @Property(nameInDb = "question_id")
    private String id;//题目id
    @Property(nameInDb = "answer_index")
    private int index;//答案序号（填空题的空序号）
    @Property(nameInDb = "answer_content")
    private String content;//答案内容
    @Property(nameInDb = "answer_content_type")
    private int contentType;//答案内容类型 3单个答案 5多个答案
    @Property(nameInDb = "input_type")
    private int inputType;//作答方式
    @Property(nameInDb = "option_num")
    private int num;//选项个数
    @Property(nameInDb = "score")
    private float score;//答案分值

    @Generated
    public Answer(String id, int index, String content, int contentType, int inputType, int num,
            float score) {
        this.id = id;
        this.index = index;
        this.content = content;
        this.contentType = contentType;
        this.inputType = inputType;
        this.num = num;
        this.score = score;
    }

    @Generated
    public Answer() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return this.contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getInputType() {
        return this.inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getScore() {
        return this.score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
