package app.ads;

import tallatec.viejo.lesbiano.botonera.meme.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Wraps MainActivity.shareSound as a no-argument function so it can be stored as the pending
 * action.
 */
public final class ShareSoundAction extends FunctionReferenceImpl implements Function0<Unit> {
    public ShareSoundAction(MainActivity mainActivity) {
        super(0, mainActivity, MainActivity.class, "shareSound", "shareSound()V", 0);
    }

    @Override
    public Unit invoke() {
        ((MainActivity) this.receiver).shareSound();
        return Unit.INSTANCE;
    }
}
