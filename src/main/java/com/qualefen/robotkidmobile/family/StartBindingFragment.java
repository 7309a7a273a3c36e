/*
 * Shows a one-button page inside the binding flow. Tapping the button only launches the scanner
 * screen, and the ButterKnife binding is handed to BaseFragment so it is released with the view.
 */
package com.qualefen.robotkidmobile.family;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.robotkidmobile.R;

/**
 * First page of binding a robot: tells the user to show the robot's QR code and opens the scanner.
 */
public class StartBindingFragment extends BaseFragment {

    @BindView(R.id.btn_confirm) TextView mConfirmTV;

    public static StartBindingFragment newInstance() {
        return new StartBindingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_start_binding, container, false);
        // Kept in the inherited field so BaseFragment.onDestroyView can unbind it; each new view
        // gets a fresh binding.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClick(View view) {
        // The fragment and its host stay open underneath; nothing here finishes them or posts the
        // finished event.
        ScanShowActivity.start(getContext());
    }
}
