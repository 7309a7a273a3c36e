/*
 * Presents recommended content and turns a chosen item into a calendar lesson. execute fetches the
 * recommendation list through the menu API and passes it to the view, while addCalendarItem picks
 * a start time by lessonDay and sends it with the week list and duration to the calendar API.
 * Those three settings start from built-in defaults. They are read from the curriculum_config
 * remote config at construction and re-read on every Marker event from the default EventBus.
 * detach clears the view, which every network callback checks before use, and unregisters from the
 * bus.
 */
package com.qualefen.robotkidmobile.feature.home.stuty.recommend;

import android.text.TextUtils;

import com.qualefen.common.cube.CubeManager;
import com.qualefen.common.log.LogUtil;
import com.qualefen.common.placeholder.Marker;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.CalendarModifyCallback;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.entity.VodListWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.calendar.APICalendarInterface;
import com.qualefen.data.net.api.family.APIMenuContextInterface;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendedCalendarPresenterImpl implements RecommendContract.RecommendPresenter {
	private final String logTag = "RecommendedCalendarFragment";
	private RecommendContract.RecommendView view;
	private final String configName = "curriculum_config";
	private final String durationKey = "duration", weekListKey = "weekList", startTimeKey = "startTime";
	/**
	 * Defaults kept until a non-empty config value replaces them; both go as strings, unchanged,
	 * to the report and the calendar API.
	 */
	private String duration ="900", weekList = "1,2,3,4,5,6,7";
	/**
	 * Indexed by lessonDay; its length (three here, or the number of comma-separated parts from
	 * config) bounds which lessonDay values are accepted.
	 */
	private String[] startTimes = new String[]{"1020", "1140", "1260"};
	private APIMenuContextInterface menuApi;
	private APICalendarInterface calendarApi;

	RecommendedCalendarPresenterImpl(RecommendContract.RecommendView fragment) {
		this.view = fragment;
		this.menuApi = PhoneRetrofitAdapter.getAPIMenuContextInterface();
		this.calendarApi = PhoneRetrofitAdapter.getAPICalendarInterface();
		loadConfig();
		EventBus.getDefault().register(this);
	}

	@Override
	public void execute() {
		loadRecommendList();
	}

	private void loadRecommendList() {
		menuApi.getRecommendContentList().enqueue(new Callback<Resp<VodListWrapper>>() {
			@Override
			public void onResponse(Call<Resp<VodListWrapper>> call, Response<Resp<VodListWrapper>> response) {
				if (view == null) {
					return;
				}
				Resp<VodListWrapper> resp = response.body();
				// Only an HTTP success with a body, data and a list reaches the view; any other
				// outcome, including onFailure, leaves the view untouched.
				if (response.isSuccessful() && resp != null && resp.getData() != null) {
					List<Vod> vodList = resp.getData().getVodList();
					if (vodList != null) {
						view.showRecommendList("", "", vodList);
					}
				}
			}

			@Override
			public void onFailure(Call<Resp<VodListWrapper>> call, Throwable t) {
			}
		});
	}

	private void loadConfig() {
		try {
			// An empty or missing value keeps the current field, so a partial config overrides
			// only its own keys; for example startTime "a,b" yields two entries, and lessonDay 2
			// is then refused.
			String durtionConfig = CubeManager.getConfig(configName, durationKey);
			String weekListConfig = CubeManager.getConfig(configName, weekListKey);
			String startTimeConfig = CubeManager.getConfig(configName, startTimeKey);
			if (!TextUtils.isEmpty(durtionConfig)) {
				duration = durtionConfig ;
			}
			if (!TextUtils.isEmpty(weekListConfig)) {
				weekList =  weekListConfig;
			}
			if (!TextUtils.isEmpty(startTimeConfig)) {
				startTimes =  startTimeConfig.split(",");
			}
			LogUtil.log(logTag , "mDurtion:"+duration + "mWeekList：" +weekList);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(logTag , "initFaceConfig fail");
		}
	}

	@Subscribe
	public void acceptFaceConfigChange(Marker data) {
		loadConfig();
	}

	@Override
	public void addCalendarItem(final String lessonName, final String audioUrl,String audioName, int lessonDay) {
		// An out-of-range day returns before loading is shown, anything is reported or the API is
		// called.
		if (lessonDay >= startTimes.length) {
			return;
		}
		this.view.showLoading();

		ReportHelper.reportSchedule("create_schedule",audioName,weekList,startTimes[lessonDay],duration);
		calendarApi.addCalenderLesson(lessonName,audioUrl,startTimes[lessonDay],weekList,duration).enqueue(new Callback<Resp<CalendarModifyCallback>>() {
			@Override
			public void onResponse(Call<Resp<CalendarModifyCallback>> call, Response<Resp<CalendarModifyCallback>> response) {
				if (view == null) {
					return;
				}
				Resp<CalendarModifyCallback> resp = response.body();
				// Needs both HTTP success and the body's own success flag; hideLoading is called
				// only on the failure paths.
				if (response.isSuccessful() && resp != null && resp.isSuccessful()) {
					view.onCalendarAdded(lessonName);
				} else {
					view.hideLoading();
					view.onCalendarAddFailed(lessonName, "");
				}
			}

			@Override
			public void onFailure(Call<Resp<CalendarModifyCallback>> call, Throwable t) {
				if (view == null) {
					return;
				}
				view.hideLoading();
				view.onCalendarAddFailed(lessonName, t.getMessage());
			}
		});
	}

	@Override
	public void detach() {
		this.view = null;
		EventBus.getDefault().unregister(this);
	}

}
