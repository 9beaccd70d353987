package com.belrelor.android.app

import androidx.fragment.app.DialogFragment

/** The base of the app's dialogs. */
open class BaseDialogFragment : DialogFragment()
