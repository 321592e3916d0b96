/*
 * Carries the attributes used when erasing types: usage, flexibility, rawness,
 * annotation-parameter use, the visited type parameters and a default type. The three values
 * ErasureTypeAttributes needs go to its constructor, and the get* overrides read them back from
 * this class's own properties. Both with* methods return copies rather than changing the receiver.
 * Equality and hashing ignore the visited set.
 */
package types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

// kotlin-reflect has no Kotlin metadata, so its getters are plain Java methods: the properties keep
// other JVM names and the get* overrides below answer for ErasureTypeAttributes.
@ConsistentCopyVisibility
data class JavaTypeAttributes internal constructor(
    @get:JvmName("howThisTypeIsUsed") val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility,
    val isRaw: Boolean,
    val isForAnnotationParameter: Boolean,
    @get:JvmName("visitedTypeParameters") val visitedTypeParameters: Set<TypeParameterDescriptor>?,
    @get:JvmName("defaultType") val defaultType: SimpleType?
): ErasureTypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }

    /**
     * Grows the visited set by one parameter, starting a one-element set when none exists yet. All
     * other fields carry over through copy.
     */
    override fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor): ErasureTypeAttributes {
        return copy(
            visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter else setOf(typeParameter)
        )
    }

    /**
     * Shorter constructor: flexibility defaults to INFLEXIBLE and defaultType to null, so those
     * two can only be set through copy or the internal primary constructor.
     */
    constructor(
        howThisTypeIsUsed: TypeUsage,
        isRaw: Boolean = false,
        isForAnnotationParameter: Boolean = false,
        visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    ) : this(
        howThisTypeIsUsed = howThisTypeIsUsed,
        flexibility = JavaTypeFlexibility.INFLEXIBLE,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = visitedTypeParameters,
        defaultType = null,
    )

    override fun getDefaultType(): SimpleType? = defaultType

    override fun getHowThisTypeIsUsed(): TypeUsage = howThisTypeIsUsed

    override fun getVisitedTypeParameters(): Set<TypeParameterDescriptor>? = visitedTypeParameters

    /**
     * visitedTypeParameters is left out, so two attributes that differ only in which parameters
     * were visited compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is JavaTypeAttributes
            && other.defaultType == this.defaultType
            && other.howThisTypeIsUsed == this.howThisTypeIsUsed
            && other.flexibility == this.flexibility
            && other.isRaw == this.isRaw
            && other.isForAnnotationParameter == this.isForAnnotationParameter
    }

    /**
     * Also skips visitedTypeParameters, matching equals. Because of +=, each step gives 32 *
     * result + term, and the booleans add 1 or 0.
     */
    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
