/*
 * Binds a robot to a family on behalf of a family member. The member is first saved locally
 * through FamilyHelper, then both members are sent as JSON, with the robot and status, to the
 * protocol's fetchFamilyAccount call. On success the family id and name from the parsed
 * FamilyBindRobotSlot are stored in preferences, an EventMessage and a RobotChangedEvent are
 * posted, and the callback gets a BindRobotResult. On failure the callback gets an error, and a
 * return code of 100105 additionally posts an EventMessage.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.event.EventMessage;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyBindRobotSlot;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class BindFamilyRobot extends UseCase {

    private FamilyProtocol repository;

    public BindFamilyRobot(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        bindRobot((BindRobotRequest) requestValues);
    }

    protected void bindRobot(BindRobotRequest requestValues) {
        Gson gson = new Gson();
        FamilyMember member = requestValues.getMember();
        // The local save runs before, and regardless of, the network call, so the member is kept
        // locally even when the bind fails.
        FamilyHelper.saveFamilyMember(member);
        String memberJson = "";
        if (member != null) {
            memberJson = gson.toJson(member);
        }
        // Unlike member, otherMember is serialized without a null check; Gson turns null into the
        // text "null", so a null member is sent as "" but a null otherMember as "null".
        String otherMember = gson.toJson(requestValues.getOtherMember());

        ProtocolBean bean = repository.fetchFamilyAccount(requestValues.getToken(),
                requestValues.getFamilyId(),
                requestValues.getRobotSn(), requestValues.getRobotName(),
                memberJson, otherMember, requestValues.getStatus());

        if (ProtocolUtils.isSuccess(bean)) {
            FamilyBindRobotSlot slot = gson.fromJson(bean.getData(), FamilyBindRobotSlot.class);
            //保存家庭id信息
            PrefsProvider.getPrefs().familyId().set(slot.getFamily().getFid());
            // Only the family fields are read from the slot here; the robot preferences are left
            // as they were.
            PrefsProvider.getPrefs().familyName().set(slot.getFamily().getFamily_name());
            EventBus.getDefault().post(new EventMessage());
            EventBus.getDefault().post(new RobotChangedEvent());
            getCallback().onSuccess(new BindRobotResult(slot));
        } else {
            // onError is called before the event is posted, so the callback's error handling runs
            // first.
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
            //错误码100105时仍发送通知
            if (bean != null && 100105 == bean.getRet()) {
                EventBus.getDefault().post(new EventMessage());
            }
        }
    }

    public static final class BindRobotRequest implements RequestValues {

        private String token;
        private String familyId;
        private FamilyMember member;
        private FamilyMember otherMember;
        private String robotSn;
        private String robotName;
        private String status;

        public BindRobotRequest(String token, String familyId, String robotSn, String robotName,
                FamilyMember member, FamilyMember otherMember) {
            this.token = token;
            this.familyId = familyId;
            this.robotSn = robotSn;
            this.robotName = robotName;
            this.member = member;
            this.otherMember = otherMember;
            // Defaults to "0"; setStatus must be called before the use case runs for another
            // status to reach fetchFamilyAccount.
            this.status = "0";
        }

        public String getToken() {
            return token;
        }

        public String getFamilyId() {
            return familyId;
        }

        public FamilyMember getMember() {
            return member;
        }

        public FamilyMember getOtherMember() {
            return otherMember;
        }

        public String getRobotSn() {
            return robotSn;
        }

        public String getRobotName() {
            return robotName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class BindRobotResult implements ResponseValues {

        private FamilyBindRobotSlot slot;

        public BindRobotResult(FamilyBindRobotSlot slot) {
            this.slot = slot;
        }

        public FamilyBindRobotSlot getSlot() {
            return slot;
        }
    }
}
