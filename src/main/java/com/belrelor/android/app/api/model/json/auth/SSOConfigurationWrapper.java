/*
 * Pairs an optional SSOConfiguration with a Message that says how the lookup ended, and with the
 * ServerAddress it was made against.
 */
package com.belrelor.android.app.api.model.json.auth;

import com.belrelor.android.app.api.model.json.SSOConfiguration;
import com.belrelor.android.app.network.ServerAddress;

public class SSOConfigurationWrapper {
    private SSOConfiguration config;
    private Message message;
    private ServerAddress serverAddress;

    /**
     * For outcomes with no configuration; it passes null as config, so getConfig then returns
     * null.
     */
    public SSOConfigurationWrapper(SSOConfigurationWrapper.Message message, ServerAddress serverAddress) {
        this(message, null, serverAddress);
    }

    public SSOConfiguration getConfig() {
        return config;
    }

    public SSOConfigurationWrapper.Message getMessage() {
        return message;
    }

    public ServerAddress getServerAddress() {
        return serverAddress;
    }

    @Override
    public String toString() {
        return "SSOConfigurationWrapper{" +
                "config=" + config +
                ", message=" + message +
                ", serverAddress=" + serverAddress +
                '}';
    }

    public SSOConfigurationWrapper(SSOConfigurationWrapper.Message message, SSOConfiguration config, ServerAddress serverAddress) {
        this.config = config;
        this.message = message;
        this.serverAddress = serverAddress;
    }

    /**
     * Outcome of the lookup. The type adapter in this package picks USER_FOUND,
     * USER_DOES_NOT_EXIST or UNKNOWN_ERROR.
     */
    public enum Message {
        SERVER_ERROR,
        NO_NETWORK_ERROR,
        USER_DOES_NOT_EXIST,
        USER_FOUND,
        UNKNOWN_ERROR
    }
}
