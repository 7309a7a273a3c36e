/*
 * Calls fetchSlot with the request's uid, fid and token. A failed bean goes to onError. Successful
 * data is parsed into TimConfigSlot, and a null result also goes to onError. Each present part of
 * the config (IM, push, after-sales) is written back to its own pref as JSON before onSuccess is
 * called with the whole slot.
 */
package com.qualefen.family.binding;

import com.qualefen.common.bean.ProtocolBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.util.ProtocolUtils;
import com.qualefen.data.prefs.PrefsStore;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.protocol.SlotProtocol;
import com.qualefen.data.stat.TimConfigSlot;
import com.google.gson.Gson;

/**
 * After login: loads the user's config for the bound robot (user/config) and keeps its IM, push
 * and after-sales settings in prefs, where the IM login, push registration and the Me page read
 * them. A failed call leaves the stored settings as they were.
 */
public class DeviceBindingCase extends UseCase<DeviceBindingCase.RequestValues, DeviceBindingCase.ResponseValues> {

    private final SlotProtocol repository;

    public DeviceBindingCase(SlotProtocol repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues request) {
        // The three values fill fetchSlot's parameters in order, and SlotApiClient passes them on
        // to the user/config query in the same order.
        ProtocolBean bean = repository.fetchSlot(request.uid, request.fid, request.token);
        if (!ProtocolUtils.isSuccess(bean)) {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
            return;
        }
        Gson gson = new Gson();
        TimConfigSlot slot = gson.fromJson(bean.getData(), TimConfigSlot.class);
        // Data that parses to null is reported as an error using the same bean, and no pref has
        // been changed at this point.
        if (slot == null) {
            getCallback().onError(ProtocolUtils.toErrorResponse(bean));
            return;
        }
        PrefsStore prefs = PrefsProvider.getPrefs();
        // Each part is written only when present, so an answer that lacks a part keeps the older
        // stored value for it instead of clearing it.
        if (slot.getTim() != null) {
            // The parsed object is serialized again, so fields that its type does not map are
            // dropped from the stored JSON.
            prefs.getTimConfig().set(gson.toJson(slot.getTim()));
        }
        if (slot.getTxg() != null) {
            prefs.getTxgConfig().set(gson.toJson(slot.getTxg()));
        }
        if (slot.getServiceRcSlot() != null) {
            prefs.getServiceRc().set(gson.toJson(slot.getServiceRcSlot()));
        }
        // onSuccess runs only after the prefs are written, so a listener that reads them there
        // sees the new values.
        getCallback().onSuccess(new ResponseValues(slot));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        final String uid;
        final String fid;
        final String token;

        public RequestValues(String uid, String fid, String token) {
            this.uid = uid;
            this.fid = fid;
            this.token = token;
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {
        private final TimConfigSlot config;

        ResponseValues(TimConfigSlot config) {
            this.config = config;
        }

        public TimConfigSlot getConfig() {
            return config;
        }
    }
}
