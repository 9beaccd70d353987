/*
 * Shows a full-screen dialog that scans QR codes with the camera and passes each scanned value to
 * DeepLinkAttendanceViewModel. When the view model reports success, the dialog hands the code to
 * the parent fragment manager and closes. onCreateView creates the scanner and camera binder and
 * starts their flows on the view lifecycle scope. onDestroyView closes them and drops the
 * references. The view model is built lazily from an injected factory keyed by the AttendanceState
 * argument.
 */
package com.belrelor.android.app.attendance.secure.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.attendance.secure.ui.DeepLinkAttendanceViewModel.UiState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ArgumentDelegates
import unnamed.AttendanceViewModelFactory
import unnamed.CameraUseCaseBinder
import unnamed.ModalHost
import unnamed.QrCodeScanner
import unnamed.StyleIds

class AttendanceQrCodeFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: AttendanceViewModelFactory

    /**
     * Reads the parcelable that newInstance stores under the same "attendance_state" key; the two
     * key strings must match.
     */
    private val attendanceStateProperty = ArgumentDelegates.argument("attendance_state", AttendanceState::class.java)

    private val attendanceState by attendanceStateProperty

    /**
     * Lazy, so the view model is built on first use, after onCreate has injected viewModelFactory;
     * reading it earlier would hit the uninitialized lateinit.
     */
    private val viewModel: DeepLinkAttendanceViewModel by lazy {
        createViewModel()
    }

    private var lifecycleHelper: CameraUseCaseBinder? = null

    private var qrCodeScanner: QrCodeScanner? = null

    companion object {
        fun newInstance(attendanceState: AttendanceState) = AttendanceQrCodeFragment().apply {
            arguments = Bundle().apply {
                putParcelable("attendance_state", attendanceState)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        THApplication.getAppComponent().injector()
            .inject(this)
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            StyleIds.FullScreenDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val qrCodeScanner = QrCodeScanner()
        // Bound to viewLifecycleOwner, so camera use follows the view's lifecycle rather than the
        // fragment's.
        val lifecycleHelper = CameraUseCaseBinder(viewLifecycleOwner, qrCodeScanner.useCase())
        this.qrCodeScanner = qrCodeScanner
        this.lifecycleHelper = lifecycleHelper
        observeScannerState(qrCodeScanner)
        return ComposeView(requireContext()).apply {
            setContent {
                // The state is null until the view model emits, so AttendanceContent receives null
                // at first.
                val state by viewModel.state.collectAsStateWithLifecycle(null)
                ModalHost {
                    AttendanceContent(lifecycleHelper, this@AttendanceQrCodeFragment, state)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.lifecycleHelper = null
        // Closes the scanner before dropping it; if the view is created again, onCreateView builds
        // a new scanner and binder.
        this.qrCodeScanner?.close()
        this.qrCodeScanner = null
    }

    private fun observeScannerState(qrCodeScanner: QrCodeScanner) {
        qrCodeScanner.scannedCodes
            .onEach { deepLink ->
                viewModel.handleDeepLink(deepLink)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only a successful scan hands the code back and closes the dialog.
        viewModel.state
            .onEach { uiState ->
                when (uiState) {
                    UiState.Idle -> Unit
                    is UiState.Error -> Unit
                    is UiState.Success -> {
                        returnAttendanceCode(uiState.attendanceCode)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createViewModel(): DeepLinkAttendanceViewModel =
        ViewModelProvider(this, viewModelFactory.forAttendanceState(attendanceState))
            .get(DeepLinkAttendanceViewModel::class.java)

    fun returnAttendanceCode(attendanceCode: String) {
        val bundle = Bundle()
        bundle.putString("attendance_qr_result", attendanceCode)
        // Delivers the code under "attendance_qr_result" to a listener registered for
        // "attendance_qr_request" on the parent fragment manager, then dismisses the dialog.
        parentFragmentManager.setFragmentResult("attendance_qr_request", bundle)
        dismiss()
    }
}
