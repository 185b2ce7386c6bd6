/*
 * Forwards the c.b_2 callback to the preview activity's inject method.
 */
package app.preview;

import android.content.Context;

import li.yapp.sdk.di.preview.Hilt_ForPreviewHiltFragmentActivity;

public final class PreviewActivityInjector implements c.b_2 {
    public final Hilt_ForPreviewHiltFragmentActivity activity;

    public PreviewActivityInjector(Hilt_ForPreviewHiltFragmentActivity hilt_ForPreviewHiltFragmentActivity) {
        this.activity = hilt_ForPreviewHiltFragmentActivity;
    }

    @Override // c.b_2
    public final void a(Context context) {
        // The Context is ignored; injection always targets the stored activity.
        this.activity.inject();
    }
}
