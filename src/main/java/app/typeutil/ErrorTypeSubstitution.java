/*
 * Substitution that maps only tk.b_2 keys and returns null for any other key.
 */
package app.typeutil;

import app.util2.n_2;

import gl.c1_2;
import gl.e0_2;
import gl.e1_2;
import gl.i1_2;
import gl.k1_2;
import gl.t1_2;

public final class ErrorTypeSubstitution extends e1_2 {
    @Override // gl.e1_2
    public final i1_2 g(c1_2 key) {
        n_2.f(key, "key");
        tk.b_2 constructor = key instanceof tk.b_2 ? (tk.b_2) key : null;
        i1_2 projection = null;
        if (constructor != null) {
            // When b().c() holds, the type of b() is rewrapped as a k1_2 with out-variance;
            // otherwise b() is returned unchanged.
            if (constructor.b().c()) {
                t1_2 variance = t1_2.OUT_VARIANCE;
                e0_2 type = constructor.b().getType();
                projection = new k1_2(type, variance);
            } else {
                projection = constructor.b();
            }
        }
        return projection;
    }
}
