/*
 * Toasts an ErrorResponse. Return codes -1 and 100004 map to string resources, and any other code
 * shows the error's toString(). error must be non-null.
 */
package com.qualefen.robotkidmobile.util;

import android.content.Context;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.robotkidmobile.R;

public class ErrorToaster {

  public static void showError(Context context, ErrorResponse error) {
    if (-1 == error.getRet()) {
      ToastUtil.showToast(R.string.bind_failure_info);
    } else if (100004 == error.getRet()) {
      ToastUtil.showToast(R.string.token_invalid);
    } else {
      ToastUtil.showToast(error.toString());
    }
  }
}
