/*
 * Shows one virtual-classroom stream (camera, slides or screen share) fullscreen with the system
 * bars hidden, choosing the fragment from the type extra written by createIntent. Three observers
 * are built in onCreate, subscribed in onStart and disposed in onStop. The session state finishes
 * the activity once the session has ended, the staged state shows or dismisses a staged dialog,
 * and the publisher stream switches to the camera once publishing becomes available after staging.
 * Each observer keeps the disposable from onSubscribe so the lifecycle callbacks can cancel it.
 */
package com.belrelor.android.app.virtual_class.ui.stream_window

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import javax.inject.Inject
import unnamed.CameraFragment
import unnamed.DialogManager
import unnamed.DisposableUtils
import unnamed.Disposable
import unnamed.EndedState
import unnamed.Observer
import unnamed.PublisherStateManager
import unnamed.PublisherStream
import unnamed.ScreenShareFragment
import unnamed.SlidesFragment
import unnamed.StagedFragment
import unnamed.StagedState
import unnamed.VcState
import unnamed.VcStateManager
import unnamed.VirtualClassStageManager

/**
 * An activity for showing fullscreen Camera, Screen and Slide explicitly
 */
class FullscreenStreamWindowActivity : BaseActivity() {

    /**
     * stateManager is paused and resumed with the activity and supplies the session phase;
     * vcStateManager supplies the publisher stream.
     */
    @Inject
    lateinit var stateManager: VcStateManager
    @Inject
    lateinit var vcStateManager: VcStateManager
    @Inject
    lateinit var publisherStateManager: PublisherStateManager
    @Inject
    lateinit var virtualClassStageManager: VirtualClassStageManager
    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Set to true only when this activity shows the staged dialog; it gates the switch to the
     * camera fragment.
     */
    private var active = false

    private lateinit var type: StreamType

    override fun onCreate(savedInstanceState: Bundle?) {
        THApplication.appComponent().activityComponent().inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_classroom_fullscreen)

        // The type extra must be present; enumValueOf matches enum names, which works because each
        // StreamType value equals its name.
        type = enumValueOf((intent.extras!!.getString("type"))!!)

        vcStateObserver = object : Observer<VcState> {
            override fun onNext(vcState: VcState) {
                if (vcState.phase() is EndedState) {
                    finish()
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                vcStateDisposable = disposable
            }

        }
        publisherStreamObserver = object : Observer<PublisherStream> {
            override fun onNext(stream: PublisherStream) {
                if (stream.isAvailable && active) {
                    switchToCameraFragment()
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                publisherStreamDisposable = disposable
            }

        }
        stagedObserver = object : Observer<StagedState> {
            override fun onNext(data: StagedState) {
                // Marks the activity active and shows the dialog only if not already publishing; a
                // non-staged update dismisses the dialog, which is a no-op when none is shown.
                if (data.isStaged) {
                    if (!publisherStateManager.isPublishing) {
                        active = true
                        showStagedFragment()
                    }
                } else {
                    dismissStagedFragment()
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                stagedDisposable = disposable
            }
        }

        showFragment()
        // Keeps the screen on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        stateManager.pause()
        super.onPause()
    }

    override fun onResume() {
        stateManager.resume()
        hideSystemUi()
        super.onResume()
    }

    /**
     * Previous subscriptions are disposed before subscribing again, so each observer holds at most
     * one subscription across stop and start cycles.
     */
    override fun onStart() {
        dialogManager.register(this)

        DisposableUtils.dispose(stagedDisposable)
        DisposableUtils.dispose(publisherStreamDisposable)
        virtualClassStageManager.stagedStateObservable.subscribe(stagedObserver)
        vcStateManager.publisherStreamObservable.subscribe(publisherStreamObserver)
        super.onStart()

        DisposableUtils.dispose(vcStateDisposable)
        stateManager.vcStateObservable.subscribe(vcStateObserver)
    }

    override fun onStop() {
        dialogManager.unregister(this)
        DisposableUtils.dispose(stagedDisposable)
        DisposableUtils.dispose(publisherStreamDisposable)
        super.onStop()
        DisposableUtils.dispose(vcStateDisposable)
    }

    /**
     * Reapplies the immersive flags whenever focus returns, so bars revealed while focus was
     * elsewhere hide again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * The current fragment is removed by its tag before the type changes, since the tag is derived
     * from the type. Slides, for example, removes fullscreen_vc_fragmentSlides, and showFragment
     * then adds fullscreen_vc_fragmentCamera.
     */
    private fun switchToCameraFragment() {
        if (type == StreamType.Camera) {
            return
        }

        supportFragmentManager.findFragmentByTag(fragmentTag(type))?.also {
            supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commit()
        }
        type = StreamType.Camera
        showFragment()
    }

    private fun showFragment() {
        // Reuses a fragment already registered under this type's tag, such as one the fragment
        // manager restored, and creates a new one only when none exists.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag(type)) ?: when (type) {
            StreamType.Camera -> CameraFragment.newInstance(true)
            StreamType.Slides -> SlidesFragment.newInstance(true, false, true, null, -1)
            StreamType.Screen -> ScreenShareFragment.newInstance(true)
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fullscreenVCFragmentContainer, fragment, fragmentTag(type))
            .commit()
    }

    /**
     * The tag is a fixed prefix plus the enum name, so Screen gives fullscreen_vc_fragmentScreen.
     */
    private fun fragmentTag(type: StreamType) = "fullscreen_vc_fragment" + type.name

    private fun hideSystemUi() {
        // Hides the status and navigation bars and lays content out as if they were absent; sticky
        // immersive mode lets a swipe show them briefly without leaving fullscreen.
        window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun dismissStagedFragment() {
        (supportFragmentManager.findFragmentByTag(STAGED_TAG) as DialogFragment?)?.dismiss()
    }

    fun showStagedFragment() {
        // The tag check keeps repeated staged updates from stacking several dialogs.
        if (supportFragmentManager.findFragmentByTag(STAGED_TAG) == null) {
            StagedFragment.newInstance().show(supportFragmentManager, STAGED_TAG)
        }
    }

    companion object {
        const val STAGED_TAG = "fullscreen_staged_vc_fragment"

        @JvmStatic
        fun createIntent(context: Context, type: StreamType): Intent {
            return Intent(context, FullscreenStreamWindowActivity::class.java)
                .putExtra("type", type.value)
        }

        enum class StreamType(val value: String) {
            Camera("Camera"), Slides("Slides"), Screen("Screen")
        }
    }

    /**
     * Assigned in onCreate before onStart subscribes them; each disposable stays null until
     * onSubscribe stores one.
     */
    private lateinit var vcStateObserver: Observer<VcState>
    private var vcStateDisposable: Disposable? = null
    private lateinit var stagedObserver: Observer<StagedState>
    private var stagedDisposable: Disposable? = null
    private lateinit var publisherStreamObserver: Observer<PublisherStream>
    private var publisherStreamDisposable: Disposable? = null
}
