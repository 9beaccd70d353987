/*
 * Holds three resource ids as literal ints in public, non-final static fields.
 */
package unnamed;

public final class UaResourceIds {

    public static int ua_blank_favicon = 2131755010;

    public static int ua_native_bridge = 2131755011;

    public static int ua_automation_actions = 2132082693;

}
