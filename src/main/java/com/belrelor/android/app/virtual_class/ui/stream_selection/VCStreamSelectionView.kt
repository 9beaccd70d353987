/*
 * Displays preview tiles for the camera, screen-share and slides streams that are not currently
 * selected, and turns a tap on a tile into a stream selection. Managers arrive through
 * attachManagers and are dropped by release; without them, taps do nothing and setState accepts no
 * state. Each accepted state is cached and laid out by updateContainers, while live video views
 * are placed into or cleared from their frames by the stream view manager.
 */
package com.belrelor.android.app.virtual_class.ui.stream_selection

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.opentok.android.Stream
import com.belrelor.android.app.R
import com.belrelor.android.app.util.features.UserFeature
import com.belrelor.android.app.virtual_class.ui.stream_selection.models.SelectedStream
import unnamed.FeatureManager
import unnamed.StreamSelectionManager
import unnamed.StreamState
import unnamed.StreamViewManager
import unnamed.VcStreamSelectionBinding

class VCStreamSelectionView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attr, style) {

    /**
     * Null before attachManagers and after release; each use goes through a safe call, so a
     * missing manager makes the action a no-op.
     */
    private var streamSelectionManager: StreamSelectionManager? = null
    private var streamViewManager: StreamViewManager? = null
    private var featureManager: FeatureManager? = null

    private var state: StreamState = StreamState()
    private var binding: VcStreamSelectionBinding? = null
    /**
     * Binding is assigned in init before any read, so this accessor never sees null.
     */
    private val viewBinding: VcStreamSelectionBinding
        get() = binding!!

    init {
        binding = VcStreamSelectionBinding.inflate(LayoutInflater.from(context), this, true)
        bindClickListeners()
    }

    /**
     * Builds a new placeholder on each call: a full-size row in the unavailable colour with a
     * centred video-off icon.
     */
    private fun createVideoOffView(): View {
        val containerParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val imageParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER }

        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = containerParams
            gravity = Gravity.CENTER
            setBackgroundColor(ContextCompat.getColor(context, R.color.vc_unavailable))
        }
        val imageView = ImageView(context).apply {
            layoutParams = imageParams
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_off_small_icon))
        }
        linearLayout.addView(imageView)

        return linearLayout
    }

    private fun updateContainers(state: StreamState) {
        updateContainer(state, Stream.StreamVideoType.StreamVideoTypeCamera)
        updateContainer(state, Stream.StreamVideoType.StreamVideoTypeScreen)
        // The slides tile appears only when a thumbnail exists and slides are not the main stream;
        // Glide then loads the thumbnail into it.
        val slidesThumbnail = state.thumbnail
        if (slidesThumbnail != null && state.selectedStream != SelectedStream.SLIDES) {
            viewBinding.slidesContainer.visibility = VISIBLE
            viewBinding.slidesIcon.visibility = VISIBLE
            Glide.with(context)
                .load(slidesThumbnail)
                .into(viewBinding.slidesThumbnail)
        } else {
            viewBinding.slidesContainer.visibility = GONE
            viewBinding.slidesIcon.visibility = GONE
        }
    }

    /**
     * Each call replaces the previous listeners, and the handlers read the manager field at tap
     * time, so binding before managers are attached has no ill effect.
     */
    private fun bindClickListeners() {
        viewBinding.slidesContainer.setOnClickListener(this::onSlidesClicked)
        viewBinding.vcScreenContainer.setOnClickListener(this::onScreenClicked)
        viewBinding.vcCameraContainer.setOnClickListener(this::onCameraClicked)
    }

    private fun onSlidesClicked(view: View) {
        streamSelectionManager?.selectStream(SelectedStream.SLIDES)
    }

    private fun onScreenClicked(view: View) {
        streamSelectionManager?.selectStream(SelectedStream.SCREEN)
    }

    private fun onCameraClicked(view: View) {
        streamSelectionManager?.selectStream(SelectedStream.CAMERA)
    }

    // Shows a preview only for streams that are not the currently selected one
    private fun updateContainer(state: StreamState, type: Stream.StreamVideoType) {
        // The camera tile falls back to the placeholder when the camera is off, so it always has a
        // view; the screen view may be null.
        val (container, icon, view, visible) = when (type) {
            Stream.StreamVideoType.StreamVideoTypeCamera -> {
                val cameraView = if (!state.cameraActive) {
                    createVideoOffView()
                } else {
                    state.cameraView
                }
                ContainerData(
                    viewBinding.vcCameraContainer,
                    viewBinding.cameraIcon,
                    cameraView,
                    state.selectedStream != SelectedStream.CAMERA
                )
            }
            Stream.StreamVideoType.StreamVideoTypeScreen -> {
                ContainerData(
                    viewBinding.vcScreenContainer,
                    viewBinding.screenIcon,
                    state.screenView,
                    state.selectedStream != SelectedStream.SCREEN
                )
            }
        }
        // If the tile is wanted and has a view, the manager shows the view and the tile stays
        // visible. If it is wanted but has no view, the manager clears the frame and the tile
        // hides. If it is not wanted, the tile hides without clearing the frame. With CAMERA
        // selected, for example, the camera tile hides and the screen tile shows only if a screen
        // view exists.
        if (visible) {
            if (view != null) {
                container.visibility = VISIBLE
                icon.visibility = VISIBLE
                streamViewManager?.showView(view, container)
                return
            } else {
                streamViewManager?.hideView(container)
            }
        }

        container.visibility = GONE
        icon.visibility = GONE
    }

    /**
     * Clears both video frames while the view manager is still held, then drops every manager.
     */
    fun release() {
        streamViewManager?.hideView(viewBinding.vcCameraContainer)
        streamViewManager?.hideView(viewBinding.vcScreenContainer)
        streamSelectionManager = null
        streamViewManager = null
        featureManager = null
    }

    fun attachManagers(
        streamSelectionManager: StreamSelectionManager,
        streamViewManager: StreamViewManager,
        featureManager: FeatureManager,
    ) {
        this.streamSelectionManager = streamSelectionManager
        this.streamViewManager = streamViewManager
        this.featureManager = featureManager
        bindClickListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindClickListeners()
    }

    /**
     * Applies a state only when the virtual classroom feature is enabled and the state differs
     * from the cached one; a refused state is not stored.
     */
    fun setState(state: StreamState) {
        if (featureManager?.isEnabled(UserFeature.ANDROID_VIRTUAL_CLASSROOM_ENABLED) == true && this.state != state) {
            this.state = state
            updateContainers(state)
        }
    }

    companion object

    /**
     * Bundles one tile's frame, icon, preview view and visibility so that updateContainer can
     * destructure them.
     */
    private data class ContainerData(
        val container: FrameLayout,
        val icon: ImageView,
        val view: View?,
        val visible: Boolean
    )
}
