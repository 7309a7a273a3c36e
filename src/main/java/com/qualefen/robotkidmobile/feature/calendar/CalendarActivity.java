package com.qualefen.robotkidmobile.feature.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;

/**
 * The schedule on its own screen, e.g. after adding a lesson from a content page.
 */
public class CalendarActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "extra_type";

    /**
     * type tells where the screen was opened from (2: after adding to the schedule).
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.study_report);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, CalendarAllFragment.newInstance())
                    .commit();
        }
    }
}
