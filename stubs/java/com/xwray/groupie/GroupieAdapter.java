// Stand-in for Groupie's GroupieAdapter (Groupie is not served by any registry).
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
