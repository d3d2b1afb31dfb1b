/*
 * Plain holder for one question's detail: ids, stem content and its type code, position, a parent
 * id, role, listening audio, user and system type codes, explanation text, and a list of answer
 * entries kept in the nested AnswerFilesBean. No method computes anything. Each getter returns the
 * stored field as is, so unset strings and the answer list stay null and int codes stay 0.
 */
package com.xh.library.data.bean;

import java.util.List;

//{"answerFiles":[],"explainContent":"选C.","questionId":"82135b:158a095c1ad:-7f8e",
// "questionSystemType":1,"questionUserType":1}
public class QuestionDetail {

    /**
     * questionId : 54a2ac10-2c32-4fee-88a7-801df4552d3d
     * sonQuestionIds : 1
     * stemContent : string
     * stemContentType : 0
     * questionIndex : 0
     * parentQuestionId : string
     * role : string
     * listeningUrl : string
     * listeningName : string
     * questionUserType : 0
     * questionSystemType : 0
     * answerFiles : [{"answerContent":"string","answerContentType":0,"index":0,"inputType":0,"optionNum":0,"questionId":"string"}]
     * explainContent : string
     */

    private String questionId;
    /**
     * Kept as a single String rather than a list, and this class does no parsing of it.
     */
    private String sonQuestionIds;
    private String stemContent;
    private int stemContentType;
    private int questionIndex;
    /**
     * Holds an id string that this class neither resolves nor checks.
     */
    private String parentQuestionId;
    private String role;
    private String listeningUrl;
    private String listeningName;
    private int questionUserType;
    private int questionSystemType;
    private String explainContent;
    /**
     * getAnswerFiles returns this list without a null guard, so callers see null when no answers
     * were set, unlike Detail's list getters that go through ListUtils.safeList.
     */
    private List<AnswerFilesBean> answerFiles;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSonQuestionIds() {
        return sonQuestionIds;
    }

    public void setSonQuestionIds(String sonQuestionIds) {
        this.sonQuestionIds = sonQuestionIds;
    }

    public String getStemContent() {
        return stemContent;
    }

    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    public int getStemContentType() {
        return stemContentType;
    }

    public void setStemContentType(int stemContentType) {
        this.stemContentType = stemContentType;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getListeningUrl() {
        return listeningUrl;
    }

    public void setListeningUrl(String listeningUrl) {
        this.listeningUrl = listeningUrl;
    }

    public String getListeningName() {
        return listeningName;
    }

    public void setListeningName(String listeningName) {
        this.listeningName = listeningName;
    }

    public int getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    public int getQuestionSystemType() {
        return questionSystemType;
    }

    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    public List<AnswerFilesBean> getAnswerFiles() {
        return answerFiles;
    }

    public void setAnswerFiles(List<AnswerFilesBean> answerFiles) {
        this.answerFiles = answerFiles;
    }

    /**
     * explainContent has no setter, so no method of this class lets outside code change it.
     */
    public String getExplainContent() {
        return explainContent;
    }

    /**
     * Static nested class, so it can be created without a QuestionDetail instance; it carries its
     * own questionId string, and nothing here ties that to the outer question's id.
     */
    public static class AnswerFilesBean {

        /**
         * answerContent : string
         * answerContentType : 0
         * index : 0
         * inputType : 0
         * optionNum : 0
         * questionId : string
         */

        private String answerContent;
        private int answerContentType;
        /**
         * index, inputType and optionNum are bare int codes that default to 0; this class gives
         * them no meaning and checks no range.
         */
        private int index;
        private int inputType;
        private int optionNum;
        private String questionId;

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public int getAnswerContentType() {
            return answerContentType;
        }

        public void setAnswerContentType(int answerContentType) {
            this.answerContentType = answerContentType;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getInputType() {
            return inputType;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public int getOptionNum() {
            return optionNum;
        }

        public void setOptionNum(int optionNum) {
            this.optionNum = optionNum;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }
}
