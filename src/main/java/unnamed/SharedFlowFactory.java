/*
 * Returns the FlowSource's MutableSharedFlow of CourseMappingInfo, throwing NullPointerException
 * if the source returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class SharedFlowFactory implements Factory<MutableSharedFlow<CourseMappingInfo>>
{
    public static MutableSharedFlow<CourseMappingInfo> provideFlow(final FlowSource flowSource) {
        return Preconditions.checkNotNull(flowSource.flow());
    }
}
