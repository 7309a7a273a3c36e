/*
 * Inflates its tip layout into itself and shows one line of text chosen by mode, with the close
 * icon shown only for MODE_UPDATE. Clicks on the text and on the close icon go to listeners the
 * host sets.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;

import java.util.Map;

/**
 * Tip bar above the speaker history: the speaker is offline (MODE_OFFLINE), its microphone is off
 * (MODE_MIC_OFF), it is in Bluetooth mode (MODE_BLUETOOTH), or an update notice (MODE_UPDATE, text
 * from the map's "content").
 */
public class ListInfoView extends LinearLayout {

    public static final int MODE_OFFLINE = 1;
    public static final int MODE_UPDATE = 10;
    public static final int MODE_MIC_OFF = 16;
    public static final int MODE_BLUETOOTH = 256;

    private final TextView mText;
    private final ImageView mClose;

    public ListInfoView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.orion_sdk_list_info_view, this, true);
        mText = (TextView) findViewById(R.id.tv_list_info);
        mClose = (ImageView) findViewById(R.id.iv_list_info_close);
    }

    public void setMode(int mode) {
        setMode(mode, null);
    }

    public void setMode(int mode, Map map) {
        // Visibility is set before the switch for every mode, so moving away from MODE_UPDATE
        // hides the icon again.
        mClose.setVisibility(mode == MODE_UPDATE ? View.VISIBLE : View.GONE);
        switch (mode) {
            case MODE_OFFLINE:
                mText.setText(R.string.orion_sdk_list_info_offline);
                break;
            case MODE_MIC_OFF:
                mText.setText(R.string.orion_sdk_list_info_mic_off);
                break;
            case MODE_BLUETOOTH:
                mText.setText(R.string.orion_sdk_list_info_bluetooth);
                break;
            // The text is map.get("content") through toString. With setMode(mode) the map is null,
            // so MODE_UPDATE then shows empty text.
            case MODE_UPDATE:
                Object content = map == null ? null : map.get("content");
                mText.setText(content == null ? "" : content.toString());
                break;
            // Any other mode clears the text instead of keeping the previous tip.
            default:
                mText.setText("");
                break;
        }
    }

    public void setTextClickListener(OnClickListener listener) {
        mText.setOnClickListener(listener);
    }

    public void setCloseClickListener(OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }
}
