/*
 * Exception that carries a numeric code beside its message. One constructor takes a caller's
 * message, which Preconditions.checkNotEmpty rejects with IllegalArgumentException when null or
 * empty, together with a code; the other wraps a cause under a fixed message and sets code 13.
 */
package mlkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Exception thrown by ML Kit APIs
 */
public final class MlKitException extends Exception {
    public final int code;

    @KeepForSdk
    public MlKitException(@NonNull String message, int code) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        this.code = code;
    }

    @KeepForSdk
    public MlKitException(@Nullable Exception exception) {
        super(
                Preconditions.checkNotEmpty("Internal error has occurred when executing ML Kit tasks", "Provided message must not be empty."),
                exception
        );
        code = 13;
    }
}
