/*
 * Checks notification, camera, microphone and storage permissions and whether the camera can be
 * used, and sends the user to a vendor-specific or standard app-details settings screen. One
 * shared instance comes from a SingletonHolder, and its constructor starts a thread that fills
 * deviceMap from the json/device.json asset. openMatchedDeviceSettings looks that table up by
 * model or manufacturer and falls back to showAppSettings. Each settings launch goes through
 * startActivityWithToast, so a hint toast follows it. checkPermissions keeps a "firstCheck"
 * preference so it can tell a first request apart from a permanent denial.
 */
package com.qualefen.robotkidmobile.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.qualefen.common.log.LogUtil;
import com.qualefen.common.util.AssetReader;
import com.qualefen.common.util.GsonUtils;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.data.local.PrefsUtil;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.entry.DeviceBean;
import com.qualefen.robotkidmobile.widget.PromptDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {


    /**
     * Supplies the instance that getInstance returns; constructing it starts the device-table
     * load.
     */
    private static SingletonHolder<PermissionChecker> instance = new SingletonHolder<PermissionChecker>() {
        @Override
        protected PermissionChecker create() {
            return new PermissionChecker();
        }
    };


    public static PermissionChecker getInstance() {
        return instance.get();
    }

    // 判断通知权限是否打开，> api19
    @RequiresApi(api = 19)
    public boolean isNotificationEnabled(@NonNull Context context) {
        // From API 26 the manager reports the importance the user set for this package's
        // notifications. IMPORTANCE_NONE means they are blocked, so the app-ops check is skipped.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection. Any failure to
            // find or invoke them is printed and makes the method return false, the same as a
            // denied op.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so the argument to get is ignored. The op code read
            // here is checked against this app's uid and package, and only MODE_ALLOWED counts as
            // enabled.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Keyed by each entry's mobile type, which openMatchedDeviceSettings matches against
     * Build.MODEL or Build.MANUFACTURER. The loader thread writes it and openMatchedDeviceSettings
     * reads it, both while holding a lock on this map.
     */
    private ArrayMap<String, DeviceBean> deviceMap = new ArrayMap<>();

    private PermissionChecker() {
        // The asset is read off the calling thread, so deviceMap may still be empty when
        // openMatchedDeviceSettings first runs. In that case the lookup takes the not-listed path.
        new Thread(new DeviceLoader()).start();

    }

    private class DeviceLoader implements Runnable {

        @Override
        public void run() {
            String content = AssetReader.readAssetText("json/device.json");

            List<DeviceBean> deviceBeanList = GsonUtils.fromJsonList(content, DeviceBean.class);

            // All entries are inserted under one lock, so a reader copying the map sees either
            // none or all of them. A later entry with the same mobile type replaces an earlier
            // one.
            synchronized (deviceMap) {
                for (DeviceBean deviceBean : deviceBeanList) {
                    deviceMap.put(deviceBean.getMobileType(), deviceBean);
                }
            }

        }
    }

    // 用于查看厂商型号
    public String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public String getModel() {
        return android.os.Build.MODEL;
    }


    public void openMatchedDeviceSettings() {

        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the launch goes through the application
        // context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String manufacturer = getManufacturer();

        String model = getModel();


        LogUtil.log("PermissionsChecker", "******************当前手机型号为：" + manufacturer + "android.os.Build.MODEL：：：" + Build.MODEL);


        ArrayMap<String, DeviceBean> devices;
        // Snapshots the map under the lock so the lookups below neither hold it nor race the
        // loader thread.
        synchronized (deviceMap) {
            devices = new ArrayMap<>(deviceMap);
        }

        if (devices.containsKey(manufacturer) || devices.containsKey(model)) {

            try {
                DeviceBean deviceBean;

                // A model match wins over a manufacturer match: when both keys are present, the
                // model's entry is used.
                if (devices.containsKey(model)) {

                    deviceBean = devices.get(model);
                } else {

                    deviceBean = devices.get(manufacturer);
                }

                String pkg = deviceBean.getPkg();
                String cls = deviceBean.getCls();
                String action = deviceBean.getAction();
                String component = deviceBean.getComponentName();
                // Targets are tried in order: explicit package plus class, then an action, then a
                // flattened component string. Any exception from building or launching the intent
                // lands in the catch, which opens the standard app-details screen instead.
                if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
                    ComponentName cn = new ComponentName(pkg, cls);
                    intent.setComponent(cn);
                } else if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                } else if (!TextUtils.isEmpty(component)) {

                    intent.setComponent(ComponentName.unflattenFromString(component));
                }

                // The toast uses the entry's own prompt, or the generic permission_toast string
                // when that prompt is empty.
                startActivityWithToast(intent, TextUtils.isEmpty(deviceBean.getPrompt()) ? AppApplication.getApp().getResources().getString(R.string.permission_toast) : deviceBean.getPrompt());
            } catch (Exception e) {
                e.printStackTrace();

                showAppSettings(AppApplication.getApp().getResources().getString(R.string.permission_toast));
            }

        } else {

            LogUtil.log("PermissionsChecker", "不在清单里面");
            showAppSettings(AppApplication.getApp().getResources().getString(R.string.permission_toast));
        }

    }


    // 显示设置详情
    public void showAppSettings(String tips) {
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // From API 9 the details action with a "package:" URI opens this app's settings page.
            // The other branch targets the legacy InstalledAppDetails activity with the package
            // passed as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                LogUtil.log("PermissionsChecker", "APPLICATION_DETAILS_SETTINGS");
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", AppApplication.getApp().getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", AppApplication.getApp().getPackageName());
            }

            // Launch failures are printed and swallowed here, so the caller gets no signal when no
            // screen opened.
            startActivityWithToast(localIntent, tips);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity starts before the toast is shown. If startActivity throws, no toast appears and
     * the exception reaches the caller's catch.
     */
    private void startActivityWithToast(Intent intent, String toastString) {
        AppApplication.getApp().startActivity(intent);

        ToastUtil.showToast(toastString);
    }

    public void openOwnAppSettings() {
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= 9) {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Uses the literal package name, whereas showAppSettings reads it at runtime. On
                // failure it retries through showAppSettings with the notice text.
                localIntent.setData(Uri.fromParts("package", "com.qualefen.robotkidmobile", null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", "com.qualefen.robotkidmobile");
            }

            startActivityWithToast(localIntent, AppApplication.getApp().getResources().getString(R.string.notice_toast));


        } catch (Exception e) {
            e.printStackTrace();

            showAppSettings(AppApplication.getApp().getResources().getString(R.string.notice_toast));
        }

    }


    /**
     * Holds the preference value read at the start of the latest checkPermissions call. It is true
     * only until the first call has stored false.
     */
    private boolean firstCheck;


    /**
     * 检查权限
     *
     * @return true-有， false-没有
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkPermissions(Activity activity) {
        // The stored flag is flipped on the first call, so every later call treats a missing
        // rationale as a permanent denial rather than a never-asked state.
        firstCheck = PrefsUtil.readBoolean(AppApplication.getApp(), "firstCheck", true);
        if (firstCheck) {
            PrefsUtil.saveBoolean(AppApplication.getApp(), "firstCheck", false);
        }
        final boolean permissionCamera;

        boolean permissionAudio;

        boolean permissionStorage;

        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

            permissionCamera = true;
        } else {
            permissionCamera = false;
        }

        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

            permissionAudio = true;
        } else {
            permissionAudio = false;
        }

        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            permissionStorage = true;
        } else {
            permissionStorage = false;
        }

        List<String> permissions = new ArrayList<>();

        boolean cameraDenied = false;
        if (!permissionCamera) {
            // shouldShowRequestPermissionRationale returns false both before the first request and
            // after the user chose not to be asked again. firstCheck separates the two cases: on
            // the first call the permission is requested, and on later calls it is marked denied.
            if (!firstCheck && !activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Log.e("PermissionsChecker", "用户拒绝授权相机！");
                cameraDenied = true;
            } else {
                permissions.add(Manifest.permission.CAMERA);
                cameraDenied = false;
            }
        }
        boolean audioDenied = false;
        if (!permissionAudio) {
            if (!firstCheck && !activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                Log.e("PermissionsChecker", "用户拒绝授权录音！");
                audioDenied = true;
            } else {
                permissions.add(Manifest.permission.RECORD_AUDIO);
                audioDenied = false;
            }
        }

        boolean storageDenied = false;
        if (!permissionStorage) {
            if (!firstCheck && !activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.e("PermissionsChecker", "用户拒绝授权读写权限！");
                storageDenied = true;
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                storageDenied = false;
            }
        }
        // Only the still-askable permissions are requested, all at once with request code 0. The
        // dialog appears only when nothing is askable but at least one permission is permanently
        // denied. For example, if camera is permanently denied and audio is askable, only audio is
        // requested and no dialog is shown on this call.
        if (permissions.size() > 0) {

            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 0);

        } else {
            if (cameraDenied || audioDenied || storageDenied) {
                showPermissionDialog(activity);
            }
        }
        // Reflects the grants at call time, so it stays false while a request is pending. The
        // outcome arrives later through the activity's permission result callback.
        return permissionCamera && permissionAudio && permissionStorage;
    }

    /**
     * Keeps the open dialog so the listener callbacks can dismiss it; either button clears it back
     * to null.
     */
    private PromptDialog dialog;

    private void showPermissionDialog(Context context) {
        dialog = new PromptDialog(context);
        dialog.setTitle(context.getResources().getString(R.string.camera_permission_prompt))
                .setCancelText(context.getResources().getString(R.string.close_prompt))
                .setConfirmText(context.getResources().getString(R.string.open_prompt))
                .setListener(new PromptDialog.PromptDialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Confirming opens the standard app-details screen with a fixed hint text,
                        // not the matched vendor screen.
                        PermissionChecker.getInstance().showAppSettings("请打开相机、录音、存储权限!");
                        dialog = null;
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
        dialog.show();
    }

    /**
     * Probes the camera by opening the default one and re-applying its own parameters. An
     * exception from open, from a null camera or from setParameters marks it unavailable. The
     * camera is released whenever it was opened, even if setParameters failed.
     */
    public boolean isCameraAvailable() {
        Camera camera = null;
        boolean available = true;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            available = false;
        }
        try {


            if (camera != null) {
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return available;
    }

}
