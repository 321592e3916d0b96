/*
 * Overlay layout that inflates a child layout, checks that the views it needs are present and
 * binds an image and its container. setHighlightRect stores a rectangle, pushes the container just
 * below it and horizontally centres the image on it, then invalidates. A touch-down inside the
 * stored rectangle calls the registered callback and is consumed; other touches get the default
 * handling. Until a rectangle is set, no touch counts as inside.
 */
package app.jaldetro;

import android.annotation.SuppressLint;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.core.content.ContextCompat;

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;
import com.google.android.material.button.MaterialButton;

import app.databinding.ConstraintImageBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import androidx.viewbinding.ViewBindings;

public final class EmailOverlayView extends ConstraintLayout {
   /**
    * Null until setHighlightRect is called; it is compared with touch coordinates that are
    * relative to this view.
    */
   public RectF highlightRect;
   /**
    * May be null; a touch-down inside the rectangle is consumed even when no callback is set.
    */
   public Function0<Unit> onEmailClick;
   @NotNull
   public final ConstraintImageBinding binding;

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public final boolean onTouchEvent(@NotNull MotionEvent event) {
      // Action 0 is ACTION_DOWN, so only the first event of a gesture is tested; move and up
      // events always go to the superclass.
      if (event.getAction() == 0) {
         RectF rect = this.highlightRect;
         boolean inside;
         if (rect != null) {
            inside = rect.contains(event.getX(), event.getY());
         } else {
            inside = false;
         }

         if (inside) {
            Function0<Unit> onClick = this.onEmailClick;
            if (onClick != null) {
               onClick.invoke();
            }

            // The event is consumed here whether or not a callback ran, so it never reaches the
            // default handling.
            return true;
         }
      }

      return super.onTouchEvent(event);
   }

   // Moves the container below the highlighted area and centres the image on it.
   public final void setHighlightRect(@NotNull RectF rect) {
      this.highlightRect = rect;
      ConstraintImageBinding views = this.binding;
      ViewGroup.LayoutParams containerLayoutParams = views.imageContainer.getLayoutParams();
      ViewGroup.MarginLayoutParams containerParams;
      if (containerLayoutParams instanceof ConstraintLayout.LayoutParams) {
         containerParams = (ConstraintLayout.LayoutParams)containerLayoutParams;
      } else {
         containerParams = null;
      }

      ViewGroup.LayoutParams imageLayoutParams = views.previewImage.getLayoutParams();
      ViewGroup.MarginLayoutParams imageParams;
      if (imageLayoutParams instanceof ConstraintLayout.LayoutParams) {
         imageParams = (ConstraintLayout.LayoutParams)imageLayoutParams;
      } else {
         imageParams = null;
      }

      // Both values are dimension resources in pixels, truncated to int before they are used in
      // the margin sums.
      int offset = (int)this.getContext().getResources().getDimension(2131165787);
      int inset = (int)this.getContext().getResources().getDimension(2131165909);
      if (containerParams != null) {
         // Top margin equals the rectangle's bottom plus offset minus inset. For example, top 400,
         // height 100, offset 20 and inset 10 give 510.
         containerParams.topMargin = (int)(rect.top + offset + rect.height() - inset);
      }

      if (imageParams != null) {
         // Left margin equals the rectangle's centre x minus offset/1.9. For example, left 100,
         // width 200 and offset 38 give 200 − 20 = 180.
         imageParams.leftMargin = (int)(rect.width() * 0.5 + (double)rect.left - offset / 1.9D);
      }

      // Setting the params again makes the changed margins apply on the next layout pass.
      views.imageContainer.setLayoutParams(containerParams);
      views.previewImage.setLayoutParams(imageParams);
      this.invalidate();
   }

   @Override
   public final void dispatchDraw(@NotNull Canvas canvas) {
      super.dispatchDraw(canvas);
   }

   public final void setEmailClick(Function0<Unit> onClick) {
      this.onEmailClick = onClick;
   }

   public EmailOverlayView(AllLovePDFPDFReaderActivity context) {
      super(context, null, 0);
      // The layout is inflated without attaching and then added explicitly as this view's child,
      // so its own layout params are kept.
      View root = LayoutInflater.from(context).inflate(2131558812, this, false);
      this.addView(root);
      // Every view of the layout must be present; otherwise the first missing one is reported.
      int missingId = 2131362321;
      // Only the image and the container are kept in the binding; the button, guideline and text
      // view are checked for presence only.
      if ((MaterialButton)ViewBindings.findChildViewById(root, 2131362321) != null) {
         missingId = 2131362573;
         if ((Guideline)ViewBindings.findChildViewById(root, 2131362573) != null) {
            missingId = 2131362735;
            AppCompatImageView image = (AppCompatImageView)ViewBindings.findChildViewById(root, 2131362735);
            if (image != null) {
               missingId = 2131363159;
               LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(root, 2131363159);
               if (container != null) {
                  missingId = 2131363416;
                  if ((AppCompatTextView)ViewBindings.findChildViewById(root, 2131363416) != null) {
                     this.binding = new ConstraintImageBinding((ConstraintLayout)root, image, container);
                     Paint paint = new Paint();
                     paint.setColor(ContextCompat.getColor(context, 2131100800));
                     paint.setStyle(Paint.Style.FILL);
                     paint = new Paint();
                     paint.setColor(0);
                     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                     paint.setAntiAlias(true);
                     paint.setMaskFilter(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.INNER));
                     // Layer type 1 is LAYER_TYPE_SOFTWARE.
                     this.setLayerType(1, null);
                     return;
                  }
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      // The message names the resource entry of missingId rather than its raw number.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
