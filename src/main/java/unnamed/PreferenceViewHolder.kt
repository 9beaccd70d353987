/*
 * Base holder for preference rows that looks up the title and description text views once so
 * subclasses can bind them.
 */
package unnamed

import android.view.View
import android.widget.TextView

internal abstract class PreferenceViewHolder<T : DiffItem>(itemView: View) : BaseItemViewHolder<T>(itemView) {
    protected val titleView: TextView = itemView.findViewById(ViewIds.ua_pref_title)
    protected val descriptionView: TextView = itemView.findViewById(ViewIds.ua_pref_description)
}
