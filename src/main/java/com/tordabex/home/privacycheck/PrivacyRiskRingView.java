/*
 * Draws a circular risk indicator whose look is chosen by an integer state passed to setState: a
 * radial glow, an optional filled centre, and either a gradient ring or a fixed scanning arc. On
 * each onDraw call, the radii are worked out from the view's width and the display density, and
 * colors are read from resources. One of the stop arrays is paired with its matching alpha array
 * to build the glow shader. The three Paint objects are reused across frames, so onDraw sets the
 * shader and stroke settings it relies on every time. Any value other than the five state
 * constants is drawn as the blue default.
 */
package com.tordabex.home.privacycheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.location.appyincang64.R;

public class PrivacyRiskRingView extends View {

  private static final int STATE_CHECKING = -2; // scanning arc
  private static final int STATE_SAFE = 0; // green
  private static final int STATE_MEDIUM = 1; // orange
  private static final int STATE_HIGH = 2; // red
  private static final int STATE_BLUE = -1; // blue: default

  // Scan state
  private int state = STATE_BLUE; // current display state
  /**
   * Paints the outer glow; its RadialGradient shader is replaced on every onDraw call.
   */
  private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Shared by the gradient ring and the scanning arc; the constructor sets STROKE once, so
   * everything drawn with it is an outline.
   */
  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  // Center fill
  private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Positions as fractions of the glow radius, paired index by index with glowAlphas;
   * RadialGradient requires the color and position arrays to have equal length, here eight each.
   */
  private static final float[] glowStops = {
    0.00f, 0.78f, 0.80f, 0.83f, 0.86f, 0.90f, 0.94f, 1.00f
  };
  /**
   * The alpha stays 0 up to 0.78 of the radius and jumps to 0.23 at 0.80, so this glow shows only
   * as a band around the ring.
   */
  private static final float[] glowAlphas = {
    0.00f, 0.00f, 0.23f, 0.16f, 0.08f, 0.03f, 0.01f, 0.00f
  };
  /**
   * The red, orange and green glows start with a nonzero alpha at the centre and hold it to about
   * 0.6 of the radius before fading to 0 at the edge.
   */
  private static final float[] redStops = {
    0.00f, 0.60f, 0.65f, 0.70f, 0.75f, 0.81f, 0.86f, 0.91f, 1.00f
  };
  private static final float[] redAlphas = {
    0.69f, 0.69f, 0.52f, 0.32f, 0.17f, 0.09f, 0.04f, 0.02f, 0.00f
  };
  private static final float[] orangeStops = {
    0.00f, 0.61f, 0.66f, 0.71f, 0.76f, 0.82f, 0.89f, 1.00f
  };
  private static final float[] orangeAlphas = {
    0.41f, 0.41f, 0.25f, 0.14f, 0.08f, 0.04f, 0.02f, 0.00f
  };
  private static final float[] greenStops = {
    0.00f, 0.54f, 0.60f, 0.66f, 0.71f, 0.76f, 0.83f, 0.90f, 1.00f
  };
  private static final float[] greenAlphas = {
    0.82f, 0.82f, 0.62f, 0.40f, 0.23f, 0.12f, 0.06f, 0.02f, 0.00f
  };
  /**
   * Five entries each; blue keeps the centre transparent and peaks at only 0.11 alpha at 0.78 of
   * the radius.
   */
  private static final float[] blueStops = {0.00f, 0.64f, 0.78f, 0.88f, 1.00f};
  private static final float[] blueAlphas = {0.00f, 0.00f, 0.11f, 0.07f, 0.00f};

  public PrivacyRiskRingView(final Context context) {
    this(context, null);
  }

  public PrivacyRiskRingView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PrivacyRiskRingView(
      final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    ringPaint.setStyle(Paint.Style.STROKE);
  }

  /** Resolves a color resource. */
  private int getColorRes(final int resId) {
    return getResources().getColor(resId);
  }

