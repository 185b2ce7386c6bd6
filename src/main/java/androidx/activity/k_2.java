/*
 * Base class for a back-press handler. It keeps an enabled flag, a list of cancellables that
 * remove() cancels, and an optional listener that is notified whenever setEnabled is called.
 * Subclasses supply handleOnBackPressed.
 */
package androidx.activity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util2.Intrinsics;

public abstract class k_2 {
    /**
     * Copy-on-write, so remove() iterates a snapshot, and a cancel() that calls removeCancellable
     * does not disturb the loop.
     */
    public final CopyOnWriteArrayList<a_2> b;
    public boolean a;
    /**
     * Listener run by setEnabled. It stays null until it is set.
     */
    public Function0<Unit> c;

    public k_2(boolean enabled) {
        this.a = enabled;
        this.b = new CopyOnWriteArrayList<>();
    }

    public final void addCancellable(a_2 cancellable) {
        Intrinsics.f(cancellable, "cancellable");
        this.b.add(cancellable);
    }

    public final Function0<Unit> getEnabledChangedCallback$activity_release() {
        return this.c;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return this.a;
    }

    /**
     * Cancels every registered cancellable but leaves them in the list. Only removeCancellable
     * drops entries.
     */
    public final void remove() {
        Iterator<a_2> it = this.b.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
    }

    public final void removeCancellable(a_2 cancellable) {
        Intrinsics.f(cancellable, "cancellable");
        this.b.remove(cancellable);
    }

    public final void setEnabled(boolean enabled) {
        this.a = enabled;
        Function0<Unit> function0 = this.c;
        // The listener fires on every call, even when the value does not change.
        if (function0 != null) {
            function0.invoke();
        }
    }

    public final void setEnabledChangedCallback$activity_release(Function0<Unit> function0) {
        this.c = function0;
    }
}
