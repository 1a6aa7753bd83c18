/*
 * An immutable triple of a type parameter and two S_2 projections, in and out. All three are
 * checked for null when the object is built. isEqualProjection passes the in projection and then
 * the out projection to e_2.a.d and returns its result.
 */
package app.belvotix;

import descriptors.TypeParameter;

import kotlinjvm.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.S_2;
import kotlin.reflect.jvm.internal.impl.types.checker.e_2;

final class TypeParameterProjection {
    private final TypeParameter typeParameter;
    private final S_2 inProjection;
    private final S_2 outProjection;

    public TypeParameterProjection(TypeParameter typeParameter, S_2 inProjection, S_2 outProjection) {
        // A null argument throws here, naming the parameter, before any field is assigned.
        Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
        Intrinsics.checkNotNullParameter(inProjection, "inProjection");
        Intrinsics.checkNotNullParameter(outProjection, "outProjection");
        this.typeParameter = typeParameter;
        this.inProjection = inProjection;
        this.outProjection = outProjection;
    }

    public final S_2 getInProjection() {
        return this.inProjection;
    }

    public final S_2 getOutProjection() {
        return this.outProjection;
    }

    public final TypeParameter getTypeParameter() {
        return this.typeParameter;
    }

    public final boolean isEqualProjection() {
        return e_2.a.d(this.inProjection, this.outProjection);
    }
}
