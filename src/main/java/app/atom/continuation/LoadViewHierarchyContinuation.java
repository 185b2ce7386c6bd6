/*
 * Holds the state machine for the suspending loadViewHierarchy in AtomViewModel. The spilled
 * fields keep local values across suspension points. label records where execution resumes.
 * invokeSuspend stores the resumed result and re-enters the view model's function with this
 * object.
 */
package app.atom.continuation;

import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel;

import coroutines.Continuation;

import coroutineinternal.ContinuationImpl;
import coroutineinternal.DebugMetadata;

/**
 * Suspension state of AtomViewModel.loadViewHierarchy.
 */
@DebugMetadata(c = "li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel", f = "AtomViewModel.kt", l = {175, 176, 179, 182, 195, 215}, m = "loadViewHierarchy")
public final class LoadViewHierarchyContinuation extends ContinuationImpl {
    public AtomViewModel spilledModel;
    public Object spilledValue;
    public Object savedState;
    public final AtomViewModel model;
    public int label;

    public LoadViewHierarchyContinuation(AtomViewModel model, Continuation<? super LoadViewHierarchyContinuation> completion) {
        super(completion);
        this.model = model;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.savedState = obj;
        // Sets the sign bit while leaving the low bits, which hold the resume point, unchanged.
        // For example, label 2 becomes Integer.MIN_VALUE plus 2.
        this.label |= Integer.MIN_VALUE;
        return AtomViewModel._access$loadViewHierarchy(this.model, this);
    }
}
