// Stands in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import org.json.JSONObject

/**
 * The sign-in state of one Firebase app. A custom token is a JWT made by the app's server: its
 * payload names the user ("uid") and the user's claims ("claims"), which become the signed-in
 * user's ID token claims. A token that is not such a JWT fails the sign-in. Listeners hear the
 * state once when added and after each sign-in and sign-out, on the calling thread.
 */
class FirebaseAuth private constructor(val app: FirebaseApp) {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val source = TaskCompletionSource<AuthResult>()
        val user = try {
            parseCustomToken(token)
        } catch (e: Exception) {
            source.setException(FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token is not a valid JWT: ${e.message}"))
            return source.task
        }
        currentUser = user
        source.setResult(AuthResult(user))
        notifyListeners()
        return source.task
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    private fun notifyListeners() = listeners.toList().forEach { it.onAuthStateChanged(this) }

    private fun parseCustomToken(token: String): FirebaseUser {
        val parts = token.split('.')
        require(parts.size == 3) { "expected three parts" }
        val payload = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        val uid = payload.getString("uid")
        val claims = mutableMapOf<String, Any>()
        payload.optJSONObject("claims")?.let { json ->
            json.keys().forEach { key -> claims[key] = json.get(key) }
        }
        return FirebaseUser(uid, token, claims)
    }

    companion object {
        private val instances = mutableMapOf<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth =
            synchronized(instances) { instances.getOrPut(app.name) { FirebaseAuth(app) } }
    }
}
