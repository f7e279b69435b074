/*
 * Animates rings that spread out from a centre image. Once start is called, each onDraw adds a new
 * ring start time when SPEED ms have passed since the last one. It then draws every ring with a
 * radius and fading alpha taken from its age, drops rings older than DURATION, and requests
 * another frame, so drawing repeats for as long as the view is drawn.
 */
package com.garberen.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹：从中心图片边缘不断向外扩散、渐淡的圆。
 * A new circle starts every SPEED ms and grows from the image radius to the max radius in
 * DURATION ms.
 */
public class WaveView extends View {
    private static final long DURATION = 3000;
    private static final long SPEED = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uptime start of each live ring; starts are at least 800 ms apart and rings live under 3000
     * ms, so at most four are kept.
     */
    private final List<Long> waveStarts = new ArrayList<>();
    private float imageRadius;
    private float maxRadius;
    private boolean running;
    /**
     * Starts at 0, so the first frame after start always begins a ring.
     */
    private long lastStart;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1EBE9B);
    }

    public void setImageRadius(int radius) {
        // No redraw is requested here; the value takes effect on the next frame.
        imageRadius = radius;
    }

    public void setMaxRadius(int radius) {
        maxRadius = radius;
    }

    public void start() {
        if (!running) {
            running = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastStart >= SPEED) {
            waveStarts.add(now);
            lastStart = now;
        }
        // Without a max radius, the rings grow to half the smaller side of the view.
        float max = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        Iterator<Long> it = waveStarts.iterator();
        while (it.hasNext()) {
            float fraction = (now - it.next()) / (float) DURATION;
            if (fraction >= 1) {
                it.remove();
                continue;
            }
            // With fraction f = age/DURATION, at f 0.5 alpha is 255·0.5·0.4 = 51; with image
            // radius 50 and max 200 the radius is 125.
            paint.setAlpha((int) (255 * (1 - fraction) * 0.4f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    imageRadius + (max - imageRadius) * fraction, paint);
        }
        postInvalidateOnAnimation();
    }
}
