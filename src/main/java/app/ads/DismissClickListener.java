/*
 * Click handler that reopens the consent notice dialog through AlertManager and then dismisses the
 * dialog it was built with.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final AlertManager controller;
    public final Dialog dialog;

    public DismissClickListener(AlertManager alertManager, Dialog dialog) {
        this.controller = alertManager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.controller.showConsentNoticeDialog();
        this.dialog.dismiss();
    }
}
