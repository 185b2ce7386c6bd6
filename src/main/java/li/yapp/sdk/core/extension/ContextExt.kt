/*
 * Looks up this app's own PackageInfo with no extra flags, using the PackageInfoFlags overload on
 * Android 13 and later and the deprecated int overload before that.
 */
package li.yapp.sdk.core.extension

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * This app's package information (its version name and code).
 */
fun Context.getPackageInfo(): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
    }
