/*
 * Rewrites a pinyin string whose syllables are split by colons into plain pinyin. Doubled-letter
 * markers before a colon are dropped or turned into the y and w spellings, and the three i-final
 * variants are folded into one i. Every colon is then removed.
 */
package com.aldazo.sdk.lib.wakeupword.utils;

public class PinyinNormalizer {
    /**
     * inputPinyin must not be null. Each step works on the output of the step before, so the order
     * of the replacements matters.
     */
    public static String normalizePinyin(String inputPinyin) {
        if (inputPinyin.contains("aa:")) {
            inputPinyin = inputPinyin.replace("aa:", ":");
        }

        if (inputPinyin.contains("ee:")) {
            inputPinyin = inputPinyin.replace("ee:", ":");
        }

        if (inputPinyin.contains("oo:")) {
            inputPinyin = inputPinyin.replace("oo:", ":");
        }

        // Example: "ii:iu" becomes "y:ou", and the last step yields "you".
        if (inputPinyin.contains("ii:ia")) {
            inputPinyin = inputPinyin.replace("ii:ia", "y:a");
        }

        if (inputPinyin.contains("ii:ie")) {
            inputPinyin = inputPinyin.replace("ii:ie", "y:e");
        }

        if (inputPinyin.contains("ii:iong")) {
            inputPinyin = inputPinyin.replace("ii:iong", "y:ong");
        }

        if (inputPinyin.contains("ii:iu")) {
            inputPinyin = inputPinyin.replace("ii:iu", "y:ou");
        }

        // The specific vv forms come before the general "vv:" rule. If they did not, "vv:van"
        // would become "y:van" and end as "yvan" rather than "yuan".
        if (inputPinyin.contains("vv:van")) {
            inputPinyin = inputPinyin.replace("vv:van", "y:uan");
        }

        if (inputPinyin.contains("vv:ve")) {
            inputPinyin = inputPinyin.replace("vv:ve", "y:ue");
        }

        if (inputPinyin.contains("vv:vn")) {
            inputPinyin = inputPinyin.replace("vv:vn", "y:un");
        }

        if (inputPinyin.contains("vv:")) {
            inputPinyin = inputPinyin.replace("vv:", "y:");
        }

        if (inputPinyin.contains("uu:ua")) {
            inputPinyin = inputPinyin.replace("uu:ua", "w:a");
        }

        if (inputPinyin.contains("uu:ueng")) {
            inputPinyin = inputPinyin.replace("uu:ueng", "w:eng");
        }

        if (inputPinyin.contains("uu:ui")) {
            inputPinyin = inputPinyin.replace("uu:ui", "w:ei");
        }

        if (inputPinyin.contains("uu:un")) {
            inputPinyin = inputPinyin.replace("uu:un", "w:en");
        }

        if (inputPinyin.contains("uu:uo")) {
            inputPinyin = inputPinyin.replace("uu:uo", "w:o");
        }

        // Example: "zh:iy" becomes "zh:i" and finally "zhi".
        if (inputPinyin.contains(":ix")) {
            inputPinyin = inputPinyin.replace(":ix", ":i");
        }

        if (inputPinyin.contains(":iy")) {
            inputPinyin = inputPinyin.replace(":iy", ":i");
        }

        if (inputPinyin.contains(":iz")) {
            inputPinyin = inputPinyin.replace(":iz", ":i");
        }

        return inputPinyin.replaceAll(":", "");
    }
}
