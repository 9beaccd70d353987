package com.belrelor.android.app.ui.activities;

import unnamed.MetricManager;

/** Sets THBaseActivity's injected members, which are protected, from the app component. */
public final class THBaseActivityInjector {
    public static void injectMetrics(THBaseActivity instance, MetricManager metrics) {
        instance.metrics = metrics;
    }
}
