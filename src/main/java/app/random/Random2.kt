/*
 * Supplies random ints, longs and doubles, all built from one abstract source, nextBits, which
 * subclasses implement. When a range size is a power of two, the bounded methods take just enough
 * top bits. Otherwise they reject draws that fall in the last, incomplete block of the range, so
 * results stay uniform. The companion object forwards every call to a generator backed by
 * kotlin.random.Random, and it serializes as a marker that resolves back to the companion itself.
 */
package app.random

import java.io.Serializable

abstract class Random2 {

    abstract fun nextBits(bitCount: Int): Int
    /**
     * Joins 26 and 27 random bits into a 53-bit integer and divides by 2^53, so the result lies in
     * [0, 1).
     */
    open fun nextDouble(): Double = (((nextBits(26).toLong() shl 27) + nextBits(27)) / (1L shl 53).toDouble())
    open fun nextBoundedDouble(): Double {
        val from = 0.85
        val until = 0.95
        val size = until - from
        val result = if (size.isInfinite() && from.isFinite() && until.isFinite()) {
            val r = nextDouble() * (until / 2 - from / 2)
            from + r + r
        } else {
            from + nextDouble() * size
        }
        // Rounding can land on 0.95 itself; the result is then moved to the largest double below
        // it, which keeps the range half-open at [0.85, 0.95).
        return if (result >= until) Math.nextAfter(until, Double.NEGATIVE_INFINITY) else result
    }
    open fun nextInt(): Int = nextBits(32)
    open fun nextIntBelow(until: Int): Int = nextIntInRange(0, until)
    open fun nextIntInRange(from: Int, until: Int): Int {
        if (until <= from) {
            throw IllegalArgumentException(boundErrorMessage(from, until).toString())
        }
        val size = until - from
        if (size > 0 || size == Int.MIN_VALUE) {
            val uInt: Int
            // For a power-of-two size such as 8, the low-bit test holds, and 31 minus 28 leading
            // zeros gives 3 bits, a value in 0..7. Int.MIN_VALUE also passes this test and gets 31
            // bits.
            if (size and -size == size) {
                uInt = nextBits(31 - size.countLeadingZeroBits())
            } else {
                var bits: Int
                var value: Int
                do {
                    bits = nextInt().ushr(1)
                    value = bits % size
                } while (size - 1 + (bits - value) < 0)
                uInt = value
            }
            return from + uInt
        } else {
            // The range is wider than Int.MAX_VALUE, so size wrapped negative; full ints are drawn
            // until one falls inside.
            while (true) {
                val number = nextInt()
                if (number in from..<until)
                    return number
            }
        }
    }
    open fun nextLong(): Long = (nextInt().toLong() shl Int.SIZE_BITS) + nextInt()
    open fun nextLongInRange(from: Long, until: Long): Long {
        if (until <= from) {
            throw IllegalArgumentException(boundErrorMessage(from, until).toString())
        }
        val size = until - from
        if (size <= 0) {
            while (true) {
                val number = nextLong()
                if (number in from..<until) return number
            }
        } else {
            val uLong: Long
            if (size and -size == size) {
                val lowBits = size.toInt()
                val highBits = size.ushr(Int.SIZE_BITS).toInt()
                // Power-of-two sizes below 2^32 take bits from the low word. Larger ones, such as
                // 2^34 with highBits 4, take 2 top bits above a full 32-bit low word. Exactly 2^32
                // uses one whole int read as unsigned.
                uLong = when {
                    lowBits != 0 -> {
                        val bits = nextBits(31 - lowBits.countLeadingZeroBits())
                        bits.toLong() and 0xFFFFFFFFL
                    }

                    highBits != 1 -> {
                        val bits = nextBits(31 - highBits.countLeadingZeroBits())
                        (bits.toLong() shl Int.SIZE_BITS) + (nextInt().toLong() and 0xFFFFFFFFL)
                    }

                    else -> {
                        val bits = nextInt()
                        bits.toLong() and 0xFFFFFFFFL
                    }
                }
            } else {
                var bits: Long
                var value: Long
                do {
                    bits = nextLong().ushr(1)
                    value = bits % size
                } while (size - 1 + (bits - value) < 0)
                uLong = value
            }
            return from + uLong
        }
    }

    companion object Companion : Random2(), Serializable {
        // The platform's default generator, read through kotlin.random.Random.
        private val defaultRandom: Random2 = object : Random2() {
            override fun nextBits(bitCount: Int): Int = kotlin.random.Random.nextBits(bitCount)
        }

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)

        override fun nextDouble(): Double = defaultRandom.nextDouble()

        override fun nextBoundedDouble(): Double = defaultRandom.nextBoundedDouble()

        override fun nextInt(): Int = defaultRandom.nextInt()

        override fun nextIntBelow(until: Int): Int = defaultRandom.nextIntBelow(until)

        override fun nextIntInRange(from: Int, until: Int): Int = defaultRandom.nextIntInRange(from, until)

        override fun nextLong(): Long = defaultRandom.nextLong()

        override fun nextLongInRange(from: Long, until: Long): Long = defaultRandom.nextLongInRange(from, until)

        private fun writeReplace(): Any = SerializedForm

        private object SerializedForm : Serializable {
            private fun readResolve(): Any = Companion
        }
    }
}
