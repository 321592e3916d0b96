/*
 * Mutable holder for one NetworkReceiver reference, which is null until assigned.
 */
package app.analytics2;

public final class ReceiverHolder {
    public NetworkReceiver receiver;
}
