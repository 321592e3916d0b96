/*
 * Holds an SQL string and its bound arguments in parallel typed arrays so a statement object can
 * be reused rather than allocated per query. obtain() takes the smallest pooled statement that
 * fits, or builds a new one. The caller then binds values through the bind methods, each of which
 * records a type code and a value at a 1-based index. bindTo() replays those values onto a real
 * SQLite program, and release() puts the statement back into the shared pool. Pool reads and
 * writes are synchronized on POOL.
 */
package app.tasks2;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A pooled {@link SupportSQLiteQuery} that keeps its bound values in typed arrays for reuse.
 */
public final class PooledStatement implements SupportSQLiteQuery, SupportSQLiteProgram {

	/**
	 * Shared pool keyed by capacity; putting a capacity that is already present replaces that
	 * entry, so at most one statement per capacity is kept.
	 */
	@NotNull
	public static final TreeMap<Integer, PooledStatement> POOL = new TreeMap<>();

	/**
	 * Type code per index: 0 unbound or cleared, 1 null, 2 long, 3 double, 4 string, 5 blob;
	 * bindTo reads the value array that the code selects.
	 */
	@NotNull
	public final int[] types;
	@NotNull
	public final long[] longs;
	@NotNull
	public final double[] doubles;
	@NotNull
	public final String[] strings;
	@NotNull
	public final byte[][] blobs;

	public final int capacity;

	public volatile String sql;
	public int bindCount;

	/**
	 * Creates a statement with room for {@code capacity} bound values.
	 */
	public PooledStatement(int capacity) {
		this.capacity = capacity;
		// One extra slot because SQLite arguments are numbered from 1, so index 0 is never used;
		// capacity 3 gives arrays of length 4.
		int dimension = capacity + 1;
		types = new int[dimension];
		longs = new long[dimension];
		doubles = new double[dimension];
		strings = new String[dimension];
		blobs = new byte[dimension][];
	}

	@NotNull
	public static final PooledStatement obtain(int capacity, @NotNull String sql) {
		TreeMap<Integer, PooledStatement> tree = POOL;
		synchronized(tree) {
			// ceilingEntry picks the smallest pooled statement whose capacity is at least the
			// request: with capacities 4 and 10 pooled, a request for 6 takes the 10 and sets its
			// bindCount to 6.
			Map.Entry<Integer, PooledStatement> entry = POOL.ceilingEntry(capacity);
			if (entry != null) {
				POOL.remove(entry.getKey());
				entry.getValue().sql = sql;
				entry.getValue().bindCount = capacity;
				return entry.getValue();
			}
		}
		// Reached when nothing in the pool fits or the pool is empty; the new statement is sized
		// exactly to the request and built outside the lock.
		PooledStatement statement = new PooledStatement(capacity);
		statement.sql = sql;
		statement.bindCount = capacity;
		return statement;
	}

	@Override
	public final void bindTo(@NotNull SupportSQLiteProgram statement) {
		// Only indices 1 to bindCount are replayed; a slot whose type is still 0 matches no case
		// and binds nothing.
		for (int i = 1; i <= this.bindCount; ++i) {
			switch (this.types[i]) {
				case 1: {
					statement.bindNull(i);
					break;
				}
				case 2: {
					statement.bindLong(i, this.longs[i]);
					break;
				}
				case 3: {
					statement.bindDouble(i, this.doubles[i]);
					break;
				}
				case 4: {
					String value = this.strings[i];
					// A string or blob code with no stored value stops binding with
					// IllegalArgumentException, leaving earlier indices already bound.
					if (value == null) {
						throw new IllegalArgumentException("Required value was null.".toString());
					}
					statement.bindString(i, value);
					break;
				}
				case 5: {
					byte[] blob = this.blobs[i];
					if (blob == null) {
						throw new IllegalArgumentException("Required value was null.".toString());
					}
					statement.bindBlob(i, blob);
				}
			}
		}
	}

	@Override
	@NotNull
	public final String getSql() {
		String string = this.sql;
		// sql stays null until obtain() sets it, so a statement built directly with the
		// constructor throws here.
		if (string == null) {
			throw new IllegalStateException("Required value was null.".toString());
		}
		return string;
	}

	@Override
	public final void bindLong(int i, long j) {
		this.types[i] = 2;
		this.longs[i] = j;
	}

	@Override
	public final void bindDouble(int i, double d) {
		this.types[i] = 3;
		this.doubles[i] = d;
	}

	@Override
	public final void bindString(int i, @NotNull String str) {
		this.types[i] = 4;
		this.strings[i] = str;
	}

	@Override
	public final void bindBlob(int i, @NotNull byte[] bytes) {
		this.types[i] = 5;
		this.blobs[i] = bytes;
	}

	@Override
	public final void bindNull(int i) {
		this.types[i] = 1;
	}

	@Override
	public final int getArgCount() {
		// Reports the count requested in obtain(), which may be smaller than the statement's
		// capacity.
		return this.bindCount;
	}

	@Override
	public final void clearBindings() {
		// Numbers are not zeroed: type code 0 alone makes bindTo skip them, while strings and
		// blobs are nulled to drop their references.
		java.util.Arrays.fill(this.types, 0);
		java.util.Arrays.fill(this.strings, null);
		java.util.Arrays.fill(this.blobs, null);
	}

	/**
	 * Does nothing; putting the statement back into the pool is done by release().
	 */
	@Override
	public final void close() {
	}

	public final void release() {
		TreeMap<Integer, PooledStatement> treeMap = POOL;
		synchronized(treeMap) {
			POOL.put(this.capacity, this);
			// Trim the pool, dropping the largest statements first.
			if (POOL.size() > 15) {
				// Keeps the 10 smallest: with 16 entries, j is 6, so the six largest capacities
				// are removed from the top of the descending key set.
				int j = POOL.size() - 10;
				Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
				while (j-- > 0) {
					iterator.next();
					iterator.remove();
				}
			}
		}
	}
}
