/*
 * Lists the quick-access kinds a DeepLinkState can carry; they are parceled by name.
 */
package com.belrelor.android.app.deeplinking

enum class QuickAccessType {
    LOGIN,
    SSO_LOGIN
}
