/*
 * Stand-in for Anko Commons' toast helpers (a working replacement written from the app's callers).
 */
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
