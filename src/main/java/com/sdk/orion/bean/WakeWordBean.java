/*
 * Only the word and its spelling have setters, so id, status and type keep whatever the object was
 * filled with. It implements Serializable, so it can be written out whole.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

/**
 * One wake word of the speaker.
 */
public class WakeWordBean implements Serializable {
    private int id;
    private String status;
    private String wake_word;
    private String wake_word_spelling;
    private String type;

    public WakeWordBean() {
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getWake_word() {
        return wake_word;
    }

    public void setWake_word(String wake_word) {
        this.wake_word = wake_word;
    }

    public String getWake_word_spelling() {
        return wake_word_spelling;
    }

    public void setWake_word_spelling(String wake_word_spelling) {
        this.wake_word_spelling = wake_word_spelling;
    }

    public String getType() {
        return type;
    }
}
