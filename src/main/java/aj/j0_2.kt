/*
 * Provides one shared j0_2 instance through the static field a.
 */
package aj

class j0_2 {
    companion object {
        @JvmField
        val a = j0_2()
    }
}
