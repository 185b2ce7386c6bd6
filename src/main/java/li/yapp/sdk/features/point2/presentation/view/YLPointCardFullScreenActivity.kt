/*
 * Shows a YLRootFragment full screen, passing on the launching intent's extras with
 * BUNDLE_IS_IN_TAB_BAR set to false. On the first redirect the activity ends with RESULT_OK and
 * returns the link as JSON under the extra "link".
 */
package li.yapp.sdk.features.point2.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.instrumentation.Instrumented
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.model.gson.YLLink

@AndroidEntryPoint(AppCompatActivity::class)
@Instrumented
class YLPointCardFullScreenActivity : Hilt_YLPointCardFullScreenActivity(), YLRootFragment.OnRedirectListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_card_full_screen)

        supportFragmentManager.beginTransaction().run {
            add(R.id.fragment_container,
                YLRootFragment().apply {
                    // With no intent extras, arguments stay null and the tab bar flag is not set
                    // either.
                    arguments = intent.extras?.apply { putBoolean("BUNDLE_IS_IN_TAB_BAR", false) }
                    onRedirectListener = this@YLPointCardFullScreenActivity
                })
            commit()
        }
    }

    /**
     * Serializes the link with the shared Gson so the caller can read it back from the result; the
     * activity finishes right after.
     */
    override fun onRedirect(link: YLLink): Boolean {
        val intent = Intent()
        val gson = YLGsonUtil.gson()
        intent.putExtra("link", gson.toJson(link))
        setResult(Activity.RESULT_OK, intent)
        finish()
        return true
    }
}
