/*
 * Maps the server's upgrade-action strings "none", "optional" and "required" to constants, and
 * fromServerName matches them by exact, case-sensitive equality.
 */
package com.belrelor.android.app.force_upgrade.models;

public enum UpgradeAction {
    NONE("none"),
    OPTIONAL("optional"),
    REQUIRED("required");

    private String serverName;

    UpgradeAction(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() { return this.serverName; }

    public static UpgradeAction fromServerName(String serverName) {
        for (UpgradeAction action : UpgradeAction.values()) {
            if (action.getServerName().equals(serverName)) {
                return action;
            }
        }
        // Reached for unknown, differently cased or null input, so "Required" yields null.
        return null;
    }
}
