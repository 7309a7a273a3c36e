/*
 * Binds a robot to the user's account in two stages. First the user picks a network from a Wi-Fi
 * scan and enters a robot name and the Wi-Fi password. Those values are encrypted into a parameter
 * string, and the presenter exchanges it for a QR code. Once the QR code is shown, the screen
 * polls the robot's prepare status every 10 seconds through the presenter. When the robot reports
 * prepared, the bind code is stored and the app moves on to AdoptProtocolActivity. The Handler,
 * the scan receiver and the presenter are all released in onDestroy.
 */
package com.qualefen.robotkidmobile.feature.binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.crypto.cipher.AesCipher;
import com.qualefen.crypto.cipher.CryptoException;
import com.qualefen.data.entity.QRCode;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.family.AdoptProtocolActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RobotBinderActivity extends BaseActivity implements BindContract.BindContractView {

    @BindView(R.id.generate_code)
    View generateCodeView;
    @BindView(R.id.qr_code)
    ImageView qrCodeImageView;
    @BindView(R.id.et_wifi)
    EditText wifiEditor;
    @BindView(R.id.et_name)
    EditText nameEditor;
    @BindView(R.id.et_password)
    EditText passwordEditor;
    @BindView(R.id.ll_editor)
    View editorLayout;
    @BindView(R.id.select_wifi)
    View selectWifiView;
    @BindView(R.id.hide_password)
    View hidePasswordView;
    @BindView(R.id.tv_wifi)
    View wifiText;

    private BindContract.BindPresenter presenter;
    /**
     * Set by showQrCode; every later poll sends this id.
     */
    private String prepareId;
    private PopupWindow wifiPopup;
    private WifiManager wifiManager;
    private Handler handler;

    /**
     * Only a row tapped in the popup sets this. onGenerateClick does nothing while it is null,
     * even if the SSID field has been typed in.
     */
    private ScanResult selectedWifi;
    /**
     * Shared with the adapter once the list is shown: showWifiList passes this same list object to
     * setResults.
     */
    private List<ScanResult> scanResults;
    private Adapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RobotBinderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Field initializers run before onCreate, so this receiver exists when onCreate registers it.
     */
    private BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                // 获取扫描结果
                List<ScanResult> results = wifiManager.getScanResults();
                // Scan broadcasts only refresh scanResults; an already open popup is not redrawn
                // until showWifiList runs again.
                updateScanResults(results);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views that must already exist after super.onCreate. A missing required
        // view makes it throw.
        ButterKnife.bind(this);

        handler = new Handler();
        scanResults = new ArrayList<>();

        generateCodeView.setKeepScreenOn(true);

        presenter = new BindPresenterImpl(this);

        generateCodeView.setOnClickListener(v -> onGenerateClick(v));
        selectWifiView.setOnClickListener(v -> onSelectWifiClick(v));
        hidePasswordView.setOnClickListener(v -> onMenuClick(v));
        wifiEditor.addTextChangedListener(inputWatcher);
        passwordEditor.addTextChangedListener(inputWatcher);

        initWifiPopup();

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        registerReceiver(wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The first list of networks arrives later through wifiScanReceiver. Until then
        // scanResults is empty and the popup will not open.
        wifiManager.startScan();
    }

    private void onGenerateClick(View v) {
        // The robot name may be empty; only the chosen network and the password are required.
        if (selectedWifi == null || TextUtils.isEmpty(passwordEditor.getText().toString())) {
            return;
        }
        String robotName = nameEditor.getText().toString();
        String wifiPassword = passwordEditor.getText().toString();

        // The SSID and security string come from selectedWifi, not from the text in wifiEditor.
        // For example, the result could be
        // "encrypt=[WPA2-PSK-CCMP][ESS]&ssid=Home&name=Bot&pw=abc".
        String params = String.format("encrypt=%s&ssid=%s&name=%s&pw=%s", selectedWifi.capabilities, selectedWifi.SSID, robotName, wifiPassword);

        String encParam = encryptParams(params);
        if (encParam == null) {
            return;
        }

        // The presenter answers through showQrCode; if the request fails, nothing changes on
        // screen.
        presenter.requestQrCode(UserManager.getInstance().getUid(), encParam);
    }

    private void onSelectWifiClick(View v) {
        showWifiList();
    }

    private void onMenuClick(View v) {
        if (passwordEditor.getTransformationMethod() instanceof PasswordTransformationMethod) {
            passwordEditor.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditor.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end after switching between masked and plain text.
        passwordEditor.setSelection(passwordEditor.getText().length());
    }

    private void initWifiPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_wifi_list, null);
        View closeView = popupView.findViewById(R.id.close);
        closeView.setOnClickListener(v -> onBackClick(v));
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new Adapter();
        adapter.setOnItemClickListener(item -> selectWifi(item));
        recyclerView.setAdapter(adapter);
        // The popup takes the full width and the height of its content. It is built once here and
        // reused for each showWifiList.
        wifiPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wifiPopup.setOutsideTouchable(true);
    }

    private void onBackClick(View v) {
        wifiPopup.dismiss();
    }

    private void selectWifi(ScanResult wifi) {
        selectedWifi = wifi;
        wifiEditor.setText(selectedWifi.SSID);
        // Setting the text also triggers inputWatcher, which updates whether the generate button
        // is enabled.
        wifiEditor.setSelection(wifiEditor.getText().length());
        wifiPopup.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_binder;
    }

    @Override
    protected String getScreenTitle() {
        return "选择型号";
    }

    /**
     * Added to both the Wi-Fi and password fields. The generate button is enabled only while both
     * are non-empty.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean enabled = !TextUtils.isEmpty(wifiEditor.getText())
                    && !TextUtils.isEmpty(passwordEditor.getText());
            generateCodeView.setEnabled(enabled);
        }
    };

    private void showWifiList() {
        // With no scan results yet, tapping to select Wi-Fi does nothing.
        if (!scanResults.isEmpty()) {
            adapter.setResults(scanResults);
            wifiPopup.showAsDropDown(wifiText);
        }
    }

    private String encryptParams(String s) {
        try {
            AesCipher cipher = new AesCipher();
            byte[] bytes = cipher.encrypt("AES_KEY_16_BYTES".getBytes(), s.getBytes(), null);
            // Base64.DEFAULT inserts line breaks into longer output, and that text is sent as-is
            // as the params value.
            String result = Base64.encodeToString(bytes, Base64.DEFAULT);
            Log.d("RobotBinderActivity", "encrypt done");
            return result;
        } catch (CryptoException e) {
            Log.w("RobotBinderActivity", e);
            // Returns null when encryption fails so the parameters are not sent
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The order matters. Unregistering stops scan updates, clearing the Handler cancels any
        // pending poll, and detaching drops any response still in flight.
        unregisterReceiver(wifiScanReceiver);
        handler.removeCallbacksAndMessages(null);
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showQrCode(@NonNull QRCode qrCode) {
        // The prepare id must be saved before polling starts, because pollPrepareStatus sends it.
        prepareId = qrCode.prepare_id;
        Glide.with(this).load(qrCode.qrcode_url).into(qrCodeImageView);
        // The first status check happens 10 seconds after the QR code is shown, not immediately.
        schedulePolling();
        qrCodeImageView.setVisibility(View.VISIBLE);
        editorLayout.setVisibility(View.GONE);
        getTitleView().setText("扫描二维码");
    }

    @Override
    public void onBindSuccess(String bindCode) {
        // The bind code is saved before switching screens. finish() removes this screen so Back
        // does not return to it.
        PrefsProvider.getPrefs().getBindPrefs().setBindCode(bindCode);
        AdoptProtocolActivity.start(this, false, UserManager.getInstance().getFid(), false);
        finish();
    }

    @Override
    public void showNotPrepared() {
        // Each "not prepared" answer schedules the next check. Polling therefore repeats every 10
        // seconds until onBindSuccess or onDestroy.
        schedulePolling();
    }

    // Checks the robot's prepare status again after 10 seconds
    private void schedulePolling() {
        // Clearing first keeps at most one poll pending. A repeated showQrCode or showNotPrepared
        // replaces the old timer instead of adding a second one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> pollPrepareStatus(), 10 * 1000);
    }

    private void pollPrepareStatus() {
        presenter.checkPrepareStatus(prepareId);
    }

    private void updateScanResults(@NonNull List<ScanResult> scanResults) {
        List<String> list = new ArrayList<>();
        // The shared list is refilled in place, so the adapter sees the same object.
        this.scanResults.clear();
        for (ScanResult scanResult : scanResults) {
            // Networks with an empty SSID are skipped. For a repeated SSID, only the first entry
            // in scan order is kept, not the strongest.
            if (TextUtils.isEmpty(scanResult.SSID) || list.contains(scanResult.SSID)) {
                continue;
            }
            this.scanResults.add(scanResult);
            list.add(scanResult.SSID);
        }
        // Sorts the kept entries strongest first. For example, scan input [A -70, A -40, B -60]
        // keeps A -70 and B -60, then sorts them to B -60, A -70.
        Collections.sort(this.scanResults, (r1, r2) -> RobotBinderActivity.compareBySignalLevel(r1, r2));
    }

    private static int compareBySignalLevel(ScanResult r1, ScanResult r2) {
        // Compares in descending order of level. For r1 -40 and r2 -70 the result is -30, so -40
        // comes first.
        return r2.level - r1.level;
    }
}
