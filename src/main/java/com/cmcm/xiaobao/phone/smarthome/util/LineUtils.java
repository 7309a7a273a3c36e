/*
 * countLines counts newline characters, not lines, so "abc" gives 0. trimLastLines cuts at the
 * last newline until three newlines remain. For example, "a\nb\nc\nd\ne" has four newlines, so one
 * cut gives "a\nb\nc\nd".
 */
package com.cmcm.xiaobao.phone.smarthome.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineUtils {

    public static String trimLastLines(String originalStr) {
        int lineNum = countLines(originalStr);
        String modifiedStr = originalStr;
        if(lineNum > 3) {
            do {
                modifiedStr = modifiedStr.substring(0, modifiedStr.lastIndexOf("\n"));
                lineNum--;
            } while(lineNum > 3);
        }
        return modifiedStr;
    }

    public static int countLines(String originalStr) {
        Pattern p = Pattern.compile("\n");
        Matcher m = p.matcher(originalStr);
        int lineNum = 0;
        while (m.find()){
            lineNum++;
        }
        return lineNum;
    }
}
