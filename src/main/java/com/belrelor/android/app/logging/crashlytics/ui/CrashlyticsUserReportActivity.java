/*
 * Shows a report form. Tapping send creates a five-character ID, stores it in Crashlytics as a
 * custom key and as a recorded exception, then swaps the form for a view that shows the ID. The
 * action bar title, when a bar exists, is tinted with the theme's on-primary color.
 */
package com.belrelor.android.app.logging.crashlytics.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.BaseActivity;

import java.util.Random;

import unnamed.AttrIds;
import unnamed.LayoutIds;
import unnamed.ReportIdException;
import unnamed.StringIds;
import unnamed.ThemeColors;
import unnamed.ViewIds;

public class CrashlyticsUserReportActivity extends BaseActivity {

    /**
     * The single source of randomness for every report ID this activity creates.
     */
    private Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_crashlytics_user_report);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            String title = getString(StringIds.title_activity_thsupport);
            int textColor = ThemeColors.resolveThemeAttribute(this, AttrIds.colorOnPrimary);

            SpannableStringBuilder titleSpannable = new SpannableStringBuilder(title);
            // The span runs from 0 to the title's length, so every character takes the resolved
            // color.
            titleSpannable.setSpan(
                    new ForegroundColorSpan(textColor),
                    0,
                    title.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            bar.setTitle(titleSpannable);
        }

        LinearLayout reportView = findViewById(ViewIds.crashlytics_user_report_report_view);
        LinearLayout reportedView = findViewById(ViewIds.crashlytics_user_report_reported_view);
        View sendButton = findViewById(ViewIds.crashlytics_user_report_send);
        TextView reportIdView = findViewById(ViewIds.crashlytics_user_report_report_id);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops a second tap from sending another report with a
                // different ID.
                sendButton.setEnabled(false);

                String reportId = getReportId();
                // The key is set before the exception is recorded, so the same ID goes out both as
                // REPORT_ID and inside the exception.
                FirebaseCrashlytics.getInstance().setCustomKey("REPORT_ID", reportId);
                FirebaseCrashlytics.getInstance().recordException(new ReportIdException(reportId));

                reportIdView.setText(reportId);

                reportedView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.GONE);
            }
        });
    }

    private String getReportId() {
        StringBuilder reportBuilder = new StringBuilder(5);
        // Each of the five picks uses nextInt(36), which gives 0 to 35 and so indexes the whole
        // 36-symbol string. That allows 36^5 = 60,466,176 possible IDs, and nothing prevents two
        // reports from getting the same one.
        for (int i = 0; i < 5; i++) {
            reportBuilder.append(
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(random.nextInt(36)));
        }
        return reportBuilder.toString();
    }
}
