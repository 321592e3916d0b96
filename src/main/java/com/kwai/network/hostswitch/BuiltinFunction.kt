/*
 * Implements the built-in functions of an expression evaluator. Each one is a singleton subclass
 * of Function, held in a JvmField companion field. Functions with at most two parameters override
 * the two-argument evaluate and ignore any parameter they do not use. The three-argument ones,
 * replace and if, override the vararg form instead. Conditions in while, if and toBool share one
 * truth rule: nonzero numbers, non-empty strings, true and any other non-null object count as
 * true, and null counts as false. The only state kept between calls is sharedRandom, which random
 * creates on first use.
 */
package com.kwai.network.hostswitch

import java.util.Locale
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.random.Random

/**
 * Passes priority 0 and direction 0 to Function for every built-in and always sets bit 1 in flags,
 * whatever flags the caller gives.
 */
abstract class BuiltinFunction(
  name: String,
  argc: Int,
  flags: Int = 0
) : Function(name = name, priority = 0, direction = 0, argc = argc, flags=flags or 1) {

  // The two-argument form forwards to the vararg form; functions with more arguments override that one.
  override fun evaluate(context: Context?, first: Any?, second: Any?): Any? {
    return evaluate(context, *arrayOf(first, second))
  }

  /**
   * The default throws IllegalStateException through error(), so every subclass declared with argc
   * above 2 must override this form.
   */
  open fun evaluate(context: Context?, vararg args: Any?): Any? {
    error("argc>2 not implemented")
  }

  companion object {
    @JvmField
    internal val maxFunction: BuiltinFunction = object : BuiltinFunction("max", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Two Ints give an Int result, while any other numeric pair goes through Double. For
        // example, max(3, 2.5) gives 3.0. If one side is null and the other is a Number, the other
        // is returned unchanged, so max(null, 4) gives the Int 4.
        if (a is Int && b is Int) {
          return maxOf(a, b)
        } else if (a is Number || b is Number) {
          return if (a == null) b else if (b == null) a else
            max((a as Number).toDouble(), (b as Number).toDouble())
        }
        // Reached when neither argument is a Number, including when both are null.
        throw IllegalArgumentException("max $a,$b")
      }
    }

    @JvmField
    internal val minFunction: BuiltinFunction = object : BuiltinFunction("min", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Follows the same type rules as max: min(2, 7) gives the Int 2, and min(2, 7.0) gives
        // 2.0.
        if (a is Int && b is Int) {
          return minOf(a, b)
        } else if (a is Number || b is Number) {
          return if (a == null) b else if (b == null) a else
            min((a as Number).toDouble(), (b as Number).toDouble())
        }
        throw IllegalArgumentException("min $a,$b")
      }
    }

    @JvmField
    internal val roundFunction: BuiltinFunction = object : BuiltinFunction("round", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        return when (a) {
          is Int -> a
          is Number -> {
            // kotlin.math.round rounds ties to the even neighbour, so 2.5 becomes 2 and 3.5
            // becomes 4. A result inside the Int range is narrowed to Int. Anything else stays
            // Double, for example 3.0E10, and so does NaN, because both range comparisons are
            // false for it.
            val v = round(a.toDouble())
            if (v <= Int.MAX_VALUE.toDouble() && v >= Int.MIN_VALUE.toDouble()) {
              v.toInt()
            } else {
              v
            }
          }
          else -> throw IllegalArgumentException("round $a")
        }
      }
    }

    @JvmField
    internal val ceilFunction: BuiltinFunction = object : BuiltinFunction("ceil", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        return when (a) {
          is Int -> a
          is Number -> {
            // With ceil, 2.1 becomes 3 and -2.1 becomes -2, and the result is narrowed to Int
            // under the same range rule as round.
            val v = ceil(a.toDouble())
            if (v <= Int.MAX_VALUE.toDouble() && v >= Int.MIN_VALUE.toDouble()) {
              v.toInt()
            } else {
              v
            }
          }
          else -> throw IllegalArgumentException("ceil $a")
        }
      }
    }

    @JvmField
    internal val floorFunction: BuiltinFunction = object : BuiltinFunction("floor", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        return when (a) {
          is Int -> a
          is Number -> {
            // With floor, -2.1 becomes -3 and 2.9 becomes 2. Values outside the Int range are
            // returned as Double.
            val v = floor(a.toDouble())
            if (v <= Int.MAX_VALUE.toDouble() && v >= Int.MIN_VALUE.toDouble()) {
              v.toInt()
            } else {
              v
            }
          }
          else -> throw IllegalArgumentException("floor $a")
        }
      }
    }

    @JvmField
    internal val absFunction: BuiltinFunction = object : BuiltinFunction("abs", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // An Int stays an Int, and every other Number becomes a Double. Taking the absolute value
        // of Int.MIN_VALUE wraps back to Int.MIN_VALUE.
        return when (a) {
          is Int -> a.absoluteValue
          is Number -> a.toDouble().absoluteValue
          else -> throw IllegalArgumentException("abs $a")
        }
      }
    }

    @JvmField
    internal val isNanFunction: BuiltinFunction = object : BuiltinFunction("isNan", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Returns the Int 1 or 0 rather than a Boolean. Ints, null and non-numbers all give 0.
        return when (a) {
          is Int -> 0
          is Number -> if (a.toDouble().isNaN()) 1 else 0
          else -> 0
        }
      }
    }

    @JvmField
    internal val containsFunction: BuiltinFunction = object : BuiltinFunction("contains", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // The pattern b is checked first. A null on either side yields 0, and a non-string operand
        // throws. So contains(5, null) returns 0 without looking at a, while contains(5, "x")
        // throws.
        if (b is String) {
          return when (a) {
            is String -> if (a.contains(b)) 1 else 0
            null -> 0
            else -> throw IllegalArgumentException("contains() must be string: $a")
          }
        }
        if (b == null) {
          return 0
        }
        throw IllegalArgumentException("contains() must be string: $b")
      }
    }

    @JvmField
    internal val startsWithFunction: BuiltinFunction = object : BuiltinFunction("startsWith", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Uses the same null and type handling as contains, and returns 1 or 0.
        if (b is String) {
          return when (a) {
            is String -> if (a.startsWith(b)) 1 else 0
            null -> 0
            else -> throw IllegalArgumentException("startsWith() must be string: $a")
          }
        }
        if (b == null) {
          return 0
        }
        throw IllegalArgumentException("startsWith() must be string: $b")
      }
    }

    @JvmField
    internal val endsWithFunction: BuiltinFunction = object : BuiltinFunction("endsWith", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Uses the same null and type handling as contains, and returns 1 or 0.
        if (b is String) {
          return when (a) {
            is String -> if (a.endsWith(b)) 1 else 0
            null -> 0
            else -> throw IllegalArgumentException("endsWith() must be string: $a")
          }
        }
        if (b == null) {
          return 0
        }
        throw IllegalArgumentException("endsWith() must be string: $b")
      }
    }

    @JvmField
    internal val toUpperCaseFunction: BuiltinFunction = object : BuiltinFunction("toUpperCase", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        return when (a) {
          is String -> a.uppercase(Locale.getDefault())
          null -> null
          else -> throw IllegalArgumentException("toUpperCase() must be string: $a")
        }
      }
    }

    @JvmField
    internal val toLowerCaseFunction: BuiltinFunction = object : BuiltinFunction("toLowerCase", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        return when (a) {
          is String -> a.lowercase(Locale.getDefault())
          null -> null
          else -> throw IllegalArgumentException("toLowerCase() must be string: $a")
        }
      }
    }

    @JvmField
    internal val splitFunction: BuiltinFunction = object : BuiltinFunction("split", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // b is compiled as a regular expression, and trailing empty pieces are dropped. So
        // split("a,b,,", ",") gives the Array ["a", "b"]. Unlike contains, a null b throws here,
        // while a null a returns null.
        if (b is String) {
          return when (a) {
            is String ->
               a.split(Regex(b)).dropLastWhile {
                 it.isEmpty()
               }.toTypedArray<String>()
            null -> null
            else -> throw IllegalArgumentException("split() must be string: $a")
          }
        }
        throw IllegalArgumentException("split() must be string: $b")
      }
    }

    @JvmField
    internal val replaceFunction: BuiltinFunction = object : BuiltinFunction("replace", 3) {
      override fun evaluate(ctx: Context?, vararg args: Any?): Any? {
        // A null subject returns null before the other two arguments are type-checked. The
        // replacement is literal, not a regex.
        val a = args[0]
        if (a == null) {
          return null
        }
        if (a !is String || args[1] !is String || args[2] !is String) {
          throw IllegalArgumentException("replace() must be string: ${args[0]}, ${args[1]}, ${args[2]}")
        }
        return a.replace(args[1] as String, args[2] as String)
      }
    }

    @JvmField
    internal val whileFunction: BuiltinFunction = object : BuiltinFunction("while", 2) {
      override fun evaluate(ctx: Context?, b: Any?, c: Any?): Any? {
        // Both arguments must be unevaluated RpnExpression blocks. The condition is re-evaluated
        // before each pass of the body. The result is the body's last value, or null if the body
        // never ran.
        if (b !is RpnExpression || c !is RpnExpression) {
          throw IllegalArgumentException("while() arg must be a block".toString())
        }
        var result: Any? = null
        while (true) {
          val cond = b.evaluate(ctx, "while()")
          val isTrue = when (cond) {
            is Int -> cond != 0
            is Number -> cond.toDouble() != 0.0
            is String -> cond.isNotEmpty()
            is Boolean -> cond
            null -> false
            else -> true
          }
          if (!isTrue) break
          result = c.evaluate(ctx, "while{}" )
        }
        return result
      }
    }

    @JvmField
    internal val toStringFunction: BuiltinFunction = object : BuiltinFunction("toString", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Null becomes the empty string, so this never returns null.
        return a?.toString() ?: ""
      }
    }

    @JvmField
    internal val toIntFunction: BuiltinFunction = object : BuiltinFunction("toInt", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Numbers are truncated, so 2.9 becomes 2. Other values are parsed with String.toInt, so
        // "2.5" or "abc" throws NumberFormatException.
        return when (a) {
          is Number -> a.toInt()
          is Boolean -> if (a) 1 else 0
          null -> 0
          else -> a.toString().toInt()
        }
      }
    }

    @JvmField
    internal val toDoubleFunction: BuiltinFunction = object : BuiltinFunction("toDouble", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        return when (a) {
          is Number -> a.toDouble()
          is Boolean -> if (a) 1.0 else 0.0
          null -> 0.0
          else -> a.toString().toDouble()
        }
      }
    }

    @JvmField
    internal val toBoolFunction: BuiltinFunction = object : BuiltinFunction("toBool", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Returns a Boolean, unlike isNan and the string predicates, which return the Int 1 or 0.
        return when (a) {
          is Int -> a != 0
          is Number -> a.toDouble() != 0.0
          is String -> a.isNotEmpty()
          is Boolean -> a
          null -> false
          else -> true
        }
      }
    }

    @JvmField
    internal val timeFunction: BuiltinFunction = object : BuiltinFunction("time", 0) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Gives epoch seconds as a Double with millisecond fraction, for example 1500 ms becomes
        // 1.5.
        return System.currentTimeMillis() / 1000.0
      }
    }

    @JvmField
    internal val printFunction: BuiltinFunction = object : BuiltinFunction("print", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Ignores its argument and always returns 1.
        return 1
      }
    }

    @JvmField
    internal val evalFunction: BuiltinFunction = object : BuiltinFunction("eval", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Accepts any Evalable and evaluates it with the caller's context and the label "eval".
        if (a !is Evalable) {
          throw IllegalArgumentException("eval() must be block: $a")
        }
        return a.evaluate(ctx, "eval")
      }
    }

    @JvmField
    internal val eval2Function: BuiltinFunction = object : BuiltinFunction("eval2", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        if (a !is Evalable) {
          throw IllegalArgumentException("eval2() must be block: $a")
        }
        // Evaluates the block in a copy of the context whose value is the second argument.
        return a.evaluate(Context().apply {
          value = ctx!!.value
          // The new context refers to the caller's variables object when it is non-null, so the
          // block reads the same variables. The ctx!! on the previous line throws
          // NullPointerException if no context is given.
          variables = ctx.variables ?: variables
          value = b
        }, "eval2")
      }
    }

    @JvmField
    internal val ifFunction: BuiltinFunction = object : BuiltinFunction("if", 3) {
      override fun evaluate(ctx: Context?, vararg args: Any?): Any? {
        // Only the chosen branch is evaluated. For example, if(0, x, y) evaluates y with the label
        // "if.else", and a branch that is not Evalable is returned as it is.
        val cond = when (val v = args[0]) {
          is Int -> v != 0
          is Number -> v.toDouble() != 0.0
          is String -> v.isNotEmpty()
          is Boolean -> v
          null -> false
          else -> true
        }
        val next = if (cond) args[1] else args[2]
        if (next is Evalable) {
          return next.evaluate(ctx, if (cond) "if" else "if.else")
        }
        return next
      }
    }

    @JvmField
    internal val coalesceFunction: BuiltinFunction = object : BuiltinFunction("coalesce", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Only null falls through to b. A value of 0 or "" in a is returned.
        return a ?: b
      }
    }

    @JvmField
    internal val compareVersionFunction: BuiltinFunction = object : BuiltinFunction("compareVersion", 2) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // Null orders before any non-null value, and two nulls compare equal. Two strings are
        // compared by VersionComparator. Any other pair throws.
        if (a == null) {
          return if (b == null) 0 else -1
        }
        if (b == null) {
          return 1
        }
        if (a is String && b is String) {
          return VersionComparator.compareVersions(a, b)
        }
        throw IllegalArgumentException("compareVersion $a,$b is not supported")
      }
    }

    // Lazily created, time-seeded generator shared by all calls of random().
    @JvmField
    internal var sharedRandom: Random? = null

    @JvmField
    internal val randomFunction: BuiltinFunction = object : BuiltinFunction("random", 1) {
      override fun evaluate(ctx: Context?, a: Any?, b: Any?): Any? {
        // The argument must be an Int, otherwise the cast throws ClassCastException. nextInt(n)
        // returns a value in 0 until n and throws IllegalArgumentException when n is 0 or
        // negative.
        val n = a as Int
        if (sharedRandom == null) {
          val now = System.currentTimeMillis()
          sharedRandom = Random(now)
        }
        return sharedRandom!!.nextInt(n)
      }
    }
  }
}
