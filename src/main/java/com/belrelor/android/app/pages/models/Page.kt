package com.belrelor.android.app.pages.models

/** A page of a course: its id, its title, and whether it is a learning page. */
data class Page(val id: String, val title: String, val learning: Boolean)
