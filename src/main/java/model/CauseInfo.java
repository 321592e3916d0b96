package model;

/**
 * What an upload task carries as its cause; its callers read no members.
 */
public final class CauseInfo {
}
