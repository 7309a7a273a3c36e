// Stand-in for LiteAV 9.1.10566's TXCloudVideoView (served, but its bytecode fails verification on
// this JVM and its renderer needs the native libraries): the view a stream is shown in, a plain
// FrameLayout that the player and camera stand-ins put their frame into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
