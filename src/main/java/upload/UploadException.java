/*
 * Carries only a non-null message, which is passed straight to the BidParams superclass.
 */
package upload;

import androidx.annotation.NonNull;

import bidding.BidParams;

public final class UploadException extends BidParams {
  public UploadException(@NonNull final String message) {
    super(message);
  }
}
