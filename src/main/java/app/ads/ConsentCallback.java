package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The permission callback of ConsentResponseHandler: starts the ads whatever the result. The
 * first argument tells which branch of the handler it came from.
 */
public final class ConsentCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final int branch;
    public final ConsentResponseHandler handler;

    public ConsentCallback(int branch, ConsentResponseHandler handler) {
        // Arity 1, matching Function1.
        super(1);
        this.branch = branch;
        this.handler = handler;
    }

    @Override
    public Unit invoke(Boolean result) {
        this.handler.controller.adsManager.initAds();
        return Unit.INSTANCE;
    }
}
