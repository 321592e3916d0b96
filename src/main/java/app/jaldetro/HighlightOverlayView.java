/*
 * Overlay that dims the whole screen area and cuts a soft-edged circular hole over a highlighted
 * rectangle, with a hint list placed above it. dispatchDraw paints the dim fill, then the inflated
 * children, then erases the circle. setHighlightRect stores the rectangle, moves the list and
 * invalidates so the hole is redrawn. A touch-down inside the rectangle calls the registered
 * callback and is consumed. The constructor throws if any expected child view is absent.
 */
package app.jaldetro;

import android.annotation.SuppressLint;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.core.content.ContextCompat;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;
import com.google.android.material.button.MaterialButton;

import app.databinding.ConstraintLinearBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import androidx.viewbinding.ViewBindings;

public final class HighlightOverlayView extends ConstraintLayout {
   /**
    * Solid fill in a colour resource, drawn under the children across the whole view.
    */
   @NotNull
   public final Paint fillPaint;
   /**
    * CLEAR mode erases pixels to transparent, and the inner blur of radius 10 softens the edge of
    * the erased circle.
    */
   @NotNull
   public final Paint clearPaint;
   /**
    * While null, no hole is drawn and no touch counts as inside.
    */
   public RectF highlightRect;
   public Function0<Unit> onHighlightClick;
   @NotNull
   public final ConstraintLinearBinding binding;

   public final void setHighlightViewClick(Function0<Unit> onClick) {
      this.onHighlightClick = onClick;
   }

   // Dims the whole view, then clears a circle over the highlighted area.
   @Override
   public final void dispatchDraw(@NotNull Canvas canvas) {
      // Order matters: the fill goes first, the children are drawn over it, and the circle last
      // erases both the fill and the children inside it.
      canvas.drawRect(0.0F, 0.0F, this.getWidth(), this.getHeight(), this.fillPaint);
      super.dispatchDraw(canvas);
      RectF rect = this.highlightRect;
      if (rect != null) {
         // The radius comes from the width only. For example, the rectangle (100, 200, 300, 260)
         // gives centre (200, 230) and radius 101, so a wide, short rectangle gets a circle
         // reaching past its top and bottom.
         float cx = rect.width() / 2;
         float cy = rect.height() / 2;
         canvas.drawCircle(rect.left + cx, rect.top + cy, cx + 1, this.clearPaint);
      }

   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public final boolean onTouchEvent(@NotNull MotionEvent event) {
      // Action 0 is ACTION_DOWN, so later events of the gesture always go to the superclass.
      if (event.getAction() == 0) {
         RectF rect = this.highlightRect;
         boolean inside;
         if (rect != null) {
            inside = rect.contains(event.getX(), event.getY());
         } else {
            inside = false;
         }

         if (inside) {
            Function0<Unit> onClick = this.onHighlightClick;
            if (onClick != null) {
               onClick.invoke();
            }

            // The event is consumed even when no callback is set.
            return true;
         }
      }

      return super.onTouchEvent(event);
   }

   // Places the hint list just above the highlighted area.
   public final void setHighlightRect(@NotNull RectF rect) {
      this.highlightRect = rect;
      ConstraintLinearBinding views = this.binding;
      ViewGroup.LayoutParams layoutParams = views.containerItemOptionDeleteImage.getLayoutParams();
      ViewGroup.MarginLayoutParams params;
      if (layoutParams instanceof ConstraintLayout.LayoutParams) {
         params = (ConstraintLayout.LayoutParams)layoutParams;
      } else {
         params = null;
      }

      // Both dimension resources are converted to whole pixels.
      int extraMargin = (int)this.getContext().getResources().getDimension(2131165965);
      int baseMargin = (int)this.getContext().getResources().getDimension(2131165787);
      if (params != null) {
         // Height is the real size of the default display, found through the application-wide
         // WindowManager; it falls back to −1 if that service is unavailable.
         WindowManager windowManager = (WindowManager)com.blankj.utilcode.util.Utils.getApp().getSystemService("window");
         int screenHeight;
         if (windowManager == null) {
            screenHeight = -1;
         } else {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            screenHeight = size.y;
         }

         // Bottom margin equals the distance from the rectangle's top to the screen bottom, plus
         // both margins. For example, screen 2000, top 1500, extra 16 and base 20 give 536, which
         // lifts the list 36 px above the rectangle when the overlay ends at the screen bottom.
         params.bottomMargin = screenHeight - (int)rect.top + extraMargin + baseMargin;
      }

      views.containerItemOptionDeleteImage.setLayoutParams(params);
      // Invalidating re-runs dispatchDraw, so the hole follows the new rectangle.
      this.invalidate();
   }

   public HighlightOverlayView(AllLovePDFPDFReaderActivity context) {
      super(context, null, 0);
      View root = LayoutInflater.from(context).inflate(2131558811, this, false);
      // The inflated root is added as the single child that dispatchDraw draws between the fill
      // and the hole.
      this.addView(root);
      // Every view of the layout must be present; otherwise the first missing one is reported.
      int missingId = 2131362321;
      if ((MaterialButton)ViewBindings.findChildViewById(root, 2131362321) != null) {
         missingId = 2131362573;
         if ((Guideline)ViewBindings.findChildViewById(root, 2131362573) != null) {
            missingId = 2131362574;
            if ((Guideline)ViewBindings.findChildViewById(root, 2131362574) != null) {
               missingId = 2131362735;
               if ((ImageView)ViewBindings.findChildViewById(root, 2131362735) != null) {
                  missingId = 2131363159;
                  LinearLayout list = (LinearLayout)ViewBindings.findChildViewById(root, 2131363159);
                  if (list != null) {
                     missingId = 2131363416;
                     if ((AppCompatTextView)ViewBindings.findChildViewById(root, 2131363416) != null) {
                        // The binding keeps only the root and the hint list; the other views are
                        // checked for presence only.
                        this.binding = new ConstraintLinearBinding((ConstraintLayout)root, list);
                        Paint paint = new Paint();
                        paint.setColor(ContextCompat.getColor(context, 2131100800));
                        paint.setStyle(Paint.Style.FILL);
                        this.fillPaint = paint;
                        paint = new Paint();
                        paint.setColor(0);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        paint.setAntiAlias(true);
                        paint.setMaskFilter(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.INNER));
                        // Layer type 1 is LAYER_TYPE_SOFTWARE, which draws this view into its own
                        // offscreen layer, so the CLEAR paint erases only this view's pixels.
                        this.setLayerType(1, null);
                        this.clearPaint = paint;
                        return;
                     }
                  }
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      // The message names the resource entry of the first missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
