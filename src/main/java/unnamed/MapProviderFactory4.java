package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import java.util.Map;

public final class MapProviderFactory4 implements Provider2<MutableStateFlow<Map<String, CourseTreeNode>>> {

    private final PresentationsModule source;

    public MapProviderFactory4(PresentationsModule module) {
        this.source = module;
    }

    public static MapProviderFactory4 create(PresentationsModule module) {
        return new MapProviderFactory4(module);
    }

    /**
     * A null presentations holder from the module is rejected rather than returned.
     */
    public static MutableStateFlow<Map<String, CourseTreeNode>> provide(PresentationsModule module) {
        return Preconditions.checkNotNull(module.providePresentations());
    }

    @Override
    public MutableStateFlow<Map<String, CourseTreeNode>> get() {
        // Goes back to the module on every call.
        return provide(this.source);
    }
}
