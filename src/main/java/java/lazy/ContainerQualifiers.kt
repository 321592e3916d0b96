package java.lazy

import descriptors.ContainerSymbol
import qualifiers.TypeQualifiers

/**
 * Computes the type qualifiers of a container from the context's qualifiers and the container's annotations.
 */
class ContainerQualifiers(
    val context: ResolverContext,
    val container: ContainerSymbol,
) : () -> TypeQualifiers? {

    /**
     * Recomputed on every call, merging the context's qualifiers with the container's annotations;
     * the result may be null.
     */
    override fun invoke(): TypeQualifiers? {
        val annotations = container.annotations
        val context = this.context
        return context.components.qualifierResolver.extend(context.qualifiers.value, annotations)
    }
}
