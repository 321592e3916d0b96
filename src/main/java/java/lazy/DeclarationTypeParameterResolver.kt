package java.lazy

import descriptors.DeclarationSymbol
import descriptors.TypeParameterSymbol
import javamodel.JavaTypeParameter
import javamodel.JavaTypeParameterOwner
import lazydescriptors.LazyTypeParameter
import storage.NullableMemo

class DeclarationTypeParameterResolver(
    val context: ResolverContext,
    val declaration: DeclarationSymbol,
    typeParameterOwner: JavaTypeParameterOwner,
    val indexOffset: Int,
) : TypeParameterResolver {

    /** Position of each type parameter in the owner's list. */
    val typeParameterIndices: LinkedHashMap<JavaTypeParameter, Int>

    val resolvedTypeParameters: NullableMemo<JavaTypeParameter, LazyTypeParameter>

    /**
     * Indices follow declaration order from 0; with indexOffset 2, parameters T and U get indices
     * 2 and 3.
     */
    init {
        val map = LinkedHashMap<JavaTypeParameter, Int>()
        var index = 0
        for (typeParameter in typeParameterOwner.typeParameters) {
            map[typeParameter] = index
            index++
        }
        typeParameterIndices = map
        // Each parameter is resolved once; its context uses this resolver first and carries the
        // declaration's annotations.
        resolvedTypeParameters = context.components.storage.newNullableMemo { typeParameter: JavaTypeParameter ->
            val position = typeParameterIndices[typeParameter]
            if (position != null) {
                LazyTypeParameter(
                    withAnnotations(
                        ResolverContext(context.components, this, context.qualifiersSource),
                        declaration.annotations,
                    ),
                    typeParameter,
                    indexOffset + position,
                    declaration,
                )
            } else {
                // A parameter this owner does not declare maps to null.
                null
            }
        }
    }

    override fun resolveTypeParameter(typeParameter: JavaTypeParameter): TypeParameterSymbol? {
        val resolved: TypeParameterSymbol? = resolvedTypeParameters.invoke(typeParameter)
        // Parameters not resolved here are looked up in the enclosing context's resolver.
        return resolved ?: context.typeParameterResolver.resolveTypeParameter(typeParameter)
    }
}
