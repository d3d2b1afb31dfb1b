/*
 * Request bean for releasing a task. It gathers the title, the assigner's id and name, the school,
 * the subject, the book type, the deadline and the volumes used for segmented books, the target
 * objects and students, and the test settings. Primitive fields default to 0 when never set. Boxed
 * Integer and Long fields (testScore, openTime, excellentScore, rolePlay, translation) stay null
 * until set, so they can be told apart from an explicit 0. Each getter and setter only stores or
 * returns its field, and nothing checks how values relate to each other.
 */
package com.xh.library.data.bean.question;

import com.xh.library.data.bean.TaskObjectDTO;

import java.util.List;

public class TaskReleaseInputDTO {

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 分段书时的书籍类型
	 */
	private int bookType;
	/**
	 * 布置人id
	 */
	private int createUserId;
	/**
	 * 布置人姓名
	 */
	private String createUserName;
	/**
	 * 用于分段书时布置的截止时间
	 */
	private long endTime;
	/**
	 * 用于分段书时布置的作业当页卷
	 */
	private List<JobVolumeDTO> jobVolume;
	/**
	 * reciteSet, schoolId and subjects have no checks and default to 0 if never set.
	 */
	private int reciteSet;
	private int schoolId;
	private String schoolName;
	private int subjects;
	/**
	 * Stored as the caller's list reference.
	 */
	private List<TaskObjectDTO> taskObject;
	/**
	 * 是否要考试可通过考试分数  0 不通过  1 通过
	 */
	private int testPass;
	/**
	 *  是否要考试  1 要考试  0不用考试
	 */
	private int testRequire;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getBookType() {
		return bookType;
	}

	public void setBookType(int bookType) {
		this.bookType = bookType;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public List<JobVolumeDTO> getJobVolume() {
		return jobVolume;
	}

	public void setJobVolume(List<JobVolumeDTO> jobVolume) {
		this.jobVolume = jobVolume;
	}

	public int getReciteSet() {
		return reciteSet;
	}

	public void setReciteSet(int reciteSet) {
		this.reciteSet = reciteSet;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public int getSubjects() {
		return subjects;
	}

	public void setSubjects(int subjects) {
		this.subjects = subjects;
	}

	public List<TaskObjectDTO> getTaskObject() {
		return taskObject;
	}

	public void setTaskObject(List<TaskObjectDTO> taskObject) {
		this.taskObject = taskObject;
	}

	public int getTestPass() {
		return testPass;
	}

	public void setTestPass(int testPass) {
		this.testPass = testPass;
	}

	public int getTestRequire() {
		return testRequire;
	}

	public void setTestRequire(int testRequire) {
		this.testRequire = testRequire;
	}

	public List<StudentInputDTO> getStudents() {
		return students;
	}

	public void setStudents(List<StudentInputDTO> students) {
		this.students = students;
	}

	/**
	 * 布置的学生
	 */
	private List<StudentInputDTO> students;
	/**
	 * 考试要求为0 不用填
	 */
	private Integer testScore;

	/**
	 * Boxed, so it can stay null; per the field's note it is left unfilled when testRequire is 0.
	 */
	public Integer getTestScore() {
		return testScore;
	}

	public void setTestScore(Integer testScore) {
		this.testScore = testScore;
	}

	/**
	 * 当前作业开启时间
	 */
	private Long openTime;

	/**
	 * Null means no open time has been set; unlike endTime, which defaults to 0.
	 */
	public Long getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Long openTime) {
		this.openTime = openTime;
	}

	/**
	 * Boxed like testScore, so unset reads as null rather than 0.
	 */
	private Integer excellentScore;

	public Integer getExcellentScore() {
		return excellentScore;
	}

	public void setExcellentScore(Integer excellentScore) {
		this.excellentScore = excellentScore;
	}

	/**
	 * rolePlay and translation are boxed Integers that stay null until set.
	 */
	private Integer rolePlay;
	private Integer translation;

	public Integer getRolePlay() {
		return rolePlay;
	}

	public void setRolePlay(Integer rolePlay) {
		this.rolePlay = rolePlay;
	}

	public Integer getTranslation() {
		return translation;
	}

	public void setTranslation(Integer translation) {
		this.translation = translation;
	}
}
