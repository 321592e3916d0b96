// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the small script
// language its data monitor checks ad data with. Tokenizer splits a script into numbers, strings, names and
// the registry's operators and functions; RpnExpression (in the tree) orders them into statements; Statement
// evaluates one in reverse Polish order against a Context, whose variables names and paths are read from.
package com.kwai.network.hostswitch

import android.net.Uri
import android.util.Patterns
import org.json.JSONArray
import org.json.JSONObject

/** What a script runs against: the data its names are read from, and the value a block is given. */
class Context {
    var value: Any? = null
    var variables: Any? = null
}

/** A block of statements that can be run. */
interface Evalable {
    fun evaluate(context: Context?, from: Any?): Any?
}

/** A name in a script; its value is the path it names in the context's variables. */
class Identifier(val name: String) {
    override fun toString() = name
}

/**
 * An operator, function or punctuation mark. Bit 1 of flags marks a function called with parentheses;
 * associativity is 1 (left) or 2 (right) for operators and 0 for everything else.
 */
open class Function(val name: String, priority: Int, direction: Int, argc: Int, val flags: Int = 0) {
    val precedence = priority
    val associativity = direction
    val argCount = argc

    open fun evaluate(context: Context?, first: Any?, second: Any?): Any? =
        throw IllegalArgumentException("$name is not callable")

    override fun toString() = name

    private class Operator(name: String, priority: Int, argc: Int, direction: Int, val op: (Any?, Any?) -> Any?) :
        Function(name, priority, direction, argc) {
        override fun evaluate(context: Context?, first: Any?, second: Any?): Any? = op(first, second)
    }

    companion object {
        @JvmField val LEFT_PAREN = Function("(", 0, 0, 0)
        @JvmField val RIGHT_PAREN = Function(")", 0, 0, 0)
        @JvmField val COMMA = Function(",", 0, 0, 0)
        @JvmField val SEPARATOR = Function(";", 0, 0, 0)
        @JvmField val BLOCK_START = Function("{", 0, 0, 0)
        @JvmField val BLOCK_END = Function("}", 0, 0, 0)

        fun isTrue(v: Any?): Boolean = when (v) {
            is Int -> v != 0
            is Number -> v.toDouble() != 0.0
            is String -> v.isNotEmpty()
            is Boolean -> v
            null -> false
            else -> true
        }

        private fun arith(a: Any?, b: Any?, ints: (Long, Long) -> Long, doubles: (Double, Double) -> Double): Any {
            if (a !is Number || b !is Number) throw IllegalArgumentException("not numbers: $a, $b")
            if ((a is Int || a is Long) && (b is Int || b is Long)) {
                val r = ints(a.toLong(), b.toLong())
                return if (r in Int.MIN_VALUE..Int.MAX_VALUE) r.toInt() else r
            }
            return doubles(a.toDouble(), b.toDouble())
        }

        private fun compare(a: Any?, b: Any?): Int = when {
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            a is String && b is String -> a.compareTo(b)
            else -> throw IllegalArgumentException("cannot compare $a, $b")
        }

        private fun same(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

        /** Operators from lowest to highest precedence. */
        @JvmField
        val OPERATORS: List<Function> = listOf(
            Operator("||", 1, 2, 1) { a, b -> isTrue(a) || isTrue(b) },
            Operator("&&", 2, 2, 1) { a, b -> isTrue(a) && isTrue(b) },
            Operator("==", 3, 2, 1) { a, b -> same(a, b) },
            Operator("!=", 3, 2, 1) { a, b -> !same(a, b) },
            Operator("<", 4, 2, 1) { a, b -> compare(a, b) < 0 },
            Operator(">", 4, 2, 1) { a, b -> compare(a, b) > 0 },
            Operator("<=", 4, 2, 1) { a, b -> compare(a, b) <= 0 },
            Operator(">=", 4, 2, 1) { a, b -> compare(a, b) >= 0 },
            Operator("+", 5, 2, 1) { a, b ->
                if (a is String || b is String) "${a ?: ""}${b ?: ""}" else arith(a, b, Long::plus, Double::plus)
            },
            Operator("-", 5, 2, 1) { a, b -> arith(a, b, Long::minus, Double::minus) },
            Operator("*", 6, 2, 1) { a, b -> arith(a, b, Long::times, Double::times) },
            Operator("/", 6, 2, 1) { a, b -> arith(a, b, Long::div, Double::div) },
            Operator("%", 6, 2, 1) { a, b -> arith(a, b, Long::rem, Double::rem) },
            Operator("!", 7, 1, 2) { a, _ -> !isTrue(a) },
        )
    }
}

/** The functions and operators a script may use, falling back to the parent's. */
class FunctionRegistry(private val parent: FunctionRegistry?) {
    private val functions = HashMap<String, Function>()

    fun register(function: Function) {
        functions[function.name] = function
    }

    fun lookup(name: String): Function? = functions[name] ?: parent?.lookup(name)

