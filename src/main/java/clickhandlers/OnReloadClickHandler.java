package clickhandlers;

import android.view.View;

import li.yapp.sdk.core.presentation.view.YLBaseFragment;

/**
 * Click listener that reloads the screen it was made for (kind 3: the legal screen's badge).
 */
public final class OnReloadClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnReloadClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((YLBaseFragment) target).reloadData();
        }
    }
}
