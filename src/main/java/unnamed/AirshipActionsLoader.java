/*
 * Adds notification action buttons to a builder. extend looks up an ActionButtonGroup using the
 * message's action group id. When a group is found, it appends each action the group creates from
 * the message's actions payload; otherwise the builder is returned unchanged.
 */
package unnamed;

import android.content.Context;

import com.urbanairship.UAirship;

import java.util.Iterator;

public class AirshipActionsLoader implements NotificationBuilderSupport.Extender
{
    private final Context appContext;
    private final NotificationArguments actionsProvider;
    
    public AirshipActionsLoader(final Context context, final NotificationArguments actionsProvider) {
        // Only the application context is kept, so the context passed in is not retained by this
        // extender.
        this.appContext = context.getApplicationContext();
        this.actionsProvider = actionsProvider;
    }
    
    @Override
    public NotificationBuilderSupport.Builder extend(final NotificationBuilderSupport.Builder builder) {
        final ActionButtonGroup group = UAirship.M().z().D(this.actionsProvider.getMessage().getActionGroupId());
        // A null group means no actions are added at all.
        if (group == null) {
            return builder;
        }
        final Iterator<NotificationBuilderSupport.Action> iterator = group.createActions(this.appContext, this.actionsProvider, this.actionsProvider.getMessage().getActionsPayload()).iterator();
        while (iterator.hasNext()) {
            builder.addAction(iterator.next());
        }
        return builder;
    }
}
