/*
 * Shows a share menu as a dialog fragment and carries out the chosen action. newInstance puts the
 * share data into the argument bundle, and onCreateDialog reads it back into fields and builds a
 * ListView of one or two rows through the nested adapter. A tapped row first goes through
 * permissionManager (storage permission below Q). handleShareItemClick then either opens a share
 * chooser, with a downloaded image attached when image sharing is allowed, or saves the image to
 * the pictures collection and shows an alert. After that the optional listener is told which row
 * was used.
 */
package li.yapp.sdk.core.presentation.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.util.UriUtil
import li.yapp.sdk.core.util.YLFileUtil
import li.yapp.sdk.databinding.CellShareMenuBinding
import li.yapp.sdk.model.YLShareItem
import li.yapp.sdk.support.YLGlideSupport

/**
 * Hilt generates the Hilt_YLShareMenuDialog base class, which injects permissionManager before the
 * fragment uses it.
 */
@AndroidEntryPoint(DialogFragment::class)
class YLShareMenuDialog : Hilt_YLShareMenuDialog() {
    companion object {
        const val ARGS_CAN_IMAGE_SHARE = "ARGS_CAN_IMAGE_SHARE"
        const val ARGS_ID = "ARGS_ID"
        const val ARGS_IMAGE_URL_STRING = "ARGS_IMAGE_URL_STRING"
        const val ARGS_MIME_TYPE = "ARGS_MIME_TYPE"
        const val ARGS_SHARE_URL_STRING = "ARGS_SHARE_URL_STRING"
        const val ARGS_TITLE = "ARGS_TITLE"
        const val SHARE_MENU_DIALOG_TAG = "SHARE_MENU_DIALOG_TAG"

        /**
         * Values go into the arguments bundle rather than constructor parameters, so they are
         * still there when the system recreates the fragment with its no-argument constructor.
         */
        @JvmStatic
        fun newInstance(
            canImageShare: Boolean,
            title: String,
            id: String,
            imageUrlString: String,
            mimeType: String,
            shareUrlString: String
        ): YLShareMenuDialog {
            val args = Bundle()
            args.putBoolean(ARGS_CAN_IMAGE_SHARE, canImageShare)
            args.putString(ARGS_TITLE, title)
            args.putString(ARGS_ID, id)
            args.putString(ARGS_IMAGE_URL_STRING, imageUrlString)
            args.putString(ARGS_MIME_TYPE, mimeType)
            args.putString(ARGS_SHARE_URL_STRING, shareUrlString)
            val fragment = YLShareMenuDialog()
            fragment.arguments = args
            return fragment
        }
    }

    interface OnShareItemClickListener {
        fun onItemClick(category: String, title: String)
    }

    /**
     * The listener is not in the bundle, so after recreation it stays null until the host sets it
     * again.
     */
    var listener: OnShareItemClickListener? = null

