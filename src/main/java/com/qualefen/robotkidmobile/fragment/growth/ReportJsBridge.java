/*
 * Exposes navigation and analytics calls to page JavaScript through @JavascriptInterface methods.
 * The two report methods turn a title and a param into a page URL through PhoneApiManager.getH5Url
 * and open ReportBrowserActivity. The share method builds its URL the same way and starts
 * RobotShareActivity. The three report* methods pass their arguments unchanged to ReportHelper.
 * WebView calls these methods on its own background thread, not the UI thread.
 */
package com.qualefen.robotkidmobile.fragment.growth;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.qualefen.common.log.LogUtil;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.TaskRunner;
import com.qualefen.data.net.PhoneApiManager;

public abstract class ReportJsBridge {
  @JavascriptInterface
  public void goEnglishReport(String title,String type,String param){
    Log.d("JsBridge","goEnglishReport" + title +"  title::"+type+"  param"+param );
    // An empty title or a missing application context makes the call do nothing. The type string
    // goes through unchanged, and the final argument to start is false.
    if(AppContext.getContext()==null || TextUtils.isEmpty(title)){
      return;
    }
    ReportBrowserActivity.start(AppContext.getContext(),type, PhoneApiManager.getInstance().getH5Url(title,param,true),false);
  }

  @JavascriptInterface
  public void goReportDetail(String title,String param){
    Log.d("JsBridge","goReportDetail" + title +"  param"+param );
    if(AppContext.getContext()==null || TextUtils.isEmpty(title)){
      return;
    }
    // Differs from goEnglishReport only in passing an empty type and true as the final argument.
    ReportBrowserActivity.start(AppContext.getContext(),"", PhoneApiManager.getInstance().getH5Url(title,param,true),true);
  }

  @JavascriptInterface
  public void goShareWebPage(String title, String description,
      String webpageUrl, String imageUrl , String param) {
    Log.e("JsBridge","title:"+title+
        "description:"+description+
        "webpageUrl:"+webpageUrl+
        "imageUrl:"+imageUrl+
        "param:"+param);
    // All four of title, description, webpageUrl and imageUrl must be non-empty. param may be
    // empty.
    if(TextUtils.isEmpty(title)||TextUtils.isEmpty(description)||TextUtils.isEmpty(webpageUrl)||TextUtils.isEmpty(imageUrl))
      return;
    if(AppContext.getContext()==null) return;
    // The URL is built on the calling thread and captured as a final value. Only the activity
    // start is moved to the main thread.
    final String h5Url= PhoneApiManager.getInstance().getH5Url(webpageUrl,param,false);
    TaskRunner.runOnMainThread(new Runnable() {
      @Override public void run() {
        RobotShareActivity.start(AppContext.getContext(),h5Url,title,description,imageUrl);
      }
    });
  }

  @JavascriptInterface
  public void reportClick(String category, String label, String value){
    Log.i("reportClick"  , "  pageName:" + category +
        "  buttonId:" + label +
        "  extra:" + value);
    ReportHelper.reportActionExtra(category, label, value);
  }

  @JavascriptInterface
  public void reportPageShow(String category, int value){
    LogUtil.d("reportPageShow", "  page:" + category + "  method:" + value);
    ReportHelper.reportPageShow(category, value);
  }

  @JavascriptInterface
  public void reportDuration(String category, long duration, int value){
    LogUtil.d("reportDuration", "  page:" + category + "  duration:" + duration + "  method:" + value);
    ReportHelper.reportPageDuration(category, duration, value);
  }
}
