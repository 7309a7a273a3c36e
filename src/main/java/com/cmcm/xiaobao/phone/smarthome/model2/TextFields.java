package com.cmcm.xiaobao.phone.smarthome.model2;

/**
 * Collects up to six text values through separate setters that may be called in any order. Fields
 * never set stay null, and the class itself declares no way to read them back.
 */
public class TextFields {

    private String firstText;
    private String secondText;
    private String thirdText;
    private String fourthText;
    private String fifthText;
    private String sixthText;

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public void setFifthText(String fifthText) {
        this.fifthText = fifthText;
    }

    public void setFourthText(String fourthText) {
        this.fourthText = fourthText;
    }

    public void setSixthText(String sixthText) {
        this.sixthText = sixthText;
    }
}
