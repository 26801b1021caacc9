package app.ads;

import tallatec.viejo.lesbiano.botonera.meme.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Wraps MainActivity.saveSound as a no-argument function so it can be stored as the pending
 * action.
 */
public final class SaveSoundAction extends FunctionReferenceImpl implements Function0<Unit> {
    public SaveSoundAction(MainActivity mainActivity) {
        super(0, mainActivity, MainActivity.class, "saveSound", "saveSound()V", 0);
    }

    @Override
    public Unit invoke() {
        ((MainActivity) this.receiver).saveSound();
        return Unit.INSTANCE;
    }
}
