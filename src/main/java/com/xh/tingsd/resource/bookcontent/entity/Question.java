package com.xh.tingsd.resource.bookcontent.entity;

import java.io.Serializable;

/**
 * Serializable question record. Server fields sit next to local copies (localDrawingUrl,
 * localStemContent and so on) that hold relative paths after download.
 */
public class Question implements Serializable {

    /**
     * Fixed so that stored or passed instances still deserialize; changing it breaks existing
     * serialized data.
     */
    private static final long serialVersionUID = 8966483899942101347L;
    //id
    private String id;
    //音频文件列表
    private String audioFileList;
    //答案检查方式
    private int checkType;
    //难度等级，题目生产使用，不展示给学生
    private int difficulty;
    //图片，题目图片，带域名
    private String drawingUrl;
    //错误率，题目回传结果统计后，使用统计结果更新
    private int erroRate;
    //题目讲解内容，批注内容，当字段为空时，不展示入口。
    private String explainContent;
    //题目讲解内容格式 讲解内容（explain_content）的格式
    // 1.富文本，可编辑状态且为服务端默认值
    // 2.富文本，不可编辑状态，通常为激活设备后用户自充编辑讲解
    // 3.纯文本，该格式为兼容老版本接口返回，应用客户端表现为 不可编辑、不可删除状态下的富文本展示
    private int explainContentType;
    //听力url
    private String listeningUrl;
    //下载解析后的本地图片路径，使用相对路径
    private String localDrawingUrl;
    //本地解析后的讲解内容，客户端直接使用
    private String localExplainContent;
    //本地解析后的听力文件路径
    private String localListeningUrl;
    //下载解析后的本地题目内容，使用相对路径去引用
    private String localStemContent;
    //锁定输入类型
    private int lockInputType;
    //组合题的父题目id
    private String parentQuestionId;
    //题目类型 题目类型：1.单选 2.不定项 3.填空 4.解答 5.多音 6.对话回答 7.听后转述 8.文章回答 9.看图说话 10.复述 11.情景回答
    // 100.语音复杂题
    private int questionSystemType;
    //题目用户类型 0=无，1=同步，2=提升
    private int questionUserType;
    //组合题的子题目id，逗号分隔
    private String sonQuestionIds;
    //题目内容
    private String stemContent;
    //题目内容格式 题目内容（content）的格式1.富文本，可编辑状态且为服务端默认值;2.富文本，不可编辑状态，通常为激活设备后用户自充编辑;3.纯文本，该格式为客户端自定义格式，应用客户端表现为 不可编辑、不可删除状态下的富文本展示
    private int stemContentType;
    //题目所属题库id，子题目为父题目的值
    private String systemCatalogId;
    //题目标签集合 逗号分隔的标签code集合
    private String tagCodes;
    //分值 题目总分值，子题目为父题目的值
    private int totalScores;
    //审核状态：0=未审核，1=已通过，2=未通过审核，-1=对应不上的题
    private int verifyStatus;
    //题目平台序号
    private int questionIndex;
    //题目角色，空格分割多个角色
    private String role;

    /**
     * Assigns all 26 fields in order. Many neighbouring parameters share the type String or int,
     * so swapped arguments still compile; match the order of the field list.
     */
    public Question(String id, String audioFileList, int checkType, int difficulty, String drawingUrl, int erroRate,
        String explainContent, int explainContentType, String listeningUrl, String localDrawingUrl,
        String localExplainContent, String localListeningUrl, String localStemContent, int lockInputType,
        String parentQuestionId, int questionSystemType, int questionUserType, String sonQuestionIds,
        String stemContent, int stemContentType, String systemCatalogId, String tagCodes, int totalScores,
        int verifyStatus, int questionIndex, String role) {
        super();
        this.id = id;
        this.audioFileList = audioFileList;
        this.checkType = checkType;
        this.difficulty = difficulty;
        this.drawingUrl = drawingUrl;
        this.erroRate = erroRate;
        this.explainContent = explainContent;
        this.explainContentType = explainContentType;
        this.listeningUrl = listeningUrl;
        this.localDrawingUrl = localDrawingUrl;
        this.localExplainContent = localExplainContent;
        this.localListeningUrl = localListeningUrl;
        this.localStemContent = localStemContent;
        this.lockInputType = lockInputType;
        this.parentQuestionId = parentQuestionId;
        this.questionSystemType = questionSystemType;
        this.questionUserType = questionUserType;
        this.sonQuestionIds = sonQuestionIds;
        this.stemContent = stemContent;
        this.stemContentType = stemContentType;
        this.systemCatalogId = systemCatalogId;
        this.tagCodes = tagCodes;
        this.totalScores = totalScores;
        this.verifyStatus = verifyStatus;
        this.questionIndex = questionIndex;
        this.role = role;
    }

