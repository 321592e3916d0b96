/*
 * Consumer that receives a string for a LoadRequest and decides how the request's Session
 * continues. It looks for a cached entry under the spec key joined with that string. On a hit with
 * the session connected, the entry is dispatched through EventRegistry. On a miss, a
 * NamedListLoader is queued to load it. currentRequest holds the request that is still waiting,
 * and it is cleared after a dispatch.
 */
package app.request;

import android.text.TextUtils;

import app.codec.CachedEntry;
import androidx.core.util.Consumer;
import app.load.LoadRequest;
import app.load.LoadSpec;
import app.load.NamedListLoader;

import callback.SyncCallback;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class ResultConsumer implements Consumer {
    public final EventRegistry.Session session;
    public final LoadRequest request;
    public final SyncCallback callback;

    public ResultConsumer(EventRegistry.Session session, LoadRequest loadRequest, SyncCallback syncCallback) {
        this.session = session;
        this.request = loadRequest;
        this.callback = syncCallback;
    }

    @Override
    public final void accept(Object value) {
        String userVisitsJson = (String) value;
        EventRegistry.Session requestSession = session;
        LoadRequest loadRequest = request;
        LoadSpec loadSpec = loadRequest.spec;
        // For spec type 1, an empty string ends the request: the callback, if present, gets -1001
        // and the session is reset.
        if (loadSpec.type == 1 && TextUtils.isEmpty(userVisitsJson)) {
            if (callback != null) {
                callback.onProgressUpdate(-1001, 0);
            }
            requestSession.reset();
        } else {
            ConcurrentHashMap cacheMap = requestSession.registry.cache;
            String path = loadSpec.key;
            // The key and the value are joined by a colon, so key "docs" with value "abc" looks up
            // "docs:abc".
            CachedEntry cachedEntry = (CachedEntry) cacheMap.get(RequestUtils.join(path, userVisitsJson));
            if (cachedEntry == null) {
                NamedListLoader namedListLoader = new NamedListLoader(path, Collections.singletonList(userVisitsJson));
                requestSession.reset();
                if (requestSession.connected) {
                    requestSession.enqueue(namedListLoader);
                } else if (!requestSession.pendingTasks.contains(namedListLoader)) {
                    requestSession.pendingTasks.add(namedListLoader);
                }
                requestSession.currentRequest = loadRequest;
            } else if (requestSession.connected) {
                EventRegistry.dispatch(requestSession.registry, loadRequest, cachedEntry);
                requestSession.currentRequest = null;
            } else {
                requestSession.currentRequest = loadRequest;
                requestSession.reset();
            }
        }
    }
}
