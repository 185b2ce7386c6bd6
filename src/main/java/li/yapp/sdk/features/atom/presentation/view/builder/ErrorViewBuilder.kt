/*
 * Builds the error view with plain Views instead of Compose, through createFragmentErrorView. It
 * passes the blueprint's error type, a reload icon and a reload label. Tapping reload sends
 * ReloadContent back through atomInterface.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import java.security.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.extension.createFragmentErrorView
import li.yapp.sdk.features.atom.presentation.entity.ErrorViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

internal class ErrorViewBuilder(
    private val context: Context,
    private val applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase,
) : ViewBuilder {
    /**
     * container, index, layoutParamsHint and coroutineScope are not used here. Any blueprint other
     * than an ErrorViewBlueprint throws InvalidParameterException immediately.
     */
    override fun build(
        blueprint: ViewBlueprint,
        container: ViewGroup?,
        index: Int,
        layoutParamsHint: ViewGroup.LayoutParams,
        coroutineScope: CoroutineScope,
        atomInterface: AtomInterface,
    ): View =
        context.createFragmentErrorView(
            applicationDesignSettingsUseCase,
            (blueprint as? ErrorViewBlueprint ?: throw InvalidParameterException("ErrorViewBuilder only supports ErrorViewBlueprint.")).type,
            R.drawable.ic_reload,
            R.string.common_text_reload,
        ) { atomInterface.event(AtomInterface.Event.ReloadContent) }
}
