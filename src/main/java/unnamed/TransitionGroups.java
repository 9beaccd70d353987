/*
 * Reports whether a ViewGroup is a transition group, forwarding through a nested helper to
 * ViewGroup.isTransitionGroup, which exists from API 21.
 */
package unnamed;

import android.view.ViewGroup;

final public class TransitionGroups {
    public static boolean isTransitionGroup(ViewGroup group)
    {
        return TransitionGroupApi21.isTransitionGroup(group);
    }
    
    static class TransitionGroupApi21
    {
        static boolean isTransitionGroup(ViewGroup group)
        {
            return group.isTransitionGroup();
        }
    }
}
