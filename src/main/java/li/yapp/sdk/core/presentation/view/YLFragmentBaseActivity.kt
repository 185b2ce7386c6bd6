/*
 * Reads the "entry" extra with Gson and looks up a screen class from the type of that entry's
 * first link. If either is missing, the activity finishes before any view is set. Otherwise it
 * stacks an optional navigation bar above a container with the id content, which takes the
 * remaining height. A screen is created in that container only on a first start, with the extras
 * as its arguments.
 */
package li.yapp.sdk.core.presentation.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.util.YLNavigationBar
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.databinding.NavigationBarBinding
import li.yapp.sdk.model.YLRouteitem
import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * Opens the entry in its extras ("entry", JSON) in a window of its own: the screen its link's type
 * names, with the extras as its arguments, under a navigation bar with a back button unless
 * "NO_NAVIGATION_BAR" is "1".
 */
@AndroidEntryPoint(AppCompatActivity::class)
class YLFragmentBaseActivity : Hilt_YLFragmentBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras, an empty bundle is used, so the entry lookup yields null and the
        // activity finishes.
        val extras = intent.extras ?: Bundle()
        val entry = extras.getString(YLRouteitem.ARGS_ENTRY)?.let {
            YLGsonUtil.gson().fromJson(it, YLCommonEntry::class.java)
        }
        // The safe calls pass null to screenFor when there is no link list or the list is empty.
        val screen = Router.screenFor(entry?.link?.firstOrNull()?.type)
        if (entry == null || screen == null) {
            finish()
            return
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        // Any other value, including a missing extra or "true", keeps the bar.
        if (extras.getString(NO_NAVIGATION_BAR) != "1") {
            val binding = NavigationBarBinding.inflate(layoutInflater, root, true)
            val navigationBar = YLNavigationBar(this)
            val backButton = navigationBar.createNavigationButton(
                YLNavigationBar.NavigationBarButtonData({ onBackPressedDispatcher.onBackPressed() })
            )
            backButton.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_arrow_left)
            navigationBar.draw(binding, backButton, null, false)
            binding.titleText.text = entry.title
        }
        val container = FrameLayout(this)
        container.id = R.id.content
        // A height of 0 with weight 1 gives the container all the height left under the bar, or
        // the whole window when there is no bar.
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        // After recreation, the fragment manager restores the screen in R.id.content by itself, so
        // creating one here would add a second copy.
        if (savedInstanceState == null) {
            // Needs a public no-argument constructor; a reflection exception here escapes
            // onCreate.
            val fragment = screen.getDeclaredConstructor().newInstance()
            // The copy keeps the intent's extras untouched and adds the entry title, which the
            // screen's navigationTitle then reads from its arguments.
            fragment.arguments = Bundle(extras).apply {
                putString(YLFragment.ARGS_NAVIGATION_TITLE, entry.title)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
        }
    }

    companion object {
        const val NO_NAVIGATION_BAR = "NO_NAVIGATION_BAR"
    }
}