    /**
     * No-argument form for code that fills fields by setters, leaving strings null and ints 0.
     */
    public Question() {}

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the audioFileList
     */
    public String getAudioFileList() {
        // A plain string; no splitting or format is applied here.
        return audioFileList;
    }

    /**
     * @param audioFileList
     *            the audioFileList to set
     */
    public void setAudioFileList(String audioFileList) {
        this.audioFileList = audioFileList;
    }

    /**
     * @return the checkType
     */
    public int getCheckType() {
        return checkType;
    }

    /**
     * @param checkType
     *            the checkType to set
     */
    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * @return the difficulty
     */
    public int getDifficulty() {
        // Filled when questions are produced and not meant to be shown to students.
        return difficulty;
    }

    /**
     * @param difficulty
     *            the difficulty to set
     */
    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * 图片，题目图片，带域名
     *
     * @return the drawingUrl
     */
    public String getDrawingUrl() {
        return drawingUrl;
    }

    /**
     * 图片，题目图片，带域名
     *
     * @param drawingUrl
     *            the drawingUrl to set
     */
    public void setDrawingUrl(String drawingUrl) {
        this.drawingUrl = drawingUrl;
    }

    /**
     * 错误率，题目回传结果统计后，使用统计结果更新
     *
     * @return the erroRate
     */
    public int getErroRate() {
        // Updated from collected answer statistics; no range is enforced here.
        return erroRate;
    }

    /**
     * 错误率，题目回传结果统计后，使用统计结果更新
     *
     * @param erroRate
     *            the erroRate to set
     */
    public void setErroRate(int erroRate) {
        this.erroRate = erroRate;
    }

    /**
     * 题目讲解内容，批注内容，当字段为空时，不展示入口。
     *
     * @return the explainContent
     */
    public String getExplainContent() {
        // A null or empty value means no explanation entry is shown.
        return explainContent;
    }

    /**
     * 题目讲解内容，批注内容，当字段为空时，不展示入口。
     *
     * @param explainContent
     *            the explainContent to set
     */
    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    /**
     * 题目讲解内容格式 讲解内容（explain_content）的格式 1.富文本，可编辑状态且为服务端默认值 2.富文本，不可编辑状态，通常为激活设备后用户自充编辑讲解 3.纯文本，该格式为兼容老版本接口返回，应用客户端表现为 不可编辑、不可删除状态下的富文本展示
     *
     * @return the explainContentType
     */
    public int getExplainContentType() {
        // 1 and 2 are rich text, editable and not editable; 3 is plain text shown as non-editable
        // rich text. Zero, the unset default, matches none of these.
        return explainContentType;
    }

    /**
     * 题目讲解内容格式 讲解内容（explain_content）的格式 1.富文本，可编辑状态且为服务端默认值 2.富文本，不可编辑状态，通常为激活设备后用户自充编辑讲解 3.纯文本，该格式为兼容老版本接口返回，应用客户端表现为 不可编辑、不可删除状态下的富文本展示
     *
     * @param explainContentType
     *            the explainContentType to set
     */
    public void setExplainContentType(int explainContentType) {
        this.explainContentType = explainContentType;
    }

    /**
     * 听力url
     *
     * @return the listeningUrl
     */
    public String getListeningUrl() {
        return listeningUrl;
    }

