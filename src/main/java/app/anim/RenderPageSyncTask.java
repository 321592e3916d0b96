package app.anim;

import android.graphics.Bitmap;

import com.artifex.mupdf.fitz.Cookie;

import jp.f0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class RenderPageSyncTask extends km.g_2 implements Function2 {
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
    public final im.d_2<Unit> b(Object value, @NotNull im.d_2<?> continuation) {
        return (im.d_2<Unit>) (im.d_2) new RenderPageSyncTask(this.pageView, this.bitmap, this.sizeX, this.sizeY, this.patchX, this.patchY, this.patchWidth, this.patchHeight, this.cookie, (im.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RenderPageSyncTask) (Object) this.b((f0_2) scope, (im.d_2) continuation)).j(Unit.INSTANCE);
    }

    @Override
    public final Object j(@NotNull Object result) {
        em.p_2.a(result);
        boolean rendered = false;

        try {
            PdfDocumentCore core = this.pageView.getCore();
            if (core != null) {
                synchronized (core) {
                    core.drawPage(this.bitmap, this.pageView.getMPageNumber(), this.sizeX, this.sizeY, this.patchX, this.patchY, this.cookie);
                }
            }

            rendered = true;
        } catch (RuntimeException e) {
            // A failed render is reported as false.
        }

        return rendered;
    }

    public RenderPageSyncTask(PageView2 pageView, Bitmap bitmap, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight, Cookie cookie, im.d_2<? super RenderPageSyncTask> continuation) {
        super(2, (im.d_2) continuation);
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
