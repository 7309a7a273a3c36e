package com.qualefen.robotkidmobile.family;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.qualefen.common.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import butterknife.Unbinder;

/**
 * A page of the binding flow hosted by FamilyPromptActivity. Subclasses keep their ButterKnife
 * binding in unbinder, which is released with the view.
 */
public class BaseFragment extends Fragment {

    protected Unbinder unbinder;

    /**
     * Tells the sign-in and binding screens still open that the flow is done, so they close.
     */
    protected void notifyFinished() {
        EventBus.getDefault().post(new EventMessage());
    }

    /**
     * Closes the hosting screen.
     */
    protected void finishPage() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
