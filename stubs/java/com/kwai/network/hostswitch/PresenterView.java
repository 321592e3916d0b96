// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the view side of an ad page's presenter.
package com.kwai.network.hostswitch;

public interface PresenterView {
}
