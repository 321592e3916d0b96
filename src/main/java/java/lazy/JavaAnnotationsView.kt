package java.lazy

import annotations.AnnotationSymbol
import annotations.Annotations
import builtins.BuiltinNames
import javaannotations.AnnotationMapper
import javamodel.JavaAnnotation
import javamodel.JavaAnnotationOwner
import names.QualifiedName
import storage.NullableMemo

class JavaAnnotationsView(
    val context: ResolverContext,
    val owner: JavaAnnotationOwner,
    val fromSource: Boolean,
) : Annotations {

    /**
     * Each Java annotation is mapped through AnnotationMapper via the storage's memo; a mapping
     * may yield null.
     */
    val descriptors: NullableMemo<JavaAnnotation, AnnotationSymbol> =
        context.components.storage.newNullableMemo { annotation: JavaAnnotation ->
            AnnotationMapper.mapAnnotation(context, annotation, fromSource)
        }

    override fun findAnnotation(fqName: QualifiedName): AnnotationSymbol? {
        val annotation = owner.findAnnotation(fqName)
        // If the owner lacks the annotation or it maps to null, a mapped lookup for the same name
        // is tried.
        if (annotation != null) {
            val descriptor = descriptors.invoke(annotation)
            if (descriptor != null) {
                return descriptor
            }
        }
        return AnnotationMapper.findMapped(fqName, owner, context)
    }

    override fun iterator(): Iterator<AnnotationSymbol> {
        // Annotations mapping to null, and a missing mapped default, are removed by filterNotNull.
        val mapped = owner.annotations.asSequence().map(descriptors)
        // the mapped default annotation is appended after the owner's own annotations
        return sequenceOf(
            mapped,
            sequenceOf(AnnotationMapper.findMapped(BuiltinNames.Qualified.mappedDefault, owner, context)),
        ).flatten().filterNotNull().iterator()
    }

    override fun hasAnnotation(fqName: QualifiedName): Boolean = findAnnotation(fqName) != null

    override fun isEmpty(): Boolean {
        // Only the owner's own annotations count, so this can return true while iteration still
        // yields the mapped default.
        if (owner.annotations.isEmpty()) {
            owner.checkDocs()
            return true
        }
        return false
    }
}
