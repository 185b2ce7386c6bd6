/*
 * Holds the paused state of the view model's updateChildSearchItems suspend call: its saved
 * locals, the search text, the step it reached and the value it resumes with. When resumed, it
 * re-enters that call with itself as the continuation.
 */
package app.galvalio;

import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectSearchViewModel;

import ri.d_2;

import ti.c_2;
import ti.e;

@e(c = "li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectSearchViewModel", f = "YLEcConnectSearchViewModel.kt", l = {554,
        555, 566, 570}, m = "updateChildSearchItems")
public final class UpdateChildSearchItemsContinuation extends c_2 {
    public Object L$0;
    public Object L$1;
    // Step reached inside updateChildSearchItems; the annotation lists four resume points.
    public int label;
    public Object result;
    public String searchText;
    public final YLEcConnectSearchViewModel this$0;

    public UpdateChildSearchItemsContinuation(YLEcConnectSearchViewModel yLEcConnectSearchViewModel, d_2<? super UpdateChildSearchItemsContinuation> continuation) {
        super((d_2) continuation);
        this.this$0 = yLEcConnectSearchViewModel;
    }

    @Override // ti.a_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entry, and the step number stays in the lower
        // bits.
        this.label |= Integer.MIN_VALUE;
        return YLEcConnectSearchViewModel._access$updateChildSearchItems(this.this$0, null, null, this);
    }
}
