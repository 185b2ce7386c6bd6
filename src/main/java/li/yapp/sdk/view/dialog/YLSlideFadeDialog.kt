/*
 * Shows the shop list in a dialog. The view is a bare FrameLayout that holds the list as a child
 * fragment. It slides 48dp up while fading in, over a duration read from resources.
 */
package li.yapp.sdk.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import li.yapp.sdk.R
import li.yapp.sdk.features.shop.presentation.view.YLShopListFragment

/**
 * A full-screen dialog that slides up and fades in with the shop search
 * ([YLShopListFragment]); [animationDismiss] fades it out before it closes.
 */
class YLSlideFadeDialog : DialogFragment() {

    companion object

    private val fadeDuration: Long
        get() = resources.getInteger(R.integer.slide_fade_dialog_fade_duration).toLong()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = FrameLayout(inflater.context)
        content.id = R.id.slide_fade_dialog_content
        return content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager has already restored the list, so a new one
        // is added only when none is found.
        if (childFragmentManager.findFragmentById(R.id.slide_fade_dialog_content) == null) {
            childFragmentManager.commit {
                replace(R.id.slide_fade_dialog_content, YLShopListFragment())
            }
        }
        view.alpha = 0f
        view.translationY = resources.displayMetrics.density * 48
        view.animate().alpha(1f).translationY(0f).setDuration(fadeDuration).start()
    }

    /** Fades the dialog out, then closes it. */
    fun animationDismiss() {
        val view = view
        if (view == null) {
            // With no view there is nothing to fade, so the dialog closes at once.
            dismissAllowingStateLoss()
            return
        }
        view.animate().alpha(0f).setDuration(fadeDuration).start()
        // The close waits for the fade and is skipped if the dialog was removed in the meantime;
        // allowing state loss lets it run after the state is saved.
        view.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, fadeDuration)
    }
}
