package unnamed

import com.google.firebase.FirebaseApp

/** The app's name, which the app manager sets to the Firebase project's id. */
fun FirebaseApp.appName(): String = name
