package com.belrelor.android.app.ui.compose.utils

/** Whether the soft keyboard is shown, as keyboardAsState() measures it. */
enum class Keyboard {
    Opened,
    Closed,
}
