/*
 * Drives the message centre's view from asynchronous Retrofit calls on UserService. loadMessages
 * pages with an offset kept between calls and a loading flag that drops overlapping requests;
 * after each good page it marks the messages read and ignores the answer. The two permission
 * setters share modifyMember, which sends a one-key JSON change for a member of the current family
 * and calls back the view only on success. Deletion follows the same success-or-toast pattern.
 */
package com.qualefen.robotkidmobile.feature.mine.msg;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.qualefen.data.entity.MessageListWrapper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.UserService;
import com.qualefen.data.prefs.PrefsProvider;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Message centre: pages through the user's messages (20 at a time, marking them read), deletes
 * the selected ones and changes a family member's monitor and robot-settings rights.
 */
class MessagePresenter implements MessageContract.Presenter {

    private static final int PAGE_SIZE = 20;
    /**
     * Which messages the list asks for: all of them.
     */
    private static final int ACT_ALL = 0;

    private final MessageContract.View view;
    private final UserService userService;
    /**
     * Where the next page starts; null before the first page and after a refresh.
     */
    private String nextOffset;
    /**
     * Set while a list request is in flight and cleared in both callbacks; the permission and
     * delete calls do not touch it.
     */
    private boolean loading;

    MessagePresenter(MessageContract.View view) {
        this.view = view;
        this.userService = PhoneRetrofitAdapter.getUserService();
    }

    @Override
    public void execute() {
        // The view's hideLoading shows its loading cover and hideError takes it away.
        view.hideLoading();
        // A full reload from the first page, since a refresh ignores nextOffset.
        loadMessages(true);
    }

    @Override
    public void loadMessages(final boolean isRefresh) {
        // A second call, refresh or not, made while one is pending is dropped rather than queued.
        if (loading) {
            return;
        }
        loading = true;
        // A refresh sends a null offset so the list starts again, while paging sends the offset
        // returned with the last page.
        userService.getMessageList(ACT_ALL, PAGE_SIZE, isRefresh ? null : nextOffset)
                .enqueue(new Callback<Resp<MessageListWrapper>>() {
                    @Override
                    public void onResponse(@NonNull Call<Resp<MessageListWrapper>> call,
                                           @NonNull Response<Resp<MessageListWrapper>> response) {
                        loading = false;
                        // The cover goes away before the checks, so an error is shown without it.
                        view.hideError();
                        Resp<MessageListWrapper> body = response.body();
                        if (body == null || !body.isSuccessful() || body.getData() == null) {
                            view.showLoadingError();
                            return;
                        }
                        MessageListWrapper page = body.getData();
                        // Saved on a refresh too, so the next page follows the one just shown.
                        nextOffset = page.offset;
                        // A page without messages is passed as an empty list, so the view never
                        // gets null.
                        view.showMessages(page.messages == null ? new ArrayList<>() : page.messages, isRefresh);
                        // finishRefresh is called only when the server reports no further page.
                        if (!page.hasMore()) {
                            view.finishRefresh();
                        }
                        // Sent after every good page. Its outcome is ignored, so a failed mark
                        // leaves the list as shown.
                        userService.markMessageRead().enqueue(new IgnoredCallback());
                    }

                    @Override
                    public void onFailure(@NonNull Call<Resp<MessageListWrapper>> call, @NonNull Throwable t) {
                        loading = false;
                        view.hideError();
                        view.showLoadingError();
                    }
                });
    }

    @Override
    public void setMonitorPermission(final String userId, boolean hasAccess) {
        JsonObject acl = new JsonObject();
        // The server is sent "1" or "0", while the view gets String.valueOf, that is "true" or
        // "false".
        acl.addProperty("acl_rvms", hasAccess ? "1" : "0");
        modifyMember(userId, acl, new Runnable() {
            @Override
            public void run() {
                view.onMonitorUpdated(String.valueOf(hasAccess), userId);
            }
        });
    }

    @Override
    public void setSettingPermission(final String userId, boolean hasAccess) {
        JsonObject acl = new JsonObject();
        acl.addProperty("acl_padm", hasAccess ? "1" : "0");
        modifyMember(userId, acl, new Runnable() {
            @Override
            public void run() {
                view.onSettingUpdated(String.valueOf(hasAccess), userId);
            }
        });
    }

    private void modifyMember(String userId, JsonObject acl, final Runnable onDone) {
        // The family is read when the call is made, so the change goes to whichever family is
        // current at that moment.
        String familyId = PrefsProvider.getPrefs().currentFamilyId().get();
        userService.modifyUserInfo(familyId, userId, acl.toString()).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(@NonNull Call<Resp> call, @NonNull Response<Resp> response) {
                Resp body = response.body();
                if (body != null && body.isSuccessful()) {
                    onDone.run();
                } else {
                    // A reply with a body shows the server's message; only a missing body falls
                    // back to the fixed text.
                    view.showToast(body != null ? body.getMsg() : "修改失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {
                view.showToast("请求失败，请检查网络");
            }
        });
    }

    @Override
    public void deleteMessages(String messageIds) {
        userService.deleteMessage(messageIds).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(@NonNull Call<Resp> call, @NonNull Response<Resp> response) {
                Resp body = response.body();
                if (body != null && body.isSuccessful()) {
                    view.onDeleteSuccess();
                } else {
                    view.showToast(body != null ? body.getMsg() : "删除失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {
                view.showToast("请求失败，请检查网络");
            }
        });
    }

    /**
     * Used where nothing is to be done with the answer, on success or failure.
     */
    private static class IgnoredCallback implements Callback<Resp> {
        @Override
        public void onResponse(@NonNull Call<Resp> call, @NonNull Response<Resp> response) {
        }

        @Override
        public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {
        }
    }
}
