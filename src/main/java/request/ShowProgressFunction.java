package request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import li.yapp.sdk.core.presentation.view.interfaces.YLProgressDialogInterface;

import io.reactivex.disposables.Disposable;

/**
 * Shows the progress dialog when a subscription starts; the argument is cast but not otherwise
 * used.
 */
public final class ShowProgressFunction extends Lambda implements Function1 {
    public final YLProgressDialogInterface dialog;

    public ShowProgressFunction(YLProgressDialogInterface dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p0) {
        // Any argument that is not a Disposable fails with ClassCastException before the dialog
        // is shown.
        Disposable it = (Disposable) p0;
        dialog.showProgressDialog();
        return Unit.INSTANCE;
    }
}
