/*
 * Shows one course file inside a module screen. It reads the file and course ids from the
 * arguments, then takes the file's metadata from the CourseFilesManager cache or requests it and
 * waits for the result on the manager's state flow. The file extension picks the preview path:
 * PDFs are fetched as bytes through a Retrofit api, kept in pdfBytes and drawn in pdfView, with a
 * password dialog loop, while images load through Glide. The download buttons queue fileUri with
 * the Android DownloadManager. courseFile and fileUri are set by applyCourseFile, and the handlers
 * that use them must run after it.
 */
package com.belrelor.android.app.ui.module.fragment.file

import android.app.DownloadManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.fullstory.FS
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.shockwave.pdfium.PdfPasswordException
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.ui.module.fragment.ModuleItemFragment
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import unnamed.AlertDialogBuilder
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import unnamed.CourseFile
import unnamed.CourseFileApi
import unnamed.CourseFilesManager
import unnamed.DisposableUtils
import unnamed.FileLoadState
import unnamed.FragmentStudentFileBinding
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.LayoutIds
import unnamed.MetricManager
import unnamed.MimeTypeUtil
import unnamed.NavigationListener
import unnamed.PdfLinkHandler
import unnamed.ResId
import unnamed.RestClient
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.Scheduler
import unnamed.StringIds
import unnamed.UserSessionManager
import java.util.Locale
import javax.inject.Inject

/**
 * Displays the contents of the course file provided by it's id.
 * At this time, only pdf and images are supported. If the file is not
 * supported or not downloadable and the file type is not supported, the user is notified
 * and has the option to return to the course landing. If the file is of one of the supported
 * types, the file is displayed but also shows an option to download the file.
 */
class StudentFileFragmentV2 : ModuleItemFragment() {

