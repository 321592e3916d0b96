/*
 * Parses a token stream into statements in reverse Polish order and evaluates them one after
 * another. parse splits the input at separators and converts each statement with the shunting-yard
 * method into a list of operands and operators. A nested block becomes its own RpnExpression, kept
 * as one operand. evaluate runs the statements in order and returns the last result, or null when
 * there are none.
 */
package com.kwai.network.hostswitch

import java.util.Stack

class RpnExpression(private val tokens: List<Statement>, src: String) : Evalable {
    /**
     * Every statement is evaluated for its side effects, but only the final value survives the
     * fold.
     */
    override fun evaluate(context: Context?, from: Any?): Any? =
        tokens.fold<Statement, Any?>(null) { _, t -> t.evaluate(context, from) }

    companion object RpnExpressionParser {
        fun parse(code: Tokenizer, ctx: String?): RpnExpression {
            val start = code.pos
            val blocks = arrayListOf<Statement>()
            // Each pass reads one statement; the loop ends at input end or at a block end, which
            // closes a nested parse.
            while (true) {
                val head = code.next()
                if (head == null || head === Function.BLOCK_END) break
                if (head === Function.SEPARATOR) continue
                code.back()
                // Labels used only in error messages, e.g. "eval.block[0]" for the first statement
                // when called with "eval".
                val context = when {
                    ctx.isNullOrEmpty() -> "root"
                    else -> "$ctx.block"
                }.let {
                    "$it[${blocks.size}]"
                }

                // shunting-yard: operands go to the output, operators wait on subStack
                val stack = arrayListOf<Any>()
                val subStack = Stack<Function>()
                val startBlock = code.pos
                loop@ while (true) {
                    val token = code.next() ?: break
                    if (token is Number || token is String || token is Identifier) {
                        stack.add(token)
                        continue
                    }
                    if (token !is Function) {
                        throw IllegalArgumentException("unknown token $token: $code ($context)")
                    }
                    // tokens with flag bit 1 are function calls and go straight onto subStack
                    if ((token.flags and 1) == 0) {
                        when {
                            // A comma flushes pending operators back to the enclosing parenthesis
                            // and is itself dropped; with no open parenthesis it is an error.
                            token === Function.COMMA -> {
                                while (subStack.isNotEmpty() && subStack.peek() !== Function.LEFT_PAREN) {
                                    stack.add(subStack.pop())
                                }
                                if (subStack.isEmpty()) {
                                    throw IllegalArgumentException("comma misplaced or parentheses mismatched: $code ($context)")
                                }
                                continue@loop
                            }

                            // A left parenthesis falls through and is pushed as a marker.
                            token === Function.LEFT_PAREN -> Unit
                            // Pops operators to the matching parenthesis and discards it, then
                            // emits a function call waiting under it, so f(a, b) becomes a b f.
                            token === Function.RIGHT_PAREN -> {
                                while (subStack.isNotEmpty() && subStack.peek() !== Function.LEFT_PAREN) {
                                    stack.add(subStack.pop())
                                }
                                if (subStack.isEmpty()) {
                                    throw IllegalArgumentException("parentheses mismatched: $code ($context)")
                                }
                                subStack.pop()
                                if (subStack.isNotEmpty() && (subStack.peek().flags and 1) != 0) {
                                    stack.add(subStack.pop())
                                }
                                continue@loop
                            }

                            // A separator ends the statement without being stored.
                            token === Function.SEPARATOR -> break@loop
                            token === Function.BLOCK_END -> {
                                // Pushed back so the outer head loop sees the block end and stops.
                                code.back()
                                break@loop
                            }

                            token === Function.BLOCK_START -> {
                                // The nested parse consumes tokens up to its block end, and its
                                // result is kept as a single operand.
                                stack.add(parse(code, "block"))
                                continue@loop
                            }

                            // Operators taking no arguments are emitted like operands.
                            token.argCount == 0 -> {
                                stack.add(token)
                                continue@loop
                            }

                            else -> {
                                while (subStack.isNotEmpty()) {
                                    val top = subStack.peek()
                                    // Associativity 1 pops operators of equal or higher
                                    // precedence, 2 only strictly higher ones; e.g. with 1, a - b
                                    // - c becomes a b - c -.
                                    val shouldPop = when (token.associativity) {
                                        1 -> token.precedence <= top.precedence
                                        2 -> token.precedence < top.precedence
                                        else -> false
                                    }
                                    if (shouldPop) {
                                        stack.add(subStack.pop())
                                    } else {
                                        break
                                    }
                                }
                            }
                        }
                    }
                    subStack.push(token)
                }

                // Leftover operators are emitted in pop order; an unclosed parenthesis or an
                // operator with associativity 0 is rejected.
                while (subStack.isNotEmpty()) {
                    val op: Function? = subStack.pop()
                    when {
                        op === Function.LEFT_PAREN -> throw IllegalArgumentException("parentheses mismatched: $code ($context)")
                        (op?.associativity ?: 0) == 0 -> throw IllegalArgumentException("syntax error: $code ($context)")
                    }
                    op?.let { stack.add(op) }
                }

                // A statement that produced no output, such as an empty pair of parentheses, is
                // dropped.
                if (stack.isNotEmpty()) {
                    blocks.add(
                        Statement(
                            stack,
                            code.source.substring(startBlock, code.pos).trim { it <= ' ' },
                        ),
                    )
                }
            }

            return RpnExpression(blocks, code.source.substring(start, code.pos))
        }
    }
}
