package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Stand-in for the VU meter library's view, which no registry serves: draws blockNumber bars of
 * the given colour and spacing, new heights every frame while resumed, still while paused, none
 * once stopped with clearing.
 */
public class VuMeterView extends View {
    private final Paint paint = new Paint();
    private final Random random = new Random();
    private float[] levels = new float[0];
    private float blockSpacing;
    private boolean playing;

    /**
     * This stub hands attrs only to View, while the library's view reads its bar count, spacing
     * and colour from them; here no bars draw until setBlockNumber is called.
     */
    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockNumber(int blockNumber) {
        levels = new float[blockNumber];
        invalidate();
    }

    public void setBlockSpacing(float blockSpacing) {
        this.blockSpacing = blockSpacing;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void resume(boolean animate) {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
    }

    public void stop(boolean withClearing) {
        playing = false;
        if (withClearing) {
            levels = new float[levels.length];
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (getWidth() - blockSpacing * (levels.length - 1)) / levels.length;
        for (int i = 0; i < levels.length; i++) {
            if (playing) {
                levels[i] = random.nextFloat();
            }
            float left = i * (width + blockSpacing);
            canvas.drawRect(left, getHeight() * (1 - levels[i]), left + width, getHeight(), paint);
        }
        if (playing) {
            postInvalidateDelayed(100);
        }
    }
}
