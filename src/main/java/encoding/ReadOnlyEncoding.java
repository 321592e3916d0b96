package encoding;

import java.util.Collections;

/**
 * Shares the source's entries as an unmodifiable view; later changes to the source stay visible.
 */
public final class ReadOnlyEncoding extends Dictionary {
	public ReadOnlyEncoding(Dictionary source) {
		this.entries = Collections.unmodifiableMap(source.entries);
	}

	@Override
	public final void clear() {
		throw new UnsupportedOperationException();
	}
}
