/*
 * Shows a title and a description taken from the fragment arguments, and closes itself when the
 * user drags the scroll view past a pixel threshold, presses Back, or taps the close button. All
 * three paths end in closeDescription, which sets the closed flag, tells the parent fragment
 * through Callback, and pops the back stack. The closed flag keeps repeated overscroll updates or
 * key events from closing the screen twice. The fragment needs arguments from newInstance and a
 * parent fragment implementing Callback, or requireArguments or the cast throws.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.databinding.FragmentEcConnectDescriptionBinding
import me.everything.android.ui.overscroll.IOverScrollUpdateListener
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter

/**
 * EcConnect詳細画面における説明画面
 *
 */
class YLEcConnectDescriptionFragment: YLBaseFragment() {

    /**
     * 画面タイトル (from the arguments, which a fragment made again on rotation or restore keeps)
     */
    val title: String get() = requireArguments().getString(ARGS_TITLE).orEmpty()

    /**
     * 説明文
     */
    val description: String get() = requireArguments().getString(ARGS_DESCRIPTION).orEmpty()

    /**
     * 呼び出し元へのcallback: the fragment that holds this one as its child
     */
    val callback: Callback get() = parentFragment as Callback

    /**
     * ViewBinding
     */
    private var binding: FragmentEcConnectDescriptionBinding? = null

    /**
     * すでに画面が閉じられていればtrue
     */
    private var closed = false

    /**
     * 戻るジェスチャーを有効にする閾値。
     */
    private val popBackThreshold: Int by lazy { resources.getDimensionPixelSize(R.dimen.ec_connect_detail_pop_back_threshold) }

    /**
     * オーバースクロール量が閾値を超えたら [closeDescription] を呼ぶリスナー
     */
    private val backHandler: IOverScrollUpdateListener = IOverScrollUpdateListener { _, _, offset ->
        if (!closed && offset > popBackThreshold) {
            // Offset updates keep arriving while the finger drags, so only the first one past the
            // threshold gets here, because closed is already true after it.
            closeDescription()
        }
    }

    /**
     * この画面を閉じる
     */
    fun closeDescription() {
        // Set before notifying and popping, so any event that arrives afterwards sees the screen
        // as closed.
        closed = true
        callback.closeDescription()
        // When the fragment is no longer attached, fragmentManager is null: the parent is still
        // notified but nothing is popped.
        fragmentManager?.popBackStack()
    }

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding lives only as long as the view; onDestroyView clears it so the fragment does
        // not keep destroyed views.
        return FragmentEcConnectDescriptionBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            scrollView.run {
                // オーバースクロール時のバウンス効果
                val decorator = ScrollViewOverScrollDecorAdapter(this)
                // The decorator is not stored; the listener set here is what passes offsets to
                // backHandler.
                VerticalOverScrollBounceEffectDecorator(decorator).apply {
                    setOverScrollUpdateListener(backHandler)
                }
            }

            root.apply {
                // The root must be focusable and hold focus, or its key listener gets no Back
                // events.
                isFocusableInTouchMode = true
                requestFocus()
                // Back closes this screen only (once, though the key sends down and up).
                setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && !closed) closeDescription()
                    // Back is consumed for both down and up, so the activity does not handle it as
                    // well; other keys pass on.
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }

            descriptionTitle.text = title

            descriptionBody.text = description

            closeButton.setOnClickListener { if (!closed) closeDescription() }
        }
    }
    //endregion

    /**
     * 呼び出し元へのcallback
     */
    interface Callback {
        /**
         * この画面を閉じる
         */
        fun closeDescription()
    }

    companion object {
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_DESCRIPTION = "ARGS_DESCRIPTION"

        /**
         * 説明画面のFragmentを生成して返却する
         *
         * @param title 画面タイトル
         * @param description 説明文
         */
        fun newInstance(
            title: String,
            description: String
        ): YLEcConnectDescriptionFragment {
            // The arguments are filled only here; a fragment built any other way makes the title
            // and description getters throw.
            val fragment = YLEcConnectDescriptionFragment()
            fragment.arguments = Bundle().apply {
                putString(ARGS_TITLE, title)
                putString(ARGS_DESCRIPTION, description)
            }
            return fragment
        }
    }

}
