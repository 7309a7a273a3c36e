/*
 * Shows the correction guide dialog, one at a time, until the user has dismissed it once; the done
 * flag is kept in shared preferences. getInstance hands out a single instance created through the
 * holder class, so every caller shares the Handler and the isGuideShow flag. showCorrectGuideView
 * sets the flag before it posts the dialog, and the dismiss listener stores the done flag, drops
 * any pending posts and clears the flag.
 */
package com.sdk.orion.lib.history;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import com.sdk.orion.ui.baselibrary.sharedpref.SimpleSharedPref;
import com.sdk.orion.ui.baselibrary.widget.correctguide.CorrectDialogNew;

public class OrionCorrectGuideMgr {

    private Handler mCorrectHandler = new Handler();
    /**
     * Stops a second dialog from being posted while one is pending or showing; only the dismiss
     * listener resets it.
     */
    private boolean isGuideShow = false;

    private OrionCorrectGuideMgr() {
    }

    public static OrionCorrectGuideMgr getInstance() {
        return OrionCorrectGuideMgrNested.instance;
    }

    private static class OrionCorrectGuideMgrNested {
        private static OrionCorrectGuideMgr instance = new OrionCorrectGuideMgr();
    }

    public boolean needCorrectGuide() {
        // True until guideCorrect has been stored as true, which happens when the dialog is
        // dismissed.
        return !SimpleSharedPref.getService().guideCorrect().get();
    }

    public void showCorrectGuideView(final Activity activity) {
        if (isGuideShow || !needCorrectGuide()) {
            return;
        }
        isGuideShow = true;
        // The dialog is built on the Handler's looper after a 1 ms delay, not inline in this call.
        mCorrectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final CorrectDialogNew cdn = new CorrectDialogNew(activity, R.style.Orion_sdk_GuideDialogStyle);
                cdn.setCanceledOnTouchOutside(false);
                cdn.show();
                isGuideShow = true;
                cdn.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SimpleSharedPref.getService().guideCorrect().put(true);
                                mCorrectHandler.removeCallbacksAndMessages(null);
                                isGuideShow = false;
                            }
                        });
                    }
                });
                cdn.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        // 禁用返回键
                        return (i == KeyEvent.KEYCODE_BACK);
                    }
                });
            }
        }, 1);
    }

}
