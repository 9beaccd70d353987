package com.belrelor.android.app.repository.features.launchdarkly

import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.session.user.models.Role
import com.belrelor.android.app.session.user.models.UserOrganizationDetails

// The session's parts in the call forms the flag context builder uses.

/** The role's name as the server spells it. */
internal fun Role.getServerName(): String = serverName

internal fun UserOrganizationDetails.getId(): String = id

/** The session's user-config service (the logged-in component holds it as `clock`). */
internal fun LoggedInComponent.getClock() = clock
