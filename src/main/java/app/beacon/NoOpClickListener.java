/*
 * A click listener that does nothing, shared through one static INSTANCE.
 */
package app.beacon;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
