// Stand-in for the LaunchDarkly Android SDK's client settings (the SDK isn't served): the settings
// the app gives are kept, and nothing reads them but the stand-in client.
package com.launchdarkly.sdk.android;

import com.launchdarkly.logging.LDLogAdapter;

public class LDConfig {
    final String mobileKey;

    private LDConfig(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    public static class Builder {
        public enum AutoEnvAttributes { Enabled, Disabled }

        private String mobileKey;

        public Builder(AutoEnvAttributes autoEnvAttributes) {
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public Builder logAdapter(LDLogAdapter logAdapter) {
            return this;
        }

        public Builder disableBackgroundUpdating(boolean disableBackgroundUpdating) {
            return this;
        }

        public Builder evaluationReasons(boolean evaluationReasons) {
            return this;
        }

        public LDConfig build() {
            return new LDConfig(mobileKey);
        }
    }
}
