/*
 * Read-only result of a create or update call: create_res and update_res report the two outcomes
 * separately, next to the command text, example flag, display info, intent and answer text.
 */
package com.sdk.orion.bean;

/**
 * The command created or updated.
 */
public class CommandCreateResponse {
    private String command_text;
    /**
     * Both booleans read false when never set, which can't be told apart from a reported false.
     */
    private boolean create_res;
    private boolean update_res;
    private int is_example;
    private String display_info;
    private String intent;
    private String text;

    public String getCommand_text() {
        return command_text;
    }

    public boolean isCreate_res() {
        return create_res;
    }

    public boolean isUpdate_res() {
        return update_res;
    }

    public int getIs_example() {
        return is_example;
    }

    public String getDisplay_info() {
        return display_info;
    }

    public String getIntent() {
        return intent;
    }

    public String getText() {
        return text;
    }
}
