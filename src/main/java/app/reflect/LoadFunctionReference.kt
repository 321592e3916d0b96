package app.reflect

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/** Function reference to the `loadFunction` member of [MemberDeserializer]. */
object LoadFunctionReference : FunctionReference(2), Function2<Any?, Any?, Any?> {

    /**
     * p1 must be a MemberDeserializer or this throws ClassCastException; a null p2 throws NullPointerException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (p1 as MemberDeserializer).loadFunction(p2 as ProtoBuf.Function)
    }

    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the target; keep it consistent with getName and getOwner.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    }
}
