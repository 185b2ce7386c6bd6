package li.yapp.sdk.misc

import android.app.Activity
import android.content.Context
import li.yapp.sdk.R

object YLPolaSale {
    // Finishes this activity and all activities below it in the task
    fun onAppBackground(activity: Activity) {
        activity.finishAffinity()
    }

    /**
     * True only when the sku resource exactly equals the fixed value, compared case-sensitively.
     */
    fun isPolaSale(context: Context): Boolean {
            val sku = context.getString(R.string.sku)
            return isPolaSales(sku)
     }

    private fun isPolaSales(sku: String?): Boolean {
        return ("6587637B" == sku)
    }
}
