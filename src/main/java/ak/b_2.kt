/*
 * Collects unrelated static helpers on the companion object, plus a few interface overrides on
 * instances. The helpers cover colour conversion (L* to an ARGB int through a white point, and
 * sRGB channel linearisation), zig-zag decoding and float packing, coroutine-context helpers keyed
 * on j1_2.b_2.d, Java primitive boxing and unboxing, and descriptor lookups. The three
 * resolveOverrides entry points share one path: each wrapper checks its arguments and then
 * delegates to resolveOverrides, which collects results into a LinkedHashSet through
 * overridingUtil.h. b is the single place that builds and throws the null-argument exceptions,
 * choosing parameter and method name from an index. The instance methods return clock readings or
 * pass values through.
 */
package ak

import android.os.SystemClock
import android.R
import androidx.compose.ui.platform.g2_2
import app.util2.g0_2
import bp.j0_2
import cl.t_2
import com.google.android.gms.internal.measurement.ba_2
import com.google.android.gms.internal.vision.w_2
import ec.z1_2
import gl.a0_2
import gl.e0_2
import gl.m0_2
import gl.p0_2
import gl.r1_2
import gl.s1_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.m_2
import kotlinx.coroutines.internal.r_2
import kotlinx.coroutines.internal.u_2
import li.yapp.sdk.R as YappR
import java.lang.annotation.Annotation
import qj.a1_2
import qj.f0_2
import qj.h0_2
import rl.j1_2
import sd.y_2
import sk.n_2

/**
 * Every instance method overrides one of the four implemented interfaces. The companion's d, e,
 * i_2 and j are four separate instances, not one shared object.
 */
