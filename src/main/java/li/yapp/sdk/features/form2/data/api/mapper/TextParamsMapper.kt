/*
 * Maps a "text" component to the text it shows; every other JSON field is ignored.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.domain.entity.components.TextComponentInfo

class TextParamsMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun mapToEntity(json: Form2LayoutJSON.ComponentJSON): TextComponentInfo = TextComponentInfo(json.text)
}
