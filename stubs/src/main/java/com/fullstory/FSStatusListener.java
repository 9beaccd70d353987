/* Stand-in for FullStory's status listener (see FS.java). */
package com.fullstory;

public interface FSStatusListener {
    void onSession(FSSessionData sessionData);

    void onSessionDisabled(FSReason reason);

    void onFSDisabled(FSReason reason);

    void onFSError(FSReason error);
}
