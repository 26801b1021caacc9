/*
 * Adapts Dexter's multi-permission listener to a Boolean callback, passing true once the check
 * finishes, so callers go on whether or not permissions were granted.
 */
package app.ads

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class PermissionListener2(private val callback: (Boolean) -> Unit) : MultiplePermissionsListener {
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken?
    ) {
        // Continues the request without showing any rationale to the user.
        token!!.continuePermissionRequest()

    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        callback.invoke(true)
    }
}
