/*
 * Adds a robot to a family through the protocol's unbindFamilyMember call and, on success, parses
 * the returned data into a FamilyAddRobotSlot. The robot's family id, serial and two tim
 * identifiers from that slot are written to the shared preferences. Then an EventMessage is posted
 * on the default EventBus and the callback gets an AddRobotResult. On failure the callback gets
 * the error response built from the same bean, and nothing is stored or posted. Callers build an
 * AddRobotRequest and run it through UseCase, which hands it to executeUseCase.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.event.EventMessage;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.family.FamilyAddRobotSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class AddFamilyRobot extends UseCase {

    private FamilyProtocol repository;

    public AddFamilyRobot(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The cast expects an AddRobotRequest; any other RequestValues type throws
        // ClassCastException here.
        addRobot((AddRobotRequest) requestValues);
    }

    protected void addRobot(AddRobotRequest request) {
        ProtocolBean bean = repository.unbindFamilyMember(request.getToken(),
                request.getFamilyId(), request.getRobotSn(), request.getRobotName());
        if (ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            FamilyAddRobotSlot result = gson.fromJson(bean.getData(), FamilyAddRobotSlot.class);
            //保存家庭id和机器人的信息
            PrefsProvider.getPrefs().familyId().set(result.getRobot().getFid());
            PrefsProvider.getPrefs().robotSn().set(result.getRobot().getRsn());
            PrefsProvider.getPrefs().timRobotSn().set(result.getRobot().getTim_rsn());
            PrefsProvider.getPrefs().timGroupId().set(result.getRobot().getTimGroupId());
            // Posted only after all four preferences are set, so a listener woken by the event
            // reads the new family and robot values rather than the previous ones.
            EventBus.getDefault().post(new EventMessage());
            getCallback().onSuccess(new AddRobotResult(result));
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class AddRobotRequest implements RequestValues {

        private String token;
        private String familyId;
        private String robotSn;
        private String robotName;

        public AddRobotRequest(String token, String familyId, String robotSn, String robotName) {
            this.token = token;
            this.familyId = familyId;
            this.robotSn = robotSn;
            this.robotName = robotName;
        }

        public String getToken() {
            return token;
        }

        public String getFamilyId() {
            return familyId;
        }

        public String getRobotSn() {
            return robotSn;
        }

        public String getRobotName() {
            return robotName;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class AddRobotResult implements ResponseValues {

        private FamilyAddRobotSlot slot;

        public AddRobotResult(FamilyAddRobotSlot slot) {
            this.slot = slot;
        }
    }
}
