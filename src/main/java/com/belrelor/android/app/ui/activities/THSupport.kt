package com.belrelor.android.app.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.belrelor.android.app.util.metrics.MetricEvent
import unnamed.LayoutIds
import unnamed.StringIds
import unnamed.ViewIds

/**
 * Support for someone who isn't logged in (the welcome screen's support link, through the
 * onboarding navigation graph): the support options that need no session, the quick-start guide
 * and the knowledge base, each opened in the browser. Same layout and rows as THLoggedInSupport.
 */
class THSupport : THBaseActivity() {

    private val options = listOf(
        StringIds.support_option_android_quickstart_guide to StringIds.support_android_quickstart_guide_url,
        StringIds.support_option_student_knowledge_base to StringIds.support_knowledge_base_url,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_thsupport)
        metrics.reporter.report(MetricEvent.ScreenSupportView)

        val listView = findViewById<ListView>(ViewIds.support_list_view)
        listView.adapter = ArrayAdapter(this, LayoutIds.row_support_list, ViewIds.label, options.map { getString(it.first) })
        listView.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(options[position].second))))
        }
    }
}
