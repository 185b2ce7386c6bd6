/*
 * Runs the startup chain, then routes to the first screen. Off the main thread, start() applies
 * the build's activation code, gets the advertising id, gets the install's YLBigBangJSON and makes
 * the bootstrap call from it, then loads the settings. On the main thread the settings go to the
 * application and the tab bar they name is fetched. The tab bar's arrival sends the push token and
 * calls openMain; any failure shows a dialog whose retry runs start() again.
 */
package li.yapp.sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.wiring.ActivationRunnable
import app.wiring.AdIdMapper
import app.wiring.BootstrapRequestMapper
import app.wiring.RouterConsumerFirebase
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import li.yapp.sdk.config.YLActivationCodeManager
import li.yapp.sdk.core.data.YLBigBangRepository
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.introduction.domain.usecase.WelcomeUseCase
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity
import li.yapp.sdk.model.YLAdIDManager
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON
import li.yapp.sdk.support.YLFirebase
import javax.inject.Inject

/**
 * The launcher: readies the install with the content server (activation code, advertising id,
 * ADID, bootstrap), loads the app's settings and tab bar, then opens the main screen.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class YLSplashActivity : Hilt_YLSplashActivity() {

    @Inject
    lateinit var bigBangRepository: YLBigBangRepository

    @Inject
    lateinit var adIdManager: YLAdIDManager

    @Inject
    lateinit var welcomeUseCase: WelcomeUseCase

    /**
     * Holds each startup chain, one more per retry; onDestroy clears them so no result reaches a
     * destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            addView(TextView(context).apply {
                text = getString(R.string.app_name)
                textSize = 24f
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
        start()
    }

    override fun onDestroy() {
        // clear() disposes the chain, which also disposes a pending tab bar request through the
        // emitter's disposable.
        disposables.clear()
        super.onDestroy()
    }

    private fun start() {
        val application = application as BaseApplication
        val activationCodeManager = YLActivationCodeManager.getInstance(this)
        val originalActivationCode = getString(R.string.activation_code)
        // Read before ActivationRunnable runs, so this is the code stored earlier, or null if none
        // was.
        val activationCode = activationCodeManager.activationCode

        // Used below to turn the YLBigBangJSON from bigBang() into the Completable that runs
        // before the settings request.
        val bootstrap = AdIdMapper(0, BootstrapRequestMapper(bigBangRepository)) as Function<YLBigBangJSON, CompletableSource>
        // Each step starts only when the one before completes; an error in any step skips the rest
        // and reaches showConnectionError. subscribeOn(io) moves the early steps off the main
        // thread.
        disposables.add(
            Completable.fromAction(ActivationRunnable(this, activationCodeManager, originalActivationCode, activationCode))
                .andThen(Completable.fromAction { adIdManager.getAndRefreshIfNone(this) })
                .andThen(bigBangRepository.bigBang().flatMapCompletable(bootstrap))
                .andThen(bigBangRepository.requestConfig())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { config ->
                    application.setConfig(config)
                    // A missing tabbar entry is null, which tabbar turns into an empty URL.
                    tabbar(application, config[CONFIG_TABBAR])
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RouterConsumerFirebase(0) { _: Any? ->
                    YLFirebase.sendToken(this, application.requestCacheObservable, activationCodeManager.activationCode)
                    // tabbar emits at most one document, so this runs once; openMain finishes this
                    // activity.
                    openMain()
                }, { showConnectionError() })
        )
    }

    /**
     * Wraps the callback-based tab bar request: success emits the document and completes, and
     * tryOnError drops an error that comes after the subscriber has gone instead of sending it to
     * the global handler.
     */
    private fun tabbar(application: BaseApplication, url: String?): Observable<YLTabbarJSON> = Observable.create { emitter ->
        val disposable = application.requestTabbar(
            YLAPIUtil.getAbsoluteUrl(this, url ?: ""),
            { emitter.onNext(it); emitter.onComplete() },
            { emitter.tryOnError(it) },
        )
        // Disposing the subscription disposes the request that requestTabbar returned.
        emitter.setDisposable(disposable)
    }

    /**
     * A code this build was made with replaces the one the install ran with before.
     */
    fun handleActivationCode(activationCodeManager: YLActivationCodeManager, original: String, code: String?) {
        // A null stored code also differs, so an install with no code gets the build's; when the
        // two are equal nothing is written.
        if (code != original) {
            activationCodeManager.activationCode = original
        }
    }

    /**
     * The main screen, or first the intro when the content has one this install has not seen.
     */
    private fun openMain() {
        val introductionLinks = welcomeUseCase.introductionLinks()
        if (introductionLinks.isNotEmpty()) {
            startActivity(YLWelcomeActivity.createStartIntent(this, introductionLinks, true, false))
        } else {
            startActivity(Intent(this, YLMainActivity::class.java))
        }
        // Finishing removes the splash, so Back from the next screen does not return here.
        finish()
    }

    private fun showConnectionError() {
        // A failure can arrive after the activity started closing; no dialog is shown then.
        if (isFinishing) {
            return
        }
        // It cannot be cancelled, so retry is the only way on; it runs the whole chain again from
        // the activation step.
        AlertDialog.Builder(this)
            .setMessage(R.string.splash_connection_error)
            .setCancelable(false)
            .setPositiveButton(R.string.splash_retry) { _, _ -> start() }
            .show()
    }

    companion object {
        const val TAG = "YLSplashActivity"

        /** The key of the tab bar document's URL in the app's settings. */
        const val CONFIG_TABBAR = "tabbar"
    }
}
