package action

import android.view.View
import li.yapp.sdk.core.presentation.view.dialog.YLShareMenuDialog
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell
import li.yapp.sdk.features.photo.presentation.view.ShareItemClickListener
import li.yapp.sdk.features.photo.presentation.view.YLPhotoAssetFragment

/**
 * The photo viewer's toolbar action: opens the share menu for the shown photo, whose choices are
 * tracked by ShareItemClickListener. Nothing opens without a photo.
 */
class OnShareClickHandler(
    private val item: YLPhotoDetailCell?,
    private val link: String?,
    private val type: String?,
    private val fragment: YLPhotoAssetFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = item ?: return
        val imageUrl = link ?: return
        val dialog = YLShareMenuDialog.newInstance(
            canImageShare = true,
            title = item.title.orEmpty(),
            id = item.id,
            imageUrlString = imageUrl,
            mimeType = type ?: "image/*",
            shareUrlString = imageUrl,
        )
        dialog.listener = ShareItemClickListener(fragment)
        dialog.show(fragment.childFragmentManager, YLShareMenuDialog.SHARE_MENU_DIALOG_TAG)
    }
}
