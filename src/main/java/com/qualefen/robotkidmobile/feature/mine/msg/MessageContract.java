/*
 * Pairs the message screen with its presenter: the Presenter loads and deletes messages and
 * changes member permissions, and it reports back through the View methods.
 */
package com.qualefen.robotkidmobile.feature.mine.msg;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.MessageWithUser;

import java.util.List;

interface MessageContract {

    interface View {

        void hideLoading();

        void hideError();

        void showMessages(@NonNull List<MessageWithUser> messages, boolean isRefresh);

        void showLoadingError();

        void finishRefresh();

        void onDeleteSuccess();

        void showToast(String msg);

        /**
         * isChecked arrives here as a String, while setMonitorPermission takes a boolean.
         */
        void onMonitorUpdated(String isChecked, String id);

        void onSettingUpdated(String isChecked, String id);
    }

    interface Presenter extends Callback2 {

        /**
         * The activity passes true on pull-to-refresh and retry, and false for load-more.
         */
        void loadMessages(boolean isRefresh);

        void setMonitorPermission(String userId, boolean hasAccess);

        void setSettingPermission(String userId, boolean hasAccess);

        void deleteMessages(String loadMorePosition);
    }
}
