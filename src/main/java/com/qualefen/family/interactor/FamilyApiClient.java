/*
 * Implements FamilyProtocol with blocking Retrofit calls to the API interfaces that
 * PhoneRetrofitAdapter hands out, plus two local operations. Each network method builds a Call,
 * runs it on the calling thread with execute(), and returns the converted ProtocolBean body. A
 * non-2xx status gives a null body, and an IOException is printed and also returns null, so
 * callers must treat null as failure. Arguments are forwarded strictly by position, and method
 * names differ from the endpoint names, so read the call inside each method rather than its name.
 * Because execute() blocks, these methods must be called off the Android main thread.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.data.family.FamilyAccountSlot;
import com.qualefen.data.family.FamilySelectRelation;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.local.RelationNames;
import com.qualefen.data.net.PhoneRetrofitAdapter;
import com.qualefen.data.protocol.FamilyProtocol;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class FamilyApiClient implements FamilyProtocol{
    /**
     * Sends accountId and token to the repo call of getAPIAuthAccount. The steps here (execute,
     * take the body, null on IOException) are the pattern every network method in this class
     * follows.
     */
    @Override
    public ProtocolBean fetchFamilyDetail(String accountId, String token) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIAuthAccount().repo(accountId, token);
        try {
            // Blocks until the HTTP exchange completes. Only IOException is caught below, so any
            // unchecked exception reaches the caller.
            Response<ProtocolBean> response = call.execute();
            // Retrofit returns a null body for a non-2xx status, so an HTTP error reaches the
            // caller as null, just like a network failure.
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only the account id, through getAPIBindCodeInterface.
     */
    @Override
    public ProtocolBean fetchFamilyList(String accountId) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIBindCodeInterface().repo(accountId);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores only the slot's user field through FamilyHelper. No request is made and nothing is
     * returned.
     */
    @Override
    public void saveAccountSlot(FamilyAccountSlot familyAccountSlot) {
        FamilyHelper.saveFamilyMember(familyAccountSlot.user);
    }

    /**
     * Rebuilt from RelationNames' static arrays on every call and never null here, so
     * FamilySelectRelationInteractor's error branch cannot run with this client.
     */
    @Override
    public FamilySelectRelation getSelectRelation(){
        FamilySelectRelation select = new FamilySelectRelation();
        select.setNames(RelationNames.relationTitlesAll);
        select.setRoleIds(RelationNames.relationIdsAll);
        return select;
    }

    /**
     * FamilyHabitInteractor passes accountId, familyId, memberId, token, habit, time and robotId
     * into userId, memberId, imei, token, relationship, vodId and blockId, in that order.
     */
    @Override
    public ProtocolBean updateFamilyAccount(String userId, String memberId, String imei, String token, String relationship, String vodId, String blockId) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIFamilyNotifyHabit().notify(userId, memberId, imei, token, relationship, vodId, blockId);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PhoneCaptchaInteractor passes phone, countryCode, type, accountId and token into these five
     * positions, in that order.
     */
    @Override
    public ProtocolBean fetchFamilyRelation(String userId, String userType, String imei, String memberId, String token){
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIRegisterCaptcha().getCaptcha(userId, userType, imei, memberId, token);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the same first five positions as fetchFamilyRelation plus relationship, and sends them
     * to getRegister.
     */
    @Override
    public ProtocolBean fetchFamilyInvite(String userId, String userType, String imei, String memberId, String token, String relationship) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIRegister().getRegister(userId, userType, imei, memberId, token, relationship);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forwards all seven strings unchanged, in their declared order.
     */
    @Override
    public ProtocolBean fetchFamilyAccount(String accountId, String memberId, String token,
                                           String code,String sndVec,String snd,String snt) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIBindRobotInterface().repo(accountId, memberId, token, code,sndVec,snd,snt);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forwards four strings in order to getAPIAddRobotInterface.
     */
    @Override
    public ProtocolBean unbindFamilyMember(String accountId, String memberId, String token,
                                           String relationship) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIAddRobotInterface().repo(accountId, memberId, token, relationship);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the logout call with accountId, memberId and deviceId; no token is sent.
     */
    @Override
    public ProtocolBean fetchFamilyMemberInfo(String accountId, String memberId, String deviceId) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIClientLogoutInterface().logout(accountId, memberId, deviceId);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MenuContextInteractor passes familyId, memberId and token here. A constant "7" is added as a
     * fourth argument that callers cannot set.
     */
    @Override
    public ProtocolBean updateFamilyInfo(String accountId, String token, String deviceId) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIMenuContextInterface().repo(accountId, token, deviceId,"7");
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MenuListInteractor calls this when a menu id is present. The seven values go to getMenuList,
     * followed by the constant "7".
     */
    @Override
    public ProtocolBean createFamilyAccount(String deviceId, String blockId, String menuId, String menuType, String date, String repoType, String vodId) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIMenuContextInterface().getMenuList(deviceId, blockId, menuId, menuType, date, repoType, vodId,"7");
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MenuListInteractor calls this when the menu id is null or empty. It sends four leading
     * values to getMenuList instead of seven, and also adds "7".
     */
    @Override
    public ProtocolBean resetFamilyMember(String deviceId, String blockId, String menuId, String menuType) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIMenuContextInterface().getMenuList(deviceId, blockId, menuId, menuType,"7");
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * VodListInteractor supplies familyId, memberId, token, accountId and robotId for cureTime,
     * type, repoId, caption and sndVer. No constant is added.
     */
    @Override
    public ProtocolBean updateFamilyRelation(String cureTime, String type, String repoId, String caption, String sndVer) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIMenuContextInterface().getMenuContentList(cureTime, type, repoId, caption, sndVer);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * BabyInfoInteractor reaches babyInfoModif through this method; its accountId lands in the
     * code position.
     */
    @Override
    public ProtocolBean transferFamilyOwner(String accountId, String memberId, String token, String code) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIBabyInfoModifyInterface().babyInfoModif(accountId, memberId, token, code);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends deviceId, memberId and token to the getAPICheckAdmin repo call.
     */
    @Override
    public ProtocolBean createFamilyInfo(String deviceId, String memberId, String token) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPICheckAdmin().repo(deviceId, memberId, token);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This method and the next four share the parameters accountId, snd, imei, ifm. They differ
     * only in which API interface receives them.
     */
    @Override
    public ProtocolBean fetchFamilyMemberStatus(String accountId,String snd,String imei,String ifm) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIAddFamilyMemberInterface().repo(accountId, snd, imei, ifm);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same four values, sent to getAPIDeleteFamilyMemberInterface.
     */
    @Override
    public ProtocolBean updateFamilyMember(String accountId, String snd, String imei, String ifm) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIDeleteFamilyMemberInterface().repo(accountId, snd, imei, ifm);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same four values, sent to getAPIFamilyMemberList.
     */
    @Override
    public ProtocolBean createFamilyMember(String accountId, String snd, String imei, String ifm) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIFamilyMemberList().repo(accountId, snd, imei, ifm);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RobotListInteractor calls this with familyId, memberId, token, accountId, which reach
     * getAPIRobotListInterface in that order.
     */
    @Override
    public ProtocolBean deleteFamilyMember(String accountId, String snd, String imei, String ifm) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIRobotListInterface().repo(accountId, snd, imei, ifm);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JoinQrcodeInteractor calls this with a fixed "500x500" in the snd position, between familyId
     * and memberId.
     */
    @Override
    public ProtocolBean removeFamilyMember(String accountId, String snd, String imei, String ifm) {
        Call<ProtocolBean> call = PhoneRetrofitAdapter.
                getAPIJoinQrcodeInterface().repo(accountId, snd, imei, ifm);
        try {
            Response<ProtocolBean> response = call.execute();
            ProtocolBean bean = response.body();
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
