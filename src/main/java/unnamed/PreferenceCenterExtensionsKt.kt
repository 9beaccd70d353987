/*
 * Adapts Urban Airship preference center data for display and filtering. toItems flattens the
 * entries of h() in order into DiffItem rows. filterByState returns a copy that keeps only those
 * sections, and items within them, that b.a accepts for the given state. isOptedIn reads a contact
 * channel's registration info.
 */
package unnamed

import com.urbanairship.contacts.ContactChannel
import com.urbanairship.preferencecenter.data.Condition
import com.urbanairship.preferencecenter.data.b
import com.urbanairship.preferencecenter.data.d
import com.urbanairship.preferencecenter.data.f
import com.urbanairship.preferencecenter.data.h

/**
 * Flattens the sections and their items into a List<DiffItem> used for rendering.
 **/
public fun f.toItems(): List<DiffItem> {
    // A mutable list is the fold accumulator; += appends each entry's rows, and returning parent
    // carries it to the next step.
    return this.h().fold(mutableListOf<DiffItem>()) { parent, section ->
        parent += when (section) {
            is h.c -> listOf(SectionBreakItem(section))
            is h.a -> {
                (if (section.c().d()) {
                    emptyList()
                } else {
                    listOf(SectionItem(section))
                }) +
                        section.h().map { item ->
                            when (item) {
                                is d.b -> ChannelSubscriptionItem(item)
                                is d.e -> ContactSubscriptionItem(item)
                                is d.f -> ContactSubscriptionGroupItem(item)
                                is d.a -> AlertItem(item)
                                is d.d_2 -> ContactManagementItem(item)
                            }
                        }
            }
        }
        parent
    }
}

public fun com.urbanairship.preferencecenter.data.f.filterByState(state: Condition.State): com.urbanairship.preferencecenter.data.f {
    return copy(
        sections = h()
            .filter { b.a(it.b(), state) }
            .map {
                // Each section kept by the first filter is rebuilt through its a() with a
                // predicate that tests item.a() against the same state.
                it.a { item: d ->
                    b.a(item.a(), state)
                }
            }
    )
}

/**
 * Whether a registered email or SMS channel counts as opted in; pending registrations never do.
 */
public fun ContactChannel.isOptedIn(): Boolean {
    return when (this) {
        is ContactChannel.Email -> when (c()) {
            is ContactChannel.Email.RegistrationInfo.b_2 -> false
            is ContactChannel.Email.RegistrationInfo.Registered -> (this.c() as ContactChannel.Email.RegistrationInfo.Registered).run {
                // Opted in when c() is null and b() is set, or when both are set and b() is
                // greater. For example, b 200 and c 100 give true, b 100 and c 200 give false, and
                // both null give false.
                c() == null && b() != null
                        || b() != null && c() != null && b() ?: 0L > c() ?: 0L
            }
        }
        is ContactChannel.Sms -> when (c()) {
            is ContactChannel.Sms.RegistrationInfo.b -> false
            is ContactChannel.Sms.RegistrationInfo.Registered -> (this.c() as ContactChannel.Sms.RegistrationInfo.Registered).d()
        }
    }
}