class b_2 : bp.b_2, z1_2, fb.a_2, y_2 {
    companion object {

        @JvmField
        val g: Int = 0

        @JvmField
        val d = b_2()

        @JvmField
        val e = b_2()

        // Attribute set of the RecyclerView styleable.
        @JvmField
        val f = intArrayOf(
            R.attr.orientation, R.attr.clipToPadding, R.attr.descendantFocusability,
            YappR.attr.fastScrollEnabled, YappR.attr.fastScrollHorizontalThumbDrawable,
            YappR.attr.fastScrollHorizontalTrackDrawable, YappR.attr.fastScrollVerticalThumbDrawable,
            YappR.attr.fastScrollVerticalTrackDrawable, YappR.attr.layoutManager, YappR.attr.reverseLayout,
            YappR.attr.spanCount, YappR.attr.stackFromEnd
        )

        @JvmField
        val h = u_2("CONDITION_FALSE")

        @JvmField
        val i_2 = b_2()

        @JvmField
        val j = b_2()

        @JvmField
        val k = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmField
        val l = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        // Reference white point used when converting L* to XYZ.
        @JvmField
        val m = floatArrayOf(95.047f, 100.0f, 108.883f)

        @JvmField
        val n = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        /**
         * Mutable and starts null, and no code in this class assigns it.
         */
        @JvmField
        var o: ac.a_2? = null

        // Halves both coordinates of a packed offset.
        @JvmStatic
        fun l(packedOffset: Long): Long =
            g2_2.b(x0.f_2.d(packedOffset) / 2.0f, x0.f_2.b(packedOffset) / 2.0f)

        /**
         * Enhances type with the enhancement taken from origin. m yields origin.N() only when
         * origin is an r1_2, so for any other origin B receives null and returns type unchanged.
         */
        @JvmStatic
        fun q(type: s1_2, origin: e0_2): s1_2 =
            B(type, m(origin))

        /**
         * Strips r1_2 layers through M0 first, then wraps an m0_2 in p0_2 or a gl.y_2 in a0_2. A
         * null enhancement, or one equal to type, returns type as is, and any other kind of type
         * with an enhancement throws ni.i.
         */
        @JvmStatic
        fun B(type: s1_2, enhancement: e0_2?): s1_2 =
            when {
                // Recurses until the value is no longer an r1_2, so nested wrappers are all
                // removed before any re-wrapping.
                type is r1_2 -> B(type.M0(), enhancement)
                enhancement != null && enhancement != type ->
                    when (type) {
                        is m0_2 -> p0_2(type, enhancement)

                        is gl.y_2 -> a0_2(type, enhancement)
                        else -> throw ni.i()
                    }
                else -> type
            }

        /**
         * Only an r1_2 yields an enhancement, read through N(); every other type gives null.
         */
        @JvmStatic
        fun m(type: e0_2): e0_2? =
            when (type) {
                is r1_2 -> type.N()
                else -> null
            }

        /**
         * Returns e() of the element stored under j1_2.b_2.d. A scope whose context has no such
         * element counts as true.
         */
        @JvmStatic
        fun s(scope: rl.e0_2): Boolean =
            scope.coroutineContext[j1_2.b_2.d]?.e() ?: true

        @JvmStatic
        fun c(context: CoroutineContext): kotlinx.coroutines.internal.e {
            // Adds androidx.activity.n_2.e() only when nothing sits under the j1_2.b_2.d key, so
            // an element the caller supplied is kept rather than replaced.
            val newContext =
                if (context[j1_2.b_2.d] == null) context + androidx.activity.n_2.e()
                else context
            return kotlinx.coroutines.internal.e(newContext)
        }

        @JvmStatic
        fun d(): kotlinx.coroutines.internal.e {
            val job = a2.b_2.c()
            // On a key present on both sides, context + keeps the right-hand element, so m_2.a
            // wins over any matching element from a2.b_2.c().
            val context = job + m_2.a
            return kotlinx.coroutines.internal.e(context)
        }

        @JvmStatic
        fun f(scope: rl.e0_2) {
            // A scope with no element under j1_2.b_2.d fails at once with an IllegalStateException
            // naming the scope. Otherwise b(null) is called on that element.
            val job = scope.coroutineContext[j1_2.b_2.d]
                ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
            job.b(null)
        }

        @JvmStatic
        fun i(function: Function2<Any?, Any?, Any?>, continuation: ri.d_2): Any? {
            // The r_2 is built from the continuation and the continuation's own context. It is
            // passed to w_2.k as both of its first two arguments, with function last.
            val scopeCoroutine = r_2<Any?>(continuation, continuation.context)
            return w_2.k(scopeCoroutine, scopeCoroutine, function)
        }

        /**
         * Returns the boxed wrapper for a primitive class: int gives java.lang.Integer and void
         * gives java.lang.Void. A non-primitive class comes back unchanged, so the result is never
         * null. The cast throws ClassCastException for any hj.d_2 that is not an aj.d_2.
         */
        @JvmStatic
        fun o(kClass: hj.d_2): Class<*> {
            val jClass = (kClass as aj.d_2).n()
            if (!jClass.isPrimitive) return jClass

            // The else branch returns straight from the method, so a primitive name missing from
            // this list yields the class itself.
            val w = when (jClass.name) {
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.java
                else -> return jClass
            }

            return w
        }

        /**
         * Inverse of o. A primitive class comes back as is, and a wrapper name such as
         * java.lang.Integer maps to int. Any other class returns null.
         */
        @JvmStatic
        fun p(kClass: hj.d_2): Class<*>? {
            val wclass = (kClass as aj.d_2).n()
            if (wclass.isPrimitive) return wclass

            when (wclass.name) {
                "java.lang.Boolean" -> return Boolean::class.javaPrimitiveType
                "java.lang.Byte" -> return Byte::class.javaPrimitiveType
                "java.lang.Character" -> return Char::class.javaPrimitiveType
                "java.lang.Short" -> return Short::class.javaPrimitiveType
                "java.lang.Integer" -> return Int::class.javaPrimitiveType
                "java.lang.Float" -> return Float::class.javaPrimitiveType
                "java.lang.Long" -> return Long::class.javaPrimitiveType
                "java.lang.Double" -> return Double::class.javaPrimitiveType
                "java.lang.Void" -> return Void.TYPE
            }

            return null
        }

        /**
         * Uses annotationType() because getClass() on an annotation object gives a proxy class,
         * not the declared annotation interface.
         */
        @JvmStatic
        fun j(annotation: Annotation): hj.d_2 =
            g0_2.a(annotation.annotationType())

        /**
         * Makes the same unchecked cast as o and p, but returns the stored class with no boxing or
         * unboxing.
         */
        @JvmStatic
        fun n(kClass: hj.d_2): Class<*> {
            val jClass = (kClass as aj.d_2).n()
            return jClass
        }

        // Zig-zag decoding.
        @JvmStatic
        fun E(value: Int): Int = (value ushr 1) xor -(value and 1)

        /**
         * Long form of zig-zag decoding. For example, 3L gives 1 xor -1 = -2, and 4L gives 2 xor 0
         * = 2, so even inputs decode to non-negative values and odd ones to negative. ushr rather
         * than shr keeps the sign bit from spreading into the result.
         */
        @JvmStatic
        fun D(value: Long): Long = (value ushr 1) xor -(value and 1L)

        // Packs two floats into one long, the first in the high 32 bits.
        @JvmStatic
        fun e(x: Float, y: Float): Long = (x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL)

        /**
         * Checks name, membersFromSupertypes, classDescriptor, errorReporter and overridingUtil
         * through b with indices 6, 7, 9, 10 and 11, then delegates with isStatic true. A null
         * membersFromCurrent is reported later by resolveOverrides under index 14.
         */
        @JvmStatic
        fun resolveOverridesForStaticMembers(
            name: pk.f_2?,
            membersFromSupertypes: Collection<*>?,
            membersFromCurrent: java.util.AbstractCollection<*>?,
            classDescriptor: bk.c_2?,
            errorReporter: t_2?,
            overridingUtil: n_2?
        ): LinkedHashSet<Any?> {
            if (name == null) {
                // b throws for every index, so the NullPointerException after it is not reached.
                b(6)
                throw NullPointerException()
            }
            if (membersFromSupertypes == null) {
                b(7)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                b(9)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                b(10)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                b(11)
                throw NullPointerException()
            }
            return resolveOverrides(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true
            )
        }

        // Throws the exception for a null argument or result; the index selects parameter and method.
        @JvmStatic
        fun b(index: Int) {
            // Index 18 alone uses the return-value message with two arguments and throws
            // IllegalStateException. Every other index builds a three-argument parameter message
            // thrown as IllegalArgumentException. For example, 9 yields "parameter
            // 'classDescriptor' of DescriptorResolverUtils.resolveOverridesForStaticMembers".
            val format = if (index != 18) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (index != 18) 3 else 2)
            // Indices 0, 6, 12 and 19, and any unlisted value, fall to the else branch and name
            // the parameter "name".
            when (index) {
                1, 7, 13 -> args[0] = "membersFromSupertypes"
                2, 8, 14 -> args[0] = "membersFromCurrent"
                3, 9, 15 -> args[0] = "classDescriptor"
                4, 10, 16 -> args[0] = "errorReporter"
                5, 11, 17 -> args[0] = "overridingUtil"
                18 -> args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
                20 -> args[0] = "annotationClass"
                else -> args[0] = "name"
            }
            if (index != 18) {
                args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
            } else {
                args[1] = "resolveOverrides"
            }
            // Indices 0 to 5, and any unlisted value, reach the else branch and name
            // resolveOverridesForNonStaticMembers.
            when (index) {
                6, 7, 8, 9, 10, 11 -> args[2] = "resolveOverridesForStaticMembers"
                12, 13, 14, 15, 16, 17 -> args[2] = "resolveOverrides"
                // Left empty because the array for index 18 has only two slots; writing args[2]
                // would throw ArrayIndexOutOfBoundsException.
                18 -> {
                }
                19, 20 -> args[2] = "getAnnotationParameterByName"
                else -> args[2] = "resolveOverridesForNonStaticMembers"
            }
            val message = String.format(format, *args)
            throw if (index != 18) IllegalArgumentException(message) else IllegalStateException(message)
        }

