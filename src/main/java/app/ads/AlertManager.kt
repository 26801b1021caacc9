/*
 * Runs the ad consent flow for the main activity and also shows its toasts, reward prompt and
 * loading screen. Construction does the work: a stored PERSONALIZED status starts ads at once;
 * otherwise, when online, a JSON lookup sets the EU flag and zone, and the stored minor flag and
 * consent status pick the age dialog, the consent notice or the permission request. The dialogs
 * chain into each other until a choice reaches requestPermissions, whose callback calls
 * adsManager.initAds. The activity passed in must be a MainActivity, and loadingDialog with adJob
 * is the only state kept between calls.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import tallatec.viejo.lesbiano.botonera.meme.MainActivity
import tallatec.viejo.lesbiano.botonera.meme.R

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.karumi.dexter.Dexter
import com.pranavpandey.android.dynamic.toasts.DynamicToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class AlertManager(context: Activity, anuncios: ConsentPrefs) {
    val activity: Activity = context
    @JvmField val adsData: ConsentPrefs = anuncios
    /**
     * The cast throws if the activity passed in is not a MainActivity; adsManager below is read
     * once here, so it keeps the instance MainActivity held at construction.
     */
    @JvmField var mainActivity: MainActivity = activity as MainActivity
    @JvmField var adsManager: AdManager = mainActivity.adsManager
    /**
     * Non-null only while the loading image is up; showLoadingDialog uses it as its guard and
     * clears it after dismissing.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Set on the first showLoadingDialog call, so later calls check isInitialized before
     * cancelling it.
     */
    private lateinit var adJob: Job
    init {
        // A stored PERSONALIZED choice skips the lookup, the dialogs and the permission request
        // entirely.
        if (adsData.getConsentStatus() == "PERSONALIZED") adsManager.initAds() else {
            try {
                val connMgr =
                    mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetworkInfo is null with no network; an offline start skips the lookup and
                // all dialogs and goes straight to the permission request, leaving zone and EU
                // flag as they were.
                val networkInfo: NetworkInfo? = connMgr.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    try {
                        // The URL and both JSON keys come from string resources; a missing key
                        // yields false from optBoolean and 0 from optInt.
                        AndroidNetworking.get(activity.getString(R.string.web_ip)).build()
                            .getAsJSONObject(object : JSONObjectRequestListener {
                                override fun onResponse(response: JSONObject) {
                                    adsData.setUserEu(response.optBoolean(activity.getString(R.string.epp_ip)))
                                    adsData.setZone(response.optInt(activity.getString(R.string.zone_ip)))
                                    // showConsentDialog(2) saves zone 2, replacing the zone just
                                    // read, and asks the 13+ question again.
                                    if (adsData.isMinor()) showConsentDialog(2) else {
                                        if (adsData.getConsentStatus() == "UNKNOWN" || adsData.getConsentStatus() == "NON_PERSONALIZED") {
                                            showConsentNoticeDialog()
                                        } else {
                                            // Reached only for a status other than UNKNOWN,
                                            // NON_PERSONALIZED and PERSONALIZED, the last being
                                            // handled before the request.
                                            requestPermissions { _ -> adsManager.initAds() }
                                        }
                                    }
                                }

                                // A failed request falls back to zone 0 and an EU user, then
                                // branches exactly as onResponse does.
                                override fun onError(anError: ANError) {
                                    adsData.setZone(0)
                                    adsData.setUserEu(true)
                                    if (adsData.isMinor()) showConsentDialog(2) else {
                                        if (adsData.getConsentStatus() == "UNKNOWN" || adsData.getConsentStatus() == "NON_PERSONALIZED") {
                                            showConsentNoticeDialog()
                                        } else {
                                            requestPermissions { _ -> adsManager.initAds() }
                                        }
                                    }
                                }
                            })
                    } catch (e: Exception) {
                        // Reached when building or sending the request throws; same fallback and
                        // branching as onError.
                        adsData.setZone(0)
                        adsData.setUserEu(true)
                        if (adsData.isMinor()) showConsentDialog(2) else {
                            if (adsData.getConsentStatus() == "UNKNOWN" || adsData.getConsentStatus() == "NON_PERSONALIZED") {
                                showConsentNoticeDialog()
                            } else {
                                requestPermissions { _ -> adsManager.initAds() }
                            }
                        }
                    }
                } else {
                    requestPermissions { _ -> adsManager.initAds() }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows a non-cancelable loading image, then after 1000 ms shows an interstitial, and 700 ms
     * later dismisses the image and calls showMainStuff, about 1.7 s in all. A call while the
     * image is still up builds a view but shows nothing and schedules nothing.
     */
    fun showLoadingDialog() {
        val mImageView = ImageView(mainActivity)
        mImageView.setImageResource(R.drawable.load)
        val alertDialogBuilder = AlertDialog.Builder(mainActivity).setView(mImageView)
        if (loadingDialog == null) {
            loadingDialog = alertDialogBuilder.show()
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // The image view gets layout params only once show() has attached it to the dialog, so
            // this read must follow show().
            val layoutParams: ViewGroup.LayoutParams = mImageView.layoutParams
            val metrics = DisplayMetrics()
            val windowManager = mainActivity.windowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            // 200 dp converted to pixels: on a display with density 2.0 this gives 400.
            layoutParams.height =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, metrics)
                    .toInt()
            // Cancels an earlier job still in its delay; the nested launch below is its own
            // GlobalScope job, so once it has started, cancelling adJob does not stop the
            // dismissal.
            if (::adJob.isInitialized) {
                adJob.cancel()
            }
            // Dispatchers.Main keeps the dismissal and showMainStuff on the UI thread.
            adJob = GlobalScope.launch(Dispatchers.Main) {
                delay(1000L)
                adsManager.showInterstitial()
                GlobalScope.launch(Dispatchers.Main) {
                    delay(700L)
                    loadingDialog!!.dismiss()
                    loadingDialog = null
                    mainActivity.showMainStuff()
                }
            }
        }
    }

    /**
     * Every caller ignores the Boolean; PermissionListener2 always passes true, so the callback
     * runs after the check whether or not anything was granted.
     */
    fun requestPermissions(callback: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(activity)
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.VIBRATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.BLUETOOTH
                )
                .withListener(PermissionListener2(callback))
                .withErrorListener(PermissionErrorListener)
                .check()
        } else {
            // Below API 23 permissions are granted at install time, so the callback runs at once.
            callback.invoke(true)
        }
    }

    fun showErrorMessage(text: String) {
        DynamicToast.makeError(activity, text, Toast.LENGTH_LONG)
            .show()
    }

    fun showSuccessMessage(text: String) {
        DynamicToast.makeSuccess(activity, text, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Non-cancelable, so only its two buttons close it.
     */
    fun showRewardDialog() {
        val dialog = Dialog(activity, R.style.PopTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialoglayout)
        val title = dialog.findViewById<View>(R.id.title) as TextView
        val text = dialog.findViewById<View>(R.id.message) as TextView
        val icon = dialog.findViewById<View>(R.id.icon) as ImageView
        // RewardClickListener type 1 cancels and type 0 continues.
        val negativeButton = dialog.findViewById<View>(R.id.negativeBtn) as Button
        val positiveButton = dialog.findViewById<View>(R.id.positiveBtn) as Button
        icon.setImageResource(R.drawable.reward_icons)
        title.text = "Free Feature"
        text.text = "Watching a reward video is needed for using\u00a0this functionality free"
        negativeButton.text = "CANCEL"
        positiveButton.text = "CONTINUE"

        // The listener gets this manager so it can reach mainActivity and adsManager after the
        // click.
        positiveButton.setOnClickListener(RewardClickListener(0, this, dialog))
        negativeButton.setOnClickListener(RewardClickListener(1, this, dialog))
        dialog.show()

    }

    /**
     * Stores the zone before anything else, so it is set even if the question is never answered.
     * The threshold is 13 for zones 0 and 2 and 16 otherwise: showConsentDialog(1) asks "Are you
     * 16+ ?".
     */
    fun showConsentDialog(zone: Int) {
        adsData.setZone(zone)
        val mAge = if (zone == 0 || zone == 2) 13 else 16
        val dialog = Dialog(activity, R.style.PopTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.consentlayout)
        val title = dialog.findViewById<View>(R.id.title) as TextView
        val text = dialog.findViewById<View>(R.id.message) as TextView
        val icon = dialog.findViewById<View>(R.id.icon) as ImageView
        val negativeButton = dialog.findViewById<View>(R.id.negativeBtn) as Button
        val positiveButton = dialog.findViewById<View>(R.id.positiveBtn) as Button
        icon.setImageResource(R.drawable.baseline_info_black_48)
        title.text = "Are you $mAge+ ?"
        text.text = "Are you at least $mAge+ years old?"
        negativeButton.text = "No, I'm under $mAge"
        positiveButton.text = "Yes, I'm over $mAge"
        positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the minor flag keeps the constructor's next run from reopening this
                // dialog.
                adsData.setMinor(false)
                if (zone == 0) adsData.setConsentStatus("PERSONALIZED")
                // In zone 0 an adult goes straight to ads with PERSONALIZED stored; in every other
                // zone they see the consent notice, and only its choice is stored.
                if (zone == 0) requestPermissions { _ -> adsManager.initAds() }
                else showConsentNoticeDialog()
                // The consent notice is a separate Dialog, so dismissing this one afterwards
                // leaves the notice showing.
                dialog.dismiss()
            }

        })
        negativeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A stored minor flag sends each later online construction back to this dialog
                // with zone 2, since NON_PERSONALIZED never takes the direct initAds path.
                adsData.setMinor(true)
                adsData.setConsentStatus("NON_PERSONALIZED")
                requestPermissions { _ -> adsManager.initAds() }
                dialog.dismiss()
            }

        })
        dialog.show()

    }

    /**
     * Asks for personalized ads with an HTML message that ends in a link from resources; Yes
     * stores PERSONALIZED, No opens a confirmation dialog, and only its Agree stores
     * NON_PERSONALIZED.
     */
    fun showConsentNoticeDialog() {
        val dialog = Dialog(activity, R.style.PopTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.consentlayout)
        val title = dialog.findViewById<View>(R.id.title) as TextView
        val text = dialog.findViewById<View>(R.id.message) as TextView
        val icon = dialog.findViewById<View>(R.id.icon) as ImageView
        val negativeButton = dialog.findViewById<View>(R.id.negativeBtn) as Button
        val positiveButton = dialog.findViewById<View>(R.id.positiveBtn) as Button
        icon.setImageResource(R.drawable.baseline_info_black_48)
        // LinkMovementMethod makes the link inside the HTML text respond to taps.
        text.movementMethod = LinkMovementMethod.getInstance()
        title.visibility = View.GONE
        text.text = Html.fromHtml(
            "<h1>CONSENT NOTICE</h1>\n" + "<h2>Could we keep fetching your data to customize ads for you?</h2>\n" + "We are concerned about your data security and privacy. This app is free because of showing ads.\n" + "Do you give us your consent to tailor ads for you?\n" + "You will be able to switch your selection anytime in the app set. Our associates will gather data using a unique identifier on your device to implement personalized ads. Check how we and our partners collect your data ${
                activity.getString(
                    R.string.consent_link
                )
            }"
        )
        positiveButton.text = "Yes, continue relevant ads"
        negativeButton.text = "No, continue less relevant ads"
        positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With PERSONALIZED stored, the next construction calls initAds directly and shows
                // no dialog.
                adsData.setConsentStatus("PERSONALIZED")
                dialog.dismiss()
                requestPermissions { _ -> adsManager.initAds() }
            }

        })
        negativeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The notice closes first; the locals below shadow the outer ones, so the
                // listeners inside act on the confirmation dialog.
                dialog.dismiss()
                val dialog = Dialog(activity, R.style.PopTheme)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.consentlayout)
                val title = dialog.findViewById<View>(R.id.title) as TextView
                val text = dialog.findViewById<View>(R.id.message) as TextView
                val icon = dialog.findViewById<View>(R.id.icon) as ImageView
                val negativeButton = dialog.findViewById<View>(R.id.negativeBtn) as Button
                val positiveButton = dialog.findViewById<View>(R.id.positiveBtn) as Button
                icon.setImageResource(R.drawable.baseline_info_black_48)
                text.movementMethod = LinkMovementMethod.getInstance()
                title.visibility = View.GONE
                text.isClickable = true
                text.linksClickable = true
                text.text =
                    Html.fromHtml("We’ll work with IronSource, using a unique identifier on your device to respect your data usage choice. You can modify your decision at any time.")
                positiveButton.text = "Agree"
                negativeButton.text = "Back"
                positiveButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // NON_PERSONALIZED makes the next online construction show the consent
                        // notice again.
                        adsData.setConsentStatus("NON_PERSONALIZED")
                        dialog.dismiss()
                        requestPermissions { _ -> adsManager.initAds() }
                    }

                })
                negativeButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Back builds a fresh notice, since the old one is already dismissed;
                        // nothing is stored, so the user can go back and forth freely.
                        dialog.dismiss()
                        showConsentNoticeDialog()
                    }

                })
                dialog.show()
            }

        })
        dialog.show()
    }
}
