/*
 * Declares twelve extension descriptors for metadata message types. Each is built from an owner
 * default instance, a default value, a numeric tag, a value kind and a value class. The
 * descriptors built with h_2.g carry a List of kk.a_2, while classAnnotation and
 * propertyAccessorFlags, built with h_2.h, carry a single Integer or flags value.
 * registerAllExtensions hands every descriptor to a registry.
 */
package app.metadata;

import java.util.List;

import kk.c_2;
import kk.f_2;
import kk.k_2;
import kk.m_2;
import kk.p;
import kk.r_2;
import kk.t_2;

import qk.h_2;
import qk.w_2;

public final class MetadataExtensions {
    /**
     * Only this descriptor uses the INT32 kind; it has default 0 and tag 151, on owner k_2.n.
     */
    public static final h_2.e<k_2, Integer> classAnnotation = h_2.h(k_2.n, 0, null, 151, w_2.INT32, Integer.class);
    public static final h_2.e<kk.b_2, List<kk.a_2>> constructorAnnotation;
    public static final h_2.e<c_2, List<kk.a_2>> functionAnnotation;
    public static final h_2.e<kk.h_2, List<kk.a_2>> propertyAnnotation;
    public static final h_2.e<m_2, List<kk.a_2>> propertyBackingFieldAnnotation;
    public static final h_2.e<m_2, List<kk.a_2>> propertyDelegatedFieldAnnotation;
    public static final h_2.e<m_2, List<kk.a_2>> propertyGetterAnnotation;
    public static final h_2.e<m_2, kk.a_2.b_2.c_2> propertyAccessorFlags;
    public static final h_2.e<f_2, List<kk.a_2>> enumEntryAnnotation;
    public static final h_2.e<t_2, List<kk.a_2>> typeAnnotation;
    public static final h_2.e<p, List<kk.a_2>> typeParameterAnnotation;
    public static final h_2.e<r_2, List<kk.a_2>> valueParameterAnnotation;

    static {
        // Every list descriptor below shares these settings: kk.a_2.j as the element default, the
        // MESSAGE kind and kk.a_2 as the element class.
        kk.a_2 defaultAnnotation = kk.a_2.j;
        w_2 messageType = w_2.MESSAGE;
        kk.b_2 constructorDefault = kk.b_2.k0;
        constructorAnnotation = h_2.g(constructorDefault, defaultAnnotation, 150, messageType, kk.a_2.class);
        c_2 functionDefault = c_2.l;
        functionAnnotation = h_2.g(functionDefault, defaultAnnotation, 150, messageType, kk.a_2.class);
        kk.h_2 propertyDefault = kk.h_2.x;
        propertyAnnotation = h_2.g(propertyDefault, defaultAnnotation, 150, messageType, kk.a_2.class);
        // The three list descriptors and propertyAccessorFlags that use owner m_2.x are told apart
        // only by tag: 150 for the backing field, 152 for the delegated field, 153 for the getter
        // and 151 for the flags.
        m_2 backingFieldOwner = m_2.x;
        propertyBackingFieldAnnotation = h_2.g(backingFieldOwner, defaultAnnotation, 150, messageType, kk.a_2.class);
        m_2 delegatedFieldOwner = m_2.x;
        propertyDelegatedFieldAnnotation = h_2.g(delegatedFieldOwner, defaultAnnotation, 152, messageType, kk.a_2.class);
        m_2 getterOwner = m_2.x;
        propertyGetterAnnotation = h_2.g(getterOwner, defaultAnnotation, 153, messageType, kk.a_2.class);
        // Holds a single flags value whose default, kk.a_2.b_2.c_2.s, is passed in both default
        // positions.
        propertyAccessorFlags = h_2.h(m_2.x, kk.a_2.b_2.c_2.s, kk.a_2.b_2.c_2.s, 151, messageType, kk.a_2.b_2.c_2.class);
        enumEntryAnnotation = h_2.g(f_2.j, defaultAnnotation, 150, messageType, kk.a_2.class);
        typeAnnotation = h_2.g(t_2.o, defaultAnnotation, 150, messageType, kk.a_2.class);
        typeParameterAnnotation = h_2.g(p.w, defaultAnnotation, 150, messageType, kk.a_2.class);
        valueParameterAnnotation = h_2.g(r_2.p_2, defaultAnnotation, 150, messageType, kk.a_2.class);
    }

    /**
     * Adds each descriptor declared above once. A descriptor added to the class is not in the
     * registry until it is also added here.
     */
    public static void registerAllExtensions(qk.f_2 registry) {
        registry.a(classAnnotation);
        registry.a(constructorAnnotation);
        registry.a(functionAnnotation);
        registry.a(propertyAnnotation);
        registry.a(propertyBackingFieldAnnotation);
        registry.a(propertyDelegatedFieldAnnotation);
        registry.a(propertyGetterAnnotation);
        registry.a(propertyAccessorFlags);
        registry.a(enumEntryAnnotation);
        registry.a(typeAnnotation);
        registry.a(typeParameterAnnotation);
        registry.a(valueParameterAnnotation);
    }
}
