/*
 * Shows a document's pages, supplied by a PageAdapter, as child views in one of two modes. In page
 * mode (pageFling) the displayed page and its two neighbours are laid out and a fling turns the
 * page. In continuous mode pages are chained along one axis with a 30-pixel gap. Touch goes
 * through the scale and gesture detectors, which either change scale or add to the pending shift
 * in offsetX/offsetY and then request a layout. onLayout applies that shift in layoutPages or
 * layoutScrolled and then repositions the scroll bar. Flings and animated scrolls run on a
 * Scroller that run() steps, calling scrollHelper.schedule() again until it finishes.
 */
package app.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import app.scrollbar.ScrollBarCallbacks;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

public abstract class PdfReaderView extends AdapterView<Adapter>
      implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener,
      GestureDetector.OnDoubleTapListener, Runnable, ValueAnimator.AnimatorUpdateListener,
      Animator.AnimatorListener {

   public static final int DEFAULT_FLAGS = 0;

   /**
    * Classifies a fling by its dominant axis, which must be more than twice the other: 1 is toward
    * negative x, 2 positive x, 3 negative y, 4 positive y, and 0 means neither axis dominates. For
    * example, velocityX -900 and velocityY 100 gives 900 > 200 with a negative x, so 1.
    */
   public static int flingDirection(float velocityX, float velocityY) {
      if (Math.abs(velocityX) > 2 * Math.abs(velocityY)) return (velocityX > 0 ? 2 : 1);
      else if (Math.abs(velocityY) > 2 * Math.abs(velocityX)) return (velocityY > 0 ? 4 : 3);
      return 0;
   }

   /**
    * True lays pages side by side along x; false stacks them along y. Most position math picks the
    * left/right or top/bottom edges by this flag.
    */
   public boolean horizontal = false;
   /**
    * Laid-out pages keyed by adapter position. SparseArray keeps keys ascending, so keyAt(0) is
    * the lowest page on screen and keyAt(size - 1) the highest, which getLastView, clampScroll and
    * layoutScrolled rely on.
    */
   public final SparseArray<View> pageViews = new SparseArray<View>(3);
   /**
    * Views taken out of layout, reused first-in first-out by getCached as the convertView for
    * adapter.getView.
    */
   public final LinkedList<View> recycledViews = new LinkedList<View>();
   /**
    * Zoom multiplier applied in measureToFit on top of each page's fit-to-screen size; pinch keeps
    * it within 1 to 10, and double tap cycles it through 1, 2 and 4.
    */
   public float scale = 1f;
   /**
    * Scale at which scrollExtent was last computed; updateContentSize recomputes the extent only
    * when scale differs, and the initial 0 makes the first call compute it.
    */
   public float lastScale = 0;
   /**
    * Page-mode link taps push the current index here before jumping.
    */
   public Stack<Integer> pageHistory;
   public ScaleGestureDetector scaleDetector;
   public GestureDetector gestureDetector;
   public boolean pageFling = false;
   public ValueAnimator zoomAnimator;
   /**
    * Set while a pinch or zoom animation is running; onScroll and onFling ignore input while it is
    * set, so drags do not fight the zoom.
    */
   public boolean animating;
   public Scroller scroller;
   public PostedAction scrollHelper;
   public ScrollBarCallbacks scrollHandler;
   /**
    * Last Scroller x consumed by run(). Both startScroll and fling start at 0, so this is reset to
    * 0 first and run() only adds the change since the previous frame.
    */
   public int lastFlingX;
   public int lastFlingY;
   /**
    * Scrollable length in pixels: all pages at the current scale, plus 30 per gap, minus the
    * viewport length. It stays 0 until updateContentSize runs with a PageAdapter and a laid-out
    * width.
    */
   public float scrollExtent = 0;
   /**
    * Pending shift not yet applied to the children; layout passes add it to page positions and
    * then zero it, so every drag or zoom step is applied exactly once.
    */
   public int offsetX;
   public int offsetY;
   /**
    * Sum of computeFitScale over every page at scale 1, used as the unscaled document length.
    */
   public float pageSizeSum = 0;
   /**
    * Focus of the previous zoom step; -1 from onScaleBegin means there is none yet, so the first
    * applyZoom call adds no focus drift.
    */
   public float pivotX;
   public float pivotY;
   public Adapter adapter;
   public int displayedIndex;
   /**
    * Set by setDisplayedViewIndex; the next onLayout or layoutPages drops every page and rebuilds
    * around displayedIndex with zero offsets.
    */
   public boolean needsReset;
   public boolean linksEnabled = false;
   /**
    * Set when a pinch or zoom animation starts and cleared on each ACTION_DOWN; taps are ignored
    * while it is set, so the release of a zoom is not read as a tap.
    */
   public boolean interacting = false;
   public PageView2 lastSelectView = null;
   /**
    * Pixel distance from the document start to the viewport start along the main axis, written by
    * updateScrollHandler.
    */
   public float horizontalPosition = 0;
   public float verticalPosition = 0;
   /**
    * Set by seekToFraction so the next updateScrollHandler does not move the bar that was just
    * dragged. In page mode it also keeps the page number, and that same call clears it.
    */
   public boolean suppressPageNum = false;
   /**
    * Set by a drag, cleared on ACTION_UP; in page mode a drag ending triggers a relayout so
    * layoutPages can snap with the finger up.
    */
   public boolean scrollPending = false;
   /**
    * True during a pinch; clampScroll then skips onStartEdgeReached, and ACTION_UP clears it and
    * calls onInteractionEnd.
    */
   public boolean scaling = false;

   // space left below/after the last page, carried into the next layout pass
   public int padY = 0;
   /**
    * Horizontal counterpart of padY: the gap left after the last page when it is pinned to the
    * right edge, added to the first page's left in the next layoutScrolled pass and then reset to
    * 0.
    */
   public int padX = 0;

   public PdfReaderView(Context context) {
      super(context);
      setup(context);
   }

   /**
    * In edit mode (layout preview) the detectors, scroller and helpers stay null; onLayout and
    * layoutPages return early in that mode, so the layout path never reaches them.
    */
   private void setup(Context context) {
      if (isInEditMode()) {
         gestureDetector = null;
         scaleDetector = null;
         scroller = null;
         scrollHelper = null;
         scrollHandler = null;
      } else {
         gestureDetector = new GestureDetector(context, this);
         scaleDetector = new ScaleGestureDetector(context, this);
         scroller = new Scroller(context);
         scrollHelper = new PostedAction(this, this);
      }
      pageHistory = new Stack<Integer>();

      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getMetrics(metrics);
      int dpi = (int) metrics.xdpi;
      if (dpi < 100) dpi = 100;
      if (dpi > metrics.widthPixels / 5) dpi = metrics.widthPixels / 5;
   }

   /**
    * Out-of-range indexes are ignored. Otherwise it fires onPageLeaving for the old index and
    * onPageChanged for the new one, then sets needsReset so the next layout rebuilds the pages
    * around the new index. updatePageView runs again on the rebuilt pages 50 ms later.
    */
   public void setDisplayedViewIndex(int index) {
      if (0 <= index && index < adapter.getCount()) {
         onPageLeaving(displayedIndex);
         displayedIndex = index;
         onPageChanged(displayedIndex);
         needsReset = true;
         requestLayout();
         postDelayed(this::refreshViews, 50);
      }
   }

   public void setVisibility(boolean isVisible) {
      if (scrollHandler != null)
         scrollHandler.setVisibility(isVisible);
   }

   /**
    * Re-setting the current index forces needsReset, so the pages are rebuilt for the new mode.
    */
   public void setPageFling(boolean pageFlingSel) {
      pageFling = pageFlingSel;
      setDisplayedViewIndex(displayedIndex);
   }

   /**
    * Keeps the document point under (x, y) fixed while scaling. xoff is the point's distance into
    * the page, which grows to ratio * xoff, so the page shifts by xoff - ratio * xoff. Example:
    * page left 100, offsetX 0, x 300, ratio 2 gives xoff 200 and offsetX -200; the point was 200
    * px in and is now 400 px in, at -100 + 400 = 300. With a null view nothing changes, not even
    * scale.
    */
   public final void applyZoom(View view, float x, float y, float beforeScale, float afterScale) {
      final float ratio = afterScale / beforeScale;

      if (view != null) {
         float xoff = (int) x - (view.getLeft() + offsetX);
         float yoff = (int) y - (view.getTop() + offsetY);
         offsetX = (int) ((xoff - ratio * xoff) + offsetX);
         offsetY = (int) ((yoff - ratio * yoff) + offsetY);
         // Adds how far the focus moved since the previous step, so a moving pinch also pans; a
         // pivot of -1 skips this on the first step.
         if (pivotX >= 0)
            offsetX = (int) (offsetX + (x - pivotX));
         if (pivotY >= 0)
            offsetY = (int) (offsetY + (y - pivotY));
         pivotX = x;
         pivotY = y;
         clampScroll();

         // The size change only takes effect through the onMeasure/measureToFit pass that
         // requestLayout triggers; the scroll extent is refreshed first so the bar matches.
         if (scale != afterScale) {
            scale = afterScale;
            updateContentSize();
            requestLayout();
         }
      }
   }

   /**
    * Runs updatePageView on every laid-out page; a failure on one page is printed and the loop
    * goes on to the rest.
    */
   public final void refreshViews() {
      for (int i = 0; i < pageViews.size(); i++) {
         try {
            final int key = pageViews.keyAt(i);
            final View view = pageViews.valueAt(i);
            updatePageView(view);
         } catch (Throwable ignored) {
            ignored.printStackTrace();
         }
      }
   }

   /**
    * Page views read linksEnabled in updatePageView, so they are refreshed and redrawn to show or
    * hide links.
    */
   public void setLinksEnabled(boolean linksEnabledSet) {
      linksEnabled = linksEnabledSet;
      refreshViews();
      invalidate();
   }

   public abstract void updatePageView(View view);

   /**
    * Returns null when nothing is recycled, which asks the adapter for a fresh view.
    */
   private View getCached() {
      if (recycledViews.size() == 0) return null;
      return recycledViews.removeFirst();
   }

   public void recyclePageView(View view) {
      ((PageView2) view).attach();
   }

   public void restorePageView(View view) {
      ((PageView2) view).detach();
   }

   public void onFirstViewAdded() {
   }

   /**
    * Returns the highest laid-out page only when it is the adapter's last page, otherwise null;
    * clampScroll reads null as "the document end is not on screen". Any exception is printed and
    * also gives null.
    */
   private View getLastView() {
      try {
         final int pos = pageViews.keyAt(pageViews.size() - 1);
         if (pos == adapter.getCount() - 1) {
            return pageViews.get(pos);
         }
      } catch (Throwable ignored) {
         ignored.printStackTrace();
      }
      return null;
   }

   /**
    * The argument means vertical, so horizontal is its negation; re-setting the index rebuilds the
    * layout along the new axis.
    */
   public void setSwipeVertical(boolean onNotSwipeVertical) {
      horizontal = !onNotSwipeVertical;
      setDisplayedViewIndex(displayedIndex);
   }

   public void setInverted(boolean inverted) {
   }

   /** 滚动至相对位置 */
   public final void seekToFraction(float fraction) {
      suppressPageNum = true;
      // Page mode maps the fraction straight to a page: adding 16384 before the int cast and
      // subtracting it after makes the cast round down for small negative products too. Example:
      // fraction 0.5 with 10 pages gives page 5, and the bar shows 6. Fraction 1.0 gives 10, which
      // the bar shows as 10, and setDisplayedViewIndex ignores it as out of range.
      if (pageFling) {
         // 滚动至页
         final int pageCount = getPageCount();
         final int iPage = (int) (fraction * (float) (pageCount) + 16384.0) - 0x4000;
         if (scrollHandler != null)
            scrollHandler.setPageNum((iPage + 1 <= pageCount) ? (iPage + 1) : pageCount);
         if (iPage != displayedIndex) {
            setDisplayedViewIndex(iPage);
         }
      } else {
         // 滚动至像素
         int dest = 0;
         if (fraction == 0) {
            dest = 0;
         } else if (fraction == 1.0f) {
            dest = adapter.getCount() - 1;
         } else {
            // Walks the pages, adding each scaled length plus the 30-pixel gap, and stops at the
            // first page whose end reaches fraction * scrollExtent. If no page reaches it, dest
            // stays 0. The int extent truncates each addition.
            float offset = fraction * scrollExtent;
            /* look for a page with scrollPos in it */
            int extent = 0;
            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
               extent += ((PageAdapter) adapter).computeFitScale(horizontal, getWidth(), getHeight(), i) * scale;
               extent += 30;
               if (extent >= offset) {
                  dest = i;
                  break;
               }
            }
         }
         // Seeking inside the page already shown leaves the view where it is.
         if (dest != displayedIndex) {
            setDisplayedViewIndex(dest);
         }
      }
   }

   /**
    * In page mode the shift is the smallest move that brings the page into the allowed range from
    * getViewRect. In continuous mode it pulls a leading edge back to 0 and then, taking
    * precedence, pushes a trailing edge out to the view's far edge. The move is animated over 400
    * ms from (0, 0), and run() turns each step into offsetX/offsetY.
    */
   public final void scrollToView(View item) {
      int xPos;
      int yPos;
      if (pageFling) {
         final Rect rect = getViewRect(item);
         final Point point = clampToRect(rect);
         if (point.x != 0 || point.y != 0) {
            xPos = point.x;
            yPos = point.y;
         } else {
            xPos = 0;
            yPos = 0;
         }
      } else {
         xPos = item.getLeft() > 0 ? -item.getLeft() : 0;
         yPos = item.getTop() > 0 ? -item.getTop() : 0;
         if (item.getRight() < getWidth())
            xPos = getWidth() - item.getRight();
         if (item.getBottom() < getHeight())
            yPos = getHeight() - item.getBottom();
      }

      lastFlingX = lastFlingY = 0;
      scroller.startScroll(0, 0, xPos, yPos, 400);
      scrollHelper.schedule();
   }

   /**
    * Posts a mode-specific runnable for the displayed page; nothing is posted when that page is
    * not laid out.
    */
   public final void snapToDisplayedView() {
      final View view = pageViews.get(displayedIndex);
      if (view != null) {
         if (pageFling)
            post(new ViewPageTask(this, view));
         else
            post(new NextViewRunnable(this, view));
      }
   }

   /**
    * The bar position is the scaled length of all pages before the displayed one, plus 30 per gap,
    * plus how far that page's leading edge is past the viewport start. Example: pages 1000 px at
    * scale 1, displayedIndex 2, top -250 gives 2000 + 60 + 250 = 2310, divided by scrollExtent and
    * clamped to 0..1. Nothing happens until scrollExtent is positive and the displayed page
    * exists.
    */
   public final void updateScrollHandler() {
      if (scrollHandler != null && scrollExtent > 0) {
         float pixelPos = 0;
         for (int i = 0; i < displayedIndex; i++) {
            pixelPos += ((PageAdapter) adapter).computeFitScale(horizontal, getWidth(), getHeight(), i) * scale;
         }
         pixelPos += displayedIndex * 30;
         View displayedView = pageViews.get(displayedIndex);
         if (displayedView != null) {
            if (horizontal) {
               horizontalPosition = pixelPos + -displayedView.getLeft();
               pixelPos += -displayedView.getLeft();
            } else {
               verticalPosition = pixelPos + -displayedView.getTop();
               pixelPos += -displayedView.getTop();
            }
         } else {
            return;
         }

         if (scrollExtent <= 0) {
            scrollHandler.hideNow();
            return;
         }

         if (!suppressPageNum) {
            float relPos = pixelPos / scrollExtent;
            if (relPos <= 0) relPos = 0;
            if (relPos >= 1) relPos = 1;
            scrollHandler.show(relPos);
         }
         // 更新页编号
         if (pageFling) {
            if (!suppressPageNum) {
               scrollHandler.setPageNum(displayedIndex + 1);
            } else {
               suppressPageNum = false;
            }
         } else {
            // In continuous mode the number comes from the first laid-out page whose span contains
            // the bar's getBarTop(), falling back to displayedIndex + 1. The horizontal test
            // includes the edges; the vertical one does not.
            int pageNum = displayedIndex + 1;
            final int count = pageViews.size();
            for (int i = 0; i < count; i++) {
               try {
                  final View v = pageViews.valueAt(i);
                  if (horizontal) {
                     if (scrollHandler.getBarTop() >= v.getLeft() && scrollHandler.getBarTop() <= v.getRight()) {
                        pageNum = pageViews.keyAt(i) + 1;
                        break;
                     }
                  } else {
                     if (scrollHandler.getBarTop() > v.getTop() && scrollHandler.getBarTop() < v.getBottom()) {
                        pageNum = pageViews.keyAt(i) + 1;
                        break;
                     }
                  }
               } catch (Throwable ignored) {
                  ignored.printStackTrace();
               }
            }
            scrollHandler.setPageNum(pageNum);
         }
      }
   }

   /**
    * pageSizeSum is refreshed on every call with a PageAdapter and a non-zero width. scrollExtent
    * is only recomputed when scale changed since the last computation. Example: three pages of
    * 1000 at scale 1.5 in an 800 px tall view give 4500 + 60 - 800 = 3760.
    */
   public final void updateContentSize() {
      /* Compute scroll sizes for reader metrics, etc... */
      if (adapter instanceof PageAdapter && getWidth() > 0) {
         final PageAdapter pra = (PageAdapter) adapter;
         final boolean horizontal = this.horizontal;
         final float screenWidth = getWidth();
         final float screenHeight = getHeight();
         final int count = pra.getCount();
         int extentSum = 0;
         for (int i = 0; i < count; i++) {
            extentSum += pra.computeFitScale(horizontal, screenWidth, screenHeight, i);
         }
         pageSizeSum = extentSum;
      }
      if (pageSizeSum == 0)
         return;

      if (lastScale != scale) {
         lastScale = scale;
         scrollExtent = (pageSizeSum) * scale + (adapter.getCount() - 1) * 30;
         if (horizontal)
            scrollExtent -= getWidth();
         else
            scrollExtent -= getHeight();
      }
   }

   /**
    * Uses each child's hit rect in this view's coordinates and returns the first child in child
    * order that contains the point, or null.
    */
   public final View getChildAtPoint(int xPos, int yPos) {
      for (int i = 0; i < getChildCount(); i++) {
         final View child = getChildAt(i);
         final Rect dim = new Rect();
         child.getHitRect(dim);
         if (dim.contains(xPos, yPos))
            return child;
      }
      return null;
   }

   public Adapter getAdapter() {
      return adapter;
   }

   /**
    * When an existing adapter is replaced by a different PageAdapter, the old adapter's spare
    * bitmap is recycled and cleared before the switch.
    */
   public void setAdapter(Adapter adapter) {
      if (this.adapter != null && this.adapter != adapter
            && adapter instanceof PageAdapter) {
         final PageAdapter pa = (PageAdapter) this.adapter;
         if (pa.spareBitmap != null)
            pa.spareBitmap.recycle();
         pa.spareBitmap = null;
      }
      this.adapter = adapter;
      requestLayout();
   }

   public View getDisplayedView() {
      return pageViews.get(displayedIndex);
   }

   /**
    * The view has no selection concept, so there is never a selected view.
    */
   public View getSelectedView() {
      return null;
   }

   public int getPageCount() {
      return adapter.getCount();
   }

   public int getDisplayedViewIndex() {
      return displayedIndex;
   }

   /**
    * Page changes go through setDisplayedViewIndex instead.
    */
   public void setSelection(int position) {
      throw new UnsupportedOperationException("Not supported");
   }

   /**
    * Given a page's edges, returns the range of shifts that keep it covering the screen on each
    * axis: left is the smallest x shift (right edge to width) and right the largest (left edge to
    * 0). A page smaller than the screen collapses both to the one shift that centres it. Example:
    * width 1000, page from 500 to 900 gives 100 and -500, collapsed to -200, which moves the page
    * to 300..700.
    */
   public final Rect computeCenteredRect(int left, int top, int right, int bottom) {
      final int widthSpace = (getWidth() - right);
      final int heightSpace = (getHeight() - bottom);
      right = -left;
      left = widthSpace;
      if (widthSpace > right) {
         final int shiftAmount = (widthSpace + right) / 2;
         left = shiftAmount;
         right = shiftAmount;
      }
      bottom = -top;
      top = heightSpace;
      if (heightSpace > bottom) {
         final int shiftAmount = (heightSpace + bottom) / 2;
         top = shiftAmount;
         bottom = shiftAmount;
      }
      return new Rect(left, top, right, bottom);
   }

   /**
    * Adds the pending offsets, so the range describes where the page will sit after the next
    * layout rather than where it is now.
    */
   public final Rect getViewRect(View page) {
      final int vl = page.getLeft() + offsetX;
      final int vt = page.getTop() + offsetY;
      final int vr = page.getLeft() + page.getMeasuredWidth() + offsetX;
      final int vb = page.getTop() + page.getMeasuredHeight() + offsetY;
      return computeCenteredRect(vl, vt, vr, vb);
   }

   /**
    * Picks the value in each range nearest 0, which is the smallest move that satisfies it.
    * computeCenteredRect never returns left greater than right, so the range is never empty.
    */
   public static Point clampToRect(Rect point) {
      final int x = Math.min(Math.max(0, point.left), point.right);
      final int y = Math.min(Math.max(0, point.top), point.bottom);
      return new Point(x, y);
   }

   public float getScale() {
      return scale;
   }

   /**
    * When true, drags are swallowed without moving and single taps are ignored.
    */
   public abstract boolean isScrollLocked();

   /**
    * Margins that centre a page smaller than the view: both axes in page mode, only the cross axis
    * in continuous mode, and 0 on any axis where the page is larger. Example: width 1080 with a
    * 900 px page gives x 90.
    */
   public final Point getCenteredOffset(View view) {
      if (pageFling)
         return new Point(
               Math.max((getWidth() - view.getMeasuredWidth()) / 2, 0),
               Math.max((getHeight() - view.getMeasuredHeight()) / 2, 0));
      else if (horizontal)
         return new Point(0,
               Math.max((getHeight() - view.getMeasuredHeight()) / 2, 0));
      else
         return new Point(
               Math.max((getWidth() - view.getMeasuredWidth()) / 2, 0), 0);
   }

   /**
    * measure(0, 0) passes UNSPECIFIED specs to get the natural size, and the smaller width or
    * height ratio fits the whole page on screen. The second measure fixes the exact size at that
    * fit times scale. Example: natural 600x800 in a 1080x1920 view gives ratios 1.8 and 2.4, so at
    * scale 1 the page becomes 1080x1440.
    */
   public final void measureToFit(View view) {
      view.measure(0, 0);
      final float scaleX = ((float) getWidth() / view.getMeasuredWidth());
      final float scaleY = ((float) getHeight() / view.getMeasuredHeight());
      final float minScale = Math.min(scaleX, scaleY);
      view.measure(
            (int) (view.getMeasuredWidth() * minScale * scale)
                  | MeasureSpec.EXACTLY,
            (int) (view.getMeasuredHeight() * minScale * scale)
                  | MeasureSpec.EXACTLY);
   }

   /**
    * While the Scroller runs, each frame adds the distance moved since the last frame to the
    * pending offsets, clamps them, relayouts and reschedules itself.
    */
   @Override public final void run() {
      if (!scroller.isFinished()) {
         scroller.computeScrollOffset();
         final int x = scroller.getCurrX();
         final int y = scroller.getCurrY();

         offsetX += (x - lastFlingX);
         offsetY += (y - lastFlingY);
         clampScroll();
         lastFlingX = x;
         lastFlingY = y;
         requestLayout();
         scrollHelper.schedule();
      } else if (!touching) {
         snapToDisplayedView();
         boolean atEdge = true;
         try {
            View v = pageViews.get(pageViews.keyAt(0));
            if (v != null) {
               if (horizontal)
                  atEdge = v.getLeft() >= 0;
               else
                  atEdge = v.getTop() >= 0;
            }
         } catch (Throwable ignored) {
            atEdge = false;
         }
         if (!atEdge) {
            onBoundaryReached();
         }
         if (scrollHandler != null)
            scrollHandler.scheduleHide();
      }
   }

   /**
    * Limits the pending offsets in continuous mode only; page mode returns before any clamping,
    * since its limits come from getViewRect and the Scroller bounds.
    */
   public final void clampScroll() {
      if (pageViews.size() == 0)
         return;

      int first;
      try {
         first = pageViews.keyAt(0);
      } catch (Throwable e) {
         e.printStackTrace();
         return;
      }
      final View firstView = pageViews.get(first);
      final View lastView = getLastView();
      final Point offset = getCenteredOffset(firstView);

      if (pageFling)
         return;

      /* clamp view */
      if (horizontal) {
         // When page 0 is on screen with its leading edge at or before 0, the offset may not move
         // it past 0. Example: left -120 with offsetX 200 is clamped to 120, and
         // onStartEdgeReached fires unless a pinch is running.
         if (first == 0) {
            final int l = firstView.getLeft();
            if (l <= 0 && offsetX > Math.abs(l)) {
               offsetX = -l;
               if (!scaling)
                  onStartEdgeReached();
            }
         }
         if (firstView.getBottom() <= getHeight() - offset.y) {
            if (offsetY < 0)
               offsetY = 0;
         }

         // shift is how far the last page's trailing edge may move back while still reaching the
         // view end; a larger move toward negative values is cut to it.
         if (lastView != null) {
            int shift = getWidth() - lastView.getRight();
            if (shift <= 0 && offsetX < shift) {
               offsetX = shift;
            }
         }
         // When the whole run from page 0 to the last page fits on screen, there is nothing to
         // scroll.
         if (first == 0 && lastView != null && firstView.getLeft() >= getLeft()
               && lastView.getRight() <= getRight()) {
            offsetX = 0;
         }
      } else {
         // When page 0 is on screen with its top at or above 0, offsetY may not move it past 0.
         // Example: top -120 with offsetY 200 becomes 120. A page already below the top cannot be
         // pushed further down.
         if (first == 0) {
            final int t = firstView.getTop();
            if (t <= 0 && Math.abs(t) < offsetY) {
               if (!scaling)
                  onStartEdgeReached();
               offsetY = -t;
            }
            if (t > 0 && offsetY > 0) {
               offsetY = 0;
            }
         }
         // Sideways panning stops once the first page's left or right edge reaches its centring
         // margin, so a narrow page stays centred.
         if (firstView.getLeft() >= offset.x && offsetX > 0)
            offsetX = 0;
         if (firstView.getRight() <= getWidth() - offset.x && offsetX < 0)
            offsetX = 0;

         // Keeps the last page's bottom from rising above the view bottom while it is at or below
         // it.
         if (lastView != null) {
            int shift = getHeight() - lastView.getBottom();
            if (shift <= 0 && shift > offsetY) {
               offsetY = shift;
            }
         }
         if (first == 0 && lastView != null) {
            if (firstView.getTop() >= getTop() && lastView.getBottom() <= getBottom())
               offsetY = 0;
            if (firstView.getLeft() >= getLeft() && lastView.getRight() <= getRight())
               offsetX = 0;
         }
      }
   }

   /**
    * Lays out continuous mode. Pages that left the screen are recycled, the remaining pages are
    * chained with the pending offset, and a neighbour is added when a gap of more than 30 px opens
    * at either end. Each call adds at most one page per end, so large jumps fill in over several
    * passes.
    */
   public final void layoutScrolled() {
      // The first page is placed at its centring margin, with no offsets applied.
      if (pageViews.size() == 0) { // the first view
         final View addedView = obtainPageView(displayedIndex);
         final Point offsetPoint = getCenteredOffset(addedView);
         final int top = offsetPoint.y;
         final int left = offsetPoint.x;
         final int right = left + addedView.getMeasuredWidth();
         final int bottom = top + addedView.getMeasuredHeight();
         addedView.layout(left, top, right, bottom);
      } else { // NOT the first view
         int last = pageViews.size();
         // check which view should be removed (because it has gone out of screen)
         if (adapter.getCount() > 1) // if more than 1 view
            for (int i = 0; i < last; i++) {
               View child = null;
               int removeKey = -1;
               try {
                  child = pageViews.valueAt(i);
                  if (horizontal) {
                     if (child.getRight() < 0) {
                        removeKey = pageViews.keyAt(i);
                        ++displayedIndex;
                        onPageChanged(displayedIndex);
                     }
                     if (child.getLeft() > getWidth())
                        removeKey = pageViews.keyAt(i);
                  } else {
                     if (child.getBottom() < 0) {
                        removeKey = pageViews.keyAt(i);
                        ++displayedIndex;
                        onPageChanged(displayedIndex);
                     }
                     if (child.getTop() > getHeight())
                        removeKey = pageViews.keyAt(i);
                  }
               } catch (Throwable ignored) {
                  ignored.printStackTrace();
                  child = null;
               }

               if (child != null && removeKey > -1) {
                  recyclePageView(child);
                  recycledViews.add(child);
                  removeViewInLayout(child);
                  pageViews.remove(removeKey);
                  last--;
               }
            }

         /* Get the first view, stick at either edge. */
         try {
            final View firstView = pageViews.valueAt(0);
            int firstViewTop = firstView.getTop();
            int firstViewLeft = firstView.getLeft();
            int pageSpaceSum = 0;
            // Only when every page is laid out does the total length, with gaps, get summed; a run
            // no longer than the view is centred as a block on both axes.
            if (pageViews.size() == adapter.getCount()) {
               for (int i = 0; i < pageViews.size(); i++) {
                  final View v = pageViews.valueAt(i);
                  if (horizontal) {
                     pageSpaceSum += v.getMeasuredWidth();
                  } else {
                     pageSpaceSum += v.getMeasuredHeight();
                  }
                  if (i < pageViews.size() - 1)
                     pageSpaceSum += 30;
               }
            }

            final boolean stayCentered;
            if (pageSpaceSum != 0) {
               if (horizontal) {
                  if (pageSpaceSum <= getWidth()) {
                     stayCentered = true;
                     firstViewLeft = (getWidth() - pageSpaceSum) / 2;
                     if (firstView.getMeasuredHeight() <= getHeight()) {
                        firstViewTop = (getHeight() - firstView.getMeasuredHeight()) / 2;
                     }
                  } else {
                     stayCentered = false;
                  }
               } else {
                  if (pageSpaceSum <= getHeight()) {
                     stayCentered = true;
                     firstViewTop = (getHeight() - pageSpaceSum) / 2;
                     if (firstView.getMeasuredWidth() <= getWidth()) {
                        firstViewLeft = (getWidth() - firstView.getMeasuredWidth()) / 2;
                     }
                  } else {
                     stayCentered = false;
                  }
               }
            } else {
               stayCentered = false;
            }
            int top = 0;
            int left = 0;
            int bottom = 0;
            int right = 0;
            // The first page keeps its position plus any carried pad; each later page starts 30 px
            // after the previous one. Offsets are added to the first page and zeroed, so later
            // pages follow it without a second shift.
            for (int i = 0; i < pageViews.size(); i++) {
               final View v = pageViews.valueAt(i);
               if (i == 0) {
                  top = firstViewTop + padY;
                  left = firstViewLeft + padX;
               } else if (horizontal) {
                  left = right + 30;
               } else {
                  top = bottom + 30;
               }

               left += offsetX;
               top += offsetY;
               right = v.getMeasuredWidth() + left;
               bottom = v.getMeasuredHeight() + top;
               padY = 0;
               padX = 0;
               if (!stayCentered) {
                  if (horizontal) {
                     // Page 0, already at or right of 0 and pushed further right, is pinned to the
                     // left edge.
                     if (offsetX > 0 && i == 0
                           && (pageViews.keyAt(i) == 0
                           && pageViews.valueAt(i).getLeft() >= 0)) {
                        left = 0;
                     }
                     final Point shift = clampToRect(computeCenteredRect(
                           left, top, right, bottom));
                     top += shift.y;
                     bottom += shift.y;

                     // When the document's last page would stop short of the right edge it is
                     // pinned there, and the gap is kept in padX so the next pass starts the chain
                     // that much further right.
                     if (i == pageViews.size() - 1
                           && (pageViews.keyAt(i) == adapter.getCount() - 1
                           && right <= getWidth())) {
                        padX = getWidth() - right;
                        right = getWidth();
                        left = getWidth() - v.getMeasuredWidth();
                     }

                     if (adapter.getCount() == 1) {
                        if (v.getMeasuredWidth() <= getWidth()) {
                           // 当只有一个视图且小于视图尺寸时 居中显示
                           left = (getWidth() - v.getMeasuredWidth()) / 2;
                           right = getWidth() - left;
                        }
                     }
                  } else {
                     final Point shift = clampToRect(computeCenteredRect(
                           left, top, right, bottom));
                     left += shift.x;
                     right += shift.x;
                     // Page 0, already at or below the top and pushed down, is pinned to the top.
                     if (offsetY > 0 && i == 0
                           && (pageViews.keyAt(i) == 0
                           && pageViews.valueAt(i).getTop() >= 0)) {
                        top = 0;
                     }
                     // When the document's last page would leave space below, it is pinned to the
                     // bottom, and the space is kept in padY so the next pass moves the first page
                     // down by it.
                     if (i == pageViews.size() - 1
                           && (pageViews.keyAt(i) == adapter.getCount() - 1
                           && bottom < getHeight())) {
                        padY = getHeight() - bottom;
                        top = getHeight() - v.getMeasuredHeight();
                        bottom = getHeight();
                     }

                     if (adapter.getCount() == 1) {
                        if (v.getMeasuredHeight() <= getHeight()) {
                           // 当只有一个视图且小于视图尺寸时 居中显示
                           top = (getHeight() - v.getMeasuredHeight()) / 2;
                           bottom = getHeight() - top;
                        }
                     }
                  }
               }

               offsetX = 0;
               offsetY = 0;
               v.layout(left, top, right, bottom);
               // With a single-page adapter the pass ends after laying out that one page.
               if (pageViews.keyAt(i) == adapter.getCount() || adapter.getCount() == 1) {
                  invalidate();
                  return;
               }
            }

            if (adapter.getCount() > 1) {
               int toView = pageViews.keyAt(pageViews.size() - 1);
               View lastView = pageViews.get(toView);
               int fromView = pageViews.keyAt(0);
               View fromPage = pageViews.get(fromView);

               // If the lowest laid-out page starts more than 30 px inside the view, the previous
               // page is added ending at its centring margin (0 on the main axis in this mode) and
               // becomes the displayed index; the next pass chains the rest after it.
               if (fromView > 0) {
                  if (horizontal) {
                     if (fromPage.getLeft() > 30) {
                        View v = obtainPageView(fromView - 1);
                        right = getCenteredOffset(v).x;
                        int ll = right - v.getMeasuredWidth();
                        int tt = (top + bottom - v.getMeasuredHeight()) / 2;
                        bottom = (bottom + tt + v.getMeasuredHeight()) / 2;
                        v.layout(ll, tt, right, bottom);
                        displayedIndex = --fromView;
                        onPageChanged(fromView);
                     }
                  } else {
                     if (fromPage.getTop() > 30) {
                        View v = obtainPageView(fromView - 1);
                        final Point po = getCenteredOffset(v);
                        right = (right + left + v.getMeasuredWidth()) / 2;
                        int ll = (left + right - v.getMeasuredWidth()) / 2;
                        bottom = po.y;
                        v.layout(ll, bottom - v.getMeasuredHeight(), right, bottom);
                        displayedIndex = --fromView;
                        onPageChanged(fromView);
                     }
                  }
               }

               // If the highest laid-out page ends more than 30 px before the view end, the next
               // page is added one gap past the edge held in right or bottom.
               if (toView < adapter.getCount() - 1) {
                  if (horizontal) {
                     if (lastView.getRight() < getWidth() - 30) {
                        View v = obtainPageView(toView + 1);
                        final Point po = getCenteredOffset(v);
                        int ll = right + 30;
                        int rr = ll + v.getMeasuredWidth();
                        int tt = po.y;
                        int bb = tt + v.getMeasuredHeight();
                        v.layout(ll, tt, rr, bb);
                     }
                  } else {
                     if (lastView.getBottom() < getHeight() - 30) {
                        View v = obtainPageView(toView + 1);
                        int app = getCenteredOffset(v).x;
                        int rr = app + v.getMeasuredWidth();
                        int tt = bottom + 30;
                        int bb = tt + v.getMeasuredHeight();
                        v.layout(app, tt, rr, bb);
                     }
                  }
               }
            }
         } catch (Throwable ignored) {
            ignored.printStackTrace();
         }

         invalidate();
      }
   }

   /**
    * Returns the laid-out view for the index, or builds one through the adapter from a recycled
    * view. When no page is laid out, a load listener set on the adapter makes onFirstViewAdded run
    * once that page starts loading. A new view is added without requesting another layout,
    * measured to fit and refreshed, but its position is left to the caller.
    */
   public final View obtainPageView(int index) {
      PageView2.LoadListener onLoad = pageViews.size() == 0 ? new PageView2.LoadListener() {
         @Override
         public void onLoadStart() {
            onFirstViewAdded();
         }
      } : null;
      View page = pageViews.get(index);
      if (page == null) {
         if (onLoad != null) ((PageAdapter) adapter).defaultSpec = onLoad;
         page = adapter.getView(index, getCached(), this);
         final ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
         // The final true flag skips requestLayout, so pages can be added during a layout pass
         // without scheduling another pass; children without params get WRAP_CONTENT.
         addViewInLayout(page, 0, layoutParams != null
               ? layoutParams : new LayoutParams(
               LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
         pageViews.append(index, page);

         measureToFit(page);
         updatePageView(page);
      }
      return page;
   }

   /**
    * Lays out page mode. It turns the page once the displayed page is scrolled more than half off
    * the view. It keeps only the displayed page and its two neighbours, places the displayed page,
    * and lines the neighbours up beside it.
    */
   public final void layoutPages() {
      if (isInEditMode())
         return;

      SparseArray<View> currentViews = pageViews;
      View currentRant = currentViews.get(displayedIndex);
      View cur;
      if (!needsReset) {
         if (currentRant != null) {
            final View view = currentRant;
            final Point offset = getCenteredOffset(view);
            // The page counts as passed once its trailing edge, plus margin, 15 px and the pending
            // offset, is left of the centre line. Example: width 1000, left -700, page width 1000
            // and no margin give 300 + 15 = 315 < 500, so the next page becomes displayed.
            boolean hidden = !(horizontal
                  ? view.getLeft() + view.getMeasuredWidth()
                  + offset.x + 15 + offsetX
                  >= getWidth() / 2
                  : view.getTop() + view.getMeasuredHeight()
                  + offset.y + 15 + offsetY
                  >= getHeight() / 2);
            if (hidden && displayedIndex + 1 < adapter.getCount()) {
               post(new ViewActionRunnable(this, view));
               scrollHelper.schedule();
               onPageLeaving(displayedIndex);
               onPageChanged(++displayedIndex);
            }
            // The mirror test: a leading edge more than halfway across the view moves back one
            // page.
            hidden = (horizontal ? view.getLeft() - offset.x - 15 + offsetX >= getWidth() / 2
                  : view.getTop() - offset.y - 15 + offsetY >= getHeight() / 2);
            if (hidden && displayedIndex > 0) {
               post(new ViewActionRunnable(this, view));
               scrollHelper.schedule();
               onPageLeaving(displayedIndex);
               onPageChanged(--displayedIndex);
            }
            final int keysSize = currentViews.size();
            // Get the indices
            final int[] array = new int[keysSize];
            for (int i = 0; i < keysSize; i++) {
               try {
                  array[i] = currentViews.keyAt(i);
               } catch (Throwable ignored) {
                  ignored.printStackTrace();
                  break;
               }
            }
            // drop the pages that are not next to the displayed one
            for (int i = 0; i < keysSize; i++) {
               final int key = array[i];
               if (key < displayedIndex - 1 || key > displayedIndex + 1) {
                  cur = currentViews.get(key);
                  recyclePageView(cur);
                  recycledViews.add(cur);
                  removeViewInLayout(cur);
                  currentViews.remove(key);
               }
            }
         }
      } else {
         needsReset = false;
         offsetX = offsetY = 0;
         for (int i = 0; i < currentViews.size(); i++) {
            cur = currentViews.valueAt(i);
            recyclePageView(cur);
            recycledViews.add(cur);
            removeViewInLayout(cur);
         }
         currentViews.clear();
         scrollHelper.schedule();
      }

      // A page already on screen keeps its position plus the pending shift, so a drag continues
      // smoothly; a newly built page starts at its centring margin.
      boolean firstViewAdded = currentViews.get(displayedIndex) == null;

      /* We added views so we have something to measure against */
      final View addedView = obtainPageView(displayedIndex);
      final Point offsetPoint = getCenteredOffset(addedView);
      int top;
      int left;
      int right;
      int bottom;
      if (firstViewAdded) {
         top = offsetPoint.y;
         left = offsetPoint.x;
      } else {
         top = addedView.getTop() + offsetY;
         left = addedView.getLeft() + offsetX;
      }
      offsetX = offsetY = 0;
      right = left + addedView.getMeasuredWidth();
      bottom = top + addedView.getMeasuredHeight();

      /* correct if the view is out of screen */
      if (!touching && scroller.isFinished()) {
         final Point shift = clampToRect(computeCenteredRect(left, top, right, bottom));
         left += shift.x;
         right += shift.x;
         top += shift.y;
         bottom += shift.y;
      } else if (horizontal && addedView.getMeasuredHeight() <= getHeight()) {
         // 支持高春长宽视图适应缩放
         final Point shift = clampToRect(computeCenteredRect(left, top, right, bottom));
         top += shift.y;
         bottom += shift.y;
      } else if (!horizontal && addedView.getMeasuredWidth() <= getWidth()) {
         // 支持矮胖视图适应缩放
         final Point shift = clampToRect(computeCenteredRect(left, top, right, bottom));
         left += shift.x;
         right += shift.x;
      }
      addedView.layout(left, top, right, bottom);

      // The previous page sits one gap of 30 px plus both pages' margins before the displayed one,
      // centred on the cross axis.
      if (displayedIndex > 0) {
         final View pv = obtainPageView(displayedIndex - 1);
         final Point po = getCenteredOffset(pv);
         if (horizontal) {
            final int gap = po.x + 30 + offsetPoint.x;
            pv.layout(left - pv.getMeasuredWidth() - gap,
                  (top + bottom - pv.getMeasuredHeight()) / 2,
                  left - gap,
                  (top + bottom + pv.getMeasuredHeight()) / 2);
         } else {
            final int gap = po.y + 30 + offsetPoint.y;
            pv.layout((left + right - pv.getMeasuredWidth()) / 2,
                  top - pv.getMeasuredHeight() - gap,
                  (left + right + pv.getMeasuredWidth()) / 2,
                  top - gap);
         }
      }

      // The next page mirrors the previous one on the far side.
      if (displayedIndex + 1 < adapter.getCount()) {
         final View nv = obtainPageView(displayedIndex + 1);
         final Point no = getCenteredOffset(nv);
         if (horizontal) {
            final int gap = offsetPoint.x + 30 + no.x;
            nv.layout(right + gap,
                  (top + bottom - nv.getMeasuredHeight()) / 2,
                  right + nv.getMeasuredWidth() + gap,
                  (top + bottom + nv.getMeasuredHeight()) / 2);
         } else {
            final int gap = offsetPoint.y + 30 + no.y;
            nv.layout((left + right - nv.getMeasuredWidth()) / 2,
                  bottom + gap,
                  (left + right + nv.getMeasuredWidth()) / 2,
                  bottom + gap + nv.getMeasuredHeight());
         }
      }
      invalidate();
   }

   /**
    * Handles needsReset here too, before choosing a mode, so both modes rebuild from no pages. An
    * OutOfMemoryError during the pass is logged and that pass is skipped.
    */
   @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);

      if (isInEditMode())
         return;

      if (needsReset) {
         needsReset = false;
         offsetX = offsetY = 0;
         for (int i = 0; i < pageViews.size(); i++) {
            try {
               View v = pageViews.valueAt(i);
               recyclePageView(v);
               recycledViews.add(v);
               removeViewInLayout(v);
            } catch (Throwable ignored) {
               ignored.printStackTrace();
            }
         }
         pageViews.clear();
      }

      try {
         if (pageFling)
            layoutPages();
         else
            layoutScrolled();
         updateScrollHandler();
      } catch (OutOfMemoryError e) {
         Log.e("ReaderView", "Out of memory during layout");
      }
   }

   /**
    * Every child is re-measured with measureToFit, so a changed scale reaches the page sizes
    * before the next layout.
    */
   @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      final int childs = getChildCount();
      for (int i = 0; i < childs; i++) {
         final View view = getChildAt(i);
         measureToFit(view);
      }
   }

   /**
    * In continuous mode with more than one page, returns the page strictly containing the point;
    * otherwise, or when none does, the displayed page, which may be null.
    */
   public final View findViewAt(float x, float y) {
      View v = pageViews.get(displayedIndex);
      if (!pageFling) {
         int size = pageViews.size();
         if (size > 1) {
            for (int i = 0; i < size; i++) {
               try {
                  View vv = pageViews.valueAt(i);
                  if (vv != null && x > vv.getLeft() && x < vv.getRight()
                        && y > vv.getTop() && y < vv.getBottom()) {
                     return vv;
                  }
               } catch (Throwable ignored) {
               }
            }
         }
      }
      return v;
   }

   @Override
   public final boolean onDoubleTap(@NonNull MotionEvent e) {
      // Double tap steps the zoom: [1, 2) goes to 2, [2, 4) to 4, and anything else back to 1.
      // Example: 1.5 becomes 2, 3 becomes 4, and 4 becomes 1.
      if (isZoomDisabled())
         return false;
      float beforeScale = scale;
      float end = 1f;
      if (beforeScale >= 1 && beforeScale < 2) end = 2f;
      else if (beforeScale >= 2 && beforeScale < 4) end = 4f;
      final View view = findViewAt(e.getX(), e.getY());
      final float x = e.getX(), y = e.getY();
      if (zoomAnimator != null)
         zoomAnimator.cancel();
      // The pivot is set to the tap before animating, so applyZoom sees no focus drift and zooms
      // about the tapped point.
      pivotX = x;
      pivotY = y;
      zoomAnimator = ValueAnimator.ofFloat(beforeScale, end);
      zoomAnimator.setInterpolator(new DecelerateInterpolator());
      zoomAnimator.setTarget(view);
      zoomAnimator.setDuration(400);
      zoomAnimator.addUpdateListener(this);
      zoomAnimator.addListener(this);
      zoomAnimator.start();
      return false;
   }

   /**
    * In page mode a strong fling turns the page when the current page's edge on that side is
    * already on screen. Otherwise the fling moves within the page, bounded by the allowed shift
    * range. In continuous mode the fling is unbounded and clampScroll stops it at the document
    * ends.
    */
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (animating)
         return true;
      final View view = pageViews.get(displayedIndex);
      if (view != null) {
         final Rect bounds = getViewRect(view);
         if (pageFling) {
            // turn the page when the fling leaves the edge of the current one
            switch (flingDirection(velocityX, velocityY)) {
               case 1:
                  // bounds.left >= 0 means the page's right edge is at or inside the view's right
                  // edge, so a leftward fling moves on to the next page.
                  if (horizontal && bounds.left >= 0) {
                     final View next = pageViews.get(displayedIndex + 1);
                     if (next != null) {
                        scrollToView(next);
                        return true;
                     }
                  }
                  break;
               case 2:
                  // bounds.right <= 0 means the page's left edge is at or right of 0, so a
                  // rightward fling goes back a page.
                  if (horizontal && bounds.right <= 0) {
                     final View prev = pageViews.get(displayedIndex - 1);
                     if (prev != null) {
                        scrollToView(prev);
                        return true;
                     }
                  }
                  break;
               case 3:
                  if (!horizontal && bounds.top >= 0) {
                     final View next = pageViews.get(displayedIndex + 1);
                     if (next != null) {
                        scrollToView(next);
                        return true;
                     }
                  }
                  break;
               case 4:
                  if (!horizontal && bounds.bottom <= 0) {
                     final View prev = pageViews.get(displayedIndex - 1);
                     if (prev != null) {
                        scrollToView(prev);
                        return true;
                     }
                  }
                  break;
            }
            lastFlingX = lastFlingY = 0;
            // A fling within the page is only started when the current position lies within 100 px
            // of the allowed range and the range still has room in the fling's direction.
            final Rect expanded = new Rect(bounds);
            expanded.inset(-100, -100);
            final boolean canFling;
            switch (flingDirection(velocityX, velocityY)) {
               case 0:
                  canFling = bounds.contains(0, 0);
                  break;
               case 1:
                  canFling = bounds.left <= 0;
                  break;
               case 2:
                  canFling = bounds.right >= 0;
                  break;
               case 3:
                  canFling = bounds.top <= 0;
                  break;
               case 4:
                  canFling = bounds.bottom >= 0;
                  break;
               default:
                  throw new NoSuchElementException();
            }
            if (canFling && expanded.contains(0, 0)) {
               scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                     bounds.left, bounds.right, bounds.top, bounds.bottom);
               scrollHelper.schedule();
            }
         } else {
            lastFlingX = lastFlingY = 0;
            scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                  Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            scrollHelper.schedule();
         }
      }
      return true;
   }

   /**
    * The new scale is the old one times the gesture's factor, clamped to 1..10, zoomed about the
    * focus point on the page under it.
    */
   @Override public final boolean onScale(ScaleGestureDetector detector) {
      scaling = true;
      final float beforeScale = scale;
      float afterScale = Math.min(Math.max(beforeScale * detector.getScaleFactor(), 1.0f), 10.0f);
      View view = findViewAt(detector.getFocusX(), detector.getFocusY());
      applyZoom(view, detector.getFocusX(),
            detector.getFocusY(),
            beforeScale, afterScale);
      return true;
   }

   /**
    * Clears pending offsets and marks no pivot, so the first step has nothing stale to apply.
    */
   @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
      interacting = true;
      animating = true;
      offsetX = offsetY = 0;
      pivotX = pivotY = -1;
      return true;
   }

   /**
    * Scheduling run() lets the idle-scroller path snap the displayed page once the finger is up.
    */
   @Override public final void onScaleEnd(ScaleGestureDetector detector) {
      scrollHelper.schedule();
      animating = false;
   }

   /**
    * The current scale is passed as the before value, so each frame applies only the step from the
    * previous frame.
    */
   @Override public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
      final float progress = (float) animation.getAnimatedValue();
      View view = pageViews.get(displayedIndex);
      applyZoom(view, pivotX, pivotY, scale, progress);
   }

   @Override public final void onAnimationStart(@NonNull Animator animation) {
      interacting = true;
      animating = true;
      offsetX = offsetY = 0;
   }

   @Override public final void onAnimationEnd(@NonNull Animator animation) {
      scrollHelper.schedule();
      animating = false;
   }

   public void onInteractionEnd() {

   }

   /** The scroll bar was let go: the bar follows the document again. */
   public void onScrollBarReleased() {
      updateScrollHandler();
   }

   @Override public final void onAnimationCancel(@NonNull Animator animation) {
      scrollHelper.schedule();
      animating = false;
   }

   @Override public final void onAnimationRepeat(@NonNull Animator animation) {

   }

   /**
    * A new touch stops any fling or animated scroll in progress.
    */
   @Override public final boolean onDown(MotionEvent e) {
      /* stops the current fling */
      scroller.forceFinished(true);
      return true;
   }

   @Override public final void onShowPress(MotionEvent e) {

   }

   @Override public boolean onSingleTapUp(@NonNull MotionEvent e) {
      return false;
   }

   @Override public final void onLongPress(MotionEvent e) {

   }

   /**
    * The detector's distance is previous minus current position, so it is subtracted to move the
    * content with the finger. Example: a finger moving up 20 px gives distanceY 20 and offsetY
    * -20. onScrollStarted fires when the main-axis offset is still non-zero after clamping.
    */
   @Override
   public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
      if (isScrollLocked()) {
         return true;
      }
      if (!animating) {
         scrollPending = true;
         offsetX -= distanceX;
         offsetY -= distanceY;
         clampScroll();

         if (Math.abs(horizontal ? offsetX : offsetY) > 0)
            onScrollStarted();
         requestLayout();
      }
      return true;
   }

   public void onPageScrolled(int scrollPos) {
   }

   public void onPageLeaving(int scrollPos) {
   }

   /**
    * Page mode updates the bar on each page change; continuous mode relies on the update that
    * onLayout makes after each pass.
    */
   public void onPageChanged(int scrollPos) {
      if (pageFling)
         updateScrollHandler();
   }

   /**
    * Called from onScroll when a drag leaves a non-zero main-axis offset.
    */
   public abstract void onScrollStarted();

   /**
    * Called from run() at the end of a scroll when the lowest laid-out page's leading edge is
    * before the view start.
    */
   public abstract void onBoundaryReached();

   /**
    * Called from clampScroll when page 0 is held at the start edge, except during a pinch.
    */
   public abstract void onStartEdgeReached();

   public void onTapNoLink() {

   }

   /**
    * Only double tap checks this; pinch zoom is unaffected.
    */
   public boolean isZoomDisabled() {
      return false;
   }

   /**
    * In page mode a link on the displayed page that returns a page number above 0 pushes the
    * current index on pageHistory and jumps there. In continuous mode the link is looked up on the
    * page under the tap and the jump is not recorded. A result of 0 or less counts as no link.
    */
   @Override public final boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
      if (!interacting && !isScrollLocked()) {
         PageView2 view = (PageView2) getDisplayedView();
         if (pageFling) {
            if (linksEnabled && view != null) {
               int page = view.handleLinkTap(e.getX(), e.getY());
               if (page > 0) {
                  pageHistory.push(displayedIndex);
                  setDisplayedViewIndex(page);
               } else
                  onTapNoLink();
            } else {
               onTapNoLink();
            }
         } else {
            int size = pageViews.size();
            if (size > 1) {
               for (int i = 0; i < size; i++) {
                  try {
                     View v = pageViews.valueAt(i);
                     if (e.getX() > v.getLeft() && e.getX() < v.getRight()
                           && e.getY() > v.getTop() && e.getY() < v.getBottom()) {
                        view = (PageView2) v;
                        break;
                     }
                  } catch (Throwable ignored) {
                     ignored.printStackTrace();
                     break;
                  }
               }
            }
            if (linksEnabled && view != null) {
               int page = view.handleLinkTap(e.getX(), e.getY());
               if (page > 0) {
                  setDisplayedViewIndex(page);
               } else {
                  onTapNoLink();
               }
            } else {
               onTapNoLink();
            }
         }
         if (scrollHandler != null)
            scrollHandler.scheduleHide();
      }
      return true;
   }

   @Override public final boolean onDoubleTapEvent(@NonNull MotionEvent e) {
      return false;
   }

   /**
    * True between ACTION_DOWN and ACTION_UP; run() and layoutPages hold off snapping while it is
    * set.
    */
   public boolean touching = false;

   /**
    * The detectors see the event before touching is updated, so during the callbacks for a down or
    * up the flag still holds its earlier value. Returns true for every event, so the view keeps
    * receiving the whole gesture.
    */
   public boolean onTouchEvent(MotionEvent event) {
      if ((event.getAction() & event.getActionMasked())
            == MotionEvent.ACTION_DOWN) {
         interacting = false;
      }

      scaleDetector.onTouchEvent(event);
      gestureDetector.onTouchEvent(event);
      if ((event.getAction() & MotionEvent.ACTION_MASK)
            == MotionEvent.ACTION_DOWN) {
         touching = true;
      }
      if ((event.getAction() & MotionEvent.ACTION_MASK)
            == MotionEvent.ACTION_UP) {
         // If no fling started, the page snaps now; otherwise run() snaps when the fling ends.
         touching = false;
         if (scroller.isFinished()) {
            snapToDisplayedView();
         }

         if (scaling) {
            scaling = false;
            onInteractionEnd();
         }

         // After a page-mode drag, the relayout runs with touching false, so layoutPages snaps the
         // page into place.
         if (pageFling && scrollPending)
            requestLayout();
         scrollPending = false;
      }

      return true;
   }

   /**
    * Attaches the scroll bar; an already attached handler is kept and only reset.
    */
   public void setScrollHandler(ScrollBarCallbacks sba) {
      // When a handler is already set, the argument is not stored: the current handler is detached
      // and set up again.
      if (scrollHandler != null)
         scrollHandler.detach();
      else
         scrollHandler = sba;
      scrollHandler.setupLayout(this);
      // The bar places itself by the pages' extent, measured here once the view has its size
      updateContentSize();
      updateScrollHandler();
      scrollHandler.scheduleHide();
   }

   /**
    * Lists the laid-out pages in ascending page order, skipping any view that is not a PageView2.
    */
   public List<PageView2> getDisplayPages() {
      final List<PageView2> pages = new ArrayList<PageView2>();
      final int childs = pageViews.size();
      for (int i = 0; i < childs; i++) {
         try {
            final View view = pageViews.valueAt(i);
            if (view instanceof PageView2) {
               pages.add((PageView2) pageViews.valueAt(i));
            }
         } catch (Throwable ignored) {
            ignored.printStackTrace();
         }
      }
      return pages;
   }

   public View getLastSelectView() {
      return lastSelectView;
   }
}
