/*
 * A lazily created singleton that holds one BasePlantForm and forwards login-binding and payment
 * requests to it. A platform is installed either by class, which is instantiated through
 * reflection, or by passing an instance. Each forwarding call does nothing while no platform is
 * set, so calls made before setup are silently lost.
 */
package com.sdk.orion.ui.baselibrary.plantform;

import android.content.Context;

import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;

public class PlantFormProxy {

    private PlantFormProxy() {
    }

    public static PlantFormProxy getInstance() {
        return PlantFormNested.instance;
    }

    private static class PlantFormNested {
        private static PlantFormProxy instance = new PlantFormProxy();
    }

    private BasePlantForm basePlantForm;


    public <C> C setPlantForm(Class<C> plantForm) {

        try {
            // newInstance needs an accessible no-argument constructor. Instantiation and access
            // failures are printed and null is returned, leaving the previous platform in place. A
            // class that is not a BasePlantForm fails at the cast with an uncaught
            // ClassCastException.
            Object obj = plantForm.newInstance();
            basePlantForm = ((BasePlantForm) obj);
            return (C) obj;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This replaces the current platform; passing null turns every forwarding call into a no-op.
     */
    public BasePlantForm setPlantForm(BasePlantForm plantForm) {
        this.basePlantForm = plantForm;
        return plantForm;
    }


    public void bindLogin(Context context, ResponseCallBackListener<?> responseCallBackListener) {
        if (basePlantForm != null) {
            basePlantForm.bindLogin(context, responseCallBackListener);
        }
    }

    public void bindLogin(Context context, Object data, ResponseCallBackListener<?> listener) {
        if (basePlantForm != null) {
            basePlantForm.bindLogin(context, data, listener);
        }
    }

    public void startPay(Context context, Object o, ResponseCallBackListener<?> listener) {
        if (basePlantForm != null) {
            basePlantForm.startPay(context, o, listener);
        }
    }
}
