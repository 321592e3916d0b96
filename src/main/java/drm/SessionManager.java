package drm;

import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the sessions acquired ahead of playback; acquiring hands on to a media3 DrmSessionManager.
 */
public final class SessionManager {
    public final DrmSessionManager delegate;
    /** How many prepare calls are not yet matched by a release; pre-acquiring needs at least one. */
    public int prepareCount;
    @Nullable
    public Looper playbackLooper;
    public final Set<PreacquiredSession> preacquiredSessions = new HashSet<>();

    public SessionManager(DrmSessionManager delegate) {
        this.delegate = delegate;
    }

    /**
     * retryAfterReleasingPreacquired is accepted for the callers' sake; the delegate decides retries itself.
     */
    @Nullable
    public DrmSession acquireSession(Looper looper, @Nullable DrmSessionEventListener.EventDispatcher dispatcher,
            Format format, boolean retryAfterReleasingPreacquired) {
        delegate.setPlayer(looper, PlayerId.UNSET);
        return delegate.acquireSession(dispatcher, format);
    }

    /**
     * A session acquired for a format before the player needs it.
     */
    public static final class PreacquiredSession {
        public final SessionManager this$0;
        @Nullable
        public final DrmSessionEventListener.EventDispatcher dispatcher;
        @Nullable
        public DrmSession session;
        public boolean released;

        public PreacquiredSession(SessionManager manager, @Nullable DrmSessionEventListener.EventDispatcher dispatcher) {
            this.this$0 = manager;
            this.dispatcher = dispatcher;
        }
    }
}
