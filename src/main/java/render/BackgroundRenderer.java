/*
 * Paints a fill specification into a rectangle or a path on an Android canvas. drawFill takes the
 * pooled paint and passes it to drawFillWith, which dispatches on the fill type: a solid color,
 * shader fills through drawShaderFill, or a picture inset by stretch fractions. drawFillClipped
 * does the same for a path and also applies a draw style's opacity. Page-relative fills on a slide
 * view are clipped to the shape rectangle and then spread over the scaled page, which overwrites
 * the caller's rectangle.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

import control.RenderContext;

import effect.DrawStyle;

import fill.LinearGradientShader;
import fill.ShaderSource;
import fill.TileShader;
import fill.UnscaledShader;

import geom.FillInsets;

import model.PageSize;

import picture.PictureKit;

import shape.Shape;

import slide.SlideView;

import uh.Fill;

public final class BackgroundRenderer {

	/**
	 * Uses PaintPool's single shared paint, freshly reset, so any paint a caller took from the
	 * pool earlier is reset as well.
	 */
	public static boolean drawFill(Canvas canvas, RenderContext renderContext, int surface, Fill fillSpec, Rect fillRect, float scaleFactor) {
		Paint paint = PaintPool.shared.obtainPaint();
		return drawFillWith(canvas, renderContext, surface, fillSpec, fillRect, scaleFactor, paint);
	}

	/**
	 * Returns true only when a known fill type was drawn; a null spec or an unknown type returns
	 * false. The canvas is restored on every branch after the save.
	 */
	public static boolean drawFillWith(Canvas canvas, RenderContext renderContext, int surface, Fill fillSpec, Rect fillRect, float scaleFactor, Paint paint) {
		if(fillSpec != null) {
			canvas.save();
			// The page-relative path applies only when a context is present and its view is a
			// slide view; otherwise the shape's own rectangle is used.
			if(fillSpec.pageRelative && renderContext != null && renderContext.getView() instanceof SlideView) {
				// restrict drawing to the shape's bounds
				canvas.clipRect(fillRect);
				canvas.rotate(0.0F);

				// set the fill region to the page dimensions
				// so that the fill is relative to the entire page and not the shape
				PageSize pageSize = ((SlideView) renderContext.getView()).getPGModel().pageSize;
				// The page size is scaled and truncated to int; for example, a 720x540 page at
				// scale 0.5 gives the rectangle 0,0,360,270.
				fillRect.set(0, 0, (int) (pageSize.width * scaleFactor), (int) (pageSize.height * scaleFactor));
			}

			switch(fillSpec.type) {
			case 0:
				// The color is swapped in only for this draw, and the previous one is put back, so
				// the shared paint's color is unchanged afterwards.
				int oldColor = paint.getColor();
				paint.setColor(fillSpec.color);
				canvas.drawRect(fillRect, paint);
				paint.setColor(oldColor);
				canvas.restore();
				return true;
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
				// No path is passed here, so the shader fill paints the whole rectangle.
				drawShaderFill(canvas, renderContext, surface, fillSpec, fillRect, null, scaleFactor, null, paint);
				canvas.restore();
				return true;
			case 3:
				// picture fill, inset by the stretch offsets
				float left = fillRect.left;
				float top = fillRect.top;
				float width = fillRect.width();
				float height = fillRect.height();
				FillInsets stretch = fillSpec.stretch;
				float drawHeight;
				float drawWidth;
				if(stretch != null) {
					float insetLeft = stretch.left;
					float insetTop = stretch.top;
					// Stretch values are fractions of the rectangle: with width 200, left 0.1 and
					// right 0.2, the picture is 140 wide and starts 20 right of the rectangle's
					// left edge.
					drawWidth = (1.0F - insetLeft - stretch.right) * width;
					drawHeight = (1.0F - insetTop - stretch.bottom) * height;
					left = insetLeft * width + left;
					top = insetTop * height + top;
				} else {
					drawWidth = width;
					drawHeight = height;
				}

				// renderContext must be non-null here, because the picture is fetched through its
				// control.
				PictureKit.instance.drawPicture(canvas, renderContext, surface, renderContext.getControl().getPictureManager().getPicture(fillSpec.pictureIndex), left, top, scaleFactor, drawWidth, drawHeight, null, null);
				canvas.restore();
				return true;
			default:
				canvas.restore();
				break;
			}
		}

		return false;
	}

	/**
	 * Does nothing when the fill has no shader source or no shader can be built. Otherwise it
	 * places the shader with a local matrix, sets the paint's shader and alpha, draws the path or
	 * the rectangle, and then clears the shader. The caller's rect may be widened in place.
	 */
	public static void drawShaderFill(Canvas canvas, RenderContext renderContext, int surface, Fill fillSpec, Rect rect, DrawStyle style, float scaleFactor, Path path, Paint paint) {
		ShaderSource source = fillSpec.shaderSource;
		if(source != null) {
			boolean linear = source instanceof LinearGradientShader;
			// widen a rect thinner than the stroke so that the stroke is covered
			if(linear) {
				float strokeWidth = paint.getStrokeWidth();
				// Only one axis is widened, and the height is checked only when the width is wide
				// enough; for example, left 10 and right 12 with stroke 4 become 8 and 14.
				if(Math.abs(rect.left - rect.right) <= strokeWidth) {
					rect.set(Math.round(rect.left - strokeWidth / 2.0F), Math.round(rect.top), Math.round(rect.right + strokeWidth / 2.0F), Math.round(rect.bottom));
				} else if(Math.abs(rect.top - rect.bottom) <= strokeWidth) {
					rect.set(Math.round(rect.left), Math.round(rect.top - strokeWidth / 2.0F), Math.round(rect.right), Math.round(rect.bottom + strokeWidth / 2.0F));
				}
			}

			Shader shader = source.shader;
			// A shader already held by the source is reused; otherwise one is created for this
			// call and not stored here.
			if(shader == null) {
				// the shader is built from the unscaled bounds
				float inverseScale = 1.0F / scaleFactor;
				// Dividing by the scale recovers unscaled coordinates; for example, a rect
				// spanning 100..300 at scale 2 gives bounds 50..150.
				Rect bounds = new Rect(Math.round(rect.left * inverseScale), Math.round(rect.top * inverseScale), Math.round(rect.right * inverseScale), Math.round(rect.bottom * inverseScale));
				shader = source.createShader(renderContext, surface, bounds);
				if(shader == null) {
					return;
				}
			}

			Matrix matrix = new Matrix();
			float x = rect.left;
			float y = rect.top;

			// Unscaled shaders skip both branches and are only moved to the rect's top-left
			// corner.
			if(source instanceof TileShader) {
				// tile offsets are given in unscaled units
				TileShader tile = (TileShader) source;
				x += tile.offsetX * scaleFactor;
				y += tile.offsetY * scaleFactor;
				// Tile shaders are scaled uniformly by the scale factor rather than fitted to the
				// rect, so the tiles keep their size.
				matrix.postScale(scaleFactor, scaleFactor);
			} else if(!(source instanceof UnscaledShader)) {
				// the shader spans 0..100 and is scaled to the bounds
				if(linear) {
					LinearGradientShader gradient = (LinearGradientShader) source;
					int angle = (int) gradient.angle;
					float offset;
					// The focus shifts the origin by a fraction of the rect: -50 and 50 shift by
					// half in opposite directions, reversed when the angle truncates to exactly
					// 90, 100 adds no shift, and any other focus shifts by the full size. For
					// example, focus 50 at angle 0 on a 200x100 rect adds 100 and 50.
					switch(gradient.focus) {
					case -50:
						offset = angle == 90 ? 0.5F : -0.5F;
						break;
					case 50:
						offset = angle == 90 ? -0.5F : 0.5F;
						break;
					case 100:
						offset = 0.0F;
						break;
					default:
						offset = 1.0F;
						break;
					}

					x = offset * rect.width() + x;
					y = offset * rect.height() + y;
				}

				// For example, a 200x100 rect stretches the 0..100 shader space by 2 horizontally
				// and by 1 vertically.
				matrix.postScale(rect.width() / 100.0F, rect.height() / 100.0F);
			}

			// The translation comes after the scale, so x and y act in canvas units.
			matrix.postTranslate(x, y);
			shader.setLocalMatrix(matrix);
			paint.setShader(shader);
			int alpha = source.alpha;
			// A style's opacity scales the source alpha: style alpha 128 and source alpha 200 give
			// (int)(128/255*200) = 100.
			paint.setAlpha(style != null ? (int) (style.getOpacity().alpha / 255.0F * alpha) : alpha);
			if(path != null) {
				canvas.drawPath(path, paint);
			} else {
				canvas.drawRect(rect, paint);
			}

			// The shader is cleared so the shared paint does not carry it into later draws; the
			// alpha is left as it was set.
			paint.setShader(null);
		}
	}

	/**
	 * Both paints are the same pooled object. The fill goes first and the border over it, so the
	 * fill doesn't cover the border's inner half.
	 */
	public static void drawBorderAndFill(Canvas canvas, RenderContext renderContext, int surface, Shape shape, Rect rect, float scaleFactor) {
		Fill fill = shape.fill;
		if(fill != null) {
			drawFill(canvas, renderContext, surface, fill, rect, scaleFactor);
		}

		// The border reuses the fill routine with a stroke-style paint of scaled width, so it
		// traces the rectangle's outline. Obtaining this paint resets the pooled object the fill
		// used.
		if(shape.hasBorder()) {
			Paint borderPaint = PaintPool.shared.obtainPaint();
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(shape.border.width * scaleFactor);
			drawFillWith(canvas, renderContext, surface, shape.border.fill, rect, scaleFactor, borderPaint);
		}
	}

	/**
	 * Unlike drawFillWith, this draws into the given path with the caller's paint, leaving that
	 * paint's color and alpha set. A null spec returns before the save, so every save here is
	 * matched by the restore at the end.
	 */
	public static void drawFillClipped(Canvas canvas, RenderContext renderContext, int surface, Fill fillSpec, Rect fillRect, DrawStyle style, float scaleFactor, Path path, Paint paint) {
		if(fillSpec == null) {
			return;
		}

		canvas.save();
		// Same page-relative handling as drawFillWith: clip to the shape rectangle, then widen
		// fillRect to the scaled page.
		if(fillSpec.pageRelative && renderContext != null && renderContext.getView() instanceof SlideView) {
			canvas.clipRect(fillRect);
			canvas.rotate(0.0F);

			// set the fill region to the page dimensions
			// so that the fill is relative to the entire page and not the shape
			PageSize pageSize = ((SlideView) renderContext.getView()).getPGModel().pageSize;
			fillRect.set(0, 0, (int) (pageSize.width * scaleFactor), (int) (pageSize.height * scaleFactor));
		}

		switch(fillSpec.type) {
		case 0:
			paint.setColor(fillSpec.color);
			if(style != null) {
				// The mask is needed because >> sign-extends; for example, color 0x80FF0000 yields
				// alpha 128, and a style alpha of 51 makes it (int)(0.2*128) = 25.
				int colorAlpha = fillSpec.color >> 24 & 0xff;
				paint.setAlpha((int) (style.getOpacity().alpha / 255.0F * colorAlpha));
			}

			// For solid fills the path must be non-null.
			canvas.drawPath(path, paint);
			break;
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
		case 7:
			drawShaderFill(canvas, renderContext, surface, fillSpec, fillRect, style, scaleFactor, path, paint);
			break;
		case 3:
			// The picture is clipped to the path, so only its part inside the shape shows.
			canvas.clipPath(path);
			float left = fillRect.left;
			float top = fillRect.top;
			float width = fillRect.width();
			float height = fillRect.height();
			FillInsets stretch = fillSpec.stretch;
			float drawHeight;
			float drawWidth;
			if(stretch != null) {
				float insetLeft = stretch.left;
				float insetTop = stretch.top;
				drawWidth = (1.0F - insetLeft - stretch.right) * width;
				drawHeight = (1.0F - insetTop - stretch.bottom) * height;
				left = insetLeft * width + left;
				top = insetTop * height + top;
			} else {
				drawHeight = height;
				drawWidth = width;
			}

			// Passes the style on for the picture to use, whereas drawFillWith passes null.
			PictureKit.instance.drawPicture(canvas, renderContext, surface, renderContext.getControl().getPictureManager().getPicture(fillSpec.pictureIndex), left, top, scaleFactor, drawWidth, drawHeight, null, style);
			break;
		default:
			break;
		}

		canvas.restore();
	}
}
