/*
 * Pins i() to 9 for every subclass, as the override is final.
 */
package app.font;

public abstract class LiteMessage extends androidx.datastore.preferences.protobuf.f_2 {
  @Override
  public final int i() {
    return 9;
  }
}
