/*
 * Renders a window of PDF pages to screen-width bitmaps and stacks them into one tall bitmap.
 * renderPages reports progress up to 50 and mergeBitmaps from above 50 up to 100. Calling them in
 * that order, with renderPages' list as mergeBitmaps' input, therefore gives one continuous scale.
 */
package app.common2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;

import app.anim.PdfDocumentCore;

import com.artifex.mupdf.fitz.Cookie;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class PdfPageRenderer
{
  @NotNull
  public static final ArrayList renderPages(@NotNull PdfDocumentCore paramPdfDocumentCore, int paramInt1, int paramInt2, Function2<? super Integer, ? super Integer, ?> paramFunction2)
  {
    try
    {
      // i is the number of pages to render, capped at the page count; a count of zero or less
      // skips the loop and returns an empty list.
      int i = Math.min(paramPdfDocumentCore.pageCount, paramInt1);
      ArrayList localArrayList = new ArrayList();
      Cookie localCookie = new Cookie();
      // Shifts the start back so the window ends on the last page. With 10 pages, count 4 and
      // start 8, start becomes 6 and pages 6 to 9 are drawn.
      if (paramInt2 + i > paramPdfDocumentCore.pageCount) {
        paramInt2 = paramPdfDocumentCore.pageCount - i;
      }
      for (paramInt1 = 0; paramInt1 < i; paramInt1++)
      {
        int j = paramInt2 + paramInt1;
        PointF localPointF = paramPdfDocumentCore.getPageSize(j);
        // Scales each page so its width matches the screen and its height keeps the page's aspect
        // ratio. A 600 by 800 page on a 1080-wide screen gives f 1.8 and a 1080 by 1440 bitmap.
        float f = ScreenUtils.getScreenWidth() / localPointF.x;
        int k = (int)(localPointF.x * f);
        int m = (int)(localPointF.y * f);
        Bitmap localBitmap = Bitmap.createBitmap(k, m, Bitmap.Config.ARGB_4444);
        paramPdfDocumentCore.drawPage(localBitmap, j, k, m, 0, 0, localCookie);
        // Re-encode the page as JPEG to keep the rendered bitmaps small.
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        localBitmap.compress(Bitmap.CompressFormat.JPEG, 50, localByteArrayOutputStream);
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());
        Bitmap localCompressedBitmap = BitmapFactory.decodeStream(localByteArrayInputStream);
        localByteArrayInputStream.close();
        localByteArrayOutputStream.close();
        localArrayList.add(localCompressedBitmap);
        // With 4 pages this reports 12, 25, 37 and 50; the adjusted start, not the one passed in,
        // goes as the second argument.
        int n = (int)((float)(paramInt1 + 1) / i * 50);
        if (paramFunction2 != null) {
          paramFunction2.invoke(n, paramInt2);
        }
      }
      return localArrayList;
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  @NotNull
  public static final Bitmap mergeBitmaps(@NotNull ArrayList paramArrayList, Function1<? super Integer, ?> paramFunction1)
  {
    // The width comes from the first page, and first throws NoSuchElementException on an empty
    // list. Pages wider than the first are clipped at the right edge.
    int i = ((Bitmap)kotlin.collections.CollectionsKt.first((java.util.List) paramArrayList)).getWidth();
    Iterator localIterator1 = paramArrayList.iterator();
    int j = 0;
    while (localIterator1.hasNext()) {
      j += ((Bitmap)localIterator1.next()).getHeight();
    }
    // The output height is the sum of all page heights; RGB_565 has no alpha channel.
    Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
    Canvas localCanvas = new Canvas(localBitmap);
    i = 0;
    j = 0;
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      Bitmap localPage = (Bitmap)localIterator.next();
      int k = j + 1;
      localCanvas.drawBitmap(localPage, 0.0F, i, null);
      i += localPage.getHeight();
      // With 4 pages this reports 62, 75, 87 and 100. The callback is invoked without a null
      // check, so it must be non-null.
      paramFunction1.invoke((int)((float)k / paramArrayList.size() * 50) + 50);
      j = k;
    }
    return localBitmap;
  }
  
  // Rethrows any throwable without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T
  {
    // The cast to T is erased, so the original throwable propagates unchanged. Declaring a
    // RuntimeException return lets callers write throw rethrow(...) to end the method.
    throw (T)paramThrowable;
  }
}
