/*
 * Exposes the skip-events state from ActionFlows after passing it through
 * ProvisionChecks.checkNotNull.
 */
package unnamed;

public final class StringProvider implements Factory<AcePopupCountState<String>> {


    public static AcePopupCountState<String> provide(final ActionFlows actionFlows) {
        return ProvisionChecks.checkNotNull(actionFlows.getSkipEvents());
    }
}
