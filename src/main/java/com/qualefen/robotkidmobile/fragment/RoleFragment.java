/*
 * Shows a static role screen; the fragment only inflates its layout.
 */
package com.qualefen.robotkidmobile.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualefen.robotkidmobile.R;

public class RoleFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent returns the view unattached and ignores the layout root's
        // own layout parameters.
        View view = inflater.inflate(R.layout.fragment_role, null);
        return view;
    }
}
