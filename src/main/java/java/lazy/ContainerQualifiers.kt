/*
 * On each call, supplies the default type qualifiers for a class or package fragment by merging
 * the context's defaults with those found in the container's annotations. Because it implements a
 * plain function type, a caller can put off this work until the qualifiers are needed.
 */
package lazy

import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext

/**
 * Computes the type qualifiers of a container from the context's qualifiers and the container's annotations.
 */
class ContainerQualifiers(
    val context: LazyJavaResolverContext,
    val container: ClassOrPackageFragmentDescriptor,
) : () -> JavaTypeQualifiersByElementType? {

    /**
     * Recomputes on every call; nothing is cached here.
     */
    override fun invoke(): JavaTypeQualifiersByElementType? {
        val annotations = container.annotations
        val context = this.context
        return context.components.annotationTypeQualifierResolver.extractAndMergeDefaultQualifiers(context.defaultTypeQualifiers, annotations, false)
    }
}