        @JvmStatic
        fun g(provider: f0_2, fqName: pk.c_2, packageFragments: ArrayList<Any?>) {
            // An h0_2 provider fills the caller's list through b. Any other provider returns a
            // collection from c, which is appended, keeping entries already in packageFragments.
            if (provider is h0_2) {
                provider.b(fqName, packageFragments)
            } else {
                packageFragments.addAll(provider.c(fqName) as Collection<Any?>)
            }
        }

        @JvmStatic
        fun h(descriptor: qj.e): qj.e {
            val fqName = sk.i.g(descriptor)
            // An fq name with no entry in pj.c_2.k throws IllegalArgumentException. Otherwise the
            // mapped name is resolved through wk.b_2.e(descriptor).j.
            val mutableFqName = pj.c_2.k[fqName]
                ?: throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
            return wk.b_2.e(descriptor).j(mutableFqName)
        }

        @JvmStatic
        fun getAnnotationParameterByName(name: pk.f_2?, annotationClass: qj.e?): a1_2? {
            // Indices 19 and 20 make b report name or annotationClass against
            // getAnnotationParameterByName.
            if (name == null) {
                b(19)
                throw NullPointerException()
            }
            if (annotationClass == null) {
                b(20)
                throw NullPointerException()
            }
            val constructors = annotationClass.o()
            // Only an annotation class with exactly one constructor is searched; zero or several
            // constructors give null.
            if (constructors.size != 1) {
                return null
            }
            // Returns the first parameter of that constructor whose name equals name; with no
            // match the method returns null.
            for (parameter in constructors.iterator().next().j()) {
                if (parameter.name == name) {
                    return parameter
                }
            }
            return null
        }

