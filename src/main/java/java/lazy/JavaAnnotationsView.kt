/*
 * Presents a Java element's annotations as descriptor annotations, converting each Java annotation
 * lazily and caching the result per annotation. A lookup by name prefers the owner's own converted
 * annotation and otherwise falls back to the mapper. Iteration yields the converted annotations
 * followed by any mapped deprecation annotation.
 */
package lazy

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable

class JavaAnnotationsView(
    val context: LazyJavaResolverContext,
    val owner: JavaAnnotationOwner,
    val fromSource: Boolean,
) : Annotations {

    /**
     * Each Java annotation is mapped or resolved only once. A null result means it produced no
     * descriptor, and iteration drops it.
     */
    val descriptors: MemoizedFunctionToNullable<JavaAnnotation, AnnotationDescriptor> =
        context.components.storageManager.createMemoizedFunctionWithNullableValues { annotation: JavaAnnotation ->
            JavaAnnotationMapper.INSTANCE.mapOrResolveJavaAnnotation(annotation, context, fromSource)
        }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val annotation = owner.findAnnotation(fqName)
        if (annotation != null) {
            val descriptor = descriptors.invoke(annotation)
            if (descriptor != null) {
                return descriptor
            }
        }
        // Reached when the owner lacks the annotation or it maps to null; the mapper may still
        // supply a mapped descriptor for that name.
        return JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(fqName, owner, context)
    }

    override fun iterator(): MutableIterator<AnnotationDescriptor> {
        // The result is copied into a new list, so removing through the returned iterator leaves
        // the owner's annotations unchanged.
        val mapped = owner.annotations.asSequence().map(descriptors)
        // the mapped default annotation is appended after the owner's own annotations
        return sequenceOf(
            mapped,
            sequenceOf(JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(StandardNames.FqNames.deprecated, owner, context)),
        ).flatten().filterNotNull().toMutableList().iterator()
    }

    override fun hasAnnotation(fqName: FqName): Boolean = findAnnotation(fqName) != null

    override fun isEmpty(): Boolean {
        // The owner's own annotations and a Javadoc deprecation both count, so this agrees with
        // what iteration yields.
        if (owner.annotations.isEmpty() && !owner.isDeprecatedInJavaDoc) {
            owner.isDeprecatedInJavaDoc
            return true
        }
        return false
    }
}
