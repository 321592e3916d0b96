package app.reflect

import ao.h_2
import kotlin.jvm.internal.g_2
import so.z_2
import ym.f_2

/** Function reference to the `loadFunction` member of [z_2]. */
object LoadFunctionReference : g_2(2), Function2<Any?, Any?, Any?> {

    /**
     * p1 must be a z_2 or this throws ClassCastException; p2 may be null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (p1 as z_2).e(p2 as h_2?)
    }

    override fun getName(): String {
        return "loadFunction"
    }

    override fun getOwner(): f_2 {
        return kotlin.jvm.internal.z_2.a(z_2::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the target; keep it consistent with getName and getOwner.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    }
}
