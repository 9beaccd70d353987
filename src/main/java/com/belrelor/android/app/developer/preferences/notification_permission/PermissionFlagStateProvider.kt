/*
 * Exposes an AskAgainStore as state; PaddedContent obtains an instance through the nested Factory.
 */
package com.belrelor.android.app.developer.preferences.notification_permission

import unnamed.AskAgainStore

interface PermissionFlagStateProvider {

  val state: AskAgainStore

  interface Factory {

    fun create(): PermissionFlagStateProvider
  }
}
