/*
 * Message plus a numeric code; isSuccess holds only for code 0, so a code of 200 counts as
 * failure.
 */
package com.qualefen.robotkidmobile.event;

public class ResultEvent {
    public String message;

    public int code;

    public ResultEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;

    }
}
