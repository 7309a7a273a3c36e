/*
 * Singleton that polls the robot's work status and shares it with listeners. A dedicated
 * HandlerThread runs statRunnable. It fetches slot details with the current RobotStatRequest,
 * posts the parsed work list to the main thread, and reschedules itself after the server's
 * heartbeat interval, or after one second on failure. Polling runs only between onResume and
 * onPause. Once register is called, EventBus subscriptions rebuild the request from stored
 * preferences and accept pushed work lists.
 */
package com.qualefen.robotkidmobile;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.bean.WorkDataSlot;
import com.qualefen.common.event.EventMessage;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.event.RobotStatChangeEvent;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.protocol.SlotProtocol;
import com.qualefen.data.stat.RobotStatSlot;
import com.qualefen.injection.ServiceLocator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class RobotStateManager {

    /**
     * getInstance goes through this holder, whose create calls the private constructor.
     */
    private static SingletonHolder<RobotStateManager> sHolder = new SingletonHolder<RobotStateManager>() {
        @Override
        protected RobotStateManager create() {
            return new RobotStateManager();
        }
    };

    private HandlerThread thread;
    private Handler backgroundHandler;
    private Handler mainHandler;
    /**
     * Holds the current work entries and is read and replaced on the main thread. Listeners and
     * getWorkDataSlots receive this same list object, not a copy.
     */
    private List<WorkDataSlot> workDataSlots;
    private List<StateListener> listeners;
    private SlotProtocol statService;
    /**
     * Replaced as a whole by refreshRequestValue, from the main thread or a background thread.
     * Volatile lets the polling thread see the newest one.
     */
    private volatile RobotStatRequest request;
    //是否可以请求，范围: true--可以请求  false:不能请求
    private volatile boolean resumed = false;

    private String rsn;


    public interface StateListener {
        void onWorkDataChanged(@NonNull List<WorkDataSlot> workDataSlots);
    }

    private RobotStateManager() {
        // The thread must be started before getLooper, which gives no looper for a thread that is
        // not alive.
        thread = new HandlerThread("robot_stat");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        workDataSlots = new ArrayList<>();
        listeners = new ArrayList<>();
        statService = ServiceLocator.getSlotProtocol();
        workDataSlots = new ArrayList<>();
        // Seeds one "offline" entry with an empty name and the current time as millisecond
        // strings. Listeners added before the first fetch therefore still get a non-empty list.
        WorkDataSlot workData = new WorkDataSlot();
        WorkDataSlot.ContentBeanSlot contentBean = new WorkDataSlot.ContentBeanSlot();
        contentBean.setName("");
        workData.setContent(contentBean);
        workData.setWork("offline");
        workData.setStartTime(System.currentTimeMillis() + "");
        workData.setUpdateTime(System.currentTimeMillis() + "");
        workDataSlots.add(workData);
        // Builds the first request from stored preferences, with whatever values they hold at
        // construction.
        refreshRequestValue();
    }

    public static RobotStateManager getInstance() {
        return sHolder.get();
    }

    private void refreshRequestValue() {
        String uid = PrefsProvider.getInstance().getUid().get();
        String sessionId = PrefsProvider.getInstance().getSessionId().get();
        String familyId = PrefsProvider.getInstance().getFamilyId().get();
        String deviceToken = PrefsProvider.getInstance().getDeviceToken().get();
        Log.i("RobotStateManager","refreshRequsetValue");
        // A new object is built instead of updating fields, so statRunnable never sees old and new
        // values mixed.
        request = new RobotStatRequest(deviceToken,uid, familyId, sessionId);
    }

    public void register() {
        // Must be called before any @Subscribe method below receives events.
        EventBus.getDefault().register(this);
    }



    private void updateWorkList(final RobotStatSlot robotStat) {
        // Posted to the main thread so workDataSlots and the listeners are only touched there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RobotStatSlot.WorkListBean> datas = robotStat.getWorkList();
                // A null or empty list from the server keeps the previous entries and notifies no
                // one.
                if (datas != null && !datas.isEmpty()) {
                    workDataSlots.clear();
                    for (RobotStatSlot.WorkListBean workListBean : datas) {
                        WorkDataSlot workDataSlot = workListBean.getWorkData();
                        workDataSlots.add(workDataSlot);
                    }
                    notifyListeners();
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RobotStatChangeEvent eventRobotStateChange) {
        List<WorkDataSlot> datas = eventRobotStateChange.getWorkDataSlots();
        Log.i("RobotStateManager","onEvent\t EventRobotStatChange\t"+new Gson().toJson(datas));
        if (datas != null) {
            // The event's list replaces the held one by reference. A null list is ignored, while
            // an empty one is kept and sent to listeners.
            workDataSlots = datas;
            notifyListeners();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMessage(EventMessage message){
        Log.i("RobotStateManager","onEventMessage\t EventLogined");
        refreshRequestValue();
        requestStat(0);
    }

    private Runnable statRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the volatile field once, so all four values come from the same request even if
            // it is replaced during the call.
            final RobotStatRequest current = request;
            // Blocking call, made on the robot_stat thread rather than the main thread.
            ProtocolBean protocolBean = statService.fetchSlotDetail(current.getDeviceToken(),
                    current.getUid(),
                    current.getFamilyId(),
                    current.getSessionId());
            if (ProtocolUtils.isSuccess(protocolBean)) {
                RobotStatSlot robotStat = new Gson().fromJson(protocolBean.getData(), RobotStatSlot.class);
                updateWorkList(robotStat);
                // The next poll waits the heartbeat interval in seconds: "30" gives 30000 ms, and
                // "0" or a negative value becomes 1 second in requestStat.
                requestStat(Integer.valueOf(robotStat.getHbInterval()));
            } else {
                // After a failed fetch, the next attempt comes after the one-second minimum.
                requestStat(0);
            }
            Log.i("RobotStateManager", "mGetStatRunnable run\t ");
        }
    };

    /**
     * Schedules the next status fetch after the given seconds (at least one), only while resumed.
     */
    private void requestStat(int seconds) {
        Log.i("RobotStateManager", "getRobotStat\t " + resumed);
        // Removing first keeps at most one pending fetch, so repeated calls reschedule instead of
        // stacking.
        backgroundHandler.removeCallbacks(statRunnable);
        // Checked after the removal, so a fetch that finishes after onPause schedules no further
        // one.
        if (resumed) {
            // Math.max(1, seconds) * 1000: 0 gives 1000 ms and 15 gives 15000 ms.
            backgroundHandler.postDelayed(statRunnable, Math.max(1, seconds) * 1000);
        }
    }

    @NonNull
    public List<WorkDataSlot> getWorkDataSlots() {
        return workDataSlots;
    }

    private void notifyListeners() {
        for (StateListener listener : listeners) {
            // Each listener receives the live list, so a change one listener makes is seen by all.
            listener.onWorkDataChanged(workDataSlots);
        }
    }

    public void addListener(@NonNull StateListener listener) {
        // Duplicates are ignored. A new listener is called at once with the current list, on the
        // caller's thread.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onWorkDataChanged(workDataSlots);
        }
    }

    public void removeListener(@NonNull StateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }



    public void onResume() {
        Log.i("RobotStateManager","onResume\t ");
        // Set before requestStat so that a fetch is scheduled, one second later.
        resumed = true;
        requestStat(0);
    }

    public void onPause() {
        Log.i("RobotStateManager","onPause\t ");
        resumed = false;
        // Only pending fetches are removed. A fetch already running finishes but, finding resumed
        // false, schedules no more.
        backgroundHandler.removeCallbacks(statRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rsnChange(RobotChangedEvent event) {
        Log.d("RobotStateManager", "rsnChange: ");
        // Only rebuilds the request and triggers no immediate fetch; the next scheduled fetch uses
        // it.
        refreshRequestValue();
    }


    public void setRsn(String rsn) {
        this.rsn = rsn;
    }


    /**
     * Fields are set only in the constructor and read through getters, so a published instance
     * does not change.
     */
    public static final class RobotStatRequest {
        private String uid;
        private String familyId;
        private String sessionId;
        private String deviceToken;

        public RobotStatRequest(String deviceToken,String uid, String familyId, String sessionId) {
            this.uid = uid;
            this.familyId = familyId;
            this.sessionId = sessionId;
            this.deviceToken = deviceToken;
        }

        public String getUid() {
            return uid;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public String getFamilyId() {
            return familyId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }


}