    @Inject
    lateinit var permissionManager: PermissionManager
    /**
     * Empty on API 29 and above. Below that it holds only WRITE_EXTERNAL_STORAGE.
     */
    private val requiredPermissions = listOfNotNull(
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> PermissionManager.Permission.WRITE_EXTERNAL_STORAGE
            else -> null
        }
    )

    private var canImageShare = false
    private var title: String = ""
    private var id: String = ""
    private var imageUrlString: String = ""
    private var mimeType: String = ""
    private var shareUrlString: String = ""
    private var listItems = ArrayList <YLShareItem> ()

    /**
     * With title "Sale" and shareUrlString "u" the result is "Sale\nu". An empty shareUrlString
     * gives just "Sale".
     */
    private fun getShareText(): String {
        if (shareUrlString.isEmpty()) {
            return title
        }
        return "$title\n$shareUrlString"
    }

    /**
     * A null savedPath picks the image_not_saved message. The dialog cannot be cancelled, so the
     * close button is the only way to dismiss it.
     */
    private fun showWallPaperAlert(context: Context, savedPath: String?) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.notification))
        if (savedPath != null) {
            builder.setMessage(context.getString(R.string.image_saved, savedPath))
        } else {
            builder.setMessage(context.getString(R.string.image_not_saved))
        }
        builder.setPositiveButton(context.getString(R.string.close), null)
        builder.setCancelable(false)

        builder.create().show()
    }

    /**
     * Rows are matched by comparing their titles with the same string resources used to build them
     * in onCreateDialog.
     */
    private fun handleShareItemClick(itemTitle: String, activity: FragmentActivity) {
        if (itemTitle == activity.getString(R.string.share_menu_other_app)) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"

            // With no usable image and an empty shareUrlString, neither branch starts anything,
            // but the listener below is still notified.
            if (canImageShare && imageUrlString.isNotEmpty() == true) {
                YLGlideSupport.with(activity).load(
                    imageUrlString,
                    object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {}
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            try {
                                // The file name is the URL's last path segment reduced to a bare
                                // name. For example, ".../img/photo.jpg" gives "photo.jpg". A
                                // missing or empty segment, ".", or ".." falls back to the default
                                // image name.
                                val fileName =
                                    Uri.parse(imageUrlString).lastPathSegment
                                        ?.let { File(it).name }
                                        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                                        ?: YLFileUtil.getDefaultImageFileName()
                                // The bitmap is also written as a quality-100 JPEG into the Uri
                                // that createPicturesFile passes to this callback.
                                UriUtil.createPicturesFile(activity, fileName, "image/jpeg") { uri: Uri ->
                                    activity.contentResolver.openOutputStream(uri, "w")?.use { out ->
                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                    }
                                }

                                // A cached copy is what gets shared through the FileProvider
                                val cacheDir = File(activity.cacheDir, "images")
                                // A cached file with the same name is overwritten.
                                val file = File(cacheDir, fileName)
                                if (!cacheDir.exists()) {
                                    cacheDir.mkdirs()
                                }
                                FileOutputStream(file).use { out ->
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                }

                                // The authority must match a FileProvider declared for the app,
                                // and the file must lie in a path that provider exposes; otherwise
                                // getUriForFile throws.
                                val uri = FileProvider.getUriForFile(
                                    activity,
                                    activity.getString(R.string.fileProvider_authorities),
                                    file
                                )

                                intent.putExtra(Intent.EXTRA_TEXT, getShareText())
                                // The declared mimeType replaces the text/plain type set earlier,
                                // because the stream is now attached.
                                intent.type = mimeType
                                // Lets the receiving app read the content URI without holding its
                                // own storage access.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra(Intent.EXTRA_STREAM, uri)
                                activity.startActivity(
                                    Intent.createChooser(
                                        intent, activity.getString(R.string.share_menu_title)))
                            } catch (e: IOException) {
                                // An IOException from either write ends here, showing a toast
                                // instead of the chooser.
                                Toast.makeText(activity, R.string.no_data_found, Toast.LENGTH_LONG).show()
                            }
                        }
                    })
            } else if (shareUrlString.isNotEmpty() == true) {
                intent.putExtra(Intent.EXTRA_TEXT, getShareText())
                activity.startActivity(
                    Intent.createChooser(
                        intent, activity.getString(R.string.share_menu_title)))
            }
        } else if (itemTitle == activity.getString(R.string.share_menu_camera)) {
            // Unlike the other branch, this saves under the default name only and shares nothing.
            YLGlideSupport.with(activity).load(
                imageUrlString,
                object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val fileName =
                            YLFileUtil.getDefaultImageFileName()
                        UriUtil.createPicturesFile(activity, fileName, "image/jpeg") { uri: Uri ->
                            activity.contentResolver.openOutputStream(uri, "w")?.use { out ->
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            }
                            // uri.toString() is never null, so this call always shows the
                            // saved-path message.
                            showWallPaperAlert(activity, uri.toString())
                        }
                    }
                })
        }
        (if (title.isNotEmpty()) title else if (id.isNotEmpty()) id else if (imageUrlString.isNotEmpty()) imageUrlString  else "")?.let {
            listener?.onItemClick(it, itemTitle) }
    }

    /**
     * The fields are refilled from the bundle each time the dialog is built, so they match the
     * arguments after recreation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        arguments?.let { bundle ->
            canImageShare = bundle.getBoolean(ARGS_CAN_IMAGE_SHARE, false)
            title = bundle.getString(ARGS_TITLE, "")
            id = bundle.getString(ARGS_ID, "")
            imageUrlString = bundle.getString(ARGS_IMAGE_URL_STRING, "")
            mimeType = bundle.getString(ARGS_MIME_TYPE, "")
            shareUrlString = bundle.getString(ARGS_SHARE_URL_STRING, "")
        }

        val builder = AlertDialog.Builder(context)
            .setTitle(getString(R.string.share_menu_title))
        val listView = ListView(context)
        context?.let { context ->
            val adapter = YLShareMenuAdapter(context)
            // The other-app row is always at position 0. The camera row is added at position 1
            // only when canImageShare is true.
            listItems = ArrayList()
            listItems.add(YLShareItem(R.drawable.action_share, context.getString(R.string.share_menu_other_app)))
            if (canImageShare) {
                listItems.add(YLShareItem(R.drawable.action_camera, context.getString(R.string.share_menu_camera)))
            }
            adapter.setListItems(listItems)
            listView.adapter = adapter
            // position indexes the same listItems handed to the adapter, so the title looked up is
            // the tapped row's. Nothing happens unless every requested permission is granted.
            listView.onItemClickListener = AdapterView.OnItemClickListener {
                parent, view, position, id ->
                    // Below Q, saving to the pictures collection needs the storage permission first.
                    permissionManager.requestPermissions(requiredPermissions) { result ->
                        if (result.allGranted) handleShareItemClick(listItems[position].title, requireActivity())
                    }
            }
        }
        builder.setView(listView)

        return builder.create()
    }

    /**
     * Adapts a list of YLShareItem to data-bound rows, reusing each row's binding through the view
     * tag.
     */
    class YLShareMenuAdapter(context: Context): BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private var listItems = ArrayList < YLShareItem > ()

        override fun getItem(position: Int) = listItems[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getCount(): Int {
            return listItems.size
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val item = getItem(position)
            lateinit var binding: CellShareMenuBinding
            val view: View

            // A new row inflates a binding and stores it as the tag. A recycled row reads the
            // binding back from the tag, which works because every row is created in this method.
            if (convertView == null) {
                binding = CellShareMenuBinding.inflate(inflater, parent, false)
                binding.root.setTag(binding)
                view = binding.root
            } else {
                binding = convertView.getTag() as CellShareMenuBinding
                view = convertView
            }

            // The layout's data binding draws the row from this item.
            binding.item = item

            return view
        }

        /**
         * Keeps a reference to the list, not a copy, and does not call notifyDataSetChanged, so
         * the list must be set before the adapter is attached, as onCreateDialog does.
         */
        fun setListItems(listItems: ArrayList < YLShareItem > ) {
            this.listItems = listItems
        }
    }
}
