/*
 * Receives Dexter permission-request errors and ignores them; nothing is shown or retried.
 */
package app.ads

import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

object PermissionErrorListener : PermissionRequestErrorListener {
    override fun onError(error: DexterError?) {

    }
}
