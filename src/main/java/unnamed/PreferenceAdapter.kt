package unnamed

import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceViewHolder

/**
 * The preference list's adapter that also reports a long press on a row to its listener (the
 * server-address screen removes a custom address that way).
 */
class PreferenceAdapter(group: PreferenceGroup, private val listener: Listener) : PreferenceGroupAdapter(group) {

    fun interface Listener {
        /** True when the long press was handled. */
        fun onAddressLongPress(itemView: View): Boolean
    }

    fun getPreference(position: Int): Preference? = getItem(position)

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnLongClickListener { listener.onAddressLongPress(it) }
    }
}
