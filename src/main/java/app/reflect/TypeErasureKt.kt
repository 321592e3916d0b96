// DescriptorKType, the KType kotlin-reflect builds from descriptors, is internal to kotlin-reflect.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.reflect

import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.types.DescriptorKType

val KType.jvmErasure: KClass<*>
    get() {
        // A type without a classifier cannot be erased and throws.
        val classifier = classifier ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        return classifier.jvmErasure
    }
/**
 * Classes erase to themselves; type parameters to their first class bound, else their first bound,
 * else Any.
 */
val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            val bounds = upperBounds
            // prefer a bound that is a class rather than an interface or annotation
            val bound = bounds.firstOrNull {
                // Bounds whose descriptor is not a ClassDescriptor are never chosen here.
                val descriptor = (it as DescriptorKType).type.constructor.declarationDescriptor as? ClassDescriptor
                descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
            } ?: bounds.firstOrNull()
            bound?.jvmErasure ?: Reflection.getOrCreateKotlinClass(Any::class.java)
        }
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }
