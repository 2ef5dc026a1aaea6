/*
 * Paints a hue gradient across the width and then a white-to-black overlay down the height on top
 * of it, and rebuilds both shaders whenever the view's size changes. Each touch down, move or up
 * is turned back into a colour by colorAt, using the same fractions of width and height, and
 * handed to the listener.
 */
package com.obnolin.qrcde.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色板：横向是色相（0 到 360 度），纵向从上到下由白经纯色到黑。Touching or dragging gives
 * the colour under the finger to the listener.
 */
public class ColorPickerView extends View {
    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private ColorChangeListener colorChangeListener;

    public interface ColorChangeListener {
        void onColorChanged(int color);
    }

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangeListener(ColorChangeListener listener) {
        this.colorChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Seven stops at 0, 60 and so on up to 360 degrees, so red appears at both the left and
        // the right edge.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        huePaint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        // The middle stop is transparent, so the hue shows fully at half height and fades to white
        // above and to black below.
        shadePaint.setShader(new LinearGradient(0, 0, 0, h,
                new int[]{Color.WHITE, Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        // This is drawn after the hue so the shade sits on top.
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A zero size is skipped because colorAt divides by the width and the height.
                if (colorChangeListener != null && getWidth() > 0 && getHeight() > 0) {
                    colorChangeListener.onColorChanged(colorAt(event.getX(), event.getY()));
                }
                // Returning true claims the gesture, so the later move and up events keep
                // arriving.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The colour drawn at (x, y): the hue from x; the upper half runs from white to the full hue,
     * the lower half from the full hue to black.
     */
    private int colorAt(float x, float y) {
        // Clamped so that a drag past the edges gives the edge colour.
        float fx = Math.max(0f, Math.min(1f, x / getWidth()));
        float fy = Math.max(0f, Math.min(1f, y / getHeight()));
        // The % 360 turns the right edge (fx = 1) into hue 0, the same red as the left edge.
        float hue = fx * 360f % 360f;
        if (fy < 0.5f) {
            // For example, fy = 0.25 gives a saturation of 0.5, a half-whitened hue, and fy = 0
            // gives white.
            return Color.HSVToColor(new float[]{hue, fy * 2f, 1f});
        }
        // For example, fy = 0.75 gives a value of 0.5, the hue half darkened, and fy = 1 gives
        // black.
        return Color.HSVToColor(new float[]{hue, 1f, (1f - fy) * 2f});
    }
}
