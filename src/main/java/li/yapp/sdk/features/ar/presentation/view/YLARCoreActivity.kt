package li.yapp.sdk.features.ar.presentation.view

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R

/**
 * Full-screen host of the AR screen. A tap on a marker with a transition URL ends it with that URL
 * as its result.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class YLARCoreActivity : Hilt_YLARCoreActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content })
        if (savedInstanceState != null) return
        supportFragmentManager.commit {
            replace(R.id.content, YLARCoreAugmentedImageFragment.newInstance(intent.getStringExtra(EXTRA_REQUEST_URL).orEmpty()))
        }
    }

    fun finishActivity(transitionUrl: String) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TRANSITION_URL, transitionUrl))
        finish()
    }

    companion object {
        const val EXTRA_REQUEST_URL = "EXTRA_REQUEST_URL"
        const val EXTRA_TRANSITION_URL = "EXTRA_TRANSITION_URL"
    }
}
