/*
 * A coroutine body that renders one patch of a page view's page into a bitmap while holding the
 * document core's lock, and yields true unless a RuntimeException escapes the draw. create copies
 * every captured argument into a fresh instance bound to the given continuation. invoke runs that
 * copy's body at once with Unit. patchWidth and patchHeight are carried along but not passed to
 * drawPage.
 */
package app.anim;

import android.graphics.Bitmap;

import com.artifex.mupdf.fitz.Cookie;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class RenderPageSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PageView2 pageView;
    public final Bitmap bitmap;
    public final int sizeX;
    public final int sizeY;
    public final int patchX;
    public final int patchY;
    public final int patchWidth;
    public final int patchHeight;
    public final Cookie cookie;

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RenderPageSyncTask(this.pageView, this.bitmap, this.sizeX, this.sizeY, this.patchX, this.patchY, this.patchWidth, this.patchHeight, this.cookie, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds the copy bound to the given continuation and runs its body directly, returning
        // the boxed Boolean result.
        return ((RenderPageSyncTask) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows when the coroutine was resumed with a failure, before any drawing starts.
        kotlin.ResultKt.throwOnFailure(result);
        boolean rendered = false;

        try {
            PdfDocumentCore core = this.pageView.getCore();
            if (core != null) {
                // drawPage also synchronizes on core, so this block re-enters the same monitor and
                // the whole call stays under the core's lock.
                synchronized (core) {
                    core.drawPage(this.bitmap, this.pageView.getMPageNumber(), this.sizeX, this.sizeY, this.patchX, this.patchY, this.cookie);
                }
            }

            // Also reached when getCore returned null, so a missing core is reported as rendered.
            rendered = true;
        } catch (RuntimeException e) {
            // A failed render is reported as false.
        }

        return rendered;
    }

    public RenderPageSyncTask(PageView2 pageView, Bitmap bitmap, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight, Cookie cookie, Continuation<? super RenderPageSyncTask> continuation) {
        super(2, (Continuation) continuation);
        this.pageView = pageView;
        this.bitmap = bitmap;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.patchX = patchX;
        this.patchY = patchY;
        this.patchWidth = patchWidth;
        this.patchHeight = patchHeight;
        this.cookie = cookie;
    }
}
