package com.sdk.orion.ui.baselibrary.utils;

/**
 * Checks on text typed into the SDK's inputs.
 */
public class InputFilter {

    /**
     * Whether the char is part of an emoji (or other symbol outside the plain text ranges).
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD
                || (codePoint >= 0x20 && codePoint <= 0xD7FF)
                || (codePoint >= 0xE000 && codePoint <= 0xFFFD));
    }

    /**
     * Whether the text is Chinese characters only; false for null or empty text.
     */
    public static boolean checkChineseCHaracters(String content) {
        return content != null && content.matches("[\\u4e00-\\u9fa5]+");
    }
}
