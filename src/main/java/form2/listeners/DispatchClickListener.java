/*
 * Click handler whose branch is chosen by an integer type. The expected classes of its owner and
 * payload depend on that type. Type 0 selects an item in a select component; any other value sends
 * a point card fragment to login.
 */
package form2.listeners;

import android.view.View;

import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem;
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment;
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object payload;
    public final Object owner;
    public final int type;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // These casts throw ClassCastException if the owner or the payload does not match
                // the type.
                InputSelectComponentItem inputSelectComponentItem = (InputSelectComponentItem) this.owner;
                SelectComponentInfo.Item item = (SelectComponentInfo.Item) this.payload;
                // Only the item's id is passed on to the owning select item.
                inputSelectComponentItem.selectItem(item.getId());
                return;
            default:
                YLPointCardFragment yLPointCardFragment = (YLPointCardFragment) this.owner;
                YLPointCardViewModel.Screen screen = (YLPointCardViewModel.Screen) this.payload;
                // The payload must be the NotLoggedIn screen, and its auth info goes to the login
                // transition.
                yLPointCardFragment.transitionToLogin(((YLPointCardViewModel.Screen.NotLoggedIn) screen).getAuthInfo());
                return;
        }
    }

    public DispatchClickListener(int type, Object obj, Object obj2) {
        this.type = type;
        this.owner = obj;
        this.payload = obj2;
    }
}
