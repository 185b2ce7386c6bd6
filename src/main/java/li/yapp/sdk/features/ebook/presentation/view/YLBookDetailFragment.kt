package li.yapp.sdk.features.ebook.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * A book of the series: its title and a button that opens the book's reader
 * (YLPdfReaderActivity) with the book's link, from the "link" argument YLBookFragment hands on.
 */
class YLBookDetailFragment : YLBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_book_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YLCustomView.customFragmentView(this, view)
        view.findViewById<TextView>(R.id.title).text =
            arguments?.getString("NAVIGATION_TITLE")?.takeIf { it.isNotEmpty() } ?: tabbarLink.title
        view.findViewById<Button>(R.id.read_button).setOnClickListener { openReader() }
    }

    private fun openReader() {
        val entry = YLCommonEntry.makeFakeEntry(tabbarLink)
        startActivity(
            Intent(requireContext(), YLPdfReaderActivity::class.java)
                .putExtra("entry", YLGsonUtil.gson().toJson(entry))
        )
    }

    companion object
}
