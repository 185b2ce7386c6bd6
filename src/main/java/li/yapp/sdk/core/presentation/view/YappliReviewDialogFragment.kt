/*
 * Shows a bottom sheet that asks the user for a review of the app. newInstance stores the trigger
 * type in the arguments, and the viewModels factory reads it back on first access to build the
 * ViewModel through the injected assisted factory. The inflated binding gets the ViewModel and the
 * view lifecycle; its isSent variable starts false and then follows the ViewModel's isSent flow.
 */
package li.yapp.sdk.core.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.core.presentation.viewmodel.YappliReviewDialogViewModel
import li.yapp.sdk.databinding.FragmentYappliReviewDialogBinding

/**
 * The annotation names BottomSheetDialogFragment as the base class that
 * Hilt_YappliReviewDialogFragment extends.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class YappliReviewDialogFragment : Hilt_YappliReviewDialogFragment() {

    @Inject
    lateinit var assistedFactory: YappliReviewDialogViewModel.ViewModelAssistedFactory

    /**
     * Runs on first use of viewModel; a missing argument or a value of another type falls back to
     * ReviewTrigger.Type.NOTHING.
     */
    private val viewModel by viewModels<YappliReviewDialogViewModel> {
        val usedTriggerType = arguments?.getSerializable(USED_TRIGGER_TYPE_NAME) as? ReviewTrigger.Type
                ?: ReviewTrigger.Type.NOTHING
        YappliReviewDialogViewModel.provideFactory(this, assistedFactory, usedTriggerType)
    }

    /**
     * Null until onCreateView runs, which is why every use goes through ?.
     */
    private var binding: FragmentYappliReviewDialogBinding? = null

    /**
     * Applies the bottom sheet dialog style defined in the app resources.
     */
    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentYappliReviewDialogBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the layout's data bindings observe with the view's lifecycle.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        binding?.isSent = false
        // The app name fills the placeholder in the title and thanks texts.
        binding?.titleText?.text = getString(R.string.review_title, getString(R.string.app_name))
        binding?.thanksDescriptionText?.text = getString(R.string.review_thanks_description, getString(R.string.app_name))

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isSent.collect { isSent ->
                binding?.isSent = isSent
            }
        }
    }

    companion object {

        private const val USED_TRIGGER_TYPE_NAME = "usedTriggerTypeName"

        /**
         * Only the trigger's type is stored, as a Serializable under USED_TRIGGER_TYPE_NAME.
         */
        fun newInstance(usedTriggerType: ReviewTrigger): YappliReviewDialogFragment {
            return YappliReviewDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(USED_TRIGGER_TYPE_NAME, usedTriggerType.type)
                }
            }
        }
    }
}
