/*
 * Plain data holder for one word's detail as returned through the network layer: it implements
 * NetResult and carries the word text, two pronunciation strings each paired with an audio field,
 * a list of definitions, an image URL and a list of WordExampleDTO entries. Every field starts as
 * null and changes only through its setter.
 */
package com.xh.tingsd.resourcebasic.net.dto;

import com.xh.tingsd.commoncore.http.base.NetResult;

import java.util.List;

public class WordDetailDTO implements NetResult {
    private String content;
    private String uk;
    private String ukAudio;
    /**
     * Lists are stored and returned by reference, so changes made through a getter's result are
     * seen by every holder of this object.
     */
    private List<String> definitionList;
    private String photoUrl;
    private String us;
    private String usAudio;
    private List<WordExampleDTO> wordExampleList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUk() {
        return uk;
    }

    public void setUk(String uk) {
        this.uk = uk;
    }

    public String getUkAudio() {
        return ukAudio;
    }

    public void setUkAudio(String ukAudio) {
        this.ukAudio = ukAudio;
    }

    public List<String> getDefinitionList() {
        return definitionList;
    }

    public void setDefinitionList(List<String> definitionList) {
        this.definitionList = definitionList;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getUsAudio() {
        return usAudio;
    }

    public void setUsAudio(String usAudio) {
        this.usAudio = usAudio;
    }

    public List<WordExampleDTO> getWordExampleList() {
        return wordExampleList;
    }

    public void setWordExampleList(List<WordExampleDTO> wordExampleList) {
        this.wordExampleList = wordExampleList;
    }

}
