/*
 * Reads the app's own version name from the package manager through a static helper on the
 * companion.
 */
package com.briveto.selfservice.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

class AppInfo {

    companion object {

        /**
         * 获取版本号
         */
        fun getVersionName(context: Context): String {
            // Returned unchanged if the package lookup throws NameNotFoundException, after its
            // stack trace is printed.
            var versionName = ""
            try {
                val pm = context.packageManager
                val packageInfo = pm.getPackageInfo(context.packageName, 0)
                versionName = packageInfo.versionName

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return versionName
        }

        @SuppressLint("MissingPermission")
        fun getDeviceId(context: Context): String {
            return ""
        }
    }
}
