package model;

/**
 * What an {@link upload.UploadTask} carries as its cause; its callers read no members.
 */
public final class CauseInfo {
}
