/*
 * Holds the reply to a phone verification request: how long the code stays valid, the bound mobile
 * number, and, for voice delivery, the code text.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

@Keep
public class FamilyPhoneCaptchaSlot {

    private String bind_code_expires_in;//验证码有效时长
    private String bind_mobile;
    /**
     * Stays null in SMS mode, because that response omits the field.
     */
    private String code;//语音文本验证码（短信模式无此字段）

    public String getBind_code_expires_in() {
        return bind_code_expires_in;
    }

    public void setBind_code_expires_in(String bind_code_expires_in) {
        this.bind_code_expires_in = bind_code_expires_in;
    }

    public String getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
