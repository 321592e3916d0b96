package app.common2;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Checks the WebView data lock file and, when another holder blocks it, deletes and recreates it
 * empty; every error is printed and swallowed.
 */
public final class WebViewLockCleaner
  extends km.g_2
  implements Function2
{
  public final Context context;
  
  public WebViewLockCleaner(Context paramContext, im.d_2<? super WebViewLockCleaner> paramContinuation)
  {
    super(2, (im.d_2) paramContinuation);
    this.context = paramContext;
  }
  
  @Override
  @NotNull
  public final im.d_2<Unit> b(Object paramObject, @NotNull im.d_2<?> paramContinuation)
  {
    return (im.d_2<Unit>) (im.d_2) new WebViewLockCleaner(context, (im.d_2) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((WebViewLockCleaner) b((jp.f0_2) paramCoroutineScope, (im.d_2) paramContinuation)).j(Unit.a);
  }
  
  @Override
  public final Object j(@NotNull Object paramObject)
  {
    em.p_2.a(paramObject);
    try
    {
      // Context.getDataDir needs API level 24 or higher.
      File localFile = new File(context.getDataDir(), "app_webview/webview_data.lock");
      if (localFile.exists())
      {
        boolean bool;
        try
        {
          FileLock localFileLock = new RandomAccessFile(localFile, "rw").getChannel().tryLock();
          if (localFileLock != null)
          {
            // The lock could be taken, so no other process holds it and the file stays.
            localFileLock.close();
            return Unit.a;
          }
          // tryLock returned null, so a lock is held elsewhere and the file is removed.
          bool = localFile.delete();
        }
        catch (Throwable localThrowable2)
        {
          // tryLock throws OverlappingFileLockException when this JVM already holds the lock; that
          // case also deletes the file.
          localThrowable2.printStackTrace();
          boolean deleted;
          try
          {
            deleted = localFile.exists() ? localFile.delete() : false;
          }
          catch (Throwable localThrowable3)
          {
            localThrowable3.printStackTrace();
            return Unit.a;
          }
          try
          {
            if ((deleted) && (!localFile.exists())) {
              localFile.createNewFile();
            }
          }
          catch (Throwable localThrowable3)
          {
            localThrowable3.printStackTrace();
          }
          return Unit.a;
        }
        try
        {
          // Recreated empty only if the delete worked and nothing recreated the file meanwhile.
          if ((bool) && (!localFile.exists())) {
            localFile.createNewFile();
          }
        }
        catch (Throwable localThrowable2)
        {
          localThrowable2.printStackTrace();
        }
      }
    }
    catch (Throwable localThrowable1)
    {
      localThrowable1.printStackTrace();
    }
    return Unit.a;
  }
}
