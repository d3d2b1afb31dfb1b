package com.xh.tingsd.resourcebasic.entity;

import com.xh.tingsd.resourcebasic.db.converter.StringConverter;
import com.xh.tingsd.resourcebasic.db.converter.WordExampleConverter;
import com.xh.tingsd.resourcebasic.net.dto.WordExampleDTO;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 单词详情: a word with its sound mark, audio and translation, cached from the word service.
 */
@Entity
public class WordDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String word;
    private String audio;//英式发音
    private String soundMark;//英式音标
    private String translate;//音标加释义
    private String photoUrl;
    private String us;//美式音标
    private String usAudio;//美式发音
    @Convert(converter = WordExampleConverter.class, columnType = String.class)
    private List<WordExampleDTO> wordExampleList;
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> definitionList;

    @Generated
    public WordDetailEntity(String word, String audio, String soundMark, String translate,
            String photoUrl, String us, String usAudio, List<WordExampleDTO> wordExampleList,
            List<String> definitionList) {
        this.word = word;
        this.audio = audio;
        this.soundMark = soundMark;
        this.translate = translate;
        this.photoUrl = photoUrl;
        this.us = us;
        this.usAudio = usAudio;
        this.wordExampleList = wordExampleList;
        this.definitionList = definitionList;
    }

    @Generated
    public WordDetailEntity() {
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getAudio() {
        return this.audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getSoundMark() {
        return this.soundMark;
    }

    public void setSoundMark(String soundMark) {
        this.soundMark = soundMark;
    }

    public String getTranslate() {
        return this.translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUs() {
        return this.us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getUsAudio() {
        return this.usAudio;
    }

    public void setUsAudio(String usAudio) {
        this.usAudio = usAudio;
    }

    public List<WordExampleDTO> getWordExampleList() {
        return this.wordExampleList;
    }

    public void setWordExampleList(List<WordExampleDTO> wordExampleList) {
        this.wordExampleList = wordExampleList;
    }

    public List<String> getDefinitionList() {
        return this.definitionList;
    }

    public void setDefinitionList(List<String> definitionList) {
        this.definitionList = definitionList;
    }

    @Override
    public String toString() {
        return "WordDetailEntity{word='" + word + "', audio='" + audio + "', soundMark='" + soundMark
                + "', translate='" + translate + "'}";
    }
}
