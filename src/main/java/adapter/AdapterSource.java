package adapter;

import bidsource.BidSource;
import upload.UploadListener;

/**
 * The bid source an {@link upload.UploadTask} is built on.
 */
public interface AdapterSource extends BidSource<UploadListener> {
}
