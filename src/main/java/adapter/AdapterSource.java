package adapter;

import bidsource.BidSource;
import upload.UploadListener;

/**
 * The bid source an upload task is built on.
 */
public interface AdapterSource extends BidSource<UploadListener> {
}
