/*
 * Walks the user through a list of setup steps fetched from the server for one smart-home
 * platform, then hands off to that platform's login or authorization and closes the activity.
 * onFirstVisible fetches the steps as JSON. showGuides parses them and drops a leading download
 * step when its app is already installed; otherwise it starts a 500 ms poll on the handler.
 * moveStep advances or retreats currentIndex and redraws the text, button and media, and calls
 * hasContainerActivity, which finishes once the index reaches the list size. The click handler,
 * the poll and moveStep all share downloadDone, currentIndex and currentGuide.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.cmcm.xiaobao.phone.helper.AppUtils;
import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.event.EventTag;
import com.cmcm.xiaobao.phone.smarthome.image.ImageLoader;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.model2.SmartHomeGuideBean;
import com.cmcm.xiaobao.phone.smarthome.model2.TokenHolder;
import com.cmcm.xiaobao.phone.smarthome.g.PlatformLoginForm;
import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.widget.video.JCVideoPlayer;
import com.sdk.orion.ui.baselibrary.widget.video.JCVideoPlayerStandard;
import com.sdk.orion.utils.Constant;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SmartHomeGuideFragment extends BaseFragment {
    private TextView bodyText;
    private TextView nextButton;
    private ImageView tipImage;
    private JCVideoPlayerStandard videoPlayer;
    private ImageView iconImage;
    /**
     * Platform bean read from the arguments; its ids and icon feed the request and header, and its
     * auth type picks the final hand-off.
     */
    private SkillListBean.DataBean platform;
    /**
     * Starts at -1 so the first moveStep(true) lands on 0; a value equal to guideList.size() means
     * every step has been passed.
     */
    private int currentIndex = -1;
    private List<SmartHomeGuideBean> guideList;
    private SmartHomeGuideBean currentGuide;
    private String packageName;
    /**
     * Set once the first guide's package is found installed, at load time or by the poll; it
     * switches the download step's button from opening the store to advancing.
     */
    private boolean downloadDone;
    /**
     * Last video URL passed to setUp, kept so that stepping back onto the same video does not set
     * it up again.
     */
    private String currentResource;
    /**
     * Polls message 1 every 500 ms for packageName; the handler is bound to the looper of the
     * thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Once installed, the poll stops and relabels the button only while index 0 is
                // showing; otherwise it reschedules itself.
                if (AppUtils.isPackageInstalled(packageName)) {
                    downloadDone = true;
                    if (currentIndex == 0) {
                        nextButton.setText("我已下载，下一步");
                    }
                    removeMessages(1);
                } else {
                    sendEmptyMessageDelayed(1, 500);
                }
            }
        }
    };

    /**
     * 启动页面
     */
    @Keep
    public static void startSmartHomeGuide(Context context, SkillListBean.DataBean platform) {
        // The whole platform bean goes under the "platform_id" key, the same key onReadArguments
        // reads it back from.
        Intent intent = ContainsFragmentActivity.createIntent(context, SmartHomeGuideFragment.class, null);
        intent.putExtra("platform_id", platform);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_guide_fragment;
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
        platform = arguments.getParcelable("platform_id");
    }

    @Override
    protected void initViews() {
        bodyText = (TextView) findView(R.id.tv_body);
        nextButton = (TextView) findView(R.id.tv_next);
        tipImage = (ImageView) findView(R.id.iv_tip);
        iconImage = (ImageView) findView(R.id.iv_icon);
        // The icon is loaded up front because moveStep shows it for steps that carry no resource.
        ImageLoader.load(platform.getSkill_icon_url(), iconImage);
        videoPlayer = (JCVideoPlayerStandard) findView(R.id.view_video);
        videoPlayer.hideFullScreenBtn();
        videoPlayer.hideBack();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the download step the button opens the store until downloadDone turns true,
                // and after that it advances like on any other step.
                if (isDownloadStep()) {
                    if (downloadDone) {
                        moveStep(true);
                    } else {
                        openStore(currentGuide.package_name);
                        NewSmartHomeReporter.reportDetailClickData("12");
                    }
                } else {
                    moveStep(true);
                }
            }
        });
        // Loading state over the body text stays until showGuides or the request's failure
        // callback ends it.
        attachLoading(bodyText);
    }

    /**
     * 第一次显示，获取引导列表
     */
    @Override
    protected void onFirstVisible() {
        // Requests the guide list for this platform id; on failure only the loading state is
        // hidden and no step is drawn.
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/getSHGuideInfo", new TokenHolder(platform.getOvs_platform_id()), new ContentCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                parseGuides(data);
            }

            private void parseGuides(String json) {
                // A TypeToken is needed because Gson cannot take a generic List element type as a
                // plain class.
                List<SmartHomeGuideBean> guides = new Gson().fromJson(json, new TypeToken<List<SmartHomeGuideBean>>() {
                }.getType());
                showGuides(guides);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
            }
        });
    }

    /**
     * 显示引导页面
     */
    private void showGuides(List<SmartHomeGuideBean> guides) {
        // A null or empty list ends loading without drawing any step.
        if (guides == null || guides.isEmpty()) {
            hideLoading();
            return;
        }
        cancelLoading();
        nextButton.setVisibility(View.VISIBLE);
        // The first guide's package is the app to watch; if it is already installed that step is
        // removed and marked done, so the remaining steps start at index 0.
        packageName = guides.get(0).package_name;
        if (!TextUtils.isEmpty(packageName) && AppUtils.isPackageInstalled(packageName)) {
            guides.remove(0);
            downloadDone = true;
        } else {
            // Otherwise the poll starts and keeps running until the package appears or onDestroy
            // clears it.
            handler.sendEmptyMessageDelayed(1, 500);
        }
        guideList = guides;
        // Moves currentIndex from -1 to 0, drawing the first remaining step.
        moveStep(true);
        // Auth type "3" gets no skip text in the activity's right slot.
        if (!"3".equals(platform.getAuth_type())) {
            setActivityRightText(R.string.skill_intro_skip);
        }
    }

    /**
     * 打开应用商店，引导下载应用
     */
    private void openStore(String packageName) {
        // If the market app with this package name is installed, the store page opens in it;
        // otherwise a web page for the package opens through ACTION_VIEW.
        if (AppUtils.isPackageInstalled("com.tencent.android.qqdownloader")) {
            AppUtils.openMarket(activity, packageName, "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * 引导结束，进入登录环节
     */
    private boolean hasContainerActivity() {
        // Acts only when currentIndex equals the list size, one past the last step; a null list or
        // any other index returns false with no effect.
        if (guideList != null && currentIndex == guideList.size()) {
            String authType = platform.getAuth_type();
            // "2" binds through the platform proxy, "3" goes to the skill handler's authorize, and
            // any other value opens SmartHomeLoginFragment.
            switch (authType) {
                case "2":
                    bindPlatformLogin();
                    break;
                case "3":
                    SmartHomeManager.getInstance().getSkillHandler().authorize(activity, platform);
                    break;
                default:
                    SmartHomeLoginFragment.startLogin(activity, activity.getString(R.string.midea_login), platform);
                    break;
            }
            // Reports "15" when downloadDone is set and "13" otherwise, then the activity
            // finishes.
            NewSmartHomeReporter.reportDetailClickData(downloadDone ? "15" : "13");
            reportVideoProgress();
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * 移动步骤
     *
     * @param forward 前进还是后退
     */
    private void moveStep(boolean forward) {
        if (forward) {
            reportVideoProgress();
        }
        // The first check catches an index already at the end. The second fires after the
        // increment steps past the last guide: with three guides, index 2 becomes 3, equal to the
        // size, so the hand-off runs and nothing is drawn.
        if (forward && hasContainerActivity()) {
            return;
        }
        currentIndex += forward ? 1 : -1;
        if (currentIndex < 0) { // 无法后退
            return;
        }
        if (forward && hasContainerActivity()) {
            return;
        }
        // With no list loaded, the index has moved but nothing is drawn.
        if (guideList == null) {
            return;
        }
        // Here 0 <= currentIndex < size, because negative and end values returned above.
        currentGuide = guideList.get(currentIndex);
        bodyText.setText(currentGuide.body_text);
        // The download step shows the server label until the app is installed, then the fixed
        // already-downloaded label.
        if (!isDownloadStep()) {
            nextButton.setText(currentGuide.button_text);
        } else {
            nextButton.setText(!downloadDone ? currentGuide.button_text : "我已下载，下一步");
        }
        String resource = currentGuide.resource;
        // One of player, tip image and icon is shown according to the resource: none shows the
        // icon, a video the player, an image the tip image; a resource of neither type leaves
        // visibility as it was.
        if (TextUtils.isEmpty(resource)) {//无资源显示icon
            if (videoPlayer.getVisibility() == View.VISIBLE) {
                videoPlayer.setVisibility(View.GONE);
            }
            if (tipImage.getVisibility() == View.VISIBLE) {
                tipImage.setVisibility(View.GONE);
            }
            if (iconImage.getVisibility() == View.GONE) {
                iconImage.setVisibility(View.VISIBLE);
            }
        } else if (currentGuide.isVideoType()) {//视频
            if (videoPlayer.getVisibility() == View.GONE) {
                videoPlayer.setVisibility(View.VISIBLE);
            }
            if (tipImage.getVisibility() == View.VISIBLE) {
                tipImage.setVisibility(View.GONE);
            }
            if (iconImage.getVisibility() == View.VISIBLE) {
                iconImage.setVisibility(View.GONE);
            }
            // setUp and its cover load run only for a new URL, so returning to the same video
            // keeps the player's state.
            if (!resource.equals(currentResource)) {
                videoPlayer.setUp(currentGuide.resource, 0);
                currentResource = resource;
                if (!TextUtils.isEmpty(currentGuide.img_url)) {
                    ImageLoader.load(currentGuide.img_url, videoPlayer.thumbImageView);
                }
            }
        } else if (currentGuide.isImgType()) {//图片
            if (videoPlayer.getVisibility() == View.VISIBLE) {
                videoPlayer.setVisibility(View.GONE);
            }
            if (tipImage.getVisibility() == View.GONE) {
                tipImage.setVisibility(View.VISIBLE);
            }
            if (iconImage.getVisibility() == View.VISIBLE) {
                iconImage.setVisibility(View.GONE);
            }

            // Step images are loaded resized to 210 by 373.
            ImageLoader.loadResized(resource, 210, 373, tipImage);
        }
        //图片作为video  cover
        if (!TextUtils.isEmpty(currentGuide.img_url) && TextUtils.isEmpty(resource)) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.startButton.setVisibility(View.GONE);
            videoPlayer.thumbImageView.setClickable(false);
            if (iconImage.getVisibility() == View.VISIBLE) {
                iconImage.setVisibility(View.GONE);
            }
            ImageLoader.load(currentGuide.img_url, videoPlayer.thumbImageView);
        }
        // "14" is reported only for forward moves that actually drew a step.
        if (forward) {
            NewSmartHomeReporter.reportDetailClickData("14");
        }
    }

    /**
     * True only at index 0 when that guide has a package name and no resource; after the installed
     * first guide is removed, the new first step qualifies only if it also meets these conditions.
     */
    private boolean isDownloadStep() {
        return currentGuide != null && TextUtils.isEmpty(currentGuide.resource) && currentIndex == 0 && !TextUtils.isEmpty(currentGuide.package_name);
    }

    @Override
    public boolean isBackIntercepted() {
        // Past the first step, back moves one step instead of leaving; at index 0 the base class
        // decides.
        if (currentIndex > 0) {
            moveStep(false);
            return true;
        }
        return super.isBackIntercepted();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Jumps to the end and runs the hand-off at once, skipping the remaining steps; before the
        // list loads, nothing happens because hasContainerActivity needs a list.
        if (guideList != null) {
            currentIndex = guideList.size();
        }
        hasContainerActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all players on pause; any Throwable is caught and printed so it does not leave
        // onPause.
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending poll so it cannot fire after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean interceptBack() {
        if (currentIndex > 0) {
            moveStep(false);
            return true;
        }
        // At the first step the video player may consume back first, then the base class.
        if (JCVideoPlayer.backPress() || super.interceptBack()) {
            return true;
        }
        return false;
    }

    private void reportVideoProgress() {
        if (currentGuide == null || !currentGuide.isVideoType()) {
            return;
        }
        if (videoPlayer == null || videoPlayer.getDuration() <= 0) {
            return;
        }
        int progress = videoPlayer.getCurrentPositionWhenPlaying() * 100 / videoPlayer.getDuration();
    }

    /**
     * 平台登录授权
     */
    private void bindPlatformLogin() {
        // Posts a SkillSelectEvent with 0 and this platform before the bind; postLoginSuccess
        // later posts 1 with nulls.
        EventBus.getDefault().post(new EventTag.SkillSelectEvent(0, platform.getOvs_platform_id(), platform));
        PlantFormProxy plantFormProxy = PlantFormProxy.getInstance();
        plantFormProxy.setPlantForm(new PlatformLoginForm());
        // The request carries the client id, access token, the device's ANDROID_ID, the skill id
        // as text, the platform id and source flag "2".
        PlatformLoginBean platformLoginBean = PlatformLoginBean.newBuilder().clientId(Constant.getUClientId())
                .accessToken(Constant.getAccessToken())
                .deviceId(Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)).skillId(String.valueOf(platform.getOvs_skill_id()))
                .platformId(platform.getOvs_platform_id()).sourceFlag("2")
                .build();
        // Callbacks toast through the application context, which stays usable after
        // hasContainerActivity finishes the activity right after this call.
        plantFormProxy.bindLogin(activity, platformLoginBean, new ResponseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                PlatformLoginResponseBean responseBean = (PlatformLoginResponseBean) o;
                Toast.makeText(BaseApp.getAppContext(), "登录成功", Toast.LENGTH_SHORT).show();
                postLoginSuccess();
            }

            @Override
            public void onError(String code, String msg) {
                Toast.makeText(BaseApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void postLoginSuccess() {
        EventBus.getDefault().post(new EventTag.SkillSelectEvent(1, null, null));
    }

    @Override
    public int getPlayerBottomMargin() {
        // 75 dp converted to pixels for the screen density.
        return DensityUtil.dip2px(activity, 75.0F);
    }
}
