package li.yapp.sdk.features.form2.presentation.view

class ValueBoundAction(
    private val value: Int,
    private val action: FocusAndKeyboardAction,
) : Function0<Unit> {
    /**
     * Lets a fixed list position be used where a no-argument callback is expected.
     */
    override fun invoke() {
        action.invoke(value)
    }
}
