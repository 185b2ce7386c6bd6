/*
 * Adapts AtomViewModel_Factory to the AtomViewModel.Factory interface by forwarding create(str) to
 * the wrapped factory's get(str).
 */
package li.yapp.sdk.features.atom.presentation.viewmodel;

import hh.b_2;

import ji.a_2;

public final class AtomViewModel_Factory_Impl implements AtomViewModel.Factory {
    public final AtomViewModel_Factory delegateFactory;

    public AtomViewModel_Factory_Impl(AtomViewModel_Factory atomViewModel_Factory) {
        this.delegateFactory = atomViewModel_Factory;
    }

    @Override // li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel.Factory
    public AtomViewModel create(String str) {
        return this.delegateFactory.get(str);
    }

    /**
     * Wraps a new instance in b_2 and returns it typed as an a_2 of AtomViewModel.Factory.
     */
    public static a_2<AtomViewModel.Factory> create(AtomViewModel_Factory atomViewModel_Factory) {
        return new b_2<>(new AtomViewModel_Factory_Impl(atomViewModel_Factory));
    }
}
