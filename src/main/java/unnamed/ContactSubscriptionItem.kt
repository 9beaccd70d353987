/*
 * Presents one contact subscription as a list item, and its ViewHolder binds that item to a row
 * with a title, a description and a switch. The create function inflates the row and puts the
 * switch widget into it. bind fills the text, then sets the switch from the isChecked callback. A
 * tap on the row or on the switch runs through the switch's listener into onSwitchChanged. That
 * method reports the position, the scopes and the new state to onCheckedChange, then refreshes the
 * accessibility text. The checked state is owned by the callbacks, not by the item.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.switchmaterial.SwitchMaterial
import com.urbanairship.contacts.Scope
import com.urbanairship.preferencecenter.data.Condition
import com.urbanairship.preferencecenter.data.d.e

/**
 * [DiffItem] whose content represents a single row of a contact subscription [item][e].
 */
internal data class ContactSubscriptionItem(val item: e) : DiffItem(4) {

    private val itemId = item.f()
    private val conditions: List<Condition> = item.a()

    val name: String = item.j()
    val scopes: Set<Scope> = item.i()
    val groupName: String = item.b().c()
    val groupId: String = item.b().b()

    override val stableKey = itemId

    override fun isSameItem(otherItem: DiffItem) =
        this::class.java == otherItem::class.java && (otherItem as ContactSubscriptionItem).let {
            this.groupName == it.groupName &&
                this.groupId == it.groupId &&
                this.name == it.name &&
                this.scopes == it.scopes
        }

    override fun isSameContent(otherItem: DiffItem) =
        this === otherItem || (
            this::class.java == otherItem::class.java &&
                this.stableKey == otherItem.stableKey
            )

    /**
     * isChecked is looked up by the item's name and scopes. onCheckedChange receives the adapter
     * position, the scopes and the new state.
     */
    class ViewHolder(
        itemView: View,
        private val isChecked: (String, Set<Scope>) -> Boolean,
        private val onCheckedChange: (Int, Set<Scope>, Boolean) -> Unit
    ) : PreferenceViewHolder<ContactSubscriptionItem>(itemView) {

        private val switchView: SwitchMaterial

        init {
            switchView = itemView.findViewById(R.id.ua_pref_widget_switch)
        }

        private fun toggleSwitch(view: View) {
            // When the holder has no adapter position, for example while it is being removed,
            // nothing is toggled and no change is reported.
            if (adapterPosition == DiffUtil.DiffResult.NO_POSITION) {
                return
            }

            // Flipping the switch fires the listener set in bindSwitch, so a row click and a
            // direct switch tap share one reporting path.
            switchView.isChecked = !switchView.isChecked
        }

        private fun onSwitchChanged(item: ContactSubscriptionItem, button: CompoundButton, isChecked: Boolean) {
            if (adapterPosition == DiffUtil.DiffResult.NO_POSITION) {
                return
            }

            onCheckedChange.invoke(adapterPosition, item.scopes, isChecked)
            updateAccessibility(itemView.context, item, isChecked)
        }

        // The content description joins groupName, groupId and the subscribed state. The action
        // label names the opposite action, so a checked row offers "unsubscribe".
        private fun updateAccessibility(context: Context, item: ContactSubscriptionItem, isChecked: Boolean) {
            val stateDescription =
                if (isChecked) R.string.ua_preference_center_subscribed_description
                else R.string.ua_preference_center_unsubscribed_description

            val itemLabel = context.getString(
                R.string.ua_preference_center_subscription_item_description,
                item.groupName,
                item.groupId,
                context.getString(stateDescription)
            )

            itemView.contentDescription = itemLabel

            val actionDescription =
                if (isChecked) R.string.ua_preference_center_action_unsubscribe
                else R.string.ua_preference_center_action_subscribe

            setActionLabel(itemView, actionDescription)
        }

        override fun bind(item: ContactSubscriptionItem) {
            titleView.setTextOrHide(item.groupName)
            descriptionView.setTextOrHide(item.groupId)

            bindSwitch(item)

            itemView.setOnClickListener {
                toggleSwitch(it)
            }

            // The state is read from the callback, not from the switch, so the accessibility text
            // uses the same source as bindSwitch.
            updateAccessibility(itemView.context, item, isChecked.invoke(item.name, item.scopes))
        }

        fun bindSwitch(item: ContactSubscriptionItem) {
            // Clear the listener first, so that setting the state on a recycled holder doesn't
            // report a change for the item it showed before.
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = isChecked.invoke(item.name, item.scopes)
            // The listener captures this item, so later toggles report this item's scopes.
            switchView.setOnCheckedChangeListener { button, isChecked ->
                onSwitchChanged(item, button, isChecked)
            }
        }
    }

    companion object {
        val itemLayoutRes: Int = R.layout.ua_item_preference
        val switchWidgetLayoutRes: Int = R.layout.ua_item_preference_widget_switch

        fun create(
            parent: ViewGroup,
            inflater: LayoutInflater = LayoutInflater.from(parent.context),
            isChecked: (String, Set<Scope>) -> Boolean,
            onCheckedChange: (Int, Set<Scope>, Boolean) -> Unit
        ): ViewHolder {
            // The row is not attached here because RecyclerView attaches the holder's view itself.
            val itemView = inflater.inflate(itemLayoutRes, parent, false)

            val widgetContainer: LinearLayout? = itemView.findViewById(
                R.id.ua_pref_widget
            )

            // The switch is inflated and shown only if the layout has the widget container.
            widgetContainer?.let {
                inflater.inflate(switchWidgetLayoutRes, it)
                it.visibility = View.VISIBLE
            }

            return ViewHolder(
                itemView = itemView,
                isChecked = isChecked,
                onCheckedChange = onCheckedChange
            )
        }
    }
}
