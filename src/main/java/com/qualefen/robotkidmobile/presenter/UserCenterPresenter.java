/*
 * Queries the current family using ids and a token stored in prefs, and reflects the outcome on a
 * report view. The view shows loading while the request runs, then an empty state on success or a
 * toast on error.
 */
package com.qualefen.robotkidmobile.presenter;

import android.content.Context;

import com.qualefen.family.ServiceLocator;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.interactor.QueryFamily;
import com.qualefen.robotkidmobile.contract.ReportContract;
import com.qualefen.robotkidmobile.util.ToastUtil;

/**
 * 家庭管理 Presenter
 */
public class UserCenterPresenter implements ReportContract.ReportView {

    private ReportContract.ReportPresenter view;
    private Context context;

    /**
     * These are read once from prefs in the constructor, so loadFamily keeps sending the same
     * values even if prefs change later.
     */
    private String familyId;
    private String token;
    private String currentUserId;

    private UseCaseHandler useCaseHandler;
    private QueryFamily queryFamily;

    public UserCenterPresenter(Context context, ReportContract.ReportPresenter reportPresenter) {
        this.context = context;
        this.view = reportPresenter;
        useCaseHandler = ServiceLocator.getUseCaseHandler();
        queryFamily = ServiceLocator.getQueryFamily();

        familyId = PrefsProvider.getPrefs().getFamilyId().get();
        token = PrefsProvider.getPrefs().getToken().get();
        currentUserId = PrefsProvider.getPrefs().getCurrentUserId().get();
    }

    @Override
    public void execute() {

    }

    public void loadFamily() {
        // Loading is shown before the request starts and is hidden in both callbacks.
        view.showReportLoading();
        useCaseHandler.execute(queryFamily,
                new QueryFamily.QueryFamilyRequest(currentUserId, familyId, token),
                new UseCase.UseCaseCallback<QueryFamily.QueryFamilyResult>() {
                    @Override
                    public void onSuccess(QueryFamily.QueryFamilyResult response) {
                        // ZH: 隐藏加载指示器
                        view.hideReportLoading();
                        // The QueryFamilyResult is not read, and success always ends on the empty
                        // report state.
                        view.showReportEmpty();
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        // ZH: 隐藏加载指示器
                        view.hideReportLoading();
                        // A fixed prefix is joined to the error message for the toast, and apart
                        // from hiding loading, no view method is called on error.
                        ToastUtil.showToast("错误:" + error.getMsg());
                    }
                });
    }
}
