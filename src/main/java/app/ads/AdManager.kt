package app.ads

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.core.widget.ContentLoadingProgressBar
import com.ironsource.mediationsdk.IronSource
import tallatec.viejo.lesbiano.botonera.meme.MainActivity
import tallatec.viejo.lesbiano.botonera.meme.R
import j.f.e.e2.m_2
import j.f.e.f2.n_2
import j.f.e.i0
import j.f.e.l0
import j.f.e.m0
import j.f.e.o1
import j.f.e.p
import j.f.e.v0
import j.f.e.w
import j.f.e.y

/**
 * Requires a MainActivity as context, since the cast in the field below throws otherwise; the
 * shared SDK object reaches this instance through the callbacks overridden at the end of the
 * class.
 */
class AdManager(context: Context):
	j.f.e.f2.g,n_2{
	/**
	 * When true, the next d() callback runs featureFunction once and clears the flag;
	 * showInterstitial also reads it to decide whether to show an error when no ad is ready.
	 */
	var featureRequested = false
	var activity = context as MainActivity
	val settings = activity.appData
	/**
	 * Resolved at construction, so the activity's layout must already contain R.id.progressBar, or
	 * the cast fails.
	 */
	val progressBar = activity.findViewById<View>(R.id.progressBar) as ContentLoadingProgressBar
	private var bannerView: l0? = null
	/**
	 * Applies privacy flags, then initialises under a lock, then creates a banner, then registers
	 * listeners and starts an interstitial load. The activity must already hold R.id.ad_view.
	 */
	fun initAds(){
		val SDK = j.f.e.c2.d.a.API
		val BANNER = i0.BANNER
		val OFFERWALL = i0.OFFERWALL
		val context = activity.baseContext
		val userId = m0.c.a.g(context)
		m0.c.a.A(userId, true)
		// consent and "do_not_sell" flags
		val zone = settings.prefs!!.getInt(settings.zoneKey,1)
		if (settings.getConsentStatus() == "NON_PERSONALIZED" || settings.isMinor() ){
			if(zone!=2){
				j.d.a.b.a.Z0(false)
			}
			else{
				j.d.a.b.a.c1("do_not_sell",true.toString())
			}
		} else {
			if (zone != 2) {
				j.d.a.b.a.Z0(true)
			} else {
				j.d.a.b.a.c1("do_not_sell", false.toString())
			}
		}
		val ironSourceAppKey = activity.getString(R.string.iron)
		val INTERSTITIAL = i0.INTERSTITIAL
		val REWARDED_VIDEO = i0.REWARDED_VIDEO
		// All four units go into both s_2 and t. The loop also sets w for INTERSTITIAL, which
		// loadInterstitial checks later, and x for BANNER.
		val ad_units = arrayOf(OFFERWALL,INTERSTITIAL,REWARDED_VIDEO,BANNER)
		val ironSource = m0.c.a
		var banner: l0? = null
		// Locking on the shared object makes concurrent initAds calls run this block one at a
		// time.
		synchronized(ironSource){
			j.f.e.c2.b_2.INTERNAL.j("")
			val firstInit = ironSource.n
			// compareAndSet(true,false) lets only the first caller run full init. Any later call,
			// or a null flag, goes to ironSource.d(false, ad_units) instead.
			if (firstInit != null && firstInit.compareAndSet(true,false)) {
				for(ad_unit in ad_units){
					ironSource.s_2.add(ad_unit)
					ironSource.t.add(ad_unit)
					if(ad_unit == INTERSTITIAL){
						ironSource.w = true
					}
					if(ad_unit == BANNER){
						ironSource.x = true
					}
				}
				ironSource.f.a(
					SDK,
					"init(appKey:${ironSourceAppKey})", 1)
				// The activity is stored first because the user-agent step reads it back from the
				// same slot.
				j.f.e.i2.c.b().a = activity
				val deviceInfo = j.f.e.i2.i_2.e_2
				val contextActivity = j.f.e.i2.c.b().a
				if (contextActivity != null) {
					try {
						val userAgent = WebSettings.getDefaultUserAgent(contextActivity)
						deviceInfo.a_4 = userAgent
						deviceInfo.G(contextActivity, userAgent)
					} catch (e: Exception) {
						// failures are ignored
					}
				}
				ironSource.r = activity
				val outcome = ironSource.G(ironSourceAppKey)
				if (outcome.a_4) {
					ironSource.l = ironSourceAppKey
				}
				ironSource.x(activity)
				// ironSource.l is set only when the app key passed the outcome check, so null here means
				// init failed. Rewarded-video and offerwall listeners are then told about the
				// failure.
				if (ironSource.l == null) {
					v0.c().f(v0.b_2.INIT_FAILED)
					if (ironSource.s_2.contains(REWARDED_VIDEO)) {
						ironSource.g_3.y(
							false,null)
					}
					if (ironSource.s_2.contains(OFFERWALL)) {
						ironSource.g_3.t(
							false,
							outcome.b)
					}
					// Reports the outcome's b value as text, at level 1.
					j.f.e.c2.e.c().a(SDK, outcome.b.toString(), 1)
				} else {
					// ironSource.u makes the init event go out only once. sessionDepth is incremented
					// before it is written, so the first event reports 1 if v starts at 0.
					if (ironSource.u) {
						val json = j.f.e.i2.i_2.t(false)
						try {
							val androidxInfo = ",androidx=" + j.f.e.i2.i_2.A()
							json.put("ext1", "appLanguage=Kotlin" + j.d.a.b.a.f1() + androidxInfo)
							for (ad_unit in ad_units) {
								json.put(ad_unit.a, true)
							}
							json.put("sessionDepth", ++ironSource.v)
						}catch (exception2: Exception) {
							exception2.printStackTrace()
						}
						j.f.e.z1.g.C().k(j.f.c.b_2(14, json))
						ironSource.u = false
					}
					// The loop above added INTERSTITIAL to s_2, so on this path c_3 is registered
					// whenever it is non-null.
					if (ironSource.s_2.contains(INTERSTITIAL)) {
						val interstitialManager = ironSource.c_3
						if (interstitialManager != null) {
							v0.c().o.add(interstitialManager)
						}
					}
					v0.c().o.add(ironSource)
					v0.c().d(
						activity,
						ironSourceAppKey,
						ironSource.m)
				}
			}
			else {
				ironSource.d(false, ad_units)
			}
		}
		// Runs on every initAds call, outside the lock. Each call adds a new l0 to ad_view, and
		// bannerView keeps only the latest one.
		val bannerActivity = activity
		val adSize = w.f
		ironSource.f.a(SDK, "createBanner()", 1)
		if (bannerActivity == null) {
			ironSource.f.a(SDK, "createBanner() : Activity cannot be null", 3)
		} else {
			j.f.e.i2.c.b().a = bannerActivity
			banner = l0(bannerActivity, adSize)
		}
		val adView = activity.findViewById<View>(R.id.ad_view) as LinearLayout
		adView.addView(banner)
		banner!!.setBannerListener(AdViewListener(banner))
		bannerView = banner
		m0.c.a.v(banner, "")

		// loadInterstitial also registers this object as the interstitial listener at its end, so
		// after this both listener slots point here.
		setRewardedVideoListener()
		loadInterstitial()
	}
	/**
	 * Reloads an interstitial, then runs a requested feature once and clears the request.
	 */
	override fun d(){
		loadInterstitial()
		if (featureRequested) {
			this.activity.featureFunction()
			featureRequested = false
		}
	}
	/**
	 * Runs featureFunction without checking featureRequested, then registers the rewarded-video
	 * listener again.
	 */
	override fun f() {
		this.activity.featureFunction()
		setRewardedVideoListener()
	}
	/**
	 * Checks in order: w unset, then init state. INIT_FAILED reports an error. Any state other
	 * than INIT_IN_PROGRESS loads, if configuration exists. INIT_IN_PROGRESS either reports
	 * failure, when v0.c().e() is true, or defers by setting H. Listener registration after the
	 * try runs on every path, including thrown errors.
	 */
	fun loadInterstitial () {
		val SDK = j.f.e.c2.d.a.API
		val ironSource = m0.c.a
		ironSource.f.a(
			SDK,
			"loadInterstitial()",
			1)
		try {
			if (ironSource.w) {
				val initState = v0.c().a()
				if (initState ==
					v0.b_2.INIT_FAILED) {
					ironSource.f.a(
						SDK,
						"init() had failed",
						3)

					p.a().d(
						j.d.a.b.a.j(
							"init() had failed",
							"Interstitial"))
				} else if (
					initState !=
					v0.b_2.INIT_IN_PROGRESS) {
					// A missing k or k.c sends the call to the "No interstitial configurations"
					// branch.
					val interstitialConfig = ironSource.k?.c
					if (interstitialConfig?.b != null) {
						// G chooses the D manager over c_3. With G set but D still null, only H is
						// set, so the load waits.
						if(ironSource.G)  {
							val progManager = ironSource.D
							if(progManager == null){
								ironSource.H = true
							}
							else{
								progManager.l()
							}
						}
						else{
							ironSource.c_3.m()
						}
					} else {
						ironSource.f.a(
							SDK,
							"No interstitial configurations found",
							3)

						p.a().d(
							j.d.a.b.a.j(
								"the server response does not contain interstitial data",
								"Interstitial"))
					}
				} else if (
					v0.c().e()) {
					ironSource.f.a(
						SDK,
						"init() had failed",
						3)

					p.a().d(
						j.d.a.b.a.j(
							"init() had failed",
							"Interstitial"))
				} else {
					ironSource.H = true
				}
			} else {
				ironSource.f.a(
					SDK,
					"init() must be called before loadInterstitial()",
					3)

				p.a().d(
					j.d.a.b.a.j(
						"init() must be called before loadInterstitial()",
						"Interstitial"))
			}
		}
		catch (e2: Throwable) {
			ironSource.f.b(
				SDK,
				"loadInterstitial()",
				e2)

			// Any Throwable is passed on as error code 510 with its message.
			p.a().d(j.f.e.c2.c(510, e2.message))
		}
		// register this object as the interstitial listener
		m0.c.a.f.a(SDK,
			"setInterstitialListener(ISListener)",
			1)

		m0.c.a.g_3.b = this
		y.b()
		val listenerWrapper = y.b
		synchronized(listenerWrapper) {
			listenerWrapper.a_4 = this
		}
		p.a().c = this
	}
	/**
	 * G picks D or c_3, and a null manager counts as not ready. The event code is 2101 when ready
	 * and 2102 otherwise.
	 */
	fun isInterstitialReady ():Boolean{
		val ironSource = m0.c.a
		val SDK = j.f.e.c2.d.a.API
		var isReady = false
		var adState = false
		try {
			adState = if(ironSource.G){
				ironSource.D?.k()?:false
			}
			else{
				ironSource.c_3?.k()?:false
			}
			val isReadyAppEvent =
				j.f.e.i2.i_2.u(
					false,
					ironSource.G,
					1)

			j.f.e.z1.d.C().k(
				j.f.c.b_2(
					if (adState) 2101 else 2102,
					isReadyAppEvent))
			ironSource.f.a(
				SDK,
				"isInterstitialReady():" +
						adState.toString(),
				1)
			// isReady is set only after the event and log calls succeed, so a throw anywhere in
			// the try returns false.
			isReady = adState
		}
		catch (e: Throwable) {
			ironSource.f.a(
				SDK,
				"isInterstitialReady():" +
						adState.toString(),
				1)

			ironSource.f.b(
				SDK,
				"isInterstitialReady()",
				e)
		}
		return isReady

	}

	/**
	 * Sets the rewarded-video listener in both g_3.a_4 and the o1 wrapper, which is updated under
	 * its own lock.
	 */
	fun setRewardedVideoListener(){
		val ironSource = m0.c.a
		ironSource.f.a(
			j.f.e.c2.d.a.API,
			"setRewardedVideoListener(RVListener)",
			1)

		ironSource.g_3.a_4 = this
		o1.b()
		val listenerWrapper = o1.b
		synchronized(listenerWrapper) {
			listenerWrapper.a_4 = this
		}
	}
	/**
	 * When ready, t() must be true, and a non-null k() placement is shown by name and returns
	 * early. Otherwise g_3 receives an error, 1020 for an empty default placement.
	 */
	fun showInterstitial(){
		if(isInterstitialReady()) {
			val ironSource = m0.c.a
			val SDK = j.f.e.c2.d.a.API
			ironSource.f.a(
				SDK,
				"showInterstitial()",
				1)

			try {
				val listener: j.f.e.f2.j_2
				val error: j.f.e.c2.c
				if (!ironSource.t()) {
					listener = ironSource.g_3
					error = j.d.a.b.a.j(
						"showInterstitial can't be called before the Interstitial ad unit initialization completed successfully",
						"Interstitial")
				} else {
					val placement = ironSource.k()
					if (placement != null) {
						ironSource.B(placement.b)
						return
					}
					listener = ironSource.g_3
					error = j.f.e.c2.c(1020, "showInterstitial error: empty default placement in response")
				}
				listener.b(error)
			}
			catch (e: Exception) {
				ironSource.f.b(
					SDK,
					"showInterstitial()", e)

				ironSource.g_3.b(j.f.e.c2.c(510, e.message))
			}
		}
		else {
			// The message appears only for a user-requested feature; a reload is started either
			// way.
			if(featureRequested) {
				activity.getAlertManager().showErrorMessage("Not Ads Loaded now:S")
			}
			loadInterstitial()
		}
	}

	fun onResume() = IronSource.onResume(activity)

	fun onPause() = IronSource.onPause(activity)

	fun onStop() = IronSource.onPause(activity)

	/**
	 * Only the banner from the most recent initAds call is destroyed.
	 */
	fun destroy() {
		bannerView?.let { IronSource.destroyBanner(it) }
	}

	override fun a(error: j.f.e.c2.c) {}

	/**
	 * A failed interstitial triggers a new load, which also re-registers this listener.
	 */
	override fun b(error: j.f.e.c2.c) {
		loadInterstitial()
	}

	override fun e() {}

	override fun g() {}

	override fun h() {}

	override fun i() {}

	override fun j(available: Boolean) {}

	override fun k() {}

	override fun l() {}

	override fun m() {}

	/**
	 * This error callback re-registers this object as the rewarded-video listener; most other
	 * callbacks here do nothing.
	 */
	override fun n(error: j.f.e.c2.c) {
		setRewardedVideoListener()
	}

	override fun o(placement: m_2) {}

	override fun p(placement: m_2) {}
}
