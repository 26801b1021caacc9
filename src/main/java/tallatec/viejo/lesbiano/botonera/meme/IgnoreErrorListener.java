/*
 * A single shared Dexter error listener whose onError does nothing, so errors from permission
 * requests are dropped without notice.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class IgnoreErrorListener implements PermissionRequestErrorListener {
   public static final IgnoreErrorListener INSTANCE;

   @Override
   public final void onError(DexterError it) {
   }

   static {
      INSTANCE = new IgnoreErrorListener();
   }
}