  /** Apply an alpha value 0..1 to a base color. */
  private static int withAlpha(final int base, final float alpha) {
    // Truncates rather than rounds: 0.69 gives (int) 175.95 = 175, and 0.23 gives 58. Only the
    // base color's RGB is kept; its own alpha is discarded.
    final int a = (int) (alpha * 255f);
    return Color.argb(a, Color.red(base), Color.green(base), Color.blue(base));
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    final float width = getWidth();
    final float height = getHeight();
    final float centerX = width / 2f;
    final float centerY = height / 2f;
    final float density = getResources().getDisplayMetrics().density;

    // Derived from the width alone, not the height; for example, width 200 px at density 2 gives
    // centerX 100, ringRadius 93 and gradientRingRadius 96.
    final float ringRadius = centerX - 3.5f * density;
    // Gradient ring radius, slightly outside the inner fill
    float gradientRingRadius = 1.5f * density + ringRadius;

    final int colorRingStart;
    final int colorRingEnd;
    final int colorGlow;
    final float[] stops;
    final float[] alphas;

    boolean drawInnerFill = false;
    int innerFillColor = Color.TRANSPARENT;
    boolean drawScanArcMark = false;

    // Each state has its own ring range and glow extent.
    // radialGlowRadius = scale factor × centerX
    float radialGlowRadius = centerX * 1.65f;
    // Each branch must assign all five final locals; CHECKING sets the ring colors to 0 because it
    // never builds the linear gradient. MEDIUM and HIGH keep the 1.65 factor, so centerX 100 gives
    // a 165 px glow radius, larger than half the view's width.
    switch (state) {
      case STATE_CHECKING:
        colorGlow = getColorRes(R.color.pc_blue_glow);
        stops = glowStops;
        alphas = glowAlphas;
        radialGlowRadius = centerX * 1.21f;
        drawScanArcMark = true;
        colorRingStart = 0;
        colorRingEnd = 0;
        break;
      case STATE_SAFE:
        colorRingStart = getColorRes(R.color.pc_green_ring_start);
        colorRingEnd = getColorRes(R.color.pc_green_ring_end);
        colorGlow = getColorRes(R.color.pc_green_glow);
        stops = greenStops;
        alphas = greenAlphas;
        radialGlowRadius = centerX * 1.84f;
        drawInnerFill = true;
        innerFillColor = getColorRes(R.color.pc_green_inner);
        break;
      case STATE_MEDIUM:
        colorRingStart = getColorRes(R.color.pc_orange_ring_start);
        colorRingEnd = getColorRes(R.color.pc_orange_ring_end);
        colorGlow = getColorRes(R.color.pc_orange);
        stops = orangeStops;
        alphas = orangeAlphas;
        drawInnerFill = true;
        innerFillColor = getColorRes(R.color.pc_orange_inner);
        break;
      case STATE_HIGH:
        colorRingStart = getColorRes(R.color.pc_red_ring_start);
        colorRingEnd = getColorRes(R.color.pc_red_ring_end);
        colorGlow = getColorRes(R.color.pc_red);
        stops = redStops;
        alphas = redAlphas;
        drawInnerFill = true;
        innerFillColor = getColorRes(R.color.pc_red_inner);
        break;
      case STATE_BLUE:
      // Unknown state values land here and draw the blue ring.
      default:
        colorRingStart = getColorRes(R.color.pc_blue_ring_start);
        colorRingEnd = getColorRes(R.color.pc_blue_ring_end);
        colorGlow = getColorRes(R.color.pc_blue_glow);
        stops = blueStops;
        alphas = blueAlphas;
        // With centerX 100 and density 2, the blue ring sits at 90 px instead of 96.
        radialGlowRadius = centerX * 1.12f;
        // Blue ring sits further inward
        gradientRingRadius = centerX - 5f * density;
        break;
    }

    // Radial gradient (outermost glow)
    final int[] glowColors = new int[alphas.length];
    // Every entry uses the same hue, so the glow varies only in opacity.
    for (int i = 0; i < alphas.length; i++) {
      glowColors[i] = withAlpha(colorGlow, alphas[i]);
    }

    // CLAMP repeats the last stop's color beyond the radius, and every alpha array ends at 0, so
    // nothing shows past the drawn circle.
    final RadialGradient radial =
        new RadialGradient(
            centerX, centerY, radialGlowRadius, glowColors, stops, Shader.TileMode.CLAMP);
    glowPaint.setShader(radial);
    canvas.drawCircle(centerX, centerY, radialGlowRadius, glowPaint);

    // Center fill (except CHECKING and BLUE state)
    if (drawInnerFill) {
      innerPaint.setColor(innerFillColor);
      // Drawn after the glow so it covers the glow's centre; in the example, the 6 px ring stroke
      // centred at 96 starts at 93, exactly where this fill ends.
      canvas.drawCircle(centerX, centerY, ringRadius, innerPaint);
    }

    // Ring (CHECKING state draws an arc instead)
    if (drawScanArcMark) {
      // CHECKING circling arc (no gradient ring during scan)
      ringPaint.setShader(null);
      // The shader must be cleared first, because a shader left on this reused paint from an
      // earlier frame would override setColor.
      ringPaint.setStrokeCap(Paint.Cap.ROUND);
      ringPaint.setColor(getColorRes(R.color.pc_scan_arc));
      ringPaint.setStrokeWidth(4.5f * density);
      // Fixed at 70 dp regardless of the view's size, unlike the other radii.
      final float arcRadius = 70f * density;
      final RectF arcRect =
          new RectF(
              centerX - arcRadius,
              centerY - arcRadius,
              centerX + arcRadius,
              centerY + arcRadius);
      // Android angles run clockwise from the 3 o'clock position, so this 108 degree stroke goes
      // from just above the right side to just past the bottom. Nothing in this class moves it.
      canvas.drawArc(arcRect, 352f, 108f, false, ringPaint);
    } else {
      // Non-CHECKING states use a horizontal linear gradient ring
      final LinearGradient ringGradient =
          new LinearGradient(
              centerX - gradientRingRadius,
              centerY,
              centerX + gradientRingRadius,
              centerY,
              colorRingStart,
              colorRingEnd,
              Shader.TileMode.CLAMP);
      // The stroke is centred on gradientRingRadius, so it extends 1.5 dp on each side; the
      // gradient spans the ring's horizontal diameter, with the start color on the left and the
      // end color on the right.
      ringPaint.setStrokeWidth(3f * density);
      ringPaint.setShader(ringGradient);
      canvas.drawCircle(centerX, centerY, gradientRingRadius, ringPaint);
    }
  }

  /**
   * Repeated values are ignored, so only a real change triggers a redraw. Pass -2 for scanning, -1
   * for blue, or 0, 1 or 2, the same numbers PrivacyScanEngine.getRiskLevel returns.
   */
  public void setState(final int newState) {
    if (this.state != newState) {
      this.state = newState;
      invalidate();
    }
  }
}
