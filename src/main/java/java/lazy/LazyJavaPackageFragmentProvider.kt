/*
 * Provides lazily created package fragments for Java packages that the components' finder can
 * locate, cached by fully qualified name. Every fragment query goes through packageFragment. It
 * returns null for unknown packages, so the list and collection queries yield nothing for them.
 * All fragments share one root context that has no type parameters and no default qualifiers.
 */
package lazy

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNotNullValues
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt

class LazyJavaPackageFragmentProvider(components: JavaResolverComponents) : PackageFragmentProviderOptimized {

    /**
     * The empty type parameter resolver and lazyOf(null) mean that no type parameters or default
     * qualifiers apply at package level.
     */
    val context: LazyJavaResolverContext = LazyJavaResolverContext(components, TypeParameterResolver.EMPTY.INSTANCE, lazyOf(null))

    /**
     * Holds one fragment per name, so repeated lookups return the same instance.
     */
    val packageFragments: CacheWithNotNullValues<FqName, LazyJavaPackageFragment> = components.storageManager.createCacheWithNotNullValues()

    override fun isEmpty(fqName: FqName): Boolean =
        context.components.finder.findPackage(fqName, true) == null

    fun packageFragment(fqName: FqName): LazyJavaPackageFragment? {
        // The finder is consulted on every call, even when a fragment is already cached.
        val javaPackage = context.components.finder.findPackage(fqName, true) ?: return null
        return packageFragments.computeIfAbsent(fqName) {
            LazyJavaPackageFragment(context, javaPackage)
        }
    }

    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> {
        val list = packageFragment(fqName)?.`getSubPackageFqNames$org_jetbrains_kotlin_descriptors_jvm`()
        // An unknown package yields an empty list instead of null.
        return list ?: emptyList()
    }

    override fun toString(): String = "LazyJavaPackageFragmentProvider of module " + context.components.module

    override fun getPackageFragments(fqName: FqName): List<LazyJavaPackageFragment> =
        listOfNotNull(packageFragment(fqName))

    override fun collectPackageFragments(fqName: FqName, list: MutableCollection<PackageFragmentDescriptor>) {
        CollectionsKt.addIfNotNull(list, packageFragment(fqName))
    }
}