    /**
     * 听力url
     *
     * @param listeningUrl
     *            the listeningUrl to set
     */
    public void setListeningUrl(String listeningUrl) {
        this.listeningUrl = listeningUrl;
    }

    /**
     * 下载解析后的本地图片路径，使用相对路径
     *
     * @return the localDrawingUrl
     */
    public String getLocalDrawingUrl() {
        // A relative path, so callers must resolve it against a base directory.
        return localDrawingUrl;
    }

    /**
     * 下载解析后的本地图片路径，使用相对路径
     *
     * @param localDrawingUrl
     *            the localDrawingUrl to set
     */
    public void setLocalDrawingUrl(String localDrawingUrl) {
        this.localDrawingUrl = localDrawingUrl;
    }

    /**
     * 本地解析后的讲解内容，客户端直接使用
     *
     * @return the localExplainContent
     */
    public String getLocalExplainContent() {
        return localExplainContent;
    }

    /**
     * 本地解析后的讲解内容，客户端直接使用
     *
     * @param localExplainContent
     *            the localExplainContent to set
     */
    public void setLocalExplainContent(String localExplainContent) {
        this.localExplainContent = localExplainContent;
    }

    /**
     * 本地解析后的听力文件路径
     *
     * @return the localListeningUrl
     */
    public String getLocalListeningUrl() {
        return localListeningUrl;
    }

    /**
     * 本地解析后的听力文件路径
     *
     * @param localListeningUrl
     *            the localListeningUrl to set
     */
    public void setLocalListeningUrl(String localListeningUrl) {
        this.localListeningUrl = localListeningUrl;
    }

    /**
     * 下载解析后的本地题目内容，使用相对路径去引用
     *
     * @return the localStemContent
     */
    public String getLocalStemContent() {
        // Refers to local resources by relative paths, unlike stemContent.
        return localStemContent;
    }

    /**
     * 下载解析后的本地题目内容，使用相对路径去引用
     *
     * @param localStemContent
     *            the localStemContent to set
     */
    public void setLocalStemContent(String localStemContent) {
        this.localStemContent = localStemContent;
    }

    /**
     * 锁定输入类型
     *
     * @return the lockInputType
     */
    public int getLockInputType() {
        return lockInputType;
    }

    /**
     * 锁定输入类型
     *
     * @param lockInputType
     *            the lockInputType to set
     */
    public void setLockInputType(int lockInputType) {
        this.lockInputType = lockInputType;
    }

    /**
     * 组合题的父题目id
     *
     * @return the parentQuestionId
     */
    public String getParentQuestionId() {
        // Set only on sub-questions of a composite question.
        return parentQuestionId;
    }

    /**
     * 组合题的父题目id
     *
     * @param parentQuestionId
     *            the parentQuestionId to set
     */
    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    /**
     * 题目类型 题目类型：1.单选 2.不定项 3.填空 4.解答 5.多音 6.对话回答 7.听后转述 8.文章回答 9.看图说话 10.复述 11.情景回答 100.语音复杂题
     *
     * @return the questionSystemType
     */
    public int getQuestionSystemType() {
        // Codes 1 to 11 plus 100 for complex voice questions. The default 0 is not a listed type.
        return questionSystemType;
    }

    /**
     * 题目类型 题目类型：1.单选 2.不定项 3.填空 4.解答 5.多音 6.对话回答 7.听后转述 8.文章回答 9.看图说话 10.复述 11.情景回答 100.语音复杂题
     *
     * @param questionSystemType
     *            the questionSystemType to set
     */
    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    /**
     * 题目用户类型 0=无，1=同步，2=提升
     *
     * @return the questionUserType
     */
    public int getQuestionUserType() {
        // 0 none, 1 sync, 2 improve; 0 is also the unset default.
        return questionUserType;
    }

    /**
     * 题目用户类型 0=无，1=同步，2=提升
     *
     * @param questionUserType
     *            the questionUserType to set
     */
    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    /**
     * 组合题的子题目id，逗号分隔
     *
     * @return the sonQuestionIds
     */
    public String getSonQuestionIds() {
        // Comma-separated ids kept as one string; callers split it themselves.
        return sonQuestionIds;
    }