    companion object {

        private val TAG = StudentFileFragmentV2::class.java.simpleName

        /** A list image extensions to be used to check if the file can be displayed */
        private val SUPPORTED_IMAGE_EXTENSIONS = listOf("jpeg", "jpg", "png", "gif", "bmp")

        /**
         * Puts both ids in the argument bundle under "item_id" and "course_id". These keys must
         * match the ones onCreate reads, because onCreate throws when either value is missing or
         * empty.
         */
        @JvmStatic
        fun newInstance(courseId: String, itemId: String): StudentFileFragmentV2 {
            val fragment = StudentFileFragmentV2()
            val args = Bundle()
            args.putString("item_id", itemId)
            args.putString("course_id", courseId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the last password typed in the PDF password dialog. An empty value makes renderPdf
     * open the document without a password.
     */
    private var password: String = ""
    /**
     * Comes from the arguments. It is the key into courseFilesManager's cache and the filter
     * applied to each state event, because the manager's flow can carry events for other files.
     */
    private lateinit var fileId: String
    private lateinit var courseId: String
    /**
     * Set only by applyCourseFile. The download, PDF error and image callbacks read it with !!, so
     * they must not run before a file has been applied.
     */
    private var courseFile: CourseFile? = null
    /**
     * Holds the absolute http or https uri from resolveFileUri. Both the preview loaders and the
     * DownloadManager request use it.
     */
    private var fileUri: Uri? = null
    /**
     * Counts PdfPasswordException errors and is raised before each dialog. The first dialog
     * therefore sees 1 and shows the plain prompt; from the second attempt on (value 2) it says
     * the password was incorrect.
     */
    private var pdfPasswordAttempts: Int = 0
    /**
     * Holds the subscription of the running PDF fetch. It is disposed before each new fetch and in
     * onDestroyView, so at most one fetch delivers results.
     */
    private var disposable: Disposable? = null
    /**
     * Holds the coroutine that collects manager state. It is cancelled in onDestroyView so that no
     * state reaches a null binding.
     */
    private var viewJob: Job? = null
    /**
     * Holds the downloaded PDF bytes, set only in onPdfBytesFetched. Later renders, such as after
     * a password submit or a repeated applyCourseFile, reuse them without another request.
     */
    private var pdfBytes: ByteArray? = null

    /**
     * Non-null only between onCreateView and onDestroyView. requireBinding throws a
     * NullPointerException outside that window.
     */
    private var binding: FragmentStudentFileBinding? = null
    private val requireBinding: FragmentStudentFileBinding
        get() = binding!!

    /**
     * File api cached by base url. Only the api of the most recent base url is kept.
     */
    private val retrofitByBaseUrl: MutableMap<String, CourseFileApi> = mutableMapOf()

    /**
     * This field and the other injected fields below are filled by the inject call in onCreate.
     * uiScheduler and ioScheduler share the type Scheduler, so which instance each one gets is
     * decided by the injection setup.
     */
    @Inject
    lateinit var crashlytics: FirebaseCrashlytics

    @Inject
    lateinit var courseFilesManager: CourseFilesManager

    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var uiScheduler: Scheduler

    @Inject
    lateinit var ioScheduler: Scheduler

    @Inject
    lateinit var metricManager: MetricManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the id check because that check's failure path already uses
        // metricManager.
        THApplication.instance().appComponent().inject(this)
        // Missing keys read as "" through the default value. If there is no arguments bundle at
        // all, both lateinit fields stay unassigned and the check below throws
        // UninitializedPropertyAccessException.
        arguments?.let {
            fileId = it.getString("item_id", "")
            courseId = it.getString("course_id", "")
        }
        // An empty id in either field ends creation. The error is reported as FileViewFail and
        // then thrown, so no view is ever built for it.
        if (fileId.isEmpty() || courseId.isEmpty()) {
            val ids = "File id ($fileId) or course id ($courseId) are null or empty"
            val exception = IllegalStateException(ids)
            metricManager.reporter()
                .reportEvent(MetricEvent.FileViewFail, null, exception)
            throw exception
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStudentFileBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The collector and the fetch subscription are stopped before the binding is cleared,
        // because both of their callbacks go through requireBinding.
        viewJob?.cancel()
        DisposableUtils.dispose(disposable)
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart. Each call replaces the previous listener instead of adding
        // another one.
        requireBinding.toolbar.setNavigationOnClickListener {
            onNavigationClick()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.fileDownloadBtn.setOnClickListener {
            onDownloadClick()
        }
        // A cached file is applied at once. Otherwise the request started here is answered through
        // the Loaded or Failed states collected below.
        loadCourseFile()

        viewJob = lifecycleScope.launch {
            courseFilesManager.state().collect { state ->
                if (state is FileLoadState.Loaded && state.fileId == fileId) {
                    requireBinding.loadingSpinner.visibility = View.GONE
                    // A Loaded state whose courseFile is null only hides the spinner, and the
                    // screen stays empty.
                    state.courseFile?.let { applyCourseFile(it) }
                    return@collect
                }
                if (state is FileLoadState.Failed && state.fileId == fileId) {
                    requireBinding.loadingSpinner.visibility = View.GONE
                    // The retry action calls loadCourseFile again, which requests the file anew if
                    // the cache still lacks it. A failure metric is sent each time a Failed state
                    // for this id arrives.
                    requireBinding.retryView.showMessage(
                        getString(StringIds.something_went_wrong_could_not_load_this_content),
                        {
                            requireBinding.retryView.hide()
                            loadCourseFile()
                        }
                    )
                    metricManager.reporter().reportContentAction(
                        fileId, MetricEvent.FileViewFail, null, state.error
                    )
                    return@collect
                }
                if (state is FileLoadState.Loading && state.fileId == fileId) {
                    requireBinding.loadingSpinner.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onNavigationClick() {
        // With no parent fragment nothing happens. A parent that does not implement
        // NavigationListener gets no navigation; instead a ClassCastException naming both types is
        // recorded to crashlytics and is not thrown.
        val parent = parentFragment ?: return
        if (parent is NavigationListener) {
            parent.onNavigateBack()
        } else {
            val ex = ClassCastException(
                String.format(
                    Locale.CANADA,
                    "expected type: %s, actual type: %s",
                    NavigationListener::class.java.simpleName,
                    parent.javaClass.simpleName
                )
            )
            crashlytics.recordException(ex)
        }
    }

    /**
     * Start download service and enqueue the download of the file
     */
    private fun onDownloadClick() {
        // A null context or a missing DownloadManager goes to the else branch. Otherwise the MIME
        // type is guessed from the uri string and the file is saved to the public Downloads folder
        // under the course file's name. courseFile!! requires applyCourseFile to have run.
        val context = context
        val downloadService =
            context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        if (downloadService != null) {
            val contentType = MimeTypeUtil.getMimeType(fileUri.toString())
            val fileName = courseFile!!.name()
            val uri = fileUri

            val request = DownloadManager.Request(uri)
            request.setTitle(fileName)
            request.setMimeType(contentType)
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, fileName
            )

            try {
                // Any exception thrown by enqueue is caught and shown as a download failure.
                // Success is reported once the request is queued; completion of the download is
                // not tracked here.
                downloadService.enqueue(request)
                metricManager.reporter().reportContentAction(
                    fileId, MetricEvent.FileDownloadSuccess
                )
            } catch (e: Exception) {
                reportDownloadFailure(
                    getString(StringIds.something_went_wrong_could_not_download_file),
                    IllegalStateException("Could not enqueue uri for download", e)
                )
            }
        } else {
            reportDownloadFailure(
                getString(StringIds.something_went_wrong_could_not_download_file),
                IllegalStateException("Could not retrieve download service")
            )
        }
    }

    private fun reportDownloadFailure(userMessage: String, t: Throwable) {
        // The dialog is shown only while the fragment has a context, but the failure metric is
        // always reported.
        context?.let {
            AlertDialogBuilder(it)
                .title(StringIds.cannot_download_file_error_title)
                .message(userMessage)
                .negativeButton(StringIds.dismiss, null)
                .show()
        }
        metricManager.reporter()
            .reportContentAction(fileId, MetricEvent.FileDownloadFail, null, t)
    }

    private fun showPasswordDialog() {
        // Submit renders from pdfBytes, so without cached bytes the dialog is not shown at all.
        if (pdfBytes == null) return
        context?.run {
            val view = layoutInflater.inflate(LayoutIds.pdf_password_input, null, false)
            val passwordInput = view.requireViewById<EditText>(ResId.password)

            // For example, after the first password error the count is 1 and the plain prompt
            // appears. After a wrong submit it becomes 2, and the incorrect-password message
            // appears.
            val message = if (pdfPasswordAttempts > 1) {
                StringIds.password_incorrect_enter_pdf_password_message
            } else {
                StringIds.enter_pdf_password_message
            }

            AlertDialogBuilder(this)
                .title(StringIds.enter_pdf_password_title)
                .messageRes(message)
                .view(view)
                .negativeButton(StringIds.cancel) { dialog, _ -> dialog.dismiss() }
                .positiveButton(StringIds.submit) { dialog, _ ->
                    password = passwordInput.text?.toString().orEmpty()
                    // A wrong password raises PdfPasswordException again through onPdfLoadError,
                    // which raises the count and reopens this dialog. The loop ends on a correct
                    // password or on cancel. An empty input is not passed to the configurator, so
                    // the document fails the same way again.
                    renderPdf(pdfBytes!!)
                    dialog.dismiss()
                }.create()
                .show()
        }
    }

    private fun showNoPreview() {
        // In applyCourseFile this is reached only for downloadable files, so the panel's own
        // download button ends up visible. It replaces the hidden toolbar download button.
        requireBinding.run {
            fileDownloadBtn.visibility = View.GONE
            noPreviewAvailableView.visibility = View.VISIBLE
            val isDownloadable = courseFile?.isDownloadable() ?: false
            noPreviewDownloadBtn.visibility = if (isDownloadable) View.VISIBLE else View.GONE
            noPreviewDownloadBtn.setOnClickListener { onDownloadClick() }
        }
    }

    private fun renderPdf(bytes: ByteArray) {
        // Called with freshly fetched bytes, with cached bytes and after a password submit. The
        // spinner stays until onLoad fires, and any error goes to onPdfLoadError.
        requireBinding.loadingSpinner.visibility = View.VISIBLE
        requireBinding.pdfLayout.visibility = View.VISIBLE
        val configurator = requireBinding.pdfView.fromBytes(bytes)
            .enableSwipe(true)
            .enableDoubletap(true)
            .linkHandler(PdfLinkHandler(requireBinding.pdfView))
            .onLoad { _ ->
                requireBinding.loadingSpinner.visibility = View.GONE
            }
            .onError { onPdfLoadError(it) }
        if (password.isNotEmpty()) {
            configurator.password(password)
        }
        configurator.load()
    }

    private fun onPdfLoadError(e: Throwable) {
        // A password error leaves the PDF layout visible and asks for a password. Any other error
        // hides the PDF and shows a message with no retry action.
        if (e is PdfPasswordException) {
            pdfPasswordAttempts++
            showPasswordDialog()
        } else {
            requireBinding.loadingSpinner.visibility = View.GONE
            requireBinding.pdfLayout.visibility = View.GONE
            // Non-downloadable files report FileViewFail. Downloadable ones report
            // PdfFilePreviewFail, and their message points to the download button, which
            // applyCourseFile left visible.
            if (!courseFile!!.isDownloadable()) {
                requireBinding.retryView.showMessage(
                    getString(StringIds.something_went_wrong_could_not_render_pdf_preview), null
                )
                metricManager.reporter().reportContentAction(
                    fileId, MetricEvent.FileViewFail, null, e
                )
            } else {
                requireBinding.retryView.showMessage(
                    getString(StringIds.something_went_wrong_could_not_render_pdf_preview_try_download)
                )
                metricManager.reporter().reportContentAction(
                    fileId, MetricEvent.PdfFilePreviewFail, null, e
                )
            }
        }
    }

    /**
     * Load image using glide
     */
    private fun loadFile(uri: Uri) {
        // The image view is shown before loading so that Glide has a visible target. Both listener
        // methods return false, so Glide still applies its own handling of the result to the view.
        requireBinding.loadingSpinner.visibility = View.VISIBLE
        requireBinding.imagePreview.visibility = View.VISIBLE

        Glide.with(this)
            .load(uri)
            .fitCenter()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    requireBinding.loadingSpinner.visibility = View.GONE
                    requireBinding.imagePreview.visibility = View.GONE
                    // Both branches offer a retry that loads the same uri again. The downloadable
                    // variant's message also points to the download button, and its failure is
                    // reported as ImageFileViewFail.
                    if (!courseFile!!.isDownloadable()) {
                        requireBinding.retryView.showMessageRes(
                            StringIds.something_went_wront_could_not_load_image,
                            {
                                requireBinding.retryView.hide()
                                loadFile(uri)
                            }
                        )
                        metricManager.reporter().reportContentAction(
                            fileId, MetricEvent.FileViewFail, null, e
                        )
                    } else {
                        requireBinding.retryView.showMessageRes(
                            StringIds.something_went_wront_could_not_load_image_try_download,
                            {
                                requireBinding.retryView.hide()
                                loadFile(uri)
                            }
                        )
                        metricManager.reporter().reportContentAction(
                            fileId, MetricEvent.ImageFileViewFail, null, e
                        )
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    requireBinding.loadingSpinner.visibility = View.GONE
                    // The success metrics here are sent only for non-downloadable files, because
                    // downloadable files were already reported as viewed in applyCourseFile.
                    if (!courseFile!!.isDownloadable()) {
                        requireBinding.loadingSpinner.visibility = View.GONE
                        metricManager.eventReporter().reportImageViewed(fileId)
                        metricManager.reporter().reportContentAction(
                            fileId, MetricEvent.FileViewSuccess
                        )
                    }
                    return false
                }
            })
            .into(requireBinding.imagePreview)
    }

    /**
     * Render the pdf from the already downloaded bytes, otherwise download it first
     */
    private fun loadPdf(uri: Uri) {
        // Cached bytes skip the network, so password retries and a repeated apply render at once.
        val bytes = pdfBytes
        if (bytes != null) {
            renderPdf(bytes)
        } else {
            fetchPdf(uri)
        }
    }

    /**
     * Downloads PDF file from the url
     */
    private fun fetchPdf(uri: Uri) {
        // The previous fetch is disposed so that an older response cannot render over a newer one.
        DisposableUtils.dispose(disposable)

        requireBinding.loadingSpinner.visibility = View.VISIBLE

        // The base url is the scheme, "://", the authority and a trailing slash. Path and query
        // are dropped here, and the full uri string is passed to fetch instead.
        val baseUrl = "${uri.scheme}://${uri.authority}/"
        disposable = getRetrofit(baseUrl)
            .fetch(uri.toString())
            .flatMap { response ->
                val bytes = response.body()?.bytes()
                if (bytes != null && bytes.isNotEmpty()) {
                    Single.just(bytes)
                } else {
                    Single.error<ByteArray>(
                        IllegalArgumentException("download pdf response was null or had 0 bytes")
                    )
                }
            }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { onPdfBytesFetched(it) },
                { onPdfFetchError(uri, it) }
            )
    }

    /**
     * The bytes are cached before rendering so that a password prompt raised during rendering can
     * render them again.
     */
    private fun onPdfBytesFetched(bytes: ByteArray) {
        pdfBytes = bytes
        renderPdf(bytes)
    }

    private fun onPdfFetchError(uri: Uri, e: Throwable) {
        requireBinding.loadingSpinner.visibility = View.GONE
        // Both retry actions go through loadPdf, which fetches again because pdfBytes is still
        // null after a failed fetch.
        if (!courseFile!!.isDownloadable()) {
            requireBinding.retryView.showMessage(
                getString(StringIds.something_went_wrong_could_not_load_pdf_preview_check_network_try_again),
                { retryPdfLoad(uri) }
            )
            metricManager.reporter().reportContentAction(
                fileId, MetricEvent.FileViewFail, null, e
            )
        } else {
            requireBinding.retryView.showMessage(
                getString(StringIds.something_went_wrong_could_not_load_pdf_preview_check_network_try_again_or_download),
                { retryPdfLoadOrDownload(uri) }
            )
            metricManager.reporter().reportContentAction(
                fileId, MetricEvent.PdfFilePreviewFail, null, e
            )
        }
    }

    private fun retryPdfLoad(uri: Uri) {
        requireBinding.retryView.hide()
        loadPdf(uri)
    }

    private fun retryPdfLoadOrDownload(uri: Uri) {
        requireBinding.retryView.hide()
        loadPdf(uri)
    }

    /**
     * Get the course file if we have its data cached, otherwise request it
     */
    private fun loadCourseFile() {
        // A cache hit applies the file synchronously and shows no spinner. A miss shows the
        // spinner and requests the file, and the result comes back through the state collector
        // started in onViewCreated.
        val file = courseFilesManager.cache()[fileId]
        if (file != null) {
            applyCourseFile(file)
        } else {
            requireBinding.loadingSpinner.visibility = View.VISIBLE
            courseFilesManager.requestFile(courseId, fileId, true)
        }
    }

    /**
     * Render UI by pulling course file metadata and deciding how to render based on the file type
     */
    private fun applyCourseFile(courseFile: CourseFile) {
        // May run more than once for the same file, for example from the cache and then from a
        // Loaded state. The image branch below and the cached pdfBytes keep that from loading the
        // content twice.
        this.courseFile = courseFile
        requireBinding.toolbar.title = courseFile.name()

        // Get file uri and ensure it is a valid url
        fileUri = resolveFileUri(courseFile)
        // Rejects a parse failure (null) and any uri whose scheme is not http or https. A relative
        // url with no active session falls into this case, because it has no scheme.
        if (fileUri == null || (fileUri!!.scheme != "http" && fileUri!!.scheme != "https")) {
            val errorMessage = getString(
                StringIds.cannot_load_file_url_is_corrupt_please_let_instructor_know,
                courseFile.url()
            )
            val exception =
                IllegalArgumentException("Could not parse file uri. It is either null or the scheme is not http/https")
            requireBinding.retryView.showMessage(errorMessage)
            metricManager.reporter()
                .reportContentAction(fileId, MetricEvent.FileViewFail, null, exception)
            return
        }

        // Report successful viewing if file is downloadable
        if (courseFile.isDownloadable()) {
            metricManager.eventReporter().reportFileViewed(fileId)
            metricManager.reporter()
                .reportContentAction(fileId, MetricEvent.FileViewSuccess, null, null)
        }

        // If file is downloadable, show download option. Then check extensions of the file to see
        // if we can preview the file based on its type
        requireBinding.fileDownloadBtn.visibility =
            if (courseFile.isDownloadable()) View.VISIBLE else View.GONE

        // The extension is lowercased so that "PDF" or "JPG" match the checks below.
        val extension = courseFile.extension().lowercase(Locale.CANADA)

        when {
            extension == "pdf" -> {
                // Render pdfs
                loadPdf(fileUri!!)
            }
            SUPPORTED_IMAGE_EXTENSIONS.contains(extension) -> {
                // Render image. If an image has alreay been loaded, do not reload it
                if (requireBinding.imagePreview.drawable == null) {
                    loadFile(fileUri!!)
                } else {
                    metricManager.eventReporter().reportFileViewed(fileId)
                    metricManager.reporter().reportContentAction(
                        fileId, MetricEvent.FileViewSuccess
                    )
                }
            }
            // Reached only for extensions that are neither PDF nor a supported image.
            !courseFile.isDownloadable() -> {
                // The file can be neither previewed nor downloaded, so tell the user
                val exception = IllegalStateException("File cannot be previewed and the instructor did not configure it to be downloadable. Either the app needs to add preview support or the instructor must configure it to be downloadable")
                requireBinding.retryView.showMessageRes(
                    StringIds.file_preview_not_supported_and_file_not_downloadable, null
                )
                metricManager.reporter().reportContentAction(
                    fileId, MetricEvent.FileViewFail, null, exception
                )
            }
            else -> showNoPreview()
        }
    }

    /**
     * Parses the file url, prefixing relative urls with the base url of the active session
     */
    private fun resolveFileUri(courseFile: CourseFile?): Uri? {
        // A null file or url returns null. Any exception from parsing or from the session lookup
        // is reported as UriParseFail and also returns null.
        val url = courseFile?.url() ?: return null
        return try {
            val uri = Uri.parse(url)
            if (uri.isRelative && userSessionManager.activeSession() != null) {
                val session = userSessionManager.activeSession()!!
                val host = session.account().server().baseUrl
                // Each "//" in a relative url collapses to "/" before the session's baseUrl is
                // prepended. For example, "/files//a.pdf" becomes "/files/a.pdf".
                Uri.parse(host + url.replace("//", "/"))
            } else {
                uri
            }
        } catch (t: Exception) {
            metricManager.reporter().reportContentAction(
                fileId, MetricEvent.UriParseFail, null, t
            )
            null
        }
    }

    /**
     * Returns the file api for the given base url, creating and caching it if needed.
     */
    private fun getRetrofit(baseUrl: String): CourseFileApi {
        // A cache hit returns the stored api. A miss builds a new OkHttp client, passing its
        // builder to FS.okhttp_addInterceptors before build, and creates a CourseFileApi with an
        // RxJava2 call adapter.
        var retrofit: CourseFileApi? = retrofitByBaseUrl[baseUrl]

        if (retrofit == null) {
            val builder = RestClient.Builder().baseUrl(baseUrl)
            val clientBuilder = OkHttpClient.Builder()
            FS.okhttp_addInterceptors(clientBuilder)
            retrofit = builder
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CourseFileApi::class.java)

            // Only the api of the latest base url is kept
            retrofitByBaseUrl.clear()
            retrofitByBaseUrl[baseUrl] = retrofit
        }

        return retrofit!!
    }
}
