/*
 * Forwards class resolution to a descriptor resolver assigned after construction. Because resolver
 * is lateinit, calling resolveClass before it is set throws.
 */
package lazy

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ModuleClassResolver
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JavaDescriptorResolver

class LateClassResolver : ModuleClassResolver {

    lateinit var resolver: JavaDescriptorResolver

    override fun resolveClass(javaClass: JavaClass): ClassDescriptor? = resolver.resolveClass(javaClass)
}
