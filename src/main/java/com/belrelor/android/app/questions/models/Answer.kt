package com.belrelor.android.app.questions.models

import android.os.Parcelable

/**
 * A student's answer to a question. Each question type has its own answer class, and answers travel
 * in parcels (saved state, fragment arguments).
 */
interface Answer : Parcelable
