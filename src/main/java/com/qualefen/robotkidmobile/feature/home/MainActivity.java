/*
 * Home screen that keeps four tab fragments in one container and shows one at a time as the bottom
 * navigation selects it. The title, the page show/hide callbacks and the analytics reports all
 * follow the current tab index. On creation it checks the stored login data, registers with
 * EventBus, and starts the home presenter and push registration. It may also prompt for QQ login,
 * the self-start permission setting and agreement to the privacy policy. EventBus events for robot
 * changes, deletions, notices and cube data refresh the robot list, the presenter or the upgrade
 * prompt. Fragment references and the tab index go into the instance-state bundle and are restored
 * from it.
 */
package com.qualefen.robotkidmobile.feature.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualefen.common.base.BaseFragment;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.event.RobotDeletedEvent;
import com.qualefen.common.cube.CubeManager;
import com.qualefen.common.log.LogUtil;
import com.qualefen.common.placeholder.Marker;
import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ProtocolUrls;
import com.qualefen.common.util.UpdateHelper;
import com.qualefen.common.util.ViewUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.local.PrefsUtil;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.BrowserActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.RobotStateManager;
import com.qualefen.robotkidmobile.config.AppConfig;
import com.qualefen.robotkidmobile.event.NoticeEvent;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.feature.home.stuty.StudyFragment;
import com.qualefen.robotkidmobile.feature.upgrade.UpgradeActivity;
import com.qualefen.robotkidmobile.feature.upgrade.UpgradeChecker;
import com.qualefen.robotkidmobile.fragment.NewVodFragment;
import com.qualefen.robotkidmobile.fragment.VideoFragment;
import com.qualefen.robotkidmobile.fragment.growth.GrowthManagementFragment;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.msg.FamilyRobotManager;
import com.qualefen.robotkidmobile.ui.activity.MeActivity;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.BottomNavView;
import com.qualefen.robotkidmobile.widget.PromptDialog;
import com.qualefen.robotkidmobile.widget.QQLoginDialog;
import com.qualefen.robotkidmobile.widget.RobotTipDialog;
import com.qualefen.thirdpart.push.PushManager;
import com.qualefen.thirdpart.push.PushPlaceholder;
import com.qualefen.thirdpart.qq.QQLoginHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener, BottomNavView.OnSelectedListener,
		QQLoginHelper.QQLoginCallback {
	private final int tabCount = 3;
	/**
	 * Index into fragments of the visible tab. It uses the same numbering as updateTitle: 0
	 * content, 1 study, 2 report, 3 video call.
	 */
	private int currentIndex;
	/**
	 * Time in milliseconds of the last QQ login prompt that was accepted; showQQLoginDialog drops
	 * any repeat within one second of it.
	 */
	private long lastLoginPromptTime;

	private BottomNavView bottomNav;
	private View hintView;
	private View shadeView;
	private View pointView;
	private View badgeView;

	private Fragment[] fragments;
	private GrowthManagementFragment growthFragment;
	private QQLoginDialog qqLoginDialog;
	private PromptDialog selfStartDialog;
	private HomeContract.HomePresenter homePresenter;
	private boolean skipCubeUpdate;
	private boolean cubeUpdateShown;

	private ImageView avatarView;
	private TextView titleView;

	/**
	 * The tab extra is read only in onNewIntent, because onCreate ignores it. It therefore takes
	 * effect only when this activity receives the intent as a new intent.
	 */
	public static void startWithTab(Context context, int tab) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("extra_tab", tab);
		context.startActivity(intent);
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Runs before the views are found. With no stored TIM slot it shows a toast, clears the
        // family data and opens registration, but onCreate still carries on.
        ensureLoggedIn();
		// Registered here and unregistered in onDestroy. Sticky events posted earlier are
		// delivered as soon as registration happens.
		EventBus.getDefault().register(this);
		avatarView = findViewById(R.id.img_me);
		avatarView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		bottomNav = (BottomNavView) findViewById(R.id.bottom_nav_view);
		pointView = findViewById(R.id.my_point);
		badgeView = findViewById(R.id.tab_badge);
		bottomNav.setOnSelectedListener(this);
		shadeView = findViewById(R.id.shade);
		hintView = findViewById(R.id.view_hint);
		// After recreation the fragment manager already holds the fragments. They are looked up by
		// the keys "0" to "3" written in onSaveInstanceState instead of being added again.
		if (savedInstanceState != null) {
			fragments = new Fragment[4];
			for (int i = 0; i < fragments.length; i++) {
				fragments[i] = getSupportFragmentManager().getFragment(savedInstanceState, String.valueOf(i));
			}

			int index = savedInstanceState.getInt("current_index");
			bottomNav.setSelected(index);
		} else {
			initFragments();
		}
		homePresenter = new HomeDataPresenter();
		// execute comes before loadData, both here and in rsnChange.
		homePresenter.execute();
		homePresenter.loadData();
		PushManager.getInstance().register();
		// The stored counter allows at most three automatic prompts while QQ is not logged in. For
		// example, a stored 2 is written as 3 and the dialog shows; from then on a stored 3 skips
		// the prompt at launch.
		int counter = (int) PrefsProvider.getPrefs().qqLoginPromptCount().getValue();
		if (!UserManager.getInstance().isQqLogined() && counter < 3) {
			PrefsProvider.getPrefs().qqLoginPromptCount().setValue(counter + 1);
			showQQLoginDialog();
		}
		parseIntent(getIntent());
		showSelfStartDialog();

		// The privacy dialog comes back on every creation until its right button stores the
		// agreement.
		boolean agreePrivacyPolicy = PrefsProvider.getPrefs().privacyAgreed().getValue();
		if (!agreePrivacyPolicy) {
			showPrivacyDialog();
		}

		CubeManager.getInstance().init(getApplicationContext(), new AppConfig());
	}

	private void initFragments() {
		VideoFragment videoFragment = VideoFragment.newInstance(null);
		StudyFragment studyFragment = StudyFragment.newInstance();
		NewVodFragment newVodFragment = NewVodFragment.newInstance();
		growthFragment = GrowthManagementFragment.newInstance();
		// The array order fixes the tab indexes: 0 new VOD, 1 study, 2 growth, 3 video.
		// updateTitle, openMeAndReport and the saved-state keys all rely on this order.
		fragments = new Fragment[]{newVodFragment, studyFragment, growthFragment, videoFragment};
		for (Fragment fragment : fragments) {
			// Each fragment gets its own committed add, so all four stay in the container and
			// selectTab switches between them with hide and show.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragment_container, fragment).commit();
		}
		// Select first tab
		selectTab(0);
		loadAvatar(avatarView);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// An intent without the extra selects tab 0.
		bottomNav.setSelected(intent.getIntExtra("extra_tab", 0));
        parseIntent(intent);
    }

    /**
     * An intent carrying the QQLogin action, whether at launch or as a new intent, brings up the
     * QQ login prompt.
     */
    private void parseIntent(Intent intent) {
        if (TextUtils.equals("com.qualefen.action.QQLogin", intent.getAction())) {
            showQQLoginDialog();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("current_index", currentIndex);
		// Each fragment is saved under its index as a string key, and onCreate reads it back under
		// that same key.
		for (int i = 0; i < fragments.length; i++) {
			getSupportFragmentManager().putFragment(outState, String.valueOf(i), fragments[i]);
		}
	}

	/**
	 * Every tab fragment must be a BaseFragment. The visible one gets onPageShow here and
	 * onPageHide in onPause, alongside the RobotStateManager calls.
	 */
	@Override protected void onResume() {
		super.onResume();
		((BaseFragment)fragments[currentIndex]).onPageShow();
		RobotStateManager.getInstance().onResume();
		homePresenter.resume();
	}

	@Override protected void onPause() {
		super.onPause();
		((BaseFragment)fragments[currentIndex]).onPageHide();
		RobotStateManager.getInstance().onPause();
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded before super so QQLoginHelper receives the result of the login activity.
		QQLoginHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onTabSelected(int position) {
		selectTab(position);
	}

	public void selectTab(int index) {
		// Page callbacks fire only when the index really changes: every fragment gets onPageHide,
		// then the target gets onPageShow. The first selectTab(0) from initFragments matches the
		// initial currentIndex of 0, so no onPageShow fires there; onResume supplies it instead.
		if (currentIndex != index) {
			for (int i = 0; i < fragments.length; i++) {
				((BaseFragment)fragments[i]).onPageHide();
			}
			((BaseFragment)fragments[index]).onPageShow();
		}
		currentIndex = index;
		// The transaction runs even when the index is unchanged, hiding all four fragments and
		// showing one in a single commit.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : fragments) {
			transaction.hide(fragment);
		}
		transaction.show(fragments[index]);
		transaction.commit();

		updateTitle(index);
		// Subscribers are told which fragment is now shown.
		EventBus.getDefault().post(new FragmentRef(fragments[index]));
	}

	/**
	 * The red dot on the interaction tab: shown while a message, missed call or notice is unread.
	 */
	public void setBadgeHidden(boolean hidden) {
		badgeView.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	public void setShadeVisible(boolean visible) {
		shadeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	private void ensureLoggedIn() {
		if (FamilyHelper.loadTimSlot() == null) {
			Log.d("MainActivity", "checkTimConfig: timslot = null");
			ToastUtil.showToast(getString(R.string.toast_status_error));
			FamilyHelper.clearFamilyData();
			RegisterActivity.start(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void rsnChange(RobotChangedEvent event) {
		// The cached robot data is set to an empty string before the presenter runs again and
		// reloads data for the new robot.
		PrefsProvider.getPrefs().robotCache().setValue("");
		homePresenter.execute();
		hintView.setVisibility(View.GONE);
		homePresenter.loadData();
	}

	public void setHintVisible(boolean visible) {
		if (visible) {
			ViewUtils.showView(hintView);
		} else {
			ViewUtils.hideView(hintView);
		}
	}

	/**
	 * Sticky, so a deletion posted before this activity registered still triggers a fetch of the
	 * robot list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void robotDeleted(RobotDeletedEvent event) {
		FamilyRobotManager.getInstance().fetchRobotList();
	}

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void qqLoginRequired(PushPlaceholder event) {
	    // Show QQ login dialog if nessecerry
        showQQLoginDialog();
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void enterForeground(NoticeEvent event) {
		FamilyRobotManager.getInstance().fetchRobotList();
	}

    private void showQQLoginDialog() {
		// Calls within 1000 ms of the last accepted one return at once. For example, a call 400 ms
		// later is dropped, while one 1200 ms later goes on and resets the timestamp.
		if (System.currentTimeMillis() - lastLoginPromptTime <= 1000) {
			return;
		}
		lastLoginPromptTime = System.currentTimeMillis();
        // The dialog is built once and then reused. The isAdded and isShowing check keeps it from
        // being shown twice.
        if (qqLoginDialog == null) {
            qqLoginDialog = QQLoginDialog.newInstance();
            qqLoginDialog.setConfirmListener(this::onQQLoginResult);
        }
        if (!qqLoginDialog.isAdded() && !qqLoginDialog.isShowing()) {
            qqLoginDialog.show(getSupportFragmentManager(), "");
        }
    }

	private void onQQLoginResult(View v) {
		// This activity becomes the login callback, so onFinished can reopen the prompt. If QQ is
		// not installed nothing happens, and the dialog stays open.
		QQLoginHelper.getInstance().setCallback(this);
		boolean qqInstalled = QQLoginHelper.getInstance().isQqInstalled(this);
		if (qqInstalled) {
			qqLoginDialog.dismiss();
			QQLoginHelper.getInstance().login(this);
		}
    }

	/**
	 * The QQ login was cancelled or failed: the prompt comes back so the user can try again.
	 */
	@Override
	public void onFinished() {
		showQQLoginDialog();
	}

	private void showPrivacyDialog() {
		String text = "欢迎您使用豹豹龙产品及服务！为更好保障您的个人信息安全，我们对隐私政策进行了更新。本次更新的主要内容为：依照国家网信办最新规定，增加《儿童个人信息保护政策》 。请您仔细阅读并确认豹豹龙的《用户协议》和《隐私政策》和《儿童个人信息保护政策》，以了解我们在收集以及处理您个人信息时的相关做法。我们将严格按照政策内容使用您的个人信息，尽全力保护您的个人信息安全，感谢您的信任。";
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int color = Color.parseColor("#FF46D6AC");
		// Spans cover the three bracketed agreement titles in the second sentence
		int start = 93;
		int end = start + 6;
		builder.setSpan(new AgreementSpan(getString(R.string.title_user_agreement), ProtocolUrls.USER_PROTOCOL_URL), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		start = 100;
		end = start + 6;
		builder.setSpan(new AgreementSpan(getString(R.string.title_privacy_policy), ProtocolUrls.PRIVACY_PROTOCOL_URL), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		start = 107;
		end = start + 12;
		builder.setSpan(new AgreementSpan("儿童个人信息保护政策", ProtocolUrls.KIDINFO_PROTOCOL_URL), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		RobotTipDialog dialog = RobotTipDialog.newInstance();
		dialog.setTitleText("温馨提示");
		dialog.setContent(builder);

		dialog.setButtonText("退出应用", "同意并继续");
		dialog.setContentClickable(true);
		dialog.setLeftListener(this::exitApp);
		// The right button only stores the agreement, while the left one finishes this activity.
		dialog.setRightListener(MainActivity::acceptPrivacy);
		dialog.show(getSupportFragmentManager(), "");
	}

	private void exitApp(View view) {
		finish();
	}

	private static void acceptPrivacy(View view) {
		PrefsProvider.getPrefs().privacyAgreed().setValue(true);
    }

    private void showSelfStartDialog() {
		// Shown until the flag is stored, which both the confirm and the cancel button do.
		boolean hasShown = PrefsUtil.loadBoolean(AppApplication.getApp(), "selfstart");
		if (hasShown) {
			return;
		}

		if (selfStartDialog == null) {
			selfStartDialog = new PromptDialog(this);
			selfStartDialog.setTitle(getResources().getString(R.string.permission_prompt))
					.setCancelText(getResources().getString(R.string.close_prompt))
					.setConfirmText(getResources().getString(R.string.open_prompt))
					.setListener(new PromptDialog.PromptDialogListener() {
						@Override
						public void onConfirm() {
							selfStartDialog.dismiss();
							PrefsUtil.saveBoolean(AppApplication.getApp(), "selfstart", true);
							// Confirm also opens the device-specific settings page through
							// PermissionChecker.
							PermissionChecker.getInstance().openMatchedDeviceSettings();
						}

						@Override
						public void onCancel() {
							PrefsUtil.saveBoolean(AppApplication.getApp(), "selfstart", true);
							selfStartDialog.dismiss();
						}
					});
		}
		selfStartDialog.show();
	}

	/**
	 * Returns quietly when no family member is stored. Otherwise Glide loads the avatar URL
	 * cropped to a circle, with the member role's avatar resource as the placeholder.
	 */
	public void loadAvatar(ImageView avatar) {
		FamilyMember bean = FamilyHelper.loadFamilyMember();
		if (bean == null) {
			LogUtil.log("MainActivity", "loadAvatar userBean null");
			return;
		}
		int placeHolder = FamilyRoles.fromMember(bean).avatarRes;
		com.bumptech.glide.Glide.with(AppContext.getContext()).load(bean.getAvatarUrl())
				.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
				.apply(new com.bumptech.glide.request.RequestOptions().placeholder(placeHolder))
			.into(avatar);
	}

	/**
	 * Any index outside 0 to 3 leaves the title unchanged.
	 */
	public void updateTitle(int index) {
		switch (index) {
			case 0:
				titleView.setText(getString(R.string.main_play_content));
				break;
			case 1:
				titleView.setText(getString(R.string.study_report));
				break;
			case 2:
				titleView.setText(getString(R.string.report));
				break;
			case 3:
				titleView.setText(getString(R.string.main_video_call));
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_me:
				openMeAndReport();
				break;
		}
	}

	/**
	 * Opens the profile screen, then reports the action under the page name of the current tab.
	 */
	void openMeAndReport() {
		MeActivity.start(this);
		switch (currentIndex) {
			case 0:
				ReportHelper.reportAction(getString(R.string.page_content), getString(R.string.contentpage_my_info));
				break;
			case 1:
				ReportHelper.reportAction(getString(R.string.page_study), getString(R.string.studypage_my_info));
				break;
			case 2:
				ReportHelper.reportAction(getString(R.string.page_report), getString(R.string.reportpage_my_info));
				break;
			case 3:
				ReportHelper.reportAction(getString(R.string.page_interaction), getString(R.string.interactionpage_my_info));
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCubeDataChange(Marker marker) {
		if (skipCubeUpdate) {
			skipCubeUpdate = false;
			CubeManager.getInstance().refresh();
			return;
		}
		// Check for an upgrade only once per activity instance
		if (!cubeUpdateShown) {
			cubeUpdateShown = true;
			// The key includes the cube version code, so each version keeps its own prompt count.
			String key = "show_upgrade_count" + UpgradeChecker.getCubeVersionCode();
			int counter = (int) SharedPrefsUtil.getValue(this, key, 0);
			if (UpgradeChecker.isUpgradeAvailable()) {
				pointView.setVisibility(View.VISIBLE);
				// A forced upgrade always launches; otherwise the counter caps automatic launches
				// at three per version. For example, a stored 2 becomes 3 and launches, and on a
				// later instance 3 leaves only the red point visible.
				if (UpgradeChecker.isForceUpgrade() || counter < 3) {
					// Remember counter and start UpgradeActivity
					SharedPrefsUtil.putValue(this, key, counter + 1);
					UpgradeActivity.launch();
				}
			} else {
				// With no upgrade, the point is hidden, this version's counter goes back to 0 and
				// UpdateHelper is reset.
				pointView.setVisibility(View.GONE);
				SharedPrefsUtil.putValue(this, key, 0);
				UpdateHelper.reset();
			}
		}
	}

	@Override protected void onStop() {
		super.onStop();
		// A dismissal here stores no flag, so showSelfStartDialog shows the prompt again on a
		// later creation.
		if (selfStartDialog != null && selfStartDialog.isShowing()) {
			selfStartDialog.dismiss();
		}
	}

	/**
	 * Clickable link over an agreement title in the privacy text, opening its URL in
	 * BrowserActivity under that title.
	 */
	private class AgreementSpan extends ClickableSpan {

		private String title;
		private String url;

		public AgreementSpan(String title, String url) {
			this.title = title;
			this.url = url;
		}

		@Override
		public void onClick(@NonNull View widget) {
			BrowserActivity.start(widget.getContext(), title, url, true, false, true);
		}
		@Override
		public void updateDrawState(@NonNull TextPaint ds) {
			super.updateDrawState(ds);
			// super applies the link styling, and the underline is then switched off.
			ds.setUnderlineText(false);
		}
	}
}
