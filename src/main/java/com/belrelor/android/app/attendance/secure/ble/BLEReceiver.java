/*
 * Routes three broadcast actions to BLE tasks: the pause action calls retry on every registered
 * task, the stop action cancels every registered task, and the alarm action copies the incoming
 * extras into an intent for BleService and starts it with startWakefulService, which holds a wake
 * lock until the service completes that intent.
 */
package com.belrelor.android.app.attendance.secure.ble;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.belrelor.android.app.logging.LogDispatcher;

import unnamed.BleTask;

public class BLEReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = BLEReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogDispatcher.debug(TAG, "onReceive : " + intent.toString());

        // Actions other than the three listed fall through the switch with no effect.
        switch (intent.getAction()) {
            case "com.belrelor.android.app.ACTION_PAUSE_ADVERTISER":
                for (BleTask task : BleTaskRegistry.getAll()) {
                    task.retry();
                }
                break;
            case "com.belrelor.android.app.ACTION_STOP_ADVERTISER":
                for (BleTask task : BleTaskRegistry.getAll()) {
                    task.cancel();
                }
                break;
            case "com.belrelor.android.app.ACTION_ALARM":
                // BleService.onStartCommand looks up the task from the copied "dbid" or "id"
                // extras.
                startWakefulService(context, new Intent(context, BleService.class).putExtras(intent));
                break;
        }
    }
}
