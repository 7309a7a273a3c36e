/*
 * Shows a successful-binding page. Its confirm button, relabelled to a next text, opens
 * MainActivity and then calls BaseFragment's notifyFinished and finishPage, in that order. The
 * page type given to newInstance travels in the arguments bundle and is read back into pageType
 * when the view is created.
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
import com.qualefen.robotkidmobile.feature.home.MainActivity;

public class BindingSuccessFragment extends BaseFragment {

  @BindView(R.id.btn_confirm) TextView mConfirmTV;

  /**
   * Starts at 1, but onCreateView replaces it with the argument value. getInt gives 0 when the key
   * is absent.
   */
  private int pageType = 1;

  public static BindingSuccessFragment newInstance(int pageType) {
    BindingSuccessFragment fragment = new BindingSuccessFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type_page", pageType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_binding_success, container, false);
    unbinder = ButterKnife.bind(this, root);
    // Create the fragment through newInstance, because this line reads from the arguments bundle
    // that only newInstance sets.
    pageType = getArguments().getInt("type_page");
    mConfirmTV.setText(R.string.button_next);
    return root;
  }

  @OnClick(R.id.btn_confirm)
  public void onViewClick(View view) {
    // MainActivity is started with the fragment's context before the page is finished.
    MainActivity.start(getContext());
    notifyFinished();
    finishPage();
  }
}
