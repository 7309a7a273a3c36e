/*
 * Carries one command with its ids, texts, domain, intent, action, slots and display info, all set
 * once through the constructor and read through getters. Implementing Serializable lets it go
 * through Java serialization, and since every field is a primitive or a String, nothing more is
 * needed for that.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

/**
 * One custom voice command of the account.
 */
public class CommandBean implements Serializable {
    private int command_id;
    private String command_text;
    private String domain;
    private String intent;
    private String text;
    /**
     * Kept as an int rather than a boolean, and 0 when never set.
     */
    private int is_example;
    private String action;
    /**
     * slots and display_info are plain strings here and are not parsed into objects.
     */
    private String slots;
    private String display_info;
    private int market_command_id;

    /**
     * Ten arguments in field order, with several neighbouring ones of the same type, so swapped
     * strings or ints compile without error.
     */
    public CommandBean(int command_id, String command_text, String domain, String intent, String text, int is_example, String action, String slots, String display_info, int market_command_id) {
        this.command_id = command_id;
        this.command_text = command_text;
        this.domain = domain;
        this.intent = intent;
        this.text = text;
        this.is_example = is_example;
        this.action = action;
        this.slots = slots;
        this.display_info = display_info;
        this.market_command_id = market_command_id;
    }

    public int getCommand_id() {
        return command_id;
    }

    public String getCommand_text() {
        return command_text;
    }

    public String getDomain() {
        return domain;
    }

    public String getIntent() {
        return intent;
    }

    public String getText() {
        return text;
    }

    public int getIs_example() {
        return is_example;
    }

    public String getAction() {
        return action;
    }

    public String getSlots() {
        return slots;
    }

    public String getDisplay_info() {
        return display_info;
    }

    public int getMarket_command_id() {
        return market_command_id;
    }
}
