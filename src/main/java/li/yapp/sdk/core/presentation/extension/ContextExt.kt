package li.yapp.sdk.core.presentation.extension

import android.content.Context
import android.content.pm.ApplicationInfo

/** Whether the app was built debuggable (android:debuggable). */
val Context.isDebuggable: Boolean
    get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
