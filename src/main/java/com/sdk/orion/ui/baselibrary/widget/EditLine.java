/*
 * A single-line edit field with its cursor hidden, plus a boolean that starts false and that
 * callers set with setPostFlag and read back with shouldPost.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditLine extends AppCompatEditText {
    private boolean mPostFlag;//该EditText中的数据 是否是需要上传的

    public EditLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();

        setCursorVisible(false);
    }

    public void setPostFlag(boolean flag) {
        mPostFlag = flag;
    }

    public boolean shouldPost() {
        return mPostFlag;
    }
}
