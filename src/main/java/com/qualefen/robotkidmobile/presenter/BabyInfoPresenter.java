/*
 * Saves a child's profile. saveChild packs nickname, gender and birthday into a JSON string and
 * runs the baby-info sync use case with the family id given at construction, the child's uid and
 * the stored token. The view goes into a loading state first and is reset with showNoChild on each
 * outcome; after that, a successful sync shows the child returned in the response.
 */
package com.qualefen.robotkidmobile.presenter;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.data.entity.BabyInfoBean;
import com.qualefen.data.family.Child;
import com.qualefen.data.local.DataManager;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.BabyInfoSyncUseCase;
import com.qualefen.family.interactor.RobotListInteractor;
import com.qualefen.robotkidmobile.contract.ChildContract;
import com.qualefen.robotkidmobile.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyInfoPresenter implements ChildContract.ChildView {

    private ChildContract.ChildPresenter view;

    private String familyId;

    private UseCaseHandler domainExecutor;

    private RobotListInteractor babyUseCase;


    public BabyInfoPresenter(ChildContract.ChildPresenter v, String familyId){
        view = v;
        this.familyId = familyId;
        this.domainExecutor = ServiceLocator.provideUseCaseHandler();
        babyUseCase = ServiceLocator.provideRobotListInteractor();
    }

    @Override
    public void execute() {

    }

    public void saveChild(Child child){
        view.showChildLoading();
        String uid = child.uid;
        final String token = DataManager.getInstance().getPrefs().getToken();
        JSONObject object = new JSONObject();
        try{
            object.put("nick_name",child.nickName);
            object.put("gender",child.gender);
            object.put("birthday", child.birthday);
        }catch(JSONException e){
            // If the JSON cannot be built, no request is sent: the loading state is undone and the
            // exception message is shown as a toast.
            e.printStackTrace();
            view.showNoChild();
            ToastUtil.showToast("error:" + e.getMessage());
            return;
        }
        domainExecutor.execute(ServiceLocator.provideBabyInfoSyncUseCase(),
                new BabyInfoSyncUseCase.BabyInfoSyncUseCaseParams(familyId, uid, token, object.toString()),
                new UseCase.UseCaseCallback<BabyInfoSyncUseCase.BabyInfoSyncUseCaseSuccess>() {
                    @Override
                    public void onSuccess(BabyInfoSyncUseCase.BabyInfoSyncUseCaseSuccess babyInfoSyncSuccess) {
                        // Both callbacks return early when view is null, so nothing is drawn
                        // without a view.
                        if(view == null){
                            return;
                        }
                        // showNoChild runs before the null check on info, so loading ends even
                        // when the response carries no info and nothing else is shown.
                        view.showNoChild();
                        BabyInfoBean info = babyInfoSyncSuccess.getInfo();
                        if(info == null) return;
                        Child updatedChild = info.getChild();
                        view.showChild(updatedChild);
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        if(view == null){
                            return;
                        }
                        view.showNoChild();
                        ToastUtil.showToast("error:"+error.getMsg());
                    }
                });

    }
}
