/*
 * Empty ItemRegistry.RegistryCallback for callers that must pass one but ignore start, progress
 * and completion.
 */
package app.common2;

public final class NoOpRegistryCallback
  implements ItemRegistry.RegistryCallback
{
  @Override
  public final void onStart() {}
  
  @Override
  public final void onComplete(boolean paramBoolean) {}
  
  @Override
  public final void onProgressUpdate(int paramInt1, int paramInt2) {}
}
