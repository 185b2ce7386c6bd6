package li.yapp.tangerine

/**
 * Holds the beacon SDK's module state. The beacon listener reads [list] on each callback.
 */
object YLTangerineModule {
    @JvmField
    val list: ArrayList<Any> = arrayListOf()
}
