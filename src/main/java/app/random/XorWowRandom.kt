/*
 * Xorwow-style generator: five ints form a shifting register mixed by shifts and xors, and a
 * counter stepping by 362437 is added to each output. The seeds set the register and the counter,
 * then 64 discarded draws mix them before use.
 */
package app.random

import java.io.Serializable

class XorWowRandom(seed1: Int, seed2: Int) : Random2(), Serializable {

    private var x: Int
    private var y: Int
    private var z: Int
    private var w: Int
    private var v: Int
    private var addend: Int

    init {
        x = seed1
        y = seed2
        z = 0
        w = 0
        v = seed1.inv()
        addend = (seed1 shl 10) xor (seed2 ushr 4)

        if ((x or y or z or w or v) == 0) {
            throw IllegalArgumentException("Initial state must have at least one non-zero element.")
        }

        repeat(64) {
            nextInt()
        }
    }

    override fun nextBits(bitCount: Int): Int {
        // The mask is -1 for a positive bitCount and 0 for zero, so nextBits(0) returns 0 instead
        // of the whole int.
        return (-bitCount shr 31) and nextInt().ushr(32 - bitCount)
    }

    override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        w = v

        v = v xor (v shl 4) xor (t xor (t shl 1))
        addend += 362437

        return v + addend
    }

    private companion object
}
