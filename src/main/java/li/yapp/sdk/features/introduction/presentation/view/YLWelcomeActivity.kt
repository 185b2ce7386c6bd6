/*
 * Runs an intro as a sequence of web pages, one fragment per link, with a button at the bottom
 * that steps to the next page. The links and flags arrive as intent extras, the links as JSON. The
 * current page index survives recreation through the saved state. On a first start, finishing
 * marks the intro as shown and opens the main screen. Otherwise finishing only closes the
 * activity. An optional close button ends it at once without marking anything.
 */
package li.yapp.sdk.features.introduction.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.introduction.domain.usecase.WelcomeUseCase
import li.yapp.sdk.model.gson.YLLink
import javax.inject.Inject

/**
 * The intro: shows the pages of its links one after another (a web page each) with a button to
 * the next one. At the first start the last page's button opens the main screen and the intro is
 * not shown again; otherwise (e.g. a coupon's sign-up pages) it closes.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class YLWelcomeActivity : Hilt_YLWelcomeActivity() {

    @Inject
    lateinit var welcomeUseCase: WelcomeUseCase

    /**
     * Decoded once in onCreate; never changes afterwards.
     */
    private lateinit var links: List<YLLink>
    private lateinit var nextButton: Button
    /**
     * Index into links of the page on screen, starting at 0.
     */
    private var page = 0

    private val isFirstStart: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_FIRST_START, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, which finishes the intro below.
        links = intent.getStringExtra(EXTRA_LINKS)?.let {
            YLGsonUtil.gson().fromJson<List<YLLink>>(it, object : TypeToken<List<YLLink>>() {}.type)
        }.orEmpty()
        page = savedInstanceState?.getInt(STATE_PAGE) ?: 0

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val container = FrameLayout(this)
        // The fragment container needs this id because showPage replaces whatever sits in
        // R.id.content.
        container.id = R.id.content
        // A height of 0 with weight 1 gives the web page all the space the button row leaves.
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(this)
        // This button only finishes the activity, so a first start closed here is not marked as
        // shown.
        if (intent.getBooleanExtra(EXTRA_IS_CLOSABLE, false)) {
            buttons.addView(Button(this).apply {
                setText(R.string.intro_close)
                setOnClickListener { finish() }
            })
        }
        nextButton = Button(this)
        nextButton.setOnClickListener { next() }
        buttons.addView(nextButton)
        root.addView(buttons)
        setContentView(root)

        // With no links, the intro ends immediately. On a first start that still marks it shown
        // and opens the main screen.
        if (links.isEmpty()) {
            finishIntroduction()
            return
        }
        // After recreation the fragment manager restores the page fragment by itself. Only the
        // button label has to be set again, which also avoids counting a second screen view.
        if (savedInstanceState == null) {
            showPage()
        } else {
            updateButton()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_PAGE, page)
    }

    private fun next() {
        // With 3 links, a tap on page 0 or 1 moves on; a tap on page 2 (2 + 1 is not below 3) ends
        // the intro.
        if (page + 1 < links.size) {
            page++
            showPage()
        } else {
            finishIntroduction()
        }
    }

    /**
     * Replaces the shown page, reports a screen view for its URL, then relabels the button.
     */
    private fun showPage() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, YLWelcomeWebFragment.newInstance(links[page].href))
            .commit()
        AnalyticsManager.sendScreenTrackingForIntroduction(this, links[page].href)
        updateButton()
    }

    /**
     * The last page reads "start" on a first start and "close" otherwise; earlier pages read
     * "next".
     */
    private fun updateButton() {
        nextButton.setText(
            when {
                page + 1 < links.size -> R.string.intro_next
                isFirstStart -> R.string.intro_start
                else -> R.string.intro_close
            }
        )
    }

    /**
     * Every way out of the intro, except the close button, passes through here.
     */
    private fun finishIntroduction() {
        if (isFirstStart) {
            welcomeUseCase.setIntroductionShown()
            startActivity(Intent(this, YLMainActivity::class.java))
        }
        finish()
    }

    companion object {
        private const val EXTRA_LINKS = "YLWelcomeActivity.links"
        private const val EXTRA_IS_FIRST_START = "YLWelcomeActivity.isFirstStart"
        private const val EXTRA_IS_CLOSABLE = "YLWelcomeActivity.isClosable"
        private const val STATE_PAGE = "page"

        /**
         * The intro of [links]; [isFirstStart] leads on to the main screen at the end, [isClosable]
         * adds a button that closes it at once.
         */
        @JvmStatic
        fun createStartIntent(context: Context, links: List<YLLink>, isFirstStart: Boolean, isClosable: Boolean): Intent =
            Intent(context, YLWelcomeActivity::class.java)
                .putExtra(EXTRA_LINKS, YLGsonUtil.gson().toJson(links))
                .putExtra(EXTRA_IS_FIRST_START, isFirstStart)
                .putExtra(EXTRA_IS_CLOSABLE, isClosable)
    }
}
