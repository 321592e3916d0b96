package types

import hn.b1_2
import types.d_2
import wn.j_2
import wo.j1_2

internal class TypeComputation(
    private val owner: d_2,
    private val typeParameter: b1_2,
    private val attributes: JavaTypeAttributes,
    private val typeConstructor: j1_2,
    private val typeSettings: j_2,

) : () -> Any? {
    /**
     * Overrides only defaultType, taken from typeConstructor, and isRaw, taken from typeSettings.
     * All other attributes are kept unchanged.
     */
    override fun invoke(): Any? {
        return owner.d.b(
            typeParameter,
            attributes.copy(
                defaultType = typeConstructor.d()?.o(),
            ).copy(
                isRaw = typeSettings.s(),
            )
        )
    }
}
