package java.lazy

import annotations.Annotations
import descriptors.DeclarationSymbol
import javamodel.JavaTypeParameterOwner
import qualifiers.TypeQualifiers

fun childContext(
    context: ResolverContext,
    declaration: DeclarationSymbol,
    typeParameterOwner: JavaTypeParameterOwner?,
    indexOffset: Int,
    qualifiers: Lazy<TypeQualifiers?>,
): ResolverContext {
    val components = context.components
    // Without an owner the parent's resolver is reused unchanged, and indexOffset has no effect.
    val resolver = if (typeParameterOwner != null) {
        DeclarationTypeParameterResolver(context, declaration, typeParameterOwner, indexOffset)
    } else {
        context.typeParameterResolver
    }
    return ResolverContext(components, resolver, qualifiers)
}

/**
 * Returns a context whose qualifiers also take the given annotations into account,
 * or the same context when there are no annotations.
 */
fun withAnnotations(context: ResolverContext, annotations: Annotations): ResolverContext {
    if (annotations.isEmpty()) {
        return context
    }
    val components = context.components
    // Extended qualifiers are computed on first access; mode NONE means that first read must not
    // happen from several threads at once.
    val qualifiers = lazy(LazyThreadSafetyMode.NONE) {
        context.components.qualifierResolver.extend(context.qualifiers.value, annotations)
    }
    return ResolverContext(components, context.typeParameterResolver, qualifiers)
}
