// Stand-in for the document viewer engine's overlay type, which a host may supply through
// reader.SubscriptionViewModel.createOverlay (the engine is not served).
package overlay;

public interface ReaderOverlay {
}
