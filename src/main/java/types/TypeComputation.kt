/*
 * Packages a deferred erasure request as a function object. Invoking it asks owner for the erased
 * upper bound of typeParameter, using attributes updated with a default type and rawness.
 */
package types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as b1_2
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType as j_2
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as j1_2
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser as d_2

internal class TypeComputation(
    private val owner: d_2,
    private val typeParameter: b1_2,
    private val attributes: JavaTypeAttributes,
    private val typeConstructor: j1_2,
    private val typeSettings: j_2,

) : () -> Any? {
    override fun invoke(): Any? {
        // A null declarationDescriptor sets defaultType to null, replacing any value that
        // attributes held.
        return owner.getErasedUpperBound(
            typeParameter,
            attributes.copy(
                defaultType = typeConstructor.declarationDescriptor?.defaultType,
            ).copy(
                isRaw = typeSettings.isRaw,
            )
        )
    }
}
