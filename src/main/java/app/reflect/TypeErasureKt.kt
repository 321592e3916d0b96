package app.reflect

import bn.l0_2
import bn.o0_2
import fm.b0_2
import hn.f_2
import kotlin.jvm.internal.z_2
import ym.d_2
import ym.e_2
import ym.o_2
import ym.p_2

val o_2.jvmErasure: d_2<*>
    get() {
        // A type without a classifier cannot be erased and throws.
        val classifier = c() ?: throw o0_2("Cannot calculate JVM erasure for type: $this")
        return classifier.jvmErasure
    }
/**
 * Classes erase to themselves; type parameters to their first class bound, else their first bound,
 * else Any.
 */
val e_2.jvmErasure: d_2<*>
    get() = when (this) {
        is d_2<*> -> this
        is p_2 -> {
            val bounds = upperBounds
            // prefer a bound that is a class rather than an interface or annotation
            val bound = bounds.firstOrNull {
                // Bounds whose descriptor is not an hn.e_2 are never chosen here.
                val descriptor = (it as l0_2).n.L0().d() as? hn.e_2
                descriptor != null && descriptor.kind != f_2.INTERFACE && descriptor.kind != f_2.ANNOTATION_CLASS
            } ?: b0_2.w(bounds) as o_2?
            bound?.jvmErasure ?: z_2.a(Any::class.java)
        }
        else -> throw o0_2("Cannot calculate JVM erasure for type: $this")
    }
