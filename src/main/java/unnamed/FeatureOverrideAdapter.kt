/*
 * Shows every Boolean feature flag declared on FeatureFlags as a switch; the flags are found once,
 * by reflection, when the adapter is built. Binding a row shows the flag's current value from the
 * manager, and toggling the switch writes an override back through the same manager.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlin.reflect.full.declaredMemberProperties

/** The developer overrides of the app's feature flags (kept with the flags, which read them first). */
typealias FeatureOverrideManager = FeatureFlagService

/**
 * The developer feature overrides: one switch a on/off flag, showing its value now; switching it
 * sets the flag's override.
 */
class FeatureOverrideAdapter(
    private val context: Context,
    private val manager: FeatureOverrideManager,
) : RecyclerView.Adapter<FeatureOverrideAdapter.Holder>() {

    /**
     * Reads each declared property of the FeatureFlags object, keeps those that hold a FeatureFlag
     * whose default is a Boolean, and orders them by key so that row positions stay stable.
     */
    @Suppress("UNCHECKED_CAST")
    private val flags: List<FeatureFlag<Boolean>> = FeatureFlags::class.declaredMemberProperties
        .mapNotNull { it.getter.call(FeatureFlags) as? FeatureFlag<*> }
        .filter { it.default is Boolean }
        .sortedBy { it.key }
        .map { it as FeatureFlag<Boolean> }

    class Holder(val switch: SwitchCompat) : RecyclerView.ViewHolder(switch)

    override fun getItemCount() = flags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(SwitchCompat(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 16 dp converted to pixels: at density 2.0 this gives 32 px on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val flag = flags[position]
        // The old listener is removed first because a recycled holder still carries the previous
        // flag's listener, and setting isChecked would otherwise write an override for that flag.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.text = flag.key
        holder.switch.isChecked = manager.get(flag)
        holder.switch.setOnCheckedChangeListener { _, checked -> manager.setOverride(flag, checked) }
    }
}