        // Y for an L* of 50.
        @JvmStatic
        fun C(): Float = Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f

        // Converts an L* value to an ARGB color.
        @JvmStatic
        fun r(lstar: Float): Int {
            // L* below 1 and above 99 return fixed ARGB values with no conversion, so the formula
            // below only sees 1 to 99.
            if (lstar < 1.0f) {
                return -16777216
            }
            if (lstar > 99.0f) {
                return -1
            }
            // Worked example for L* 50: fy = 66 / 116 ≈ 0.569, and its cube ≈ 0.1842. That passes
            // both the L* > 8 test and the cube test, so X, Y and Z are 0.1842 times the white
            // point, about 17.51, 18.42 and 20.06. C returns the same 18.42.
            val fy = (lstar + 16.0f) / 116.0f
            // Y switches to the linear form by L* > 8, while X and Z below switch by the cube
            // threshold. Both linear forms reduce to lstar / 903.2963, because fy * 116 - 16
            // equals lstar.
            val yNormalized = if (lstar > 8.0f) fy * fy * fy else lstar / 903.2963f
            val cube = fy * fy * fy
            val cubeExceedsEpsilon = cube > 0.008856452f
            val xNormalized = if (cubeExceedsEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val zNormalized = if (!cubeExceedsEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cube
            val whitePoint = m
            // v2.b_2.a turns the scaled XYZ triple into the returned int.
            return v2.b_2.a(
                xNormalized * whitePoint[0], yNormalized * whitePoint[1], zNormalized * whitePoint[2]
            )
        }

        /**
         * An h0_2 provider answers through its own a. Any other provider is tested by collecting
         * its fragments through x and checking whether the list is empty.
         */
        @JvmStatic
        fun t(provider: f0_2, fqName: pk.c_2): Boolean =
            if (provider is h0_2) provider.a(fqName) else x(provider, fqName).isEmpty()

        // Linearized sRGB channel, scaled to 0..100.
        @JvmStatic
        fun u(component: Int): Float {
            // For example, 255 gives 1.0, whose curve value is 1, so the result is 100. 10 gives
            // 0.0392, under the 0.04045 cut, so 0.0392 / 12.92 * 100 ≈ 0.30. Inputs outside 0 to
            // 255 are not clamped.
            val normalized = component / 255.0f
            return (if (normalized <= 0.04045f) normalized / 12.92f
            else Math.pow(((normalized + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()) * 100.0f
        }

        @JvmStatic
        fun v(anchorable: i2.i, anchor: i2.j_2.a_2, margin: Float, mask: Int) {
            // When bit 2 of mask is set, 0 replaces margin before the call.
            anchorable.a(anchor, if ((mask and 2) != 0) 0f else margin, if ((mask and 4) != 0) 0f else 0.0f)
        }

        @JvmStatic
        fun w(mapper: b_2, fqName: pk.c_2?, builtIns: nj.k_2): qj.e? {
            // A name that pj.c_2.f cannot map gives null without consulting builtIns.
            val classId = pj.c_2.f(fqName)
            return if (classId != null) builtIns.j(classId.b()) else null
        }

        @JvmStatic
        fun x(provider: f0_2, fqName: pk.c_2): ArrayList<Any?> {
            // Always returns a new list, even for an h0_2 provider that fills it in place through
            // g.
            val packageFragments = ArrayList<Any?>()
            g(provider, fqName, packageFragments)
            return packageFragments
        }

        /**
         * Shared path for both wrappers. It checks all six arguments with indices 12 to 17, then
         * runs overridingUtil.h with an a_2 that is given errorReporter, the result set and
         * isStatic.
         */
        @JvmStatic
        fun resolveOverrides(
            name: pk.f_2?,
            membersFromSupertypes: Collection<*>?,
            membersFromCurrent: Collection<*>?,
            classDescriptor: qj.e?,
            errorReporter: t_2?,
            overridingUtil: n_2?,
            isStatic: Boolean
        ): LinkedHashSet<Any?> {
            if (name == null) {
                b(12)
                throw NullPointerException()
            }
            if (membersFromSupertypes == null) {
                b(13)
                throw NullPointerException()
            }
            if (membersFromCurrent == null) {
                b(14)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                b(15)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                b(16)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                b(17)
                throw NullPointerException()
            }
            // A LinkedHashSet keeps insertion order and drops duplicates. It is returned after h
            // completes, holding whatever was added during that call.
            val result = LinkedHashSet<Any?>()
            overridingUtil.h(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor,
                a_2(errorReporter, result, isStatic)
            )
            return result
        }

        /**
         * Non-static counterpart with isStatic false. membersFromSupertypes is not checked here,
         * so a null one is reported by resolveOverrides under index 13.
         */
        @JvmStatic
        fun resolveOverridesForNonStaticMembers(
            name: pk.f_2?,
            membersFromSupertypes: java.util.AbstractCollection<*>?,
            membersFromCurrent: Collection<*>?,
            classDescriptor: qj.e?,
            errorReporter: t_2?,
            overridingUtil: n_2?
        ): LinkedHashSet<Any?> {
            if (name == null) {
                b(0)
                throw NullPointerException()
            }
            if (membersFromCurrent == null) {
                b(2)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                b(3)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                b(4)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                b(5)
                throw NullPointerException()
            }
            return resolveOverrides(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false
            )
        }
    }

    override fun zza(): Any? {
        return ba_2.e.zza().d()
    }

    override fun a(call: j0_2?, response: bp.g0_2) {
    }

    override fun currentTimeMillis(): Long {
        // Wall-clock milliseconds, which can jump when the system clock is changed.
        return System.currentTimeMillis()
    }

    override fun elapsedRealtime(): Long {
        // Milliseconds since boot, including deep sleep. It does not follow clock changes, so it
        // suits measuring intervals.
        return SystemClock.elapsedRealtime()
    }

    override fun zza(value: Int): Int {
        // Returns its argument unchanged.
        return value
    }
}
