/*
 * Turns a tap on a list row into one link, either built on the spot or taken from the row's entry,
 * and passes it to the YLRedirectConfig made from the fragment.
 */
package itemclickhandlers;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import li.yapp.sdk.core.presentation.view.YLBaseFragment;
import li.yapp.sdk.features.legal.data.api.YLLegalJSON;
import li.yapp.sdk.model.YLRedirectConfig;
import li.yapp.sdk.model.gson.YLLink;

/**
 * Row tap on the legal screen: a document row opens the document's link, the last row (the
 * footer) opens the licences page.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public static final String LICENSE_URL = "file:///android_asset/licenses.html";

    public final YLBaseFragment fragment;
    public final View view;

    public ItemClickHandler(YLBaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        YLLink link;
        // The footer has no entry of its own: with a count of 5, position 4 is the footer and gets
        // a built link to the bundled HTML asset.
        if (position == parent.getCount() - 1) {
            link = new YLLink();
            link.setHref(LICENSE_URL);
            link.setType("text/html");
        } else {
            YLLegalJSON.Entry entry = (YLLegalJSON.Entry) parent.getItemAtPosition(position);
            List<YLLink> links = entry != null ? entry.getLink() : null;
            // A null item, or an entry with no links, ends the tap with no redirect.
            if (links == null || links.isEmpty()) {
                return;
            }
            link = links.get(0);
        }
        YLRedirectConfig.from(fragment).fakeEntry(link).redirect();
    }
}
