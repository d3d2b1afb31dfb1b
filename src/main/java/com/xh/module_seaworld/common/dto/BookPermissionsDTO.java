/*
 * Plain data holder for a book's feature settings: three int values for audio, man-machine
 * dialogue and video, plus start and end markers for a video column range, each with a getter and
 * setter and a field-by-field toString.
 */
package com.xh.module_seaworld.common.dto;

public class BookPermissionsDTO {
	private int audio;
	private int manMachine;//人机对话
	private int video;
	/**
	 * Both column markers are kept as strings, and nothing here checks their format or their order
	 * against each other.
	 */
	private String videoColumnEnd;
	private String videoColumnStart;

	public int getAudio() {
		return audio;
	}

	public void setAudio(int audio) {
		this.audio = audio;
	}

	public int getManMachine() {
		return manMachine;
	}

	public void setManMachine(int manMachine) {
		this.manMachine = manMachine;
	}

	public int getVideo() {
		return video;
	}

	public void setVideo(int video) {
		this.video = video;
	}

	public String getVideoColumnEnd() {
		return videoColumnEnd;
	}

	public void setVideoColumnEnd(String videoColumnEnd) {
		this.videoColumnEnd = videoColumnEnd;
	}

	public String getVideoColumnStart() {
		return videoColumnStart;
	}

	public void setVideoColumnStart(String videoColumnStart) {
		this.videoColumnStart = videoColumnStart;
	}

	@Override
	public String toString() {
		return "BookPermissionsDTO{" +
				"audio=" + audio +
				", manMachine=" + manMachine +
				", video=" + video +
				", videoColumnEnd='" + videoColumnEnd + '\'' +
				", videoColumnStart='" + videoColumnStart + '\'' +
				'}';
	}
}
