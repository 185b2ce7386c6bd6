/*
 * Immutable holder linking a type parameter to its in-projection and out-projection types; the
 * constructor passes each of the three to n_2.f before storing it.
 */
package app.typeutil;

import app.util2.n_2;

import gl.e0_2;

import qj.w0_2;

public final class TypeParameterProjection {
    public final e0_2 inProjection;
    public final e0_2 outProjection;
    public final w0_2 typeParameter;

    public TypeParameterProjection(w0_2 typeParameter, e0_2 inProjection, e0_2 outProjection) {
        n_2.f(typeParameter, "typeParameter");
        n_2.f(inProjection, "inProjection");
        n_2.f(outProjection, "outProjection");
        this.typeParameter = typeParameter;
        this.inProjection = inProjection;
        this.outProjection = outProjection;
    }
}
