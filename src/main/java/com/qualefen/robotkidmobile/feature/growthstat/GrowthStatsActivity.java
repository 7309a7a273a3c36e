/*
 * Hosts a web page of growth statistics in a RobotWebView and lets that page call into the app
 * through a JavaScript object named "app". The page's load outcome moves a MultiStateView between
 * its content and error states. The retry button reloads the page and puts the view back into
 * loading. Bridge calls arrive on a WebView background thread, so screen work is posted through a
 * Handler made in onCreate. Playback requests are parsed with Gson and passed to a
 * PlayVodPresenter, and this activity implements that presenter's listener callbacks as toasts.
 */
package com.qualefen.robotkidmobile.feature.growthstat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.content.ContentContract;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.RobotWebView;
import com.qualefen.robotkidmobile.widget.ShareDialogFragment;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;

public class GrowthStatsActivity extends BaseActivity implements ContentContract.PlaybackListener {
	private static final String tag = "GrowthStatsActivity";
	private RobotWebView webView;
	private Handler mainHandler;
	private Gson gson;
	private PlayVodPresenter contentPlayer;
	private MultiStateView stateView;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any WebView is created, so it comes before setContentView. It makes the
		// WebView draw the whole page rather than only the visible part, so the screenshot shared
		// later can include content that is off screen.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebView.enableSlowWholeDocumentDraw();
		}
		setContentView(R.layout.activity_growth_stats);
		// Created on the main thread, so any work posted to it runs on the main looper.
		mainHandler = new Handler();
		gson = new Gson();
		contentPlayer = new PlayVodPresenter(this);
		stateView = findViewById(R.id.root_view);
		stateView.findViewById(R.id.retry).setOnClickListener(this::retryLoad);
		webView = findViewById(R.id.web_view);
		webView.setWebViewListener(new RobotWebView.WebViewListener() {
			@Override public void onPageLoaded() {
				stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			}

			@Override public void onPageError() {
				stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
			}
		});
		webView.addJavascriptInterface(new JsBridge(), "app");
		PhoneApiManager apiMgr = PhoneApiManager.getInstance();
		// The page address is the API manager's current host with its common query string
		// appended, so it follows whichever host is active.
		String url = String.format("%s/h5/grow?%s", apiMgr.getCurrentHost(), apiMgr.getCommonQueryString());
		Log.d(tag, "url: " + url);
		webView.loadUrl(url);
	}

	private void retryLoad(View v) {
		webView.reload();
		// Set after reload so the loading state shows until onPageLoaded or onPageError changes
		// the state again.
		stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
	}

	private void shareScreenshot() {
		Bitmap screenShot = webView.getScreenShot();
		// A null screenshot means there is nothing to share, and no dialog opens.
		if (screenShot != null) {
			ShareDialogFragment dialog = ShareDialogFragment.newInstance(screenShot);
			dialog.show(getSupportFragmentManager(), "");
		}
	}

	private class JsBridge {
		@JavascriptInterface
		public void goTo(String uri) {
			Log.d("AndroidJsBridge", "goTo() called with: uri = [" + uri + "]");
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(uri));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void back() {
			finish();
		}

		@JavascriptInterface
		public void share() {
			Log.d("AndroidJsBridge", "share() called");
			// JavaScript interface methods run on a WebView background thread, but the screenshot
			// and the dialog need the main thread.
			mainHandler.post(new Runnable() {
				@Override public void run() {
					shareScreenshot();
				}
			});
		}

		@JavascriptInterface
		public void play(String content) {
			Log.d("AndroidJsBridge", "play() called with: content = [" + content + "]");
			try {
				// Malformed JSON or a failed playback request lands in the catch, and its message
				// is shown as a toast from the main thread.
				Vod.Content bean = gson.fromJson(content, Vod.Content.class);
				contentPlayer.playVod(bean);
			} catch (Exception e) {
				e.printStackTrace();
				mainHandler.post(() -> showError(e));
			}
		}

		private void showError(Exception e) {
			showMessage(e.getMessage());
		}

		@JavascriptInterface
		public void goContentPage() {
			Log.d("JsBridge", "goContentPage() called");
			MainActivity.start(GrowthStatsActivity.this);
			finish();
		}
	}

	@Override
	public void onRequestStarted() {

	}

	@Override public void onPlaybackFinished() {
		ToastUtil.showToast("点播成功");
	}

	@Override public void showMessage(String msg) {
		ToastUtil.showToast(msg);
	}
}
