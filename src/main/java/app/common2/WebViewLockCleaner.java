/*
 * Coroutine body that deals with the WebView data lock file in the app's data directory. If the
 * file exists and its lock cannot be taken, it is deleted and recreated empty. If the lock can be
 * taken, it is released and the file is left alone. Every error is printed and swallowed, so the
 * coroutine always completes with Unit.
 */
package app.common2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class WebViewLockCleaner
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public final Context context;
  
  public WebViewLockCleaner(Context paramContext, Continuation<? super WebViewLockCleaner> paramContinuation)
  {
    super(2, (Continuation) paramContinuation);
    this.context = paramContext;
  }
  
  @Override
  @NotNull
  public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> paramContinuation)
  {
    return (Continuation<Unit>) (Continuation) new WebViewLockCleaner(context, (Continuation) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((WebViewLockCleaner) (Object) create((CoroutineScope) paramCoroutineScope, (Continuation) paramContinuation)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    ResultKt.throwOnFailure(paramObject);
    try
    {
      // Context.getDataDir needs API level 24 or later.
      File localFile = new File(context.getDataDir(), "app_webview/webview_data.lock");
      if (localFile.exists())
      {
        boolean bool;
        try (RandomAccessFile localRandomAccessFile = new RandomAccessFile(localFile, "rw"))
        {
          // tryLock returns null when another process holds an overlapping lock. It throws
          // OverlappingFileLockException when this process already holds one, and that case lands
          // in the catch below.
          FileLock localFileLock = localRandomAccessFile.getChannel().tryLock();
          if (localFileLock != null)
          {
            // The lock could be taken, so no other process holds it and the file stays.
            localFileLock.close();
            return Unit.INSTANCE;
          }
          // The file is deleted while it is still open; try-with-resources closes it before the
          // recreate step below.
          bool = localFile.delete();
        }
        catch (Throwable localThrowable2)
        {
          localThrowable2.printStackTrace();
          boolean deleted;
          try
          {
            // Fallback for when opening or locking failed: delete the file if it still exists, and
            // give up on any further error.
            deleted = localFile.exists() ? localFile.delete() : false;
          }
          catch (Throwable localThrowable3)
          {
            localThrowable3.printStackTrace();
            return Unit.INSTANCE;
          }
          try
          {
            // An empty file is recreated only when deletion succeeded and nothing has recreated
            // the file in the meantime.
            if ((deleted) && (!localFile.exists())) {
              localFile.createNewFile();
            }
          }
          catch (Throwable localThrowable3)
          {
            localThrowable3.printStackTrace();
          }
          return Unit.INSTANCE;
        }
        try
        {
          // Same recreate step for the path where tryLock returned null.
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
    return Unit.INSTANCE;
  }
}
