/*
 * Fills a RecyclerView with Wi-Fi scan results, one row per ScanResult. Each row shows the SSID, a
 * lock marker for secured networks and one of three signal icons. The list and the click listener
 * are supplied from outside through setResults and setOnItemClickListener. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. A click on a row passes that row's
 * ScanResult to the listener, if one is set.
 */
package com.qualefen.robotkidmobile.feature.binder;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.robotkidmobile.R;

import java.util.ArrayList;
import java.util.List;

class Adapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount returns 0 before setResults is first called.
     */
    private List<ScanResult> results = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * The list is stored by reference, not copied, and every row is redrawn. A caller that later
     * changes the same list must call setResults again before the rows reflect it.
     */
    void setResults(@NonNull List<ScanResult> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    public void bindHolder(@NonNull Holder holder, int position) {
        ScanResult wifi = results.get(position);
        holder.ssidText.setText(wifi.SSID);
        holder.lockStateImage.setVisibility(isSecured(wifi) ? View.VISIBLE : View.GONE);
        holder.levelImage.setImageResource(getSignalIconRes(wifi));
        // The lambda captures this row's ScanResult at bind time, so a recycled row reports
        // whichever network it was last bound to.
        holder.itemView.setOnClickListener(v -> notifyItemClicked(wifi, v));
    }

    private void notifyItemClicked(ScanResult wifi, View v) {
        if (listener != null) {
            listener.onItemClick(wifi);
        }
    }

    private boolean isSecured(@NonNull ScanResult scanResult) {
        String capabilities = scanResult.capabilities;
        // The check is a substring match on the capabilities string. For example,
        // "[WPA2-PSK-CCMP][ESS]" contains "PSK" and shows the lock, while "[ESS]" matches none of
        // the three and hides it.
        return capabilities.contains("PSK") || capabilities.contains("WPA")
                || capabilities.contains("EAP");
    }

    private int getSignalIconRes(ScanResult scanResult) {
        // calculateSignalLevel maps the RSSI into 0..2 for three levels. 2 picks ico_wifi_01, 1
        // picks ico_wifi_02, and 0 falls through to ico_wifi_03.
        int level = WifiManager.calculateSignalLevel(scanResult.level, 3);
        return level == 2 ? R.drawable.ico_wifi_01 : level == 1 ? R.drawable.ico_wifi_02 : R.drawable.ico_wifi_03;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ssid)
        TextView ssidText;

        @BindView(R.id.iv_lock_state)
        TextView lockStateImage;

        @BindView(R.id.iv_level)
        ImageView levelImage;

        /**
         * The binding must run in the constructor, because bindHolder reads these fields on every
         * bind.
         */
        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ScanResult item);
    }
}
