/*
 * Resolves the Java type parameters declared by one owner into lazily built descriptors. Any
 * parameter the owner does not declare falls back to the enclosing context's resolver. Positions
 * are fixed once at construction, and each descriptor is memoized through the storage manager, so
 * repeated lookups return the same instance.
 */
package lazy

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameterListOwner
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable

class DeclarationTypeParameterResolver(
    val context: LazyJavaResolverContext,
    val declaration: DeclarationDescriptor,
    typeParameterOwner: JavaTypeParameterListOwner,
    val indexOffset: Int,
) : TypeParameterResolver {

    /** Position of each type parameter in the owner's list. */
    val typeParameterIndices: LinkedHashMap<JavaTypeParameter, Int>

    /**
     * Memoized per parameter; it yields null for parameters outside the owner's list, which sends
     * the lookup to the parent.
     */
    val resolvedTypeParameters: MemoizedFunctionToNullable<JavaTypeParameter, LazyJavaTypeParameterDescriptor>

    init {
        val map = LinkedHashMap<JavaTypeParameter, Int>()
        var index = 0
        // Positions follow declaration order, starting at zero.
        for (typeParameter in typeParameterOwner.typeParameters) {
            map[typeParameter] = index
            index++
        }
        typeParameterIndices = map
        resolvedTypeParameters = context.components.storageManager.createMemoizedFunctionWithNullableValues { typeParameter: JavaTypeParameter ->
            val position = typeParameterIndices[typeParameter]
            if (position != null) {
                // The final index is indexOffset plus the position. With offset 2, the owner's
                // second parameter (position 1) gets index 3. The descriptor's context resolves
                // through this resolver and carries the declaration's annotations.
                LazyJavaTypeParameterDescriptor(
                    withAnnotations(
                        ContextKt.child(context, this),
                        declaration.annotations,
                    ),
                    typeParameter,
                    indexOffset + position,
                    declaration,
                )
            } else {
                null
            }
        }
    }

    override fun resolveTypeParameter(typeParameter: JavaTypeParameter): TypeParameterDescriptor? {
        val resolved: TypeParameterDescriptor? = resolvedTypeParameters.invoke(typeParameter)
        // A null means the parameter belongs to an outer declaration, so the parent resolver is
        // asked, and it may also return null.
        return resolved ?: context.typeParameterResolver.resolveTypeParameter(typeParameter)
    }
}
