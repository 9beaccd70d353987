package com.belrelor.android.app.secure_test;

import unnamed.PinningManager;

/**
 * The state the secure test's lockdown monitor (ConnectivityMonitor) polls: whether the screen is
 * pinned now. Read live at each poll, unlike the app's network snapshot of the same name.
 */
public class NetworkState {
    private final PinningManager pinningManager;

    public NetworkState(PinningManager pinningManager) {
        this.pinningManager = pinningManager;
    }

    public boolean isConnected() {
        return pinningManager.isPinned();
    }
}
