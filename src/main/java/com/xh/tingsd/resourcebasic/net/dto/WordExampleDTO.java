/*
 * Holds one usage example nested in WordDetailDTO's example list: two example texts, cnExample and
 * enExample, plus an audio field for enExample.
 */
package com.xh.tingsd.resourcebasic.net.dto;

public class WordExampleDTO {
    private String cnExample;
    private String enExample;
    private String enExampleAudio;

    public String getCnExample() {
        return cnExample;
    }

    public void setCnExample(String cnExample) {
        this.cnExample = cnExample;
    }

    public String getEnExample() {
        return enExample;
    }

    public void setEnExample(String enExample) {
        this.enExample = enExample;
    }

    public String getEnExampleAudio() {
        return enExampleAudio;
    }

    public void setEnExampleAudio(String enExampleAudio) {
        this.enExampleAudio = enExampleAudio;
    }

    @Override
    public String toString() {
        // Prints all three fields, each value wrapped in single quotes; a null field prints as
        // null inside the quotes.
        return "WordExampleDTO{" +
                "cnExample='" + cnExample + '\'' +
                ", enExample='" + enExample + '\'' +
                ", enExampleAudio='" + enExampleAudio + '\'' +
                '}';
    }
}
