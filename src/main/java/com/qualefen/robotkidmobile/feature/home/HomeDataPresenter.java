package com.qualefen.robotkidmobile.feature.home;

import android.support.annotation.NonNull;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.data.entity.Config;
import com.qualefen.data.entity.MessageStatWrapper;
import com.qualefen.data.entity.RobotSetting;
import com.qualefen.data.entity.VoiceSetting;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.ConfigService;
import com.qualefen.data.net.api.UserService;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.vcall.VcallSummarySlot;
import com.qualefen.domain.vcall.MissCall;
import com.qualefen.domain.vcall.MissCallRepository;
import com.qualefen.robotkidmobile.event.CountEvent;
import com.qualefen.robotkidmobile.event.VcallSummaryEvent;
import com.google.gson.Gson;
import com.sdk.orion.utils.Constant;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HomeDataPresenter implements HomeContract.HomePresenter {

  private int unreadMessageCount;

  private Gson gson = new Gson();
  private ConfigService configService;
  private UserService userService;

  HomeDataPresenter() {
    configService = PhoneRetrofitAdapter.getConfigService();
    userService = PhoneRetrofitAdapter.getUserService();
  }

  @Override
  public void execute() {
    String rsn = PrefsProvider.getPrefs().rsn().get();
    configService.getRobotSettings(rsn).enqueue(new Callback<Resp<Config>>() {
      @Override
      public void onResponse(@NonNull Call<Resp<Config>> call,
        @NonNull Response<Resp<Config>> response) {
        Resp<Config> resp = response.body();
        if (resp != null) {
          Config config = resp.getData();
          if (config != null && config.robotSetting != null
            && config.robotSetting.robotSetting != null) {
            RobotSetting robotSetting = config.robotSetting.robotSetting;
            PrefsProvider.getPrefs().robotSetting()
              .set(gson.toJson(robotSetting));
          }
        }
      }

      @Override
      public void onFailure(@NonNull Call<Resp<Config>> call, @NonNull Throwable t) {
      }
    });
    loadMissedCalls();

  }

  /**
   * 获取未接来电数量
   */
  public void loadMissedCalls() {
    UseCaseHandler.getInstance().execute(new MissCall(new MissCallRepository()),
      new MissCall.Request(),
      new UseCase.UseCaseCallback<MissCall.Response>() {
        @Override
        public void onSuccess(MissCall.Response response) {

          EventBus.getDefault().post(new VcallSummaryEvent(response.getSlot()));
          Log.d("getMissCall", "onSuccess: " + response.getSlot().summary.unreadCount);
        }

        @Override
        public void onError(ErrorResponse error) {
          VcallSummarySlot call = new VcallSummarySlot();
          call.summary = new VcallSummarySlot.UnreadSummary();
          call.summary.unreadCount =
            Integer.parseInt(SharedPrefsUtil.getValue(AppContext.getContext(), "unReadCallMsg",
              0).toString());
          EventBus.getDefault().post(new VcallSummaryEvent(call));
        }
      });
  }

  @Override
  public void resume() {
    userService.getMessageStat().enqueue(new Callback<Resp<MessageStatWrapper>>() {
      @Override
      public void onResponse(@NonNull Call<Resp<MessageStatWrapper>> call,
        @NonNull Response<Resp<MessageStatWrapper>> response) {
        Resp<MessageStatWrapper> resp = response.body();
        if (resp != null) {
          MessageStatWrapper wrapper = resp.getData();
          if (wrapper != null && wrapper.messageStat != null) {
            unreadMessageCount = wrapper.messageStat.unreadCount;
            EventBus.getDefault().post(new CountEvent(unreadMessageCount));
          }
        }
      }

      @Override
      public void onFailure(@NonNull Call<Resp<MessageStatWrapper>> call, @NonNull Throwable t) {
        EventBus.getDefault().post(new CountEvent(Integer.parseInt(
          SharedPrefsUtil.getValue(AppContext.getContext(), "unReadNoticeMsg",
            0).toString())));
      }
    });
  }

  @Override
  public void loadData() {
    String rsn = PrefsProvider.getPrefs().rsn().get();
    configService.getRobotSettings(rsn, "voice").enqueue(new Callback<Resp<Config>>() {
      @Override
      public void onResponse(@NonNull Call<Resp<Config>> call,
        @NonNull Response<Resp<Config>> response) {
        Resp<Config> resp = response.body();
        if (resp != null) {
          Config config = resp.getData();
          if (config != null && config.robotSetting != null
            && config.robotSetting.voiceSetting != null) {
            VoiceSetting voiceSetting = config.robotSetting.voiceSetting;
            applyVoiceSetting(voiceSetting);
          }
        }
      }

      @Override
      public void onFailure(@NonNull Call<Resp<Config>> call, @NonNull Throwable t) {
      }
    });
  }

  private void applyVoiceSetting(VoiceSetting setting) {
    Log.d("initOrionClient", "initOrionClient: " + setting.rsn);
    Constant.saveSpeakerDeviceId(setting.rsn);
    Constant.saveSpeakerId(setting.rsn);
    Constant.saveOpenID(setting.openId);
    Constant.saveAccessToken(setting.accessToken);
    Constant.saveRefreshToken(setting.refreshToken);
    Constant.saveExpiresIn(setting.expiresIn);
  }
}
