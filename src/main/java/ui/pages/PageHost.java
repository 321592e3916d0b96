/*
 * Builds the reader page wiring. It creates the controller with a back reference to this host,
 * then the ReaderTask around that controller, and leaves the container null.
 */
package ui.pages;

import android.view.ViewGroup;

import reader.ReaderTask;

public final class PageHost {

    public final ReaderTask view;

    public final PageController pageController;

    /**
     * Điều khiển bố cục
     */
    public final ViewGroup container;

    public PageHost() {
        this.container = null;
        pageController = new PageController(this);
        this.view = new ReaderTask(pageController);
    }
}
