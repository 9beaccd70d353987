/*
 * Contract with one operation that receives a sign-in fragment to bind.
 */
package unnamed

import com.belrelor.android.app.login.sign_in.SignInFragment

interface SignInFragmentBinder {
    fun bind(signInFragment: SignInFragment)
}
