package app.pdf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import app.anim.PdfReaderView;
import app.reader.ReaderGestureListener;
import app.scrollbar.ScrollBarCallbacks;
import app.ui.WeakHandler;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * A custom implementation of a scroll bar used in Android view.
 * <p>
 * Extends AppCompatImageView and implements ScrollBarCallbacks and MessageListener interfaces.
 */
public final class ScrollBar extends AppCompatImageView implements ScrollBarCallbacks<PdfReaderView>, WeakHandler.MessageListener {
    /**
     * The current page number.
     */
    public int pageNum = 0;
    /**
     * Offset for scrolling.
     */
    public float scrollOffset = 0.0f;
    /**
     * WeakHandler object to manage hide action.
     */
    public final WeakHandler hideHandler;
    /**
     * Context object.
     */
    public final Context context;
    /**
     * Distance between the touch point and the bar along the scroll axis.
     */
    public float touchOffset;
    /**
     * Flag to represent visibility.
     */
    public boolean visible = true;
    /**
     * Flag to represent shown status.
     */
    public boolean shown = false;
    /**
     * The PDF view the bar is attached to.
     */
    public PdfReaderView pdfReaderView;
    /**
     * Vertical position of the scroll bar.
     */
    public float verticalPos = 0.0f;
    /**
     * Horizontal position of the scroll bar.
     */
    public float horizontalPos = 0.0f;

    /**
     * Initializes the ScrollBar view.
     *
     * @param activity The activity where the view belongs.
     */
    public ScrollBar(AllLovePDFPDFReaderActivity activity) {
        super(activity);
        this.context = activity;
        // Message 1 on this handler means "hide". onMessage performs it.
        this.hideHandler = new WeakHandler(this);
        // The bar stays hidden until show() is called.
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Gets the size of the parent view (either height or width).
     *
     * @return The size of the parent view.
     */
    private float getParentSize() {
        // The length is taken along the scroll axis. pdfReaderView must already be set by
        // setupLayout.
        if (!pdfReaderView.horizontal)
            return (float) pdfReaderView.getHeight();
        else
            return (float) pdfReaderView.getWidth();
    }

    /**
     * Sets the position of the scroll bar.
     *
     * @param position Position value.
     * @param move     Whether the view itself should be moved.
     */
    public final void setBarPosition(float position, boolean move) {
        // Checking for valid value
        if (Float.isInfinite(position) || Float.isNaN(position)) return;

        float parentSize = this.getParentSize();
        // The incoming position includes scrollOffset, so removing it gives the bar's leading
        // edge. That edge is clamped to [0, parentSize - 40dp]. Example: a 1000px parent at
        // density 2 gives a maximum of 920.
        position -= this.scrollOffset;
        // Checking position is within bounds
        if (position < 0)
            position = 0;
        else if (position > parentSize - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.context.getResources().getDisplayMetrics()))
            position = parentSize - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getContext().getResources().getDisplayMetrics());

        // Setting position value
        if (!pdfReaderView.horizontal) {
            this.verticalPos = position;
            if (move) this.setY(position);
        } else {
            this.horizontalPos = position;
            if (move) this.setX(position);
        }

        float pos;
        int length;
        if (!pdfReaderView.horizontal) {
            pos = this.verticalPos;
            length = this.getHeight();
        } else {
            pos = this.horizontalPos;
            length = this.getWidth();
        }

