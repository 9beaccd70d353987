package unnamed;

import kotlin.Unit;

public final class BooleanFlowProvider implements Factory<AceDialog<Unit, Boolean>> {

    public static AceDialog<Unit, Boolean> provide(final ObservableSource source) {
        return ProvisionChecks.checkNotNull(source.getDismissedEvent());
    }
}
