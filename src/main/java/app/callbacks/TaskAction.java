/*
 * Bundles a kind flag with two untyped references behind five callback interfaces, and each entry
 * point casts the references to its own types. As a database function it loads a batch of events
 * for a query and attaches stored metadata, with the open database as its argument. It also serves
 * as a guarded lookup of events and as playback dispatch chosen by kind. As a continuation, kind 4
 * drops a cached key, and every other kind finishes one real-time config connection attempt.
 */
package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.l0_2;
import com.google.firebase.remoteconfig.internal.d_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import app.categories.EventCategory;
import app.configerrors.FetchError;
import app.events.EventBuilder;
import app.events.EventQuery;
import app.eventstore.EnrichedEvent;
import app.eventstore.EventStore;
import app.eventstore.EventStoreConfig;
import app.eventstore.StoredEvent;
import app.listeners.ListenerGroup;
import app.mediasource.LoadInfo;
import app.scheduler.EventRepository;
import app.sync.SyncGuard;

public final class TaskAction implements ListenerGroup.Event, SyncGuard.Block, EventStore.DatabaseFunction, Continuation,
        com.kwai.network.a.b0_2.a_2.d_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public Object apply(Object arg) {
        EventStore store = (EventStore) first;
        EventQuery query = (EventQuery) second;
        SQLiteDatabase db = (SQLiteDatabase) arg;
        EventStoreConfig config = store.config;
        ArrayList events = store.queryEvents(db, query, config.batchLimit());
        EventCategory[] categories = EventCategory.values();
        int i = 0;
        // Fill the remaining room with events of the other categories
        while (i < categories.length) {
            EventCategory category = categories[i];
            if (category != query.getCategory()) {
                int remaining = config.batchLimit() - events.size();
                if (remaining <= 0) {
                    break;
                }
                ArrayList more = store.queryEvents(db, query.withCategory(category), remaining);
                events.addAll(more);
            }
            i++;
        }
        // The collector reads the metadata cursor into metadataMap, which the loop below reads by
        // event id, with a set of MetadataEntry per id.
        HashMap metadataMap = new HashMap();
        l0_2 collector = new l0_2(metadataMap, 2);
        // Ids are comma-joined with no trailing separator and the list is then closed, so ids 3
        // and 7 give event_id IN (3,7).
        StringBuilder where = new StringBuilder("event_id IN (");
        for (int idx = 0; idx < events.size(); idx++) {
            where.append(((StoredEvent) events.get(idx)).getId());
            if (idx < events.size() - 1) {
                where.append((char) 44);
            }
        }
        where.append((char) 41);
        EventStore.tryWithCursor(db.query(
                "event_metadata",
                new String[]{"event_id", "name", "value"},
                where.toString(),
                null,
                null,
                null,
                null
        ), collector);
        // Each event with metadata is replaced in place, through the iterator's set, by an
        // EnrichedEvent that keeps its id and query and carries the event rebuilt with every
        // entry. Events without metadata stay as they were.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            StoredEvent stored = (StoredEvent) iterator.next();
            if (metadataMap.containsKey(stored.getId())) {
                EventBuilder.EventBuilderEditor editor = stored.getEvent().toEditor();
                Set<EventStore.MetadataEntry> entries = (Set<EventStore.MetadataEntry>) metadataMap.get(stored.getId());
                for (EventStore.MetadataEntry entry : entries) {
                    editor.addMetadata(entry.name, entry.value);
                }
                long id = stored.getId();
                EventQuery sourceQuery = stored.getQuery();
                EventBuilder built = editor.build();
                iterator.set(new EnrichedEvent(id, sourceQuery, built));
            }
        }
        return events;
    }

    @Override
    public Object execute() {
        EventRepository repository = (EventRepository) first;
        EventQuery query = (EventQuery) second;
        return repository.eventStore.findEvents(query);
    }

    @Override
    public void invoke(Object arg) {
        // Kind 0 dispatches a source load update; every other kind dispatches a common update.
        switch (kind) {
            case 0:
                PlaybackEventCollector.dispatchSourceUpdate((PlaybackListener.EventInfo) first, (LoadInfo) second, (PlaybackListener) arg);
                break;
            default:
                PlaybackEventCollector.dispatchCommonUpdate((PlaybackListener.EventInfo) first, (androidx.media3.common.l_2) second, (PlaybackListener) arg);
                break;
        }
    }

    @Override
    public Object then(Task arg) throws Exception {
        switch (kind) {
            // Kind 4 removes the key from the owner's map under the owner's lock and passes the
            // task on unchanged.
            case 4:
                com.google.firebase.messaging.y_2 cacheOwner = (com.google.firebase.messaging.y_2) first;
                String key = (String) second;
                synchronized (cacheOwner) {
                    cacheOwner.b.remove(key);
                }
                return arg;
            default:
                d_2 client = (d_2) first;
                Task connectionTask = (Task) second;
                int[] ignored = d_2.p;
                HttpURLConnection connection = null;
                Integer statusCode = null;
                try {
                    // A failed connection task becomes an IOException, which is only logged,
                    // leaving statusCode null.
                    if (!connectionTask.isSuccessful()) {
                        throw new IOException(connectionTask.getException());
                    }
                    // The client's b flag is true while the connection is in use and is reset in
                    // the finally block on every path.
                    synchronized (client) {
                        client.b = true;
                    }
                    connection = (HttpURLConnection) connectionTask.getResult();
                    statusCode = connection.getResponseCode();
                    // Only a 200 sets c to 8 and goes on to the client's stream handling.
                    if (statusCode == 200) {
                        synchronized (client) {
                            client.c = 8;
                        }
                        client.o.d(0, com.google.firebase.remoteconfig.internal.c_2.f);
                        client.j(connection).c();
                    }
                } catch (IOException cause) {
                    Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", cause);
                } finally {
                    // The finally block always releases the connection, clears the flag and picks
                    // one outcome, so the continuation always completes with a null result.
                    d_2.b(connection);
                    synchronized (client) {
                        client.b = false;
                    }
                    // retryable is true when no status was read or when d returns true for the
                    // status; in that case the current time from n is passed to k.
                    boolean retryable = (statusCode != null && !d_2.d(statusCode)) ? false : true;
                    if (retryable) {
                        client.k(new Date(client.n.currentTimeMillis()));
                    }
                    // A status that is neither retryable nor 200 is reported as a FetchError, with
                    // the message read from the error stream on 403; every other case calls h.
                    if (!retryable && statusCode != 200) {
                        String message = String.format(
                                "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                statusCode
                        );
                        if (statusCode == 403) {
                            message = d_2.f(connection.getErrorStream());
                        }
                        client.g(new FetchError(statusCode, message, 0));
                    } else {
                        client.h();
                    }
                }
                return Tasks.forResult(null);
        }
    }

    public TaskAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
