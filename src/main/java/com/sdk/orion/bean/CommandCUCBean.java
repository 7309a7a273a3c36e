/*
 * Mutable holder of a command's domain, intent, text and slots, built empty and filled through
 * setters or built whole through the four-argument constructor.
 */
package com.sdk.orion.bean;

import java.util.Map;

/**
 * What a custom command makes the speaker do: domain, intent, answer text and slots.
 */
public class CommandCUCBean {
    private String domain;
    private String intent;
    private String text;
    /**
     * A raw Map, so keys and values are untyped and must be cast when read; the reference is
     * stored as passed, not copied.
     */
    private Map slots;

    public CommandCUCBean() {
    }

    public CommandCUCBean(String domain, String intent, String text, Map slots) {
        this.domain = domain;
        this.intent = intent;
        this.text = text;
        this.slots = slots;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map getSlots() {
        return slots;
    }

    public void setSlots(Map slots) {
        this.slots = slots;
    }
}
