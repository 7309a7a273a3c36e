/*
 * Carries a result as strings for code, desc, domain, english_domain, intent, sid and text, plus
 * an AnswerBean and two JSON values; each accessor reads or replaces one field with no checks.
 */
package com.sdk.orion.bean;

import com.google.gson.JsonElement;

/**
 * Holds one response with its text fields. data and skillData are kept as JsonElement exactly as set,
 * with no conversion.
 */
public class OvsBean {

    /**
     * code is kept as a String and the class does no parsing, so any comparison is left to
     * callers.
     */
    private String code;
    private JsonElement data;
    private String desc;
    private String domain;
    private String english_domain;
    private String intent;
    private String sid;
    private String text;
    /**
     * Null until setAnswer runs, so callers must check it before reading its fields.
     */
    private AnswerBean answer;
    private JsonElement skillData;

    public AnswerBean getAnswer() {
        return answer;
    }

    public String getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getDomain() {
        return domain;
    }

    public String getEnglish_domain() {
        return english_domain;
    }

    public String getIntent() {
        return intent;
    }

    public String getSid() {
        return sid;
    }

    public JsonElement getSkillData() {
        return skillData;
    }

    public String getText() {
        return text;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEnglish_domain(String english_domain) {
        this.english_domain = english_domain;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSkillData(JsonElement skillData) {
        this.skillData = skillData;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Groups audio, image, text, type and video strings with a command value.
     */
    public static class AnswerBean {

        private String audio;
        /**
         * Typed Object, so any value can be stored, and a reader must know its concrete type
         * before casting.
         */
        private Object command;
        private String image;
        private String text;
        private String type;
        private String video;

        public String getAudio() {
            return audio;
        }

        public Object getCommand() {
            return command;
        }

        public String getImage() {
            return image;
        }

        /**
         * getTextX and setTextX read and write the text field of this AnswerBean, which is
         * separate from OvsBean's own text and getText.
         */
        public String getTextX() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getVideo() {
            return video;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setCommand(Object command) {
            this.command = command;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTextX(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
