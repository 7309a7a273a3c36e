/*
 * Drives the "me" screen: buildMenu creates an ordered list of entries, each pairing an icon
 * string and a label with a Runnable, and onItemClick runs the Runnable stored at the tapped
 * position. Most Runnables just forward to one view method. The maintain entry first fetches an
 * access token through the use-case handler, and the version entry counts rapid taps before it
 * acts. The other public methods load the stored family member, the family robot list over
 * Retrofit and the robot slots through an interactor, and pass each result to the same view. Until
 * buildMenu runs, onItemClick does nothing and getMenuEntries returns null.
 */
package com.qualefen.robotkidmobile.presenter;

import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.common.util.ProcessUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.entity.MeEntryItem;
import com.qualefen.data.family.FamilyRobotBean;
import com.qualefen.data.family.FamilyRobotBeanSlot;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.family.APIRobotListInterface;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.RobotListInteractor;
import com.qualefen.family.token.AccessTokenUseCase;
import com.qualefen.family.token.OrderRepository;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.MeContract;
import com.qualefen.robotkidmobile.feature.about.AboutActivity;
import com.qualefen.robotkidmobile.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MePresenter implements MeContract.MePresenter {

    private MeContract.MeView view;
    private List<MeEntryItem> menuEntries;
    /**
     * Created once in the constructor and used only by loadFamilyList.
     */
    private APIRobotListInterface robotListApi;

    /**
     * Read by the about entry at tap time and passed to AboutActivity.start; it stays false until
     * setAboutFlag changes it.
     */
    private boolean aboutFlag = false;

    public MePresenter(MeContract.MeView view) {
        this.view = view;
        robotListApi = PhoneRetrofitAdapter.getAPIRobotListInterface();
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            view.refreshPage();
        }
    };

    private Runnable checkBindRunnable = new Runnable() {
        @Override
        public void run() {
            view.onCheckBind();
        }
    };

    private Runnable feedbackRunnable = new Runnable() {
        @Override
        public void run() {
            view.openFeedback();
        }
    };

    private Runnable selfStartRunnable = new Runnable() {
        @Override
        public void run() {
            view.openSelfStart();
        }
    };

    private Runnable aboutRunnable = new Runnable() {
        @Override
        public void run() {
            // The field is read when the entry is tapped, so a setAboutFlag call made after
            // buildMenu still takes effect.
            AboutActivity.start(aboutFlag);
            view.onAbout();
        }
    };

    private Runnable maintainRunnable = new Runnable() {
        @Override
        public void run() {
            // A token is only requested while a network is connected; otherwise a toast is shown
            // and no request is made.
            if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                AccessTokenUseCase useCase = new AccessTokenUseCase(new OrderRepository());
                AccessTokenUseCase.RequestValues request = new AccessTokenUseCase.RequestValues();
                // The handler answers through exactly one of the two callbacks: onSuccess opens
                // the maintain page with the token taken from the response data, and onError shows
                // a toast.
                UseCaseHandler.getInstance().execute(useCase, request,
                        new UseCase.UseCaseCallback<AccessTokenUseCase.ResponseValues>() {
                            @Override
                            public void onSuccess(AccessTokenUseCase.ResponseValues response) {
                                Log.d("mMaintainRunnable", "onSuccess");

                                view.openMaintain(response.getData().accessToken);
                            }

                            @Override
                            public void onError(ErrorResponse error) {
                                Log.d("mMaintainRunnable", "onError: ");

                                view.showToast("获取access token失败");
                            }
                        });
            } else {
                view.showToast("当前无网络");
            }
        }
    };

    /**
     * Sliding window holding the uptime, in milliseconds, of the last five taps on the version
     * entry.
     */
    private long[] clickTimes = new long[5];

    // Fires after five taps within two seconds
    private Runnable versionRunnable = new Runnable() {
        @Override
        public void run() {
            // Shift every slot left by one to drop the oldest tap, then store the newest at the
            // end, so index 0 holds the tap made four taps earlier.
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            // Example: taps at 10000, 10400, 10800, 11200 and 11600 leave clickTimes[0] at 10000,
            // which is at least 11600 - 2000 = 9600, so the toggle runs; had the first tap been at
            // 9000 it would not.
            if (clickTimes[0] >= (SystemClock.uptimeMillis() - 2000)) {
                clickTimes = null;
                // A fresh array makes the next toggle need five new quick taps; keeping the old
                // times would let the very next tap pass the check again.
                clickTimes = new long[5];
                view.toggleHiddenSkills();
            }
        }
    };

    private Runnable familyListRunnable = new Runnable() {
        @Override
        public void run() {
            view.openDeviceManage();
        }
    };

    private Runnable addDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            view.openAddDevice();
        }
    };

    private Runnable qqLoginRunnable = new Runnable() {
        @Override
        public void run() {
            view.openThirdAuth();
        }
    };

    private Runnable logoutRunnable = new Runnable() {
        @Override
        public void run() {
            view.openLogout();
        }
    };

    private Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            view.showHint();
        }
    };

    @Override
    public void buildMenu() {
        // Each call builds a new list, so repeated calls replace the entries instead of appending;
        // the order of the adds is the position order that onItemClick receives.
        menuEntries = new ArrayList<>();
        menuEntries.add(new MeEntryItem(
                AppApplication.getApp().getString(R.string.ic_add_new_devices),
                AppApplication.getApp().getString(R.string.add_new_devices),
                addDeviceRunnable));

        menuEntries.add(new MeEntryItem(
                AppApplication.getApp().getString(R.string.ic_qq_login),
                AppApplication.getApp().getString(R.string.ic_qq_login_string),
                qqLoginRunnable));

        menuEntries.add(new MeEntryItem(
                AppApplication.getApp().getString(R.string.ic_self_starting),
                AppApplication.getApp().getString(R.string.me_self_starting),
                selfStartRunnable));
        menuEntries.add(new MeEntryItem(
                AppApplication.getApp().getString(R.string.ic_feedback),
                AppApplication.getApp().getString(R.string.me_feedback),
                feedbackRunnable));
        menuEntries.add(new MeEntryItem(
                AppApplication.getApp().getString(R.string.ic_version_info),
                AppApplication.getApp().getString(R.string.me_about),
                aboutRunnable));
        menuEntries.add(new MeEntryItem(
                AppApplication.getApp().getString(R.string.ic_maintain),
                AppApplication.getApp().getString(R.string.me_maintain),
                maintainRunnable));
        // The version label joins the localized version text and the installed versionName with
        // one space.
        PackageInfo info = ProcessUtils.getPackageInfo(AppApplication.getApp());
        String version = AppApplication.getApp().getString(R.string.me_version);
        menuEntries.add(new MeEntryItem(
                AppApplication.getApp().getString(R.string.ic_version_info),
                version + " " + info.versionName,
                versionRunnable));
    }

    public void showCurrentMember() {
        // When no member is stored, the view is not called at all.
        FamilyMember member = FamilyHelper.loadFamilyMember();
        if (member != null) {
            view.showMemberInfo(member);
        }
    }

    public void onItemClick(int position) {
        // A position past the end, or a menu that has not been built yet, is ignored instead of
        // throwing.
        if (menuEntries == null || menuEntries.size() <= position) {
            return;
        }
        // An entry whose Runnable is null is a tap that does nothing.
        Runnable runnable = menuEntries.get(position).runnable;
        if (runnable != null) {
            runnable.run();
        }
    }

    public List<MeEntryItem> getMenuEntries() {
        return menuEntries;
    }

    public void setAboutFlag(boolean flag) {
        aboutFlag = flag;
    }

    public void loadFamilyList() {
        // The two empty strings and the scope "all" are passed as they are; the view is only
        // updated when the HTTP call succeeds and both the body and its data are non-null.
        robotListApi.getFamilyList("", "", "all")
                .enqueue(new Callback<Resp<FamilyRobotBeanSlot>>() {
                    @Override
                    public void onResponse(Call<Resp<FamilyRobotBeanSlot>> call, Response<Resp<FamilyRobotBeanSlot>> response) {
                        Resp<FamilyRobotBeanSlot> body = response.body();
                        if (response.isSuccessful() && body != null) {
                            FamilyRobotBeanSlot data = body.getData();
                            if (data != null) {
                                List<FamilyRobotBean> familyRobotBeanList = data.getFamilyRobotBeanList();
                                view.showFamilyList(familyRobotBeanList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<FamilyRobotBeanSlot>> call, Throwable t) {
                    }
                });
    }

    public void checkDeviceBinding() {
        // Asks the robot-list interactor for all robots. A null or empty list gets the same toast
        // text as an error, so the view only hears about a non-empty list.
        ServiceLocator.getUseCaseHandler().execute(ServiceLocator.getRobotListInteractor(), new RobotListInteractor.RobotListParams(
                "", "", "", "all"
        ), new UseCase.UseCaseCallback<RobotListInteractor.RobotListSuccess>() {
            @Override
            public void onSuccess(RobotListInteractor.RobotListSuccess successResponse) {
                List<FamilyRobotSlot> robotList = successResponse.getRobots();
                if (robotList != null && !robotList.isEmpty()) {
                    view.onRobotSlotsLoaded(robotList);
                } else {
                    ToastUtil.showToast("设备绑定异常，请退出登陆重试!");
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                ToastUtil.showToast("设备绑定异常，请退出登陆重试!");
            }
        });
    }

    private Runnable placeholderRunnable = new Runnable() {
        @Override
        public void run() {
            //NO-OP
        }
    };

    private Runnable placeholderRunnable2 = new Runnable() {
        @Override
        public void run() {
            //NO-OP
        }
    };
}
