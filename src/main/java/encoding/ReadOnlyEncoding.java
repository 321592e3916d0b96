package encoding;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Shares the source's entries as an unmodifiable view; later changes to the source stay visible.
 */
public final class ReadOnlyEncoding extends COSDictionary {
	public ReadOnlyEncoding(COSDictionary source) {
		// The source's entry map is protected in the library; its live entry set stands in for it.
		this.items = Collections.unmodifiableMap(new AbstractMap<COSName, COSBase>() {
			@Override
			public Set<Map.Entry<COSName, COSBase>> entrySet() {
				return source.entrySet();
			}
		});
	}

	@Override
	public final void clear() {
		throw new UnsupportedOperationException();
	}
}
