package app.coroutines

import jobs.Failure
import jobs.ResultUtils
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import scopes.ItemRegistry

object SuspendingBlockRunner {
	/**
	 * Invokes [block] with [param] and [receiver] right away.
	 * Returns [COROUTINE_SUSPENDED] when it suspends, otherwise the state [receiver] was completed with.
	 */
	@JvmStatic
	fun runUndispatchedBlock(receiver: ItemRegistry, param: ItemRegistry?, block: (Any?, Any?) -> Any?): Any? {
		// The block runs at once on the caller's thread, before any dispatch.
		val result = try {
			block(param, receiver)
		} catch (e: Throwable) {
			// Wrapping a throw as a Failure lets tryComplete record it like any other result, so
			// it is rethrown only once completion is decided.
			Failure(false, e)
		}
		// The block itself suspended
		if (result === COROUTINE_SUSPENDED) {
			return COROUTINE_SUSPENDED
		}
		// Try to complete the receiver with the block's result
		val state = receiver.tryComplete(result)
		// Completion is still pending - report suspension
		if (state === ResultUtils.UNDECIDED) {
			return COROUTINE_SUSPENDED
		}
		// The block completed without suspension, rethrow its exception if there was one
		if (state is Failure) {
			throw state.exception
		}
		// Otherwise just return state
		return ResultUtils.wrap(state)
	}
}
