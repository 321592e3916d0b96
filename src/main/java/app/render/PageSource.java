/*
 * Binds AdCallbacks to upload exception, result holder and task types, adding nothing.
 */
package app.render;

import upload.UploadException;

import upload.UploadTask;

import app.ads.callbacks.AdCallbacks;
import app.ads.callbacks.AdResultHolder;

public interface PageSource
        extends AdCallbacks<UploadException, AdResultHolder<UploadException>, UploadTask> {
}
