/*
 * Continuation object for UriFileHelper.getFilePath. On resumption, invokeSuspend stores the
 * incoming result and calls getFilePath again with this object, so the suspend function can
 * continue where it paused.
 */
package app.common2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResumeStateMachine extends ContinuationImpl {
    public Object result;
    /**
     * label holds the suspension point recorded by getFilePath.
     */
    public int label;
    public final UriFileHelper outer;

    public ResumeStateMachine(UriFileHelper outer, Continuation<? super ResumeStateMachine> completion) {
        super((Continuation) completion);
        this.outer = outer;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.getFilePath(null, null, this);
    }
}
