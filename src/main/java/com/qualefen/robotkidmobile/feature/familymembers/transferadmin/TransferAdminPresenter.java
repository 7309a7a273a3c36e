/*
 * Sends the admin transfer request and turns its outcome into View calls. transferAdmin shows
 * loading and enqueues the call on UserService. Every outcome first hides loading. It then either
 * updates the locally stored member record and reports success, or shows a failure message.
 */
package com.qualefen.robotkidmobile.feature.familymembers.transferadmin;

import android.support.annotation.NonNull;

import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.net.Resp;
import com.qualefen.data.net.api.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferAdminPresenter implements TransferAdminContract.Presenter {
    private final UserService userService;
    private final TransferAdminContract.View view;

    TransferAdminPresenter(TransferAdminContract.View view) {
        this.view = view;
        userService = PhoneRetrofitAdapter.getUserService();
    }

    @Override
    public void transferAdmin(@NonNull FamilyMember member, String fid) {
        view.showLoading();
        // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on the
        // main thread.
        userService.transferAdmin(member.getUid(), fid).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(@NonNull Call<Resp> call, @NonNull Response<Resp> response) {
                view.hideLoading();
                // An HTTP error status or an empty body both count as failure before the body's
                // own result is checked.
                if (!response.isSuccessful() || response.body() == null) {
                    view.showMessage("转让失败");
                    return;
                }
                if (response.body().isSuccessful()) {
                    // After success, the locally saved member record is no longer admin.
                    // This is skipped when no record is stored.
                    FamilyMember familyMember = FamilyHelper.loadFamilyMember();
                    if (familyMember != null) {
                        familyMember.setAdminId(FamilyMember.ADMIN_NO);
                        FamilyHelper.saveFamilyMember(familyMember);
                    }
                    // Success reports the transferred member's uid, which the activity passes back
                    // to its caller.
                    view.onTransferSuccess(member.getUid());
                } else if (response.body().getRet() == 100106) {
                    // Target member already administers another family
                    view.showMessage("转让失败：此人已是其他家庭管理员");
                } else {
                    view.showMessage("转让失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Resp> call, @NonNull Throwable t) {
                view.hideLoading();
                view.showMessage("转让失败");
            }
        });
    }

    @Override
    public void execute() {

    }
}
