/*
 * Resolves a bind code through the protocol's fetchFamilyList call and, on success, parses the
 * data into a FamilyBindCodeSlot. It stores the code and the robot's serial, name and tim
 * identifiers under the bind-prefixed preference keys. It then returns a BindCodeResult telling
 * whether the robot is already bound and to which family. Unlike the robot-adding use cases it
 * posts no EventBus event, and a failed call only reaches the callback's onError.
 */
package com.qualefen.family.interactor;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.family.FamilyBindCodeSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.protocol.FamilyProtocol;
import com.google.gson.Gson;

public class BindFamilyByCode extends UseCase {

    private FamilyProtocol repository;

    public BindFamilyByCode(FamilyProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        bindByCode((BindCodeRequest) requestValues);
    }

    protected void bindByCode(BindCodeRequest request) {
        ProtocolBean bean = repository.fetchFamilyList(request.getBindCode());
        if (ProtocolUtils.isSuccess(bean)) {
            Gson gson = new Gson();
            FamilyBindCodeSlot slot = gson.fromJson(bean.getData(), FamilyBindCodeSlot.class);

            //保存绑定码和机器人的信息
            PrefsProvider.getPrefs().bindCode().set(slot.getBind_code());
            // These go to bindRobotSn, bindTimRobotSn and bindTimGroupId, keys separate from
            // robotSn, timRobotSn and timGroupId, so a looked-up robot does not overwrite the
            // robot values stored under those other keys.
            PrefsProvider.getPrefs().bindRobotSn().set(slot.getRobot().getRsn());
            PrefsProvider.getPrefs().robotName().set(slot.getRobot().getRobot_name());
            PrefsProvider.getPrefs().bindTimRobotSn().set(slot.getRobot().getTim_rsn());
            PrefsProvider.getPrefs().bindTimGroupId().set(slot.getRobot().getTimGroupId());

            BindCodeResult result = new BindCodeResult(slot, slot.getRobot().isBind(),
                    slot.getRobot().getFid());
            getCallback().onSuccess(result);
        } else {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
        }
    }

    public static final class BindCodeRequest implements RequestValues {

        /**
         * Package-private, so code in this package can read or reset it directly besides using the
         * getter.
         */
        String bindCode;

        public BindCodeRequest(String bindCode) {
            this.bindCode = bindCode;
        }

        public String getBindCode() {
            return bindCode;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class BindCodeResult implements ResponseValues {

        private FamilyBindCodeSlot slot;
        private boolean bound;
        private String familyId;

        public BindCodeResult(FamilyBindCodeSlot slot, boolean bound, String familyId) {
            this.slot = slot;
            this.bound = bound;
            this.familyId = familyId;
        }

        public boolean isBound() {
            return bound;
        }

        public String getFamilyId() {
            return familyId;
        }
    }
}
