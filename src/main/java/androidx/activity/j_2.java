/*
 * Holds callbacks under a private lock and runs them in a single batch. Calling a() marks the
 * holder as reported, invokes every queued Function0 in insertion order while still holding the
 * lock, and then empties the list.
 */
package androidx.activity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util2.Intrinsics;

public final class j_2 {
    public final Object b;
    public final Function0<Unit> a;
    /**
     * Set to true by a(), under the lock b.
     */
    public boolean c;
    public final ArrayList d;

    /**
     * The executor is only checked for null and is not stored. The function a is kept.
     */
    public j_2(ComponentActivity.e executor, c_2 a) {
        Intrinsics.f(executor, "executor");
        this.a = a;
        this.b = new Object();
        this.d = new ArrayList();
    }

    /**
     * Marks the state as reported, then runs and clears all pending callbacks.
     */
    public final void a() {
        synchronized (this.b) {
            this.c = true;
            Iterator it = this.d.iterator();
            while (it.hasNext()) {
                ((Function0) it.next()).invoke();
            }
            // Clearing after the loop means each queued callback runs at most once per call.
            this.d.clear();
            Unit unit = Unit.a;
        }
    }
}
