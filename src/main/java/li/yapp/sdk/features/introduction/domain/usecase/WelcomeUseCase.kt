package li.yapp.sdk.features.introduction.domain.usecase

import li.yapp.sdk.BaseApplication
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.model.gson.YLLink
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The intro the content asks for at the first start: the pages of the setting "introduction"
 * (paths or URLs separated by ","), until the install has seen them.
 */
@Singleton
class WelcomeUseCase @Inject constructor(
    private val application: BaseApplication,
    private val defaultManager: YLDefaultManager,
) {
    /**
     * The intro's pages; none when the content has no intro or this install has seen it.
     */
    fun introductionLinks(): List<YLLink> {
        if (defaultManager.isIntroductionShown) {
            return emptyList()
        }
        return application.getConfig(CONFIG_INTRODUCTION).orEmpty()
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { path ->
                YLLink().apply {
                    href = YLAPIUtil.getAbsoluteUrl(application, path)
                    type = "text/html"
                }
            }
    }

    fun setIntroductionShown() {
        defaultManager.isIntroductionShown = true
    }

    companion object {
        const val CONFIG_INTRODUCTION = "introduction"
    }
}
