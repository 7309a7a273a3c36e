/*
 * Wires RobotShareActivity's cancel button and its two share buttons to cancelShare,
 * shareWebPageToWXChat and shareWebPageToWXFriend, and detaches those listeners on unbind. The
 * views are kept in fields only so that unbind can remove their listeners.
 */
package com.qualefen.robotkidmobile.fragment.growth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class RobotShareActivity_ViewBinding implements Unbinder {
    private RobotShareActivity target;

    private View cancelView;
    private View wxChatView;
    private View wxFriendView;

    @UiThread
    public RobotShareActivity_ViewBinding(RobotShareActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the bound method in the error raised if the id is missing
        // from source.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelShare'");
        cancelView = view;
        // DebouncingOnClickListener drops clicks that follow one another too closely, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.liner_wx_chat, "method 'shareWebPageToWXChat'");
        wxChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareWebPageToWXChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.liner_wx_friend, "method 'shareWebPageToWXFriend'");
        wxFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareWebPageToWXFriend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listeners capture the activity through the constructor argument, not through the
        // field, so they are removed here to let go of it.
        cancelView.setOnClickListener(null);
        cancelView = null;
        wxChatView.setOnClickListener(null);
        wxChatView = null;
        wxFriendView.setOnClickListener(null);
        wxFriendView = null;
    }
}
