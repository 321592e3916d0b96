// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the presenter of an ad page, which
// BasePresenterFragment creates in onCreate and tells of each lifecycle step.
package com.kwai.network.hostswitch;

public interface FragmentPresenter {
    void recordStartTime();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
