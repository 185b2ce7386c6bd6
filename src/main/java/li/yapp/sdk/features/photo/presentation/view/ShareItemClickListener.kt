/*
 * Forwards each share-menu item click to the photo detail toolbar analytics event, passing the
 * host fragment's activity along with the chosen category and title.
 */
package li.yapp.sdk.features.photo.presentation.view

import li.yapp.sdk.core.presentation.view.dialog.YLShareMenuDialog

class ShareItemClickListener(
    private val fragment: YLPhotoAssetFragment,
) : YLShareMenuDialog.OnShareItemClickListener {
    override fun onItemClick(category: String, title: String) {
        YLPhotoAssetFragment.sendEventForPhotoDetailToolbar(
            fragment.getActivity(),
            category,
            title
        )
    }
}
