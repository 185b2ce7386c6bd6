package li.yapp.sdk.core.presentation.view.interfaces

/**
 * A fragment that holds other screens in its own back stack.
 */
interface FragmentContainerFragment {
    /** Pops the first entry of the back stack; false when there was none to pop. */
    fun popFirstBackStack(): Boolean
}
