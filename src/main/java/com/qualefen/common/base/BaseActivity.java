/*
 * Base activity that logs each lifecycle step with its task id and reports a page show on resume
 * and the time visible on pause through ReportHelper, both under getPageName. In onCreate and
 * onNewIntent it reads an integer "method" query parameter from VIEW intents into a field.
 */
package com.qualefen.common.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.qualefen.common.report.ReportHelper;

import java.util.Set;

public class BaseActivity extends AppCompatActivity {

  private int method;

  /**
   * Time of the last onResume in milliseconds. It stays -1 until the first resume, so a pause
   * before any resume reports no duration.
   */
  private long startTime = -1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    parseIntent(getIntent());
    Log.i("baseactivity", "onCreate\t" + this + " -- TASK ID: " + getTaskId());
  }

  @Override
  protected void onResume() {
    super.onResume();

    ReportHelper.reportPageShow(getPageName(), 0);
    // Set after the show report, so the duration measured in onPause starts here.
    startTime = System.currentTimeMillis();

    Log.i("baseactivity", "onResume\t" + this + " -- TASK ID: " + getTaskId());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.i("baseactivity", "onDestroy\t" + this + " -- TASK ID: " + getTaskId());
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Example: resumed at 1000 ms and paused at 4500 ms reports a duration of 3500 ms.
    if (startTime > 0) {
      long duration = System.currentTimeMillis() - startTime;
      ReportHelper.reportPageDuration(getPageName(), duration, 0);
    }

    Log.i("baseactivity", "onPause\t" + this + " -- TASK ID: " + getTaskId());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    parseIntent(intent);

    Log.i("baseactivity", "onNewIntent\t" + this);
  }


  private void parseIntent(Intent intent) {
    // Reset first so an intent without the parameter does not keep an earlier value. A null
    // intent, a non-VIEW or null action, or a URI without a query also leaves 0.
    method = 0;

    if (intent != null && Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {
      Uri uri = intent.getData();
      if (uri != null && uri.getQueryParameterNames() != null) {
        Set<String> set = uri.getQueryParameterNames();
        for (String name : set) {
          if (name.equals("method")) {
            // A non-numeric value leaves method at 0.
            try {
              method = Integer.parseInt(uri.getQueryParameter(name));
            } catch (NumberFormatException e) {
              method = 0;
            }
          }
        }
      }
    }
  }

  @Override
  public void finish() {
    // Calls made while the activity is already finishing are ignored, so the log line and
    // super.finish run once.
    if (!isFinishing()) {
      Log.i("baseactivity", "finish\t" + this + " -- TASK ID: " + getTaskId());
      super.finish();
    }
  }

  /**
   * Defaults to the fully qualified class name. Subclasses override it to report another name.
   */
  protected String getPageName() {
    return this.getClass().getName();
  }
}
