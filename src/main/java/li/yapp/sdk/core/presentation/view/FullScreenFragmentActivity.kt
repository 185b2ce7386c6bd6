/*
 * Hosts a single fragment over the whole window. createIntent packs only the fragment's class
 * name, its arguments and a TransitionAnimation into the intent. onCreate then builds a new
 * instance of that class from those extras, so any state held on the caller's fragment outside its
 * arguments does not carry over. The enter animation is set by the caller side (start or
 * launchFullScreenFragmentActivity), and the exit animation by finish.
 */
package li.yapp.sdk.core.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import java.io.Serializable

/**
 * Shows one screen (a fragment) over the whole window, without the tab bar; it comes in and goes
 * out with its [TransitionAnimation].
 */
@AndroidEntryPoint(AppCompatActivity::class)
class FullScreenFragmentActivity : Hilt_FullScreenFragmentActivity() {

    /**
     * Serializable so it can travel as an intent extra.
     */
    sealed class TransitionAnimation : Serializable {
        /** Slides in from the end, and out to it. */
        class Slide : TransitionAnimation()

        /** Fades in and out. */
        object Fade : TransitionAnimation() {
            /**
             * Makes deserialising the extra return this same Fade object rather than a new copy.
             */
            private fun readResolve(): Any = Fade
        }

        /**
         * Every case other than Slide, which is Fade, uses the platform fade.
         */
        internal val enterAnim: Int
            get() = if (this is Slide) R.anim.full_screen_slide_in else android.R.anim.fade_in

        internal val exitAnim: Int
            get() = if (this is Slide) R.anim.full_screen_slide_out else android.R.anim.fade_out
    }

    /**
     * Null when the extra is missing or of another type; finish then keeps the default transition.
     */
    private val transitionAnimation: TransitionAnimation?
        get() = intent.getSerializableExtra(EXTRA_TRANSITION_ANIMATION) as? TransitionAnimation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        // The container needs an id so the fragment transaction below can target it.
        container.id = R.id.content
        setContentView(container)
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            // With no class name there is nothing to show, so the activity closes at once.
            val className = intent.getStringExtra(EXTRA_FRAGMENT_CLASS) ?: run {
                finish()
                return
            }
            // Created through the fragment factory, the same way the fragment manager recreates it
            // after process death.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
            fragment.arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGUMENTS)
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
        }
    }

    /**
     * The exit animation is set after super.finish so it replaces the default one; 0 leaves the
     * screen beneath still.
     */
    override fun finish() {
        super.finish()
        transitionAnimation?.let {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, it.exitAnim)
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT_CLASS = "FullScreenFragmentActivity.fragment"
        private const val EXTRA_FRAGMENT_ARGUMENTS = "FullScreenFragmentActivity.arguments"
        private const val EXTRA_TRANSITION_ANIMATION = "FullScreenFragmentActivity.animation"

        /**
         * The intent that shows [fragment] (its class and arguments) full screen.
         */
        @JvmStatic
        fun createIntent(context: Context, fragment: Fragment, animation: TransitionAnimation): Intent =
            Intent(context, FullScreenFragmentActivity::class.java)
                .putExtra(EXTRA_FRAGMENT_CLASS, fragment.javaClass.name)
                .putExtra(EXTRA_FRAGMENT_ARGUMENTS, fragment.arguments)
                .putExtra(EXTRA_TRANSITION_ANIMATION, animation)

        /**
         * The enter animation is set right after startActivity; 0 keeps the calling screen still
         * while the new one comes in.
         */
        @JvmStatic
        fun start(activity: Activity, fragment: Fragment, animation: TransitionAnimation) {
            activity.startActivity(createIntent(activity, fragment, animation))
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(animation.enterAnim, 0)
        }
    }
}

/**
 * Shows [fragment] full screen for a result; the [sharedElements] (view to transition name) move
 * over into the new screen.
 */
fun ActivityResultLauncher<Intent>.launchFullScreenFragmentActivity(
    activity: Activity,
    fragment: Fragment,
    animation: FullScreenFragmentActivity.TransitionAnimation,
    sharedElements: List<Pair<View, String>> = emptyList(),
) {
    val intent = FullScreenFragmentActivity.createIntent(activity, fragment, animation)
    // With shared elements the scene transition is used instead, so the TransitionAnimation's
    // enter animation is not applied then.
    val options = if (sharedElements.isNotEmpty()) {
        ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            *sharedElements.map { androidx.core.util.Pair(it.first, it.second) }.toTypedArray()
        )
    } else {
        // Same enter animation as start, passed as launch options because a result launcher gives
        // no later hook for it.
        ActivityOptionsCompat.makeCustomAnimation(activity, animation.enterAnim, 0)
    }
    launch(intent, options)
}
