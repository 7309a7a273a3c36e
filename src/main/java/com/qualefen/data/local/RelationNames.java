/*
 * Parallel lists of relation titles and their ids. The entry at index i of each titles array pairs
 * with index i of the matching ids array, for example relationTitlesAll[1] "妈妈" with
 * relationIdsAll[1] "102".
 */
package com.qualefen.data.local;

public class RelationNames {
    public static final String[] relationTitlesA = new String[]{"妈妈", "姐姐", "奶奶", "姥姥", "其他"};
    public static final String[] relationTitlesB = new String[]{"爸爸", "哥哥", "爷爷", "姥爷", "其他"};
    public static final String[] relationTitlesAll = new String[]{"爸爸", "妈妈", "哥哥", "姐姐", "爷爷", "奶奶", "姥爷", "姥姥", "其他"};

    public static final String[] relationIdsA = new String[]{"102", "12", "202", "302", "999"};
    public static final String[] relationIdsB = new String[]{"101", "11", "201", "301", "999"};
    public static final String[] relationIdsAll = new String[]{"101", "102", "11", "12", "201", "202", "301", "302", "999"};
}
