/*
 * Builds derived resolver contexts that share the parent's components and change either the type
 * parameter resolver or the default qualifiers. childContext installs a declaration-specific
 * resolver when an owner is given, and withAnnotations adds annotation-derived qualifiers on top
 * of the parent's.
 */
package lazy

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameterListOwner

/**
 * The new context always takes the caller's qualifiers. Only the resolver depends on whether an
 * owner is present, and indexOffset is passed on to number that owner's parameters.
 */
fun childContext(
    context: LazyJavaResolverContext,
    declaration: DeclarationDescriptor,
    typeParameterOwner: JavaTypeParameterListOwner?,
    indexOffset: Int,
    qualifiers: Lazy<JavaTypeQualifiersByElementType?>,
): LazyJavaResolverContext {
    val components = context.components
    val resolver = if (typeParameterOwner != null) {
        DeclarationTypeParameterResolver(context, declaration, typeParameterOwner, indexOffset)
    } else {
        context.typeParameterResolver
    }
    return LazyJavaResolverContext(components, resolver, qualifiers)
}

/**
 * Returns a context whose qualifiers also take the given annotations into account,
 * or the same context when there are no annotations.
 */
fun withAnnotations(context: LazyJavaResolverContext, annotations: Annotations): LazyJavaResolverContext {
    // Returning the same instance skips both the allocation and the qualifier merge when nothing
    // would change.
    if (annotations.isEmpty()) {
        return context
    }
    val components = context.components
    // The merge runs only when the qualifiers are first read, and it takes no lock.
    val qualifiers = lazy(LazyThreadSafetyMode.NONE) {
        context.components.annotationTypeQualifierResolver.extractAndMergeDefaultQualifiers(context.defaultTypeQualifiers, annotations, false)
    }
    return LazyJavaResolverContext(components, context.typeParameterResolver, qualifiers)
}
