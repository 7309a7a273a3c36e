/*
 * Shows a help screen of hot commands or common controls, chosen by an int extra on the launching
 * intent. onCreate reads the type and initView wires the title bar, then starts an AsyncTask whose
 * background step, getData, parses a bundled JSON asset into OrionNoteData. The parsed result
 * returns to the main thread in onLoadData, which appends one icon-and-label row plus one card
 * list per item to the container. Icons are found by drawable name through the application
 * context's resources.
 */
package com.sdk.orion.lib.history.note;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.widget.SimpleCardList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 主要功能
 * - 帮助界面
 * - 热门指令 hot_commands
 * - 常用控制 common_controls
 * - 读文件
 *
 */
public class OrionNoteActivity extends BaseActivity {

    /**
     * Source-only IntDef so lint flags calls to start that pass anything other than HOT_COMMANDS
     * or COMMON_CONTROLS.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HOT_COMMANDS, COMMON_CONTROLS})
    public @interface NoteType {
    }

    /**
     * Intent extra key under which start stores the note type and onCreate reads it back.
     */
    public static final String TYPE = "type";

    public static final int HOT_COMMANDS = 1;
    public static final int COMMON_CONTROLS = 2;

    private TextView mTitle;
    private LinearLayout mContainer;

    public static void start(Context context, @NoteType int type) {
        Intent it = new Intent(context, OrionNoteActivity.class);
        it.putExtra(TYPE, type);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_note);

        Intent it = this.getIntent();
        if (it == null) {
            this.finish();
            return;
        }
        // A missing extra falls back to HOT_COMMANDS, so the hot commands note is the default.
        initView(it.getIntExtra(TYPE, HOT_COMMANDS));
    }

    private void initView(int type) {
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top);
        }
        this.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) this.findViewById(R.id.tv_title);
        mContainer = (LinearLayout) this.findViewById(R.id.note_container);

        // Opening and parsing the asset runs off the main thread; onPostExecute runs on the main
        // thread, which is required because onLoadData creates and adds views.
        AsyncTask<Integer, Void, OrionNoteData> task = new AsyncTask<Integer, Void, OrionNoteData>() {
            @Override
            protected OrionNoteData doInBackground(Integer... integers) {
                int type = integers[0];
                return getData(type);
            }

            @Override
            protected void onPostExecute(OrionNoteData data) {
                super.onPostExecute(data);
                onLoadData(data);
            }
        };
        task.execute(type);
    }

    /**
     * A null result, from a failed read or from Gson getting an empty stream, leaves the title and
     * container as the layout defined them.
     */
    private void onLoadData(OrionNoteData data) {
        if (data == null) {
            return;
        }

        mTitle.setText(data.getTitle());
        List<OrionNoteData.DataBean> beans = data.getData();
        // Rows are only appended and the container is never cleared, so each call adds to whatever
        // is already shown.
        for (OrionNoteData.DataBean itemData : beans) {
            if (itemData == null) {
                continue;
            }
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row after the first gets 20dp of space above it, converted to pixels for this
            // screen's density.
            llParams.setMargins(0, DensityUtil.dip2px(this, 20), 0, 0);
            ll.setLayoutParams(llParams);

            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(imageParams);
            image.setImageDrawable(getDrawableFromName(itemData.getIcon()));

            TextView label = new TextView(this);
            label.setText(itemData.getName());
            // The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB", or
            // it throws IllegalArgumentException and stops the whole list.
            label.setTextColor(Color.parseColor(itemData.getColor()));
            label.setTextSize(14);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.setMargins(DensityUtil.dip2px(this, 3), 0, 0, 0);
            label.setLayoutParams(labelParams);

            ll.addView(image);
            ll.addView(label);

            mContainer.addView(ll);

            SimpleCardList simpleCardList = new SimpleCardList(this);
            List<String> contents = itemData.getContent();
            // Null or empty content strings are skipped, so an item whose content entries are all
            // blank still adds an empty card list under its header row.
            for (String content : contents) {
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
                simpleCardList.addCard(content);
            }
            mContainer.addView(simpleCardList);
        }
    }

    private OrionNoteData getData(int type) {
        OrionNoteData data = null;
        String fileName;
        // Any type other than COMMON_CONTROLS, including an unknown int, reads hot_commands.json.
        if (type == COMMON_CONTROLS) {
            fileName = "common_controls.json";
        } else {
            fileName = "hot_commands.json";
        }

        InputStream inputStream = null;
        try {
            // Assets are looked up under the notes/ folder, for example
            // notes/common_controls.json.
            String filePath = "notes/" + fileName;
            AssetManager am = BaseApp.mContext.getApplicationContext().getAssets();
            inputStream = am.open(filePath);

            Gson parser = new Gson();
            data = parser.fromJson(new InputStreamReader(inputStream), OrionNoteData.class);

        } catch (IOException e) {
            // a missing or unreadable asset yields no data
        } finally {
            // The stream is closed whether parsing succeeded or threw, and a failure on close is
            // ignored so the parsed data is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }

        return data;
    }

    private Drawable getDrawableFromName(String drawbaleName){
        // getIdentifier returns 0 when no drawable has this name, so the id passed on may be 0.
        int imageId = BaseApp.mContext.getResources().getIdentifier(drawbaleName, "drawable", BaseApp.mContext.getPackageName());
        return CompatUtils.getDrawable(BaseApp.mContext, imageId);
    }
}
