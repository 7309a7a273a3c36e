/*
 * Shows a failed-binding page with one button, relabelled to a try-again text. Tapping it shows a
 * toast and calls finishPage from BaseFragment.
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
import com.qualefen.robotkidmobile.util.ToastUtil;

public class BindingFailureFragment extends BaseFragment {

  @BindView(R.id.btn_confirm) TextView mConfirmTV;

  public static BindingFailureFragment newInstance() {
    return new BindingFailureFragment();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_binding_failure, container, false);
    // The returned Unbinder is kept in the inherited field. mConfirmTV can be used only after this
    // call.
    unbinder = ButterKnife.bind(this, root);
    // Replaces whatever text the layout gives the button.
    mConfirmTV.setText(R.string.button_try_again);
    return root;
  }

  @OnClick(R.id.btn_confirm)
  public void onViewClick(View view) {
    ToastUtil.showToast("绑定失败，再试一次");
    finishPage();
  }
}
