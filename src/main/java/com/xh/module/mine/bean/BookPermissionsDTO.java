/*
 * Holds permission settings: three int flags, a start and end pair of video column strings, and an
 * isInitialize marker. Equality, hashing and the text form use only the five permission values, so
 * two objects that differ only in isInitialize compare equal and print alike.
 */
package com.xh.module.mine.bean;

/**
 * description: 权限dto
 */
public class BookPermissionsDTO {

    /**
     * audio : 1
     * manMachine : 1
     * video : 1
     */

    private int audio;
    private int manMachine;
    private int video;
    private String videoColumnEnd;
    private String videoColumnStart;
    //接口是否初始化
    private int isInitialize = 1;

    public BookPermissionsDTO() {
    }

    public BookPermissionsDTO(int audio, int manMachine, int video, String videoColumnEnd, String videoColumnStart) {
        this.audio = audio;
        this.manMachine = manMachine;
        this.video = video;
        this.videoColumnEnd = videoColumnEnd;
        this.videoColumnStart = videoColumnStart;
    }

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

    public int getIsInitialize() {
        return isInitialize;
    }

    public void setIsInitialize(int isInitialize) {
        this.isInitialize = isInitialize;
    }

    /**
     * Compares the three ints directly and each string null-safely: two nulls match, but a null
     * against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookPermissionsDTO that = (BookPermissionsDTO) o;

        if (audio != that.audio) return false;
        if (manMachine != that.manMachine) return false;
        if (video != that.video) return false;
        if (videoColumnEnd != null ? !videoColumnEnd.equals(that.videoColumnEnd) : that.videoColumnEnd != null)
            return false;
        return videoColumnStart != null ? videoColumnStart.equals(that.videoColumnStart) : that.videoColumnStart == null;
    }

    /**
     * Folds the same five fields as equals with multiplier 31, with a null string adding 0, so
     * equal objects always get equal hashes. With audio, manMachine and video all 1 and both
     * strings null, the steps give 1, 32, 993, 30783 and finally 954273.
     */
    @Override
    public int hashCode() {
        int result = audio;
        result = 31 * result + manMachine;
        result = 31 * result + video;
        result = 31 * result + (videoColumnEnd != null ? videoColumnEnd.hashCode() : 0);
        result = 31 * result + (videoColumnStart != null ? videoColumnStart.hashCode() : 0);
        return result;
    }

    /**
     * A null column string prints as 'null' inside the quotes, which looks the same as the text
     * null.
     */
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
