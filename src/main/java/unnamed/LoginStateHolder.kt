/*
 * Holds a single mutable LoginState, starting from a default instance, and is open to subclassing.
 */
package unnamed

import com.belrelor.android.app.login.state.LoginState

open class LoginStateHolder {

    /**
     * Current login state.
     */
    var state : LoginState = LoginState()

}
