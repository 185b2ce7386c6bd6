// Stand-in for Groupie's Group (Groupie is not served by any registry): a run of list rows.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);
}