        // Calculating scroll offset
        if (pos == 0) {
            this.scrollOffset = 0;
        } else {
            this.scrollOffset = ((pos + this.scrollOffset) / this.getParentSize()) * length;
        }
    }

    /**
     * Gets the top position of the scroll bar.
     *
     * @return The top position of the scroll bar.
     */
    @Override
    public float getBarTop() {
        // Returns the view's on-screen coordinate. When setBarPosition ran with move false, this
        // can differ from verticalPos or horizontalPos.
        if (!pdfReaderView.horizontal) {
            return this.getY();
        } else {
            return this.getX();
        }
    }

    /**
     * Schedules hide action.
     */
    @Override
    public final void scheduleHide() {
        // Using hideHandler to schedule hide action
        if (this.hideHandler.hasMessages(1)) {
            this.hideHandler.removeMessages(1);
        }
        this.hideHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Detaches the ScrollBar view.
     */
    @Override
    public final void detach() {
        // Removing ScrollBar view from the page view's parent, where setupLayout added it
        if (this.pdfReaderView != null) {
            ((ViewGroup) this.pdfReaderView.getParent()).removeView(this);
        }
    }

    /**
     * Shows the ScrollBar view at a specific position.
     *
     * @param progress Position value.
     */
    @Override
    public final void show(float progress) {
        // Setting position value
        if (pdfReaderView != null) {
            // progress is a fraction of the parent length, for example 0.5 for the middle. The
            // position is skipped while the bar is not attached.
            this.setBarPosition(this.getParentSize() * progress, true);
        }

        // Showing ScrollBar view
        if (this.visible && !(this.getVisibility() == View.VISIBLE && this.shown)) {
            this.setVisibility(View.VISIBLE);
            this.hideHandler.removeMessages(1);
            this.shown = true;
            if (this.pdfReaderView != null && this.pdfReaderView.horizontal)
                this.animate().translationY(0).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            else
                this.animate().translationX(0).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
        }
    }

    /**
     * Hides the ScrollBar view immediately.
     */
    @Override
    public final void hideNow() {
        // Removing existing hide schedule
        if (this.hideHandler.hasMessages(1)) {
            // Drops any delayed hide so that only the immediate one is queued. The hide still runs
            // later on the handler, not inside this call.
            this.hideHandler.removeMessages(1);
        }

        // Sending hide message
        hideHandler.sendEmptyMessage(1);
    }

    /**
     * This method handles the touch events on the ScrollBar.
     *
     * @param motionEvent The motion event.
     * @return True if consumed, false otherwise.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches are handled only once the bar is attached and the document has pages. Otherwise
        // default handling applies.
        if (pdfReaderView != null && pdfReaderView.getPageCount() > 0 && this.pdfReaderView != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    // On release the document offset follows the bar. Example: scrollOffset 40
                    // over a bar of 80 gives progress 0.5, so the offset is origin minus half of
                    // scrollRange.
                    if (!this.pdfReaderView.isScrollLocked()) {
                        if (!this.pdfReaderView.horizontal) {
                            // Updating current page information
                            float newProgress = this.scrollOffset / this.getHeight();

                            if (pdfReaderView.horizontal) {
                                pdfReaderView.offsetX = (int) (pdfReaderView.horizontalPosition - (pdfReaderView.scrollExtent * newProgress + 0));
                            } else {
                                pdfReaderView.offsetY = (int) (pdfReaderView.verticalPosition - (pdfReaderView.scrollExtent * newProgress + 0));
                            }

                            pdfReaderView.requestLayout();

                        } else {
                            // Updating current page information
                            float newProgress = this.scrollOffset / this.getWidth();

                            if (pdfReaderView.horizontal) {
                                pdfReaderView.offsetX = (int) (pdfReaderView.horizontalPosition - (pdfReaderView.scrollExtent * newProgress + 0));
                            } else {
                                pdfReaderView.offsetY = (int) (pdfReaderView.verticalPosition - (pdfReaderView.scrollExtent * newProgress + 0));
                            }
                            pdfReaderView.requestLayout();

                        }
                    }
                    // After release the hide timer restarts and the dragging flag is cleared
                    // before the view is notified.
                    this.scheduleHide();
                    this.pdfReaderView.suppressPageNum = false;
                    this.pdfReaderView.onScrollBarReleased();
                    return true;

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Stops a running fling so it does not compete with the drag.
                    Scroller scroller = this.pdfReaderView.scroller;
                    if (scroller != null) {
                        scroller.forceFinished(true);
                    }
                    this.hideHandler.removeMessages(1);

                    // Remembers where inside the bar the finger landed, so the bar does not jump
                    // under the finger.
                    if (!this.pdfReaderView.horizontal) {
                        this.touchOffset = motionEvent.getRawY() - this.getY();
                    } else {
                        this.touchOffset = motionEvent.getRawX() - this.getX();
                    }
                    // Continues with the move handling to apply the position

                case MotionEvent.ACTION_MOVE:
                    // Reached both by MOVE and by falling through from DOWN. scrollOffset is added
                    // back because setBarPosition subtracts it. While scrolling is locked, the
                    // fields update but the view does not move.
                    if (!this.pdfReaderView.horizontal) {
                        // Setting position of the scroll bar
                        this.setBarPosition(motionEvent.getRawY() - this.touchOffset + this.scrollOffset, !this.pdfReaderView.isScrollLocked());
                        // Setting current page to the scroll bar
                        this.pdfReaderView.seekToFraction(this.scrollOffset / this.getHeight());
                    } else {
                        // Setting position of the scroll bar
                        this.setBarPosition(motionEvent.getRawX() - this.touchOffset + this.scrollOffset, !this.pdfReaderView.isScrollLocked());
                        // Updating page number
                        this.pdfReaderView.seekToFraction(this.scrollOffset / this.getWidth());
                    }
                    return true;
            }
        }

        return super.onTouchEvent(motionEvent);
    }

    /**
     * This method sets the page number of the ScrollBar.
     *
     * @param n The new page number.
     */
    @Override
    public void setPageNum(int n) {
        // Repeats are ignored, so showPageNumber runs only when the page changes.
        if (n == this.pageNum)
            return;

        this.pageNum = n;

        ((ReaderGestureListener) pdfReaderView).onPageSelected(n);
    }

    /**
     * Sets the visibility of the ScrollBar.
     *
     * @param visible true if the ScrollBar is visible, false otherwise.
     */
    @Override
    public void setVisibility(boolean visible) {
        // The flag also gates show(). While it is false, show() never makes the bar visible.
        this.visible = visible;
        if (visible)
            this.setVisibility(View.VISIBLE);
        else
            this.setVisibility(View.INVISIBLE);
    }


    /**
     * Sets up the layout of the ScrollBar next to the given PdfReaderView.
     *
     * @param pdfReaderView The PdfReaderView beside which the ScrollBar should be added.
     */
    @Override
    public void setupLayout(PdfReaderView pdfReaderView) {
        // Scroll handle image
        final Drawable handle = AppCompatResources.getDrawable(this.context, 2131231339);
        // Without the handle drawable the bar is never added and pdfReaderView stays unset, so
        // show and touch handling do nothing.
        if (handle == null) return;
        this.setImageDrawable(handle);

        boolean rtl = false;

        // Right-to-left direction only matters for vertical scrolling.
        if (!pdfReaderView.horizontal) {
            if (this.context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                rtl = true;
            }
        }

        int gravity = RelativeLayout.ALIGN_PARENT_RIGHT;
        // Horizontal mode turns the handle 90 degrees about its centre and pins it to the bottom
        // edge. RTL mirrors it 180 degrees onto the left edge.
        if (pdfReaderView.horizontal) {
            gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
            int handleWidth = handle.getIntrinsicWidth();
            int handleHeight = handle.getIntrinsicHeight();
            this.setPivotX(handleWidth / 2.0f);
            this.setPivotY(handleHeight / 2.0f);
            this.setRotation(90);
        } else if (rtl) {
            gravity = RelativeLayout.ALIGN_PARENT_LEFT;
            int handleWidth = handle.getIntrinsicWidth();
            int handleHeight = handle.getIntrinsicHeight();
            this.setPivotX(handleWidth / 2.0f);
            this.setPivotY(handleHeight / 2.0f);
            this.setRotation(180);
        }

        // The bar goes into pdfReaderView's parent, which must be a ViewGroup. pdfReaderView is
        // stored only after the add succeeds.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(gravity);
        ((ViewGroup) pdfReaderView.getParent()).addView(this, layoutParams);
        this.pdfReaderView = pdfReaderView;
    }


    /**
     * This method is called when the message is received.
     *
     * @param msg The message received.
     */
    @Override
    public final void onMessage(@Nullable Message msg) {
        // Slides the bar out by its own width: rightwards, or leftwards in RTL. Nothing happens if
        // the bar was never shown.
        if (this.shown) {

            boolean rtl = false;

            if (this.context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                rtl = true;
            }
            final int v = rtl ? -this.getWidth() : this.getWidth();
            if (this.pdfReaderView != null && this.pdfReaderView.horizontal)
                this.animate().translationY(Math.max(this.getWidth(), this.getHeight())).setDuration(200).setInterpolator(new AccelerateInterpolator()).withEndAction(() -> this.shown = false).start();
            else
                this.animate().translationX(v).setDuration(200).setInterpolator(new AccelerateInterpolator()).withEndAction(() -> this.shown = false).start();
        }
    }

}
