package com.belrelor.android.app.discussions_v2.deserializers

import com.belrelor.android.app.session.user.models.Role

/** The role whose server name is [name], or null (the name the deserializers call). */
fun Role.Companion.fromString(name: String?): Role? = Role.fromServerName(name)
