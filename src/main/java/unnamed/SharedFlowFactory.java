package unnamed;

import dagger.internal.Preconditions;

public final class SharedFlowFactory implements Provider2<MutableEventFlow<CourseMappingInfo>>
{
    /**
     * Exposes the flow held by flowSource. The result is passed through
     * Preconditions.checkNotNull.
     */
    public static MutableEventFlow<CourseMappingInfo> provideFlow(final FlowSource flowSource) {
        return Preconditions.checkNotNull(flowSource.flow());
    }
}
