/*
 * Routes the user into AlertManager's consent flow from the body of a Fuel reply, read as UTF-8
 * and parsed as a zone number. Zones 1 and 2 are saved and mark the user as in the EU, other
 * numbers save zone 0, and an unparsable body marks EU without calling setZone. Next, a minor gets
 * the consent dialog, an EU user with consent UNKNOWN or NON_PERSONALIZED gets the notice dialog,
 * and all others reach requestPermissions with a tagged ConsentCallback.
 */
package app.ads;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ConsentResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result<? extends byte[], ? extends FuelError>, Unit> {

    public final AlertManager controller;

    public ConsentResponseHandler(AlertManager alertManager) {
        super(3);
        this.controller = alertManager;
    }

    @Override
    public Unit invoke(Request request, Response response, Result<? extends byte[], ? extends FuelError> result) {
        String body;
        int zone;
        byte[] bytes = result.get();
        try {
            body = new String(bytes, StandardCharsets.UTF_8);
            // A body of "2" gives zone 2, but text with a space or newline, such as "2\n", fails
            // parseInt because it does not trim, and takes the catch branch.
            zone = Integer.parseInt(body);
        } catch (Exception e) {
            // A parse failure is treated like an EU zone, yet setZone is not called here and a
            // minor's dialog gets 2.
            this.controller.adsData.setUserEu(true);
            if (this.controller.adsData.isMinor()) {
                this.controller.showConsentDialog(2);
                return Unit.INSTANCE;
            }
            if ("UNKNOWN".equals(this.controller.adsData.getConsentStatus()) || "NON_PERSONALIZED".equals(this.controller.adsData.getConsentStatus())) {
                this.controller.showConsentNoticeDialog();
                return Unit.INSTANCE;
            }
            this.controller.requestPermissions(new ConsentCallback(0, this));
            return Unit.INSTANCE;
        }
        // Zones 1 and 2 run the same checks and differ only in the value saved, passed on and used
        // as the ConsentCallback tag.
        if (zone == 1) {
            this.controller.adsData.setZone(1);
            this.controller.adsData.setUserEu(true);
            if (this.controller.adsData.isMinor()) {
                this.controller.showConsentDialog(zone);
                return Unit.INSTANCE;
            }
            if ("UNKNOWN".equals(this.controller.adsData.getConsentStatus()) || "NON_PERSONALIZED".equals(this.controller.adsData.getConsentStatus())) {
                this.controller.showConsentNoticeDialog();
                return Unit.INSTANCE;
            }
            this.controller.requestPermissions(new ConsentCallback(1, this));
            return Unit.INSTANCE;
        } else if (zone == 2) {
            this.controller.adsData.setZone(2);
            this.controller.adsData.setUserEu(true);
            if (this.controller.adsData.isMinor()) {
                this.controller.showConsentDialog(zone);
                return Unit.INSTANCE;
            }
            if ("UNKNOWN".equals(this.controller.adsData.getConsentStatus()) || "NON_PERSONALIZED".equals(this.controller.adsData.getConsentStatus())) {
                this.controller.showConsentNoticeDialog();
                return Unit.INSTANCE;
            }
            this.controller.requestPermissions(new ConsentCallback(2, this));
            return Unit.INSTANCE;
        } else {
            // Any other number, such as 0, 7 or -1, is stored as zone 0 and skips the EU flag and
            // the consent-status check.
            this.controller.adsData.setZone(0);
            if (this.controller.adsData.isMinor()) {
                // The stored 0 is passed, as showConsentDialog stores the zone it is given.
                this.controller.showConsentDialog(0);
                return Unit.INSTANCE;
            }
            this.controller.requestPermissions(new ConsentCallback(3, this));
            return Unit.INSTANCE;
        }
    }
}
