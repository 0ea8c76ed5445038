/*
 * Reads this app's own package record from the PackageManager to give its version name, version
 * code and display label as Context extensions. Each lookup uses the context's package name with
 * no flags. If that name is not found, it prints the stack trace and returns null, or 0 for the
 * code.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * 获取应用程序版本名称信息
 * @return 当前应用的版本名称
 */
fun Context.getVersionName(): String? {
    val packageManager = this.packageManager
    try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(this.packageName, 0)
        return packageInfo.versionName

    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return null
}

/**
 * 获取版本号
 * @return 当前应用的版本号
 */
fun Context.getVersionCode(): Int {
    val packageManager = this.packageManager
    try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(this.packageName, 0)
        return packageInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    // 0 is also the failure value, so a caller cannot tell a failed lookup from a real version
    // code of 0.
    return 0
}

fun Context.getAppName(): String? {
    val packageManager = this.packageManager
    try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(this.packageName, 0)
        val labelRes = packageInfo.applicationInfo.labelRes
        return resources.getString(labelRes)
    }catch (e:PackageManager.NameNotFoundException){
        e.printStackTrace()
    }
    return null
}
