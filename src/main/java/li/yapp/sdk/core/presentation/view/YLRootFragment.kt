package li.yapp.sdk.core.presentation.view

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.config.YLRouterRedirectResult
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.view.interfaces.observeActionBarCustomize
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.features.atom.presentation.view.AtomFragment
import li.yapp.sdk.model.YLRouteitem
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink

/**
 * The root of one tab (or scroll-menu page): opens its entry's link in the screen the link's type
 * names, in its own container content_fragment, and stacks the screens opened from there.
 */
class YLRootFragment : YLFragment() {

    interface OnRedirectListener {
        /**
         * True when the listener took the link, so no screen is opened for it here.
         */
        fun onRedirect(link: YLLink): Boolean
    }

    var onRedirectListener: OnRedirectListener? = null

    val _swipeEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)

    private var progress: View? = null
    private var actionBarCustomizeJob: Job? = null
    private var selectedTab = -1

    private val entry: YLCommonEntry?
        get() = arguments?.getString(YLRouteitem.ARGS_ENTRY)?.let {
            YLGsonUtil.gson().fromJson(it, YLCommonEntry::class.java)
        }

    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            childFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val content = FrameLayout(context)
        content.id = R.id.content_fragment
        root.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        progress = ProgressBar(context).also {
            it.visibility = View.GONE
            root.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        childFragmentManager.addOnBackStackChangedListener {
            backPressedCallback.isEnabled = childFragmentManager.backStackEntryCount > 0
            (activity as? YLMainActivity)?.setNavigationBackButtonVisibility(childFragmentManager.backStackEntryCount > 0)
        }
        // The screen in front decides the navigation bar (its own one, or the app's) while it shows.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f.parentFragment !== this@YLRootFragment || f.id != R.id.content_fragment) {
                    return
                }
                val mainActivity = activity as? YLMainActivity ?: return
                actionBarCustomizeJob?.cancel()
                actionBarCustomizeJob = f.observeActionBarCustomize(
                    { mainActivity.setCustomActionBar(it) },
                    { mainActivity.setActionBarOverlap(it) },
                )
            }
        }, false)
        // A screen asks for the one in front to load again (a stamp was added).
        viewLifecycleOwner.lifecycleScope.launch {
            EventSingleton.reloadFragment.events.collect {
                if (isResumed && !isHidden) {
                    (childFragmentManager.findFragmentById(R.id.content_fragment) as? YLBaseFragment)?.reloadData()
                }
            }
        }
        if (childFragmentManager.findFragmentById(R.id.content_fragment) == null) {
            selectTab(0, true)
        }
    }

    /**
     * Opens the entry's link number [index] in place of the current screen (nested tab buttons
     * carry the index as their tag).
     */
    fun selectTab(index: Int, force: Boolean) {
        if (!force && index == selectedTab) {
            return
        }
        val entry = entry ?: return
        val link = entry.link.getOrNull(index) ?: return
        selectedTab = index
        val bundle = Bundle(arguments ?: Bundle())
        bundle.putString(ARGS_NAVIGATION_TITLE, navigationTitle ?: entry.title)
        open(entry, link, bundle, YLGsonUtil.gson(), false)
    }

    /**
     * Opens the entry over the current screen; back returns to it.
     */
    fun redirect(entry: YLCommonEntry, bundle: Bundle, gson: Gson): YLRouterRedirectResult {
        val link = entry.link.firstOrNull() ?: return YLRouterRedirectResult.Error("the entry has no link")
        if (onRedirectListener?.onRedirect(link) == true) {
            return YLRouterRedirectResult.Success
        }
        if (!bundle.containsKey(ARGS_NAVIGATION_TITLE)) {
            bundle.putString(ARGS_NAVIGATION_TITLE, entry.title)
        }
        return open(entry, link, bundle, gson, true)
    }

    private fun open(entry: YLCommonEntry, link: YLLink, bundle: Bundle, gson: Gson, stack: Boolean): YLRouterRedirectResult {
        val screen = Router.screenFor(link.type)
        // Over a screen, a screen of its own window (or a view-less one) opens by itself and this
        // tab stays as it was; as the tab's own screen (also in such a window) a fragment shows here.
        if ((stack || screen == null) && Router.openOutside(requireActivity(), entry, link)) {
            return YLRouterRedirectResult.Success
        }
        screen ?: return YLRouterRedirectResult.Error("no screen for the link type \"${link.type}\"")
        val fragment = screen.getDeclaredConstructor().newInstance()
        bundle.putString(YLRouteitem.ARGS_ENTRY, gson.toJson(entry))
        bundle.putString(ARGS_LINK, gson.toJson(link))
        // An atom page is named by the last segment of its link (the tab's id for a tab).
        bundle.putString(AtomFragment.ARGS_TAB_BAR_ID, Uri.parse(link.href).lastPathSegment)
        fragment.arguments = bundle
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content_fragment, fragment)
        if (stack) {
            transaction.addToBackStack(null)
        } else {
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        transaction.commit()
        return YLRouterRedirectResult.Success
    }

    fun addProgress() {
        progress?.visibility = View.VISIBLE
    }

    fun removeProgress() {
        progress?.visibility = View.GONE
    }

    companion object {
        const val ARGS_LINK = "link"
        const val BUNDLE_IS_IN_TAB_BAR = "BUNDLE_IS_IN_TAB_BAR"
        const val BUNDLE_IS_IN_SCROLL_MENU = "BUNDLE_IS_IN_SCROLL_MENU"
    }
}
