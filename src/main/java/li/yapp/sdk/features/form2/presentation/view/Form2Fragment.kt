/*
 * Hosts a multi-step form: it resolves a form id from the fragment arguments, hands it to
 * Form2ViewModel, and swaps child fragments inside fragmentContainer as the view model's screen
 * LiveData changes. Appearance updates tint the progress bars and load a background image through
 * Glide into ImageTarget, which center-crops the image to the window size. Back presses go to the
 * view model only while the child back stack is non-empty, and ScreenObserver turns the resulting
 * screen change into a pop or a replace transaction. The binding field lives only from
 * onViewCreated to onDestroyView, so every observer reaches views through null-safe calls.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import callbacks.Form2StateObserver
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.transition.MaterialFade
import com.google.android.material.transition.MaterialFadeThrough
import dagger.hilt.android.AndroidEntryPoint
import eightbitlab.com.blurview.RenderScriptBlur
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.core.presentation.view.util.binding.setTintColor
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.databinding.FragmentForm2Binding
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel
import li.yapp.sdk.model.YLRedirectConfig
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.support.YLGlideSupport

@AndroidEntryPoint(Fragment::class)
class Form2Fragment: Hilt_Form2Fragment(R.layout.fragment_form2) {

    companion object {
        @JvmStatic
        fun newInstance(id: String): Form2Fragment = Form2Fragment().apply {
            // Stores the id under "id", the first key formIdLazy reads.
            arguments = Bundle().apply {
                putString("id", id)
            }
        }
    }

    /**
     * View model scoped to this fragment; the public viewModel getter lets the nested observer
     * classes reach it.
     */
    private val viewModelLazy = viewModels<Form2ViewModel>()
    val viewModel: Form2ViewModel get() = viewModelLazy.value

    /**
     * Resolution order is the "id" argument first, then the "link" argument parsed as JSON into
     * YLLink, whose href's last path segment is used (an href whose path ends in /forms/abc yields
     * abc). If neither gives a value, an IllegalStateException is thrown.
     */
    private val formIdLazy = lazy {
        arguments?.getString("id")
            ?: arguments?.getString("link")?.let { YLGsonUtil.gson().fromJson(it, YLLink::class.java)?.href?.let(Uri::parse)?.lastPathSegment }
            ?: throw IllegalStateException()
    }

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var binding: FragmentForm2Binding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onViewCreated attaches any observers.
        viewModel.setFormId(formIdLazy.value)
        // The callback is tied to this fragment's lifecycle. Its enabled state is set from
        // childFragmentManager.backStackEntryCount here and again by the listener below. Back presses go through
        // the view model, so the screen observer performs the resulting transaction.
        activity?.onBackPressedDispatcher?.addCallback(this, object: OnBackPressedCallback(childFragmentManager.backStackEntryCount > 0) {
            init {
                childFragmentManager.addOnBackStackChangedListener { isEnabled = childFragmentManager.backStackEntryCount > 0 }
            }
            override fun handleOnBackPressed() {
                viewModel.moveToPrevScreen(false)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes a later ImageTarget callback find null and leave the
        // destroyed views alone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentForm2Binding.bind(requireView()).also { this.binding = it }
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The fragment's root view is the blur source; the radius is fixed at 3.
        binding.progressBlur.setupWith(view as ViewGroup)
            .setBlurAlgorithm(RenderScriptBlur(requireContext()))
            .setBlurRadius(3f)
            .setHasFixedTransformationMatrix(true)
        // Initial tint only; AppearanceObserver replaces it with appearance.progressBarColor once
        // an appearance is delivered.
        val tintColor = BaseApplication.getApplication()?.getColor("tableviewcell-text-color") ?: Color.WHITE
        binding.progressBarBlur.setTintColor(tintColor)
        binding.progressBar.setTintColor(tintColor)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed and
        // adds fresh ones when it is recreated.
        viewModel.appearance.observe(viewLifecycleOwner, AppearanceObserver(binding, this))
        (this.binding)?.let { binding -> this.view?.let { parent ->
            viewModel.state.observe(viewLifecycleOwner, Form2StateObserver(binding, this, parent))
        } }
        // ScreenObserver seeds lastScreen with the current screen value, so LiveData's first
        // delivery of that same screen type starts no transaction; only later changes of type do.
        this.binding?.also { viewModel.screen.observe(viewLifecycleOwner, ScreenObserver(it, this)) }
    }

    private fun loadBackgroundImage(uri: Uri) {
        // The result is delivered to ImageTarget rather than directly to an ImageView, so it can
        // be cropped first.
        YLGlideSupport.with(requireContext()).load(uri.toString(), ImageTarget(this))
    }

    // listeners region

    private class AppearanceObserver constructor(
        private val binding: FragmentForm2Binding,
        private val fragment: Form2Fragment
    ):Observer<FormLayoutInfo.Appearance> {
        override fun onChanged(appearance: FormLayoutInfo.Appearance) {
            binding.appearance = appearance
            binding.progressBarBlur.setTintColor(appearance.progressBarColor)
            binding.progressBar.setTintColor(appearance.progressBarColor)
            // A null URL starts no load and leaves the current background as it is.
            appearance.backgroundImageUrl?.let { fragment.loadBackgroundImage(it) }
        }
    }

    private class ImageTarget(private val fragment: Form2Fragment):CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // If the fragment has no activity window, the bitmap is dropped.
            val rootView = fragment.activity?.window?.decorView ?: return
            // The window size is used only after layout is complete; otherwise cropping waits for
            // the next layout pass.
            if(rootView.isLaidOut && !rootView.isLayoutRequested) {
                // Center-crop the bitmap to the window's aspect ratio and scale it back up to fill
                val scale: Float = maxOf(
                    rootView.width.toFloat() / resource.width,
                    rootView.height.toFloat() / resource.height
                )
                // Using the larger scale keeps the crop inside the bitmap. Example: a 1080x1920
                // window and a 2000x2000 bitmap give scale max(0.54, 0.96) = 0.96, so the crop is
                // 1125x2000.
                val cropWidth = (rootView.width / scale).toInt()
                val cropHeight = (rootView.height / scale).toInt()
                // The crop is centered; in the example, left = (2000-1125)/2 = 437 and top = 0.
                val left = (resource.width - cropWidth) / 2
                val top = (resource.height - cropHeight) / 2
                val corpped = Bitmap.createBitmap(resource, left, top, cropWidth, cropHeight)
                fragment.binding?.backgroundImage?.setImageBitmap(corpped)
                // Scaling by 0.96 maps the 1125x2000 crop back to 1080x1920, filling the window.
                fragment.binding?.backgroundImage?.imageMatrix = Matrix().also {
                    it.postScale(scale, scale)
                }
            } else {
                rootView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed on its first call, so the crop runs once, on the first layout.
                        v.removeOnLayoutChangeListener(this)
                        // Same crop-and-scale computation as above, using the now laid-out view's
                        // size.
                        val scale: Float = maxOf(
                            v.width.toFloat() / resource.width,
                            v.height.toFloat() / resource.height
                        )
                        val cropWidth = (v.width / scale).toInt()
                        val cropHeight = (v.height / scale).toInt()
                        val left = (resource.width - cropWidth) / 2
                        val top = (resource.height - cropHeight) / 2
                        val corpped = Bitmap.createBitmap(resource, left, top, cropWidth, cropHeight)
                        fragment.binding?.backgroundImage?.setImageBitmap(corpped)
                        fragment.binding?.backgroundImage?.imageMatrix = Matrix().also {
                            it.postScale(scale, scale)
                        }
                    }
                })
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // Called when Glide clears the request; the image is removed from the background view.
            fragment.binding?.backgroundImage?.setImageBitmap(null)
        }

        /**
         * A failed load leaves whatever background is already shown.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {}
    }

    private class ScreenObserver constructor(
        private val binding: FragmentForm2Binding,
        private val fragment: Form2Fragment
    ):Observer<Form2ViewModel.Screen> {
        private var lastScreen: Form2ViewModel.Screen? = fragment.viewModel.screen.value
        override fun onChanged(newScreen: Form2ViewModel.Screen) {
            // Sets the enter transition and returns an uncommitted replace transaction, so a
            // caller can add it to the back stack before committing.
            fun Fragment.movedIn(transition: Any): FragmentTransaction {
                setEnterTransition(transition)
                val childFragmentManager = fragment.childFragmentManager
                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                transaction.replace(binding.fragmentContainer.id, this)
                return transaction
            }
            // Only the screen's class is compared, so a new screen of the same type with different
            // data starts no transaction.
            if(lastScreen?.let { it::class } != newScreen::class) {
                if(lastScreen is Form2ViewModel.Screen.Input)
                    // Leaving the input screen clears focus from whichever field holds it.
                    fragment.view?.findFocus()?.clearFocus()
                when(newScreen) {
                    is Form2ViewModel.Screen.List -> {
                        // When an input pager was stacked on top of the list, popping it returns
                        // to the list fragment already underneath.
                        if(fragment.childFragmentManager.backStackEntryCount > 0 ) {
                            fragment.childFragmentManager.popBackStack()
                        } else {
                            Form2ListFragment
                                .newInstance(Form2ListFragment.Mode.List, newScreen.appearance)
                                .movedIn(MaterialFadeThrough()).commit()
                        }
                    }
                    is Form2ViewModel.Screen.Input -> {
                        Form2InputPagerFragment.newInstance(newScreen.appearance).movedIn(MaterialFadeThrough()).also {
                            if(newScreen.from != null)
                                // Only an input screen with a non-null from is added to the back
                                // stack, which enables the back callback so a back press returns
                                // to the previous screen.
                                it.addToBackStack(null)
                        }.commit()
                    }
                    is Form2ViewModel.Screen.Confirm -> {
                        // Same pattern as List: a stacked input pager is popped to reveal the
                        // confirm list; otherwise a new one is shown.
                        if(fragment.childFragmentManager.backStackEntryCount >= 1) {
                            fragment.childFragmentManager.popBackStack()
                        } else {
                            Form2ListFragment
                                .newInstance(Form2ListFragment.Mode.Confirm, newScreen.appearance)
                                .movedIn(MaterialFadeThrough()).commit()
                        }
                    }
                    is Form2ViewModel.Screen.Complete -> {
                        // Uses MaterialFade and is never added to the child back stack.
                        Form2CompleteFragment.newInstance(newScreen.page, newScreen.appearance)
                            .movedIn(MaterialFade()).commit()
                    }
                    is Form2ViewModel.Screen.Exit -> {
                        val parent = fragment.parentFragment
                        // The exit target is tried in order: the YLRootFragment parent's manager,
                        // then this fragment's manager. Only when neither has a back stack entry,
                        // and the host is not YLMainActivity, is the activity finished.
                        if (parent is YLRootFragment && parent.parentFragmentManager.backStackEntryCount > 0) {
                            parent.parentFragmentManager.popBackStack()
                        } else if (fragment.parentFragmentManager.backStackEntryCount > 0) {
                            fragment.parentFragmentManager.popBackStack()
                        } else if(fragment.activity !is YLMainActivity) {
                            fragment.activity?.finish()
                        }
                        // A non-empty nextScreenUrl is redirected to on the main activity after
                        // leaving the form.
                        if(newScreen.nextScreenUrl.isNotEmpty()) {
                            BaseApplication.getApplication()?.runOnMainActivity {
                                YLRedirectConfig.from(it).fakeEntry(newScreen.nextScreenUrl).redirect()
                            }
                        }
                    }
                }
                // Updated only when the screen type changed, matching the class comparison above.
                lastScreen = newScreen
            }
        }
    }
}
