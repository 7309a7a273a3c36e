/*
 * Screen for today's lessons: start opens it with a plain intent, and the base activity receives
 * its layout and fixed title through the two overrides, while onCreate adds nothing of its own.
 */
package com.qualefen.robotkidmobile.feature.home.stuty.today;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;

public class CalendarTodayActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CalendarTodayActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_today;
    }

    @Override
    protected String getScreenTitle() {
        return "今日课程";
    }
}
