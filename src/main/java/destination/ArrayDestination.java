package destination;

import com.tom_roush.pdfbox.cos.COSArray;

/** A destination written as an array, with the type its length gives. */
public final class ArrayDestination {
	public final COSArray array;

	public final DestinationType type;

	public ArrayDestination(COSArray array, DestinationType type) {
		this.array = array;
		this.type = type;
	}
}
