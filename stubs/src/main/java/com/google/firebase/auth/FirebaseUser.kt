// Stands in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A signed-in user: [uid] and the claims of the custom token the user signed in with. */
class FirebaseUser internal constructor(val uid: String, private val token: String, private val claims: Map<String, Any>) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(token, claims))
}

/** The outcome of a sign-in: the user signed in. */
class AuthResult internal constructor(val user: FirebaseUser?)

/** A user's ID token and its claims. */
class GetTokenResult internal constructor(val token: String?, val claims: Map<String, Any>)

/** A failed auth call, with Firebase's error code. */
class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
