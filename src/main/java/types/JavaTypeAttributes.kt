package types

import hn.b1_2
import types.b_2
import wo.a0_2
import wo.r0_2
import wo.x1_2

@ConsistentCopyVisibility
data class JavaTypeAttributes internal constructor(
    val howThisTypeIsUsed: x1_2,
    val flexibility: b_2,
    val isRaw: Boolean,
    val isForAnnotationParameter: Boolean,
    val visitedTypeParameters: Set<b1_2>?,
    val defaultType: r0_2?
): a0_2(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    fun withFlexibility(flexibility: b_2): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }

    /**
     * Returns a copy with typeParameter added to the visited set. A null set starts a new
     * one-element set.
     */
    override fun d(typeParameter: b1_2): a0_2 {
        return copy(
            visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter else setOf(typeParameter)
        )
    }

    /**
     * Always uses INFLEXIBLE and no default type.
     */
    constructor(
        howThisTypeIsUsed: x1_2,
        isRaw: Boolean = false,
        isForAnnotationParameter: Boolean = false,
        visitedTypeParameters: Set<b1_2>? = null,
    ) : this(
        howThisTypeIsUsed = howThisTypeIsUsed,
        flexibility = b_2.INFLEXIBLE,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = visitedTypeParameters,
        defaultType = null,
    )

    override fun a(): r0_2? = defaultType

    override fun b(): x1_2 = howThisTypeIsUsed

    override fun c(): Set<b1_2>? = visitedTypeParameters

    /**
     * visitedTypeParameters is left out, so attributes that differ only in visited parameters are
     * equal. hashCode leaves it out too, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is JavaTypeAttributes
            && other.defaultType == this.defaultType
            && other.howThisTypeIsUsed == this.howThisTypeIsUsed
            && other.flexibility == this.flexibility
            && other.isRaw == this.isRaw
            && other.isForAnnotationParameter == this.isForAnnotationParameter
    }

    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        // Each step adds 31 * result to result, so the hash grows as 32 * result + h. Changing
        // this form changes every hash value.
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
