/*
 * Forwards a click on a grid photo cell to the view holder's onItemClick callback, passing the
 * cell and position captured when the listener was built.
 */
package io;

import android.view.View;

import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell;
import li.yapp.sdk.features.photo.presentation.view.adapter.GridPhotoAdapter;

public final class GridPhotoClickListener implements View.OnClickListener {
    public final GridPhotoAdapter.ViewHolder viewHolder;

    public final YLPhotoDetailCell photoDetailCell;

    public final int position;

    public GridPhotoClickListener(GridPhotoAdapter.ViewHolder viewHolder, YLPhotoDetailCell photoDetailCell, int position) {
        this.viewHolder = viewHolder;
        this.photoDetailCell = photoDetailCell;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GridPhotoAdapter.ViewHolder holder = this.viewHolder;
        YLPhotoDetailCell photoDetailInfoCellDetail = this.photoDetailCell;
        // The position is the value fixed at construction, not one read from the holder at click
        // time, so it stays as it was when this listener was made.
        holder.onItemClick.invoke(photoDetailInfoCellDetail, position);
    }
}