    companion object {
        @JvmField
        val GLOBAL = FunctionRegistry(null).apply {
            listOf(Function.LEFT_PAREN, Function.RIGHT_PAREN, Function.COMMA, Function.SEPARATOR,
                Function.BLOCK_START, Function.BLOCK_END).forEach { register(it) }
            Function.OPERATORS.forEach { register(it) }
            BuiltinFunction.run {
                listOf(maxFunction, minFunction, roundFunction, ceilFunction, floorFunction, absFunction, isNanFunction,
                    containsFunction, startsWithFunction, endsWithFunction, toUpperCaseFunction, toLowerCaseFunction,
                    splitFunction, replaceFunction, whileFunction, toStringFunction, toIntFunction, toDoubleFunction,
                    toBoolFunction, timeFunction, printFunction, evalFunction, eval2Function, ifFunction,
                    coalesceFunction, compareVersionFunction, randomFunction)
            }.forEach { register(it) }
        }
    }
}

/** Splits source[start, end) into numbers, strings, Identifiers and the registry's Functions. */
class Tokenizer(val source: String, private val start: Int, private val end: Int, private val registry: FunctionRegistry) {
    var pos = start
        private set
    private var last = start

    /** The next token, or null at the end. */
    fun next(): Any? {
        while (pos < end && source[pos].isWhitespace()) pos++
        if (pos >= end) return null
        last = pos
        val c = source[pos]
        if (c.isDigit()) {
            while (pos < end && (source[pos].isDigit() || source[pos] == '.')) pos++
            val text = source.substring(last, pos)
            return if ('.' in text) text.toDouble() else text.toIntOrNull() ?: text.toLong()
        }
        if (c == '\'' || c == '"') {
            val out = StringBuilder()
            pos++
            while (pos < end && source[pos] != c) {
                if (source[pos] == '\\' && pos + 1 < end) pos++
                out.append(source[pos++])
            }
            if (pos >= end) throw IllegalArgumentException("unterminated string: $this")
            pos++
            return out.toString()
        }
        if (c.isLetter() || c == '_') {
            while (pos < end && (source[pos].isLetterOrDigit() || source[pos] == '_' || source[pos] == '.')) pos++
            val name = source.substring(last, pos)
            return registry.lookup(name) ?: Identifier(name)
        }
        for (length in 2 downTo 1) {
            if (pos + length <= end) {
                registry.lookup(source.substring(pos, pos + length))?.let {
                    pos += length
                    return it
                }
            }
        }
        throw IllegalArgumentException("unknown character '$c' at $pos: $this")
    }

    /** Steps back over the token next() just gave. */
    fun back() {
        pos = last
    }

    override fun toString() = source.substring(start, end)
}

/** One statement in reverse Polish order: operands are pushed, each Function takes its arguments off. */
class Statement(private val items: List<Any>, private val src: String) : Evalable {
    override fun evaluate(context: Context?, from: Any?): Any? {
        val stack = ArrayList<Any?>()
        for (item in items) {
            when (item) {
                is Function -> {
                    if (stack.size < item.argCount) throw IllegalArgumentException("too few arguments for $item: $src")
                    val args = Array(item.argCount) { stack[stack.size - item.argCount + it] }
                    repeat(item.argCount) { stack.removeAt(stack.size - 1) }
                    stack.add(
                        if (item.argCount > 2 && item is BuiltinFunction) item.evaluate(context, *args)
                        else item.evaluate(context, args.getOrNull(0), args.getOrNull(1))
                    )
                }
                is Identifier -> stack.add(context?.variables?.let { getValueByPath(it, item.name) })
                else -> stack.add(item)
            }
        }
        return stack.lastOrNull()
    }

    override fun toString() = src
}

/** Follows a dotted path ("ad.info.price", "list.0") through maps, JSON, lists and public fields or getters. */
fun getValueByPath(root: Any, path: String): Any? {
    var current: Any? = root
    for (part in path.split('.')) {
        current = when (val c = current ?: return null) {
            is Map<*, *> -> c[part]
            is JSONObject -> c.opt(part)
            is JSONArray -> part.toIntOrNull()?.let { c.opt(it) }
            is List<*> -> part.toIntOrNull()?.let { c.getOrNull(it) }
            else -> readMember(c, part)
        }
        if (current == JSONObject.NULL) current = null
    }
    return current
}

private fun readMember(target: Any, name: String): Any? {
    val type = target.javaClass
    val getter = "get" + name.replaceFirstChar { it.uppercase() }
    type.methods.firstOrNull { it.parameterCount == 0 && (it.name == getter || it.name == name) }?.let { return it.invoke(target) }
    return type.fields.firstOrNull { it.name == name }?.get(target)
}

fun isValidUrl(value: String): Boolean = Patterns.WEB_URL.matcher(value).matches()

fun isValidUri(value: String): Boolean = !Uri.parse(value).scheme.isNullOrEmpty()

/** Copies every entry of [other] into this object. */
fun JSONObject.toJObject(other: JSONObject): JSONObject {
    other.keys().forEach { put(it, other.opt(it)) }
    return this
}
