/*
 * Supplies the state flow that maps string keys to CourseTreeNode values, as returned by
 * PresentationsModule.providePresentations. The static provide rejects a null result, and get
 * delegates to it with the stored module.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import java.util.Map;

public final class PresentationsModule_ProvidePresentationsFactory implements Factory<MutableStateFlow<Map<String, CourseTreeNode>>> {

    private final PresentationsModule source;

    public PresentationsModule_ProvidePresentationsFactory(PresentationsModule module) {
        this.source = module;
    }

    public static PresentationsModule_ProvidePresentationsFactory create(PresentationsModule module) {
        return new PresentationsModule_ProvidePresentationsFactory(module);
    }

    public static MutableStateFlow<Map<String, CourseTreeNode>> provide(PresentationsModule module) {
        return Preconditions.checkNotNull(module.providePresentations());
    }

    @Override
    public MutableStateFlow<Map<String, CourseTreeNode>> get() {
        return provide(this.source);
    }
}
