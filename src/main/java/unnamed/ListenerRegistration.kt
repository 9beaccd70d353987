package unnamed

/** Firestore's handle that ends a snapshot listener, under the name the status manager imports. */
typealias ListenerRegistration = com.google.firebase.firestore.ListenerRegistration
