/*
 * Video-call fragment whose reported page name follows the call stage. The start methods close the
 * current page, set a string-resource name and open a new page, while the wait methods only set
 * the name.
 */
package com.qualefen.common.base;

import com.qualefen.common.R;
import com.qualefen.common.util.AppContext;

public class BaseVideoFragment extends BaseFragment {

  protected String pageName;

  @Override
  public void onResume() {
    super.onResume();
    onPageStart();
  }

  @Override
  public void onPause() {
    super.onPause();
    onPageEnd();
  }

  protected void startVideoCall() {
    // Ends the page while pageName still holds the previous stage, so that time is closed under
    // the old name.
    onPageEnd();
    pageName = AppContext.getContext().getString(R.string.page_video_call);
    onPageStart();
  }

  protected void startIncomingVideoCall() {
    onPageEnd();
    pageName = AppContext.getContext().getString(R.string.page_video_call_in);
    onPageStart();
  }

  protected void waitOutgoingVideoCall() {
    pageName = AppContext.getContext().getString(R.string.page_video_call_wait_out);
  }

  protected void waitIncomingVideoCall() {
    pageName = AppContext.getContext().getString(R.string.page_video_call_wait_in);
  }

  @Override
  public String getPageName() {
    return pageName;
  }
}
