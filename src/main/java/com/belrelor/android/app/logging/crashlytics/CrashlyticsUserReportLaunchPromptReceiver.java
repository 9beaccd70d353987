/*
 * Any broadcast delivered here opens the user report screen. The new-task flag is set because a
 * receiver's context is not an activity, and Android requires that flag there.
 */
package com.belrelor.android.app.logging.crashlytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrelor.android.app.logging.crashlytics.ui.CrashlyticsUserReportActivity;

public class CrashlyticsUserReportLaunchPromptReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent activityIntent = new Intent(context, CrashlyticsUserReportActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
    }
}
