/*
 * Exposes the source's dismissed-event requester after passing it through
 * ProvisionChecks.checkNotNull.
 */
package unnamed;

import kotlin.Unit;

public final class BooleanFlowProvider implements Factory<Requester<Unit, Boolean>> {

    public static Requester<Unit, Boolean> provide(final ObservableSource source) {
        return ProvisionChecks.checkNotNull(source.getDismissedEvent());
    }
}
