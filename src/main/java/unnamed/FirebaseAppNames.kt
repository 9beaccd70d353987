package unnamed

import com.google.firebase.FirebaseApp

/** A Firebase app (one per Firebase project the user's courses use). */
typealias FirebaseAppInstance = FirebaseApp

/** The app's name, which the app manager sets to the Firebase project's id. */
fun FirebaseApp.appName(): String = name
