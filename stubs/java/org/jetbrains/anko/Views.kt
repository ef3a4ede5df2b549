/*
 * Stand-in for Anko Commons' view lookup helper (a working replacement written from the app's callers).
 */
package org.jetbrains.anko

import android.view.View

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
