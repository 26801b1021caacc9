/*
 * Handles the choice of non-personalized ads. It saves NON_PERSONALIZED as the consent status,
 * closes its dialog, then asks AlertManager for permissions. Once that callback runs, it starts ad
 * setup through initAds, whether the Boolean it gets is true or false.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonPersonalizedClickListener implements View.OnClickListener {

    public final AlertManager controller;
    public final Dialog dialog;

    public NonPersonalizedClickListener(AlertManager alertManager, Dialog dialog) {
        this.controller = alertManager;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The status is written first, so it is stored even if the permission flow never calls
        // back.
        this.controller.adsData.setConsentStatus("NON_PERSONALIZED");
        this.dialog.dismiss();
        this.controller.requestPermissions(new ConsentResultHandler());
    }


    public final class ConsentResultHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
        ConsentResultHandler() {
            super(1);
        }

        @Override
        public Unit invoke(Boolean result) {
            result.booleanValue();
            NonPersonalizedClickListener.this.controller.adsManager.initAds();
            return Unit.INSTANCE;
        }
    }
}
