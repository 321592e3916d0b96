package java.lazy

import descriptors.PackageFragmentSource
import lazydescriptors.LazyPackageFragment
import names.QualifiedName
import storage.Cache
import utils.addIfNotNull

class LazyJavaPackageFragmentProvider(components: ResolverComponents) : PackageFragmentSource {

    /**
     * Root context: no type parameters and no qualifiers.
     */
    val context: ResolverContext = ResolverContext(components, TypeParameterResolver.Empty, lazyOf(null))

    val packageFragments: Cache<QualifiedName, LazyPackageFragment> = components.storage.newCache()

    /**
     * Asks the finder on each call; the fragment cache is not consulted.
     */
    override fun isEmpty(fqName: QualifiedName): Boolean =
        context.components.finder.findPackage(fqName) == null

    fun packageFragment(fqName: QualifiedName): LazyPackageFragment? {
        // A package the finder lacks returns null before the cache is touched, so the cache holds
        // only found packages.
        val javaPackage = context.components.finder.findPackage(fqName) ?: return null
        return packageFragments.computeIfAbsent(fqName) {
            LazyPackageFragment(context, javaPackage)
        }
    }

    override fun getSubPackagesOf(fqName: QualifiedName, nameFilter: Function1<*, *>): Collection<QualifiedName> {
        // An absent package gives an empty list.
        val list = packageFragment(fqName)?.subPackageNames?.invoke()
        return list ?: emptyList()
    }

    override fun toString(): String = "LazyJavaPackageFragmentProvider of module " + context.components.module

    /**
     * Holds zero or one fragment.
     */
    override fun getPackageFragments(fqName: QualifiedName): List<LazyPackageFragment> =
        listOfNotNull(packageFragment(fqName))

    override fun collectPackageFragments(fqName: QualifiedName, list: ArrayList<Any?>) {
        addIfNotNull(packageFragment(fqName), list)
    }
}
