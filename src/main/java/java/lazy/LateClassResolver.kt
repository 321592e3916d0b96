package java.lazy

import descriptors.ClassSymbol
import javamodel.JavaClass
import lookup.JavaClassLookup

class LateClassResolver : ClassResolver {

    /**
     * Must be assigned before the first resolveClass call, or the access throws.
     */
    lateinit var resolver: JavaClassLookup

    override fun resolveClass(javaClass: JavaClass): ClassSymbol? = resolver.resolveClass(javaClass)
}
