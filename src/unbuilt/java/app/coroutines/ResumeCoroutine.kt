/*
 * A scoped coroutine that hands its final state back to a waiting caller continuation, delegate,
 * after converting it with recoverResult.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.recoverResult

/**
 * Passes true for both AbstractCoroutine flags; callerFrame exposes delegate to stack traces when
 * delegate is itself a frame.
 */
open class ResumeCoroutine(context: CoroutineContext, @JvmField val delegate: Continuation<Any?>) : AbstractCoroutine<Any?>(context, true, true), CoroutineStackFrame {
    final override val isScopedCoroutine get() = true
    final override val callerFrame get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    // Empty hook that subclasses may override.
    open fun onScopeHook() {}

    // Completion resumes the caller through its dispatcher.
    override fun afterCompletion(state: Any?) {
        resumeCancellableWith(delegate.intercepted(), recoverResult(state, delegate))
    }

    /**
     * Unlike afterCompletion, this resumes delegate directly, with no interception.
     */
    override fun afterResume(state: Any?) = delegate.resumeWith(recoverResult(state, delegate))
}