    /**
     * 组合题的子题目id，逗号分隔
     *
     * @param sonQuestionIds
     *            the sonQuestionIds to set
     */
    public void setSonQuestionIds(String sonQuestionIds) {
        this.sonQuestionIds = sonQuestionIds;
    }

    /**
     * 题目内容
     *
     * @return the stemContent
     */
    public String getStemContent() {
        return stemContent;
    }

    /**
     * 题目内容
     *
     * @param stemContent
     *            the stemContent to set
     */
    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    /**
     * 题目内容格式 题目内容（content）的格式1.富文本，可编辑状态且为服务端默认值;2.富文本，不可编辑状态，通常为激活设备后用户自充编辑;3.纯文本，该格式为客户端自定义格式，应用客户端表现为 不可编辑、不可删除状态下的富文本展示
     *
     * @return the stemContentType
     */
    public int getStemContentType() {
        // Same 1 to 3 scale as explainContentType, but code 3 is a client-defined format.
        return stemContentType;
    }

    /**
     * 题目内容格式 题目内容（content）的格式1.富文本，可编辑状态且为服务端默认值;2.富文本，不可编辑状态，通常为激活设备后用户自充编辑;3.纯文本，该格式为客户端自定义格式，应用客户端表现为 不可编辑、不可删除状态下的富文本展示
     *
     * @param stemContentType
     *            the stemContentType to set
     */
    public void setStemContentType(int stemContentType) {
        this.stemContentType = stemContentType;
    }

    /**
     * 题目所属题库id，子题目为父题目的值
     *
     * @return the systemCatalogId
     */
    public String getSystemCatalogId() {
        // Sub-questions carry their parent's catalog id.
        return systemCatalogId;
    }

    /**
     * 题目所属题库id，子题目为父题目的值
     *
     * @param systemCatalogId
     *            the systemCatalogId to set
     */
    public void setSystemCatalogId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;
    }

    /**
     * 题目标签集合 逗号分隔的标签code集合
     *
     * @return the tagCodes
     */
    public String getTagCodes() {
        // Comma-separated tag codes, not parsed here.
        return tagCodes;
    }

    /**
     * 题目标签集合 逗号分隔的标签code集合
     *
     * @param tagCodes
     *            the tagCodes to set
     */
    public void setTagCodes(String tagCodes) {
        this.tagCodes = tagCodes;
    }

    /**
     * 分值 题目总分值，子题目为父题目的值
     *
     * @return the totalScores
     */
    public int getTotalScores() {
        // Sub-questions carry the parent's total score rather than their own.
        return totalScores;
    }

    /**
     * 分值 题目总分值，子题目为父题目的值
     *
     * @param totalScores
     *            the totalScores to set
     */
    public void setTotalScores(int totalScores) {
        this.totalScores = totalScores;
    }

    /**
     * 审核状态：0=未审核，1=已通过，2=未通过审核，-1=对应不上的题
     *
     * @return the verifyStatus
     */
    public int getVerifyStatus() {
        // 0 not reviewed, 1 passed, 2 rejected, -1 unmatched. Unset reads as 0, meaning not
        // reviewed.
        return verifyStatus;
    }

    /**
     * 审核状态：0=未审核，1=已通过，2=未通过审核，-1=对应不上的题
     *
     * @param verifyStatus
     *            the verifyStatus to set
     */
    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * 题目平台序号
     *
     * @return the questionIndex
     */
    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * 题目平台序号
     *
     * @param questionIndex
     *            the questionIndex to set
     */
    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**
     * 题目角色，空格分割多个角色
     *
     * @return the role
     */
    public String getRole() {
        // Several roles are separated by spaces, not commas as in the other list fields.
        return role;
    }

    /**
     * 题目角色，空格分割多个角色
     *
     * @param role
     *            the role to set
     */
    public void setRole(String role) {
        this.role = role;
    }
}
