/*
 * Handles both buttons of the reward dialog, picked by type: 0 stops the adapter's sound and shows
 * a rewarded video or, when none is ready, an interstitial with a progress bar; 1 closes the
 * dialog and returns to the main screen; any other value throws.
 */
package app.ads

import android.app.Dialog
import android.view.View

import com.ironsource.mediationsdk.IronSource

class RewardClickListener(private val type: Int, private val alertManager: AlertManager, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Sound stops before either ad plays, on both branches.
                alertManager.mainActivity.adapter.stopSound()
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo()
                } else {
                    // no rewarded video ready: fall back to an interstitial
                    alertManager.adsManager.featureRequested = true
                    alertManager.adsManager.showInterstitial()
                    alertManager.adsManager.setRewardedVideoListener()
                    alertManager.adsManager.progressBar.show()
                }
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
                // Cancelling still calls showMainStuff, the same step the loading screen ends
                // with.
                alertManager.mainActivity.showMainStuff()
            }

            else -> throw NullPointerException()
        }

    }
}
