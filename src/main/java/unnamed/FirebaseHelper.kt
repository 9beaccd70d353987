/*
 * Wraps static Firebase entry points in open methods, so subclasses can override how a FirebaseApp
 * is created or listed and how the FirebaseAuth and FirebaseFirestore bound to that app are
 * obtained.
 */
package unnamed

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.*

open class FirebaseHelper {
    // The name lets several FirebaseApp instances exist side by side. The Firebase SDK rejects a
    // second initialization under a name that is already in use.
    open fun initializeApp2(
        appContext: Context,
        options: FirebaseOptions,
        firebaseAppName: String
    ): FirebaseApp {
        // Firebase 초기화 코드
        return FirebaseApp.initializeApp(appContext, options, firebaseAppName)
    }

    open fun getApps2(appContext: Context): List<FirebaseApp> {
        // Firebase 앱 목록 반환 코드
        return FirebaseApp.getApps(appContext)
    }

    // Returns the instance tied to the given app rather than to the default app.
    open fun getAuth(firebaseApp: FirebaseApp): FirebaseAuth {
        return FirebaseAuth.getInstance(firebaseApp)
    }

    open fun getFirestore(firebaseApp: FirebaseApp): FirebaseFirestore {
        return FirebaseFirestore.getInstance(firebaseApp)
    }
}
