/*
 * Static setters that assign ReportIssueActivity's package-private injected fields, so injection
 * code outside the class can fill presenter and metrics3.
 */
package com.belrelor.android.app.support;

import unnamed.MetricManager;
import unnamed.ReportIssuePresenter;

public final class ReportIssueInjector {

    public static void setPresenter(ReportIssueActivity instance, ReportIssuePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void setMetrics(ReportIssueActivity instance, MetricManager metrics3) {
        instance.metrics3 = metrics3;
    }

}
