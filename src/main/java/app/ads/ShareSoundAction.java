/*
 * Deferred action that calls shareSound on the activity; SoundAdapter stores it as pendingAction
 * with selectedSound before the reward dialog appears.
 */
package app.ads;

import tallatec.viejo.lesbiano.botonera.meme.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareSoundAction implements Function0<Unit> {
    private final MainActivity receiver;

    public ShareSoundAction(MainActivity mainActivity) {
        this.receiver = mainActivity;
    }

    @Override
    public Unit invoke() {
        this.receiver.shareSound();
        return Unit.INSTANCE;
    }
}
