/*
 * InputFilter that caps text length, with each character in the Chinese range counting as two.
 * filter measures the text that will remain (dest without the replaced span) plus the new source,
 * both in that weighted length. It lets the source through whole if the total fits. Otherwise it
 * keeps the longest prefix of the source that still fits.
 */
package com.qualefen.robotkidmobile.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {
    int maxLength = 0;

    public ChineseLengthFilter(int max) {
        maxLength = max;
    }

    // Chinese characters; each one counts twice toward the length limit
    String chinese = "[\\u4e00-\\u9fa5]";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text that stays after the edit: dest before dstart joined to dest after dend.
        String dString = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int lenDest = dString.length();
        int ChinaDest_Length = countChinese(dString);
        lenDest = lenDest + ChinaDest_Length;
        // 需要输入字符串的长度
        int lenSource = source.toString().length();
        int ChinaSource_Length = countChinese(source.toString());
        lenSource = lenSource + ChinaSource_Length;

        /**
         * 判断字符串长度是否超过限制，超过则减去超过长度 原理： dest长度+source长度>maxlength ： 截取 source- (dest长度+source长度 - maxlength)
         * 长度  +  dest长度=可容纳长度
         * 输入如果不超过限制则返回输入内容，因为是在filter添加过滤，所以不操作不显示在edittext
         */
        if(lenDest + lenSource > maxLength){
            // With dest already at or over the limit, nothing from the source is accepted.
            if(lenDest < maxLength) {
                int count_length = 0; //每次截取的相同位置的字符组成的字串长度
                int i_add = 0;
                // Grows the prefix one character at a time. Example with maxLength 10, dest "abc"
                // (weight 3) and a source of four Chinese characters (weight 8): the prefix
                // weights are 2, 4, 6 and 8. At 3+8=11 the step is undone, so i_add is 3 and three
                // characters (weight 6) are returned.
                while (count_length+lenDest<maxLength){
                    i_add=i_add+1;
                    CharSequence temp = source.subSequence(0, i_add);
                    int temp_length=temp.toString().length();
                    count_length=temp_length+countChinese(temp.toString());
                    // Undoes the step that went over the limit. The loop then stops, because
                    // lenDest+count_length is no longer below maxLength.
                    if(lenDest+count_length>maxLength){ //满足条件后减
                        i_add =i_add-1;
                    }
                }
                if(i_add == 0){
                    return "";
                }else{
                    return source.subSequence(0, i_add).toString();
                }
            }else{
                return "";
            }

        }else{
            return source;
        }
    }

    /**
     * Counts characters matching the range; the pattern is recompiled on each call.
     */
    private int countChinese(String rawText) {
        int chineseCount = 0;
        Matcher mat = Pattern.compile(chinese).matcher(rawText);
        while (mat.find()) {
            chineseCount++;
        }
        return chineseCount;
    }
}
