/*
 * Shows a support screen that lists help options and opens the destination for the row the user
 * taps. onCreate first injects dependencies from the logged-in component and closes the screen if
 * there is none. It then reports a screen-view metric, fills items through populateItems and binds
 * the option titles to a ListView. The same items list backs both the adapter and the click
 * listener, so a row's position picks the SupportItem whose title it shows. handleItemSelected
 * turns that item's option into an Intent and starts it.
 */
package com.belrelor.android.app.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.annotation.StringRes
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.support.ReportIssueActivity
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject
import javax.inject.Inject
import unnamed.CourseSessionController
import unnamed.EntitlementManager
import unnamed.FeatureManager
import unnamed.LayoutIds
import unnamed.LoggedInComponentGuard
import unnamed.MetricManager
import unnamed.StringIds
import unnamed.SupportRepository
import unnamed.ViewIds

class THLoggedInSupport : THBaseActivity() {
    @Inject
    lateinit var supportRepository: SupportRepository

    @Inject
    lateinit var settingsManager: EntitlementManager

    @Inject
    lateinit var features: FeatureManager

    @Inject
    lateinit var courseSessionManager: CourseSessionController

    @Inject
    lateinit var metricManager: MetricManager

    private var isProCourse = false

    /**
     * Pairs an option with the URL or number passed on when it is opened; value stays empty for
     * options that need no payload.
     */
    private data class SupportItem(val type: SupportOption, val value: String = "")

    /**
     * Each constant carries the string resource used as its row label.
     */
    private enum class SupportOption(@StringRes val title: Int) {
        CHAT_STUDENT_BOT(StringIds.message_support_chat),
        PHONE(StringIds.message_support_phone_support),
        SUBMIT_SUPPORT_TICKET(StringIds.support_option_submit_support_ticket),
        ANDROID_QUICK_START_GUIDE(StringIds.support_option_android_quickstart_guide),
        KNOWLEDGE_BASE(StringIds.support_option_student_knowledge_base),
    }

    /**
     * populateItems sets this during onCreate, and its order is the row order; it is lateinit, so
     * reading it earlier throws.
     */
    private lateinit var items: MutableList<SupportItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        val injector = THApplication.getAppComponent().loggedInComponent
        // With no logged-in component, super.onCreate still runs before finish, as Android
        // requires of every onCreate, and the rest of setup is skipped.
        if (injector == null) {
            LoggedInComponentGuard.assertLoggedInComponent()
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        // This must run before any injected field is read, because those lateinit fields throw
        // until set.
        injector.injectLoggedInSupport(this)
        // A null anywhere in the session chain yields false; a course whose feature set contains
        // "pro" yields true.
        isProCourse =
            courseSessionManager.session?.course?.subscriptionDetails?.featureSet?.contains("pro")
                ?: false
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_thsupport)
        metricManager.reporter.report(MetricEvent.ScreenSupportView)

        val listView = findViewById<ListView>(ViewIds.support_list_view)
        populateItems()
        // Titles are mapped in the same order as items, so list position N is items[N].
        listView.adapter = ArrayAdapter<String>(
            this,
            LayoutIds.row_support_list,
            ViewIds.label,
            items.map { getString(it.type.title) },
        )
        listView.setOnItemClickListener { _, _, position, _ -> handleItemSelected(items[position]) }
    }

    private fun populateItems() {
        items = mutableListOf()
        items.add(
            SupportItem(
                SupportOption.ANDROID_QUICK_START_GUIDE,
                getString(StringIds.support_android_quickstart_guide_url),
            ),
        )
        items.add(
            SupportItem(
                SupportOption.KNOWLEDGE_BASE,
                getString(StringIds.support_knowledge_base_url),
            ),
        )

        // The ticket option is appended last and only when the emailSupport flag is on, so with
        // the flag off the list has two rows.
        if (features.isEnabled(FeatureFlags.emailSupport)) {
            items.add(SupportItem(SupportOption.SUBMIT_SUPPORT_TICKET))
        }
    }

    private fun handleItemSelected(item: SupportItem) {
        // The when covers every SupportOption, so adding a constant needs a branch here.
        val intent = when (item.type) {
            SupportOption.CHAT_STUDENT_BOT -> THStudentSupportChatActivity.newIntent(this, item.value, Subject.ScreenChatSupport)
            SupportOption.KNOWLEDGE_BASE -> THStudentSupportChatActivity.newIntent(this, item.value, Subject.ScreenHowToGuide)
            SupportOption.ANDROID_QUICK_START_GUIDE -> THStudentSupportChatActivity.newIntent(this, item.value, Subject.ScreenQuickStartGuide)
            SupportOption.PHONE -> {
                metricManager.reporter.report(MetricEvent.ScreenPhoneSupportView, null, null)
                // The value becomes the dialed number, so "123" gives tel:123; ACTION_DIAL opens
                // the dialer without placing the call.
                Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:" + item.value) }
            }
            // This option ignores item.value.
            SupportOption.SUBMIT_SUPPORT_TICKET -> ReportIssueActivity.newIntent(this)
        }
        startActivity(intent)
    }
}
