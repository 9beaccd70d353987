/* Stand-in for FullStory's session-ready listener (see FS.java). */
package com.fullstory;

public interface FSOnReadyListener {
    void onReady(FSSessionData sessionData);
}
