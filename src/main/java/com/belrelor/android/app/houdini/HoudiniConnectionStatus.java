package com.belrelor.android.app.houdini;

/**
 * Three connection states, as noted on each constant.
 */
public enum HoudiniConnectionStatus {
  CONNECTING, // connecting to server
  CONNECTED, // connection established to server
  CLOSED, // connection is closed
}
