/*
 * Implements hj.p and exposes one a_2, built with a null marker, as d.
 */
package aj

import kotlin.jvm.internal.DefaultConstructorMarker

class l0_2 : hj.p {
    class a_2(marker: DefaultConstructorMarker?)

    companion object {
        @JvmField
        val d = a_2(null)
    }
}
