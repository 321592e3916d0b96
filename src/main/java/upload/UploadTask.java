/*
 * Holds an AdapterSource through its AdapterHolder superclass, typed to UploadListener, plus an
 * optional CauseInfo that starts as null.
 */
package upload;

import androidx.annotation.Nullable;

import java.util.Objects;

import bidding.AdapterHolder;

import model.CauseInfo;

import adapter.AdapterSource;

public final class UploadTask extends AdapterHolder<UploadListener> {
  @Nullable
  public CauseInfo cause;

  /** Not usable; always throws a {@link NullPointerException}. */
  public UploadTask() {
    this((AdapterSource) Objects.requireNonNull(null));
  }

  public UploadTask(AdapterSource adapter) {
    super(adapter);
    // Nothing in this class sets cause after construction.
    this.cause = null;
  }
}
