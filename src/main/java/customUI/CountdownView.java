/*
 * Renders the remaining time as text, driven by one CountDownTimer that ticks each second. start
 * cancels any earlier timer, and detaching from the window cancels the current one.
 */
package customUI;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView counting down each second: "HH:mm:ss", with "d天" in front while a day or more
 * remains.
 */
public class CountdownView extends TextView {

    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts down from ms milliseconds, replacing any countdown already running.
     */
    public void start(long ms) {
        if (timer != null) {
            timer.cancel();
        }
        // The text is set at once rather than waiting for the first tick.
        show(ms);
        timer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Zero is drawn explicitly at the end rather than relying on the last tick.
                show(0);
            }
        }.start();
    }

    private void show(long ms) {
        // Negative input clamps to zero. For example, 90061000 ms is 90061 s, which is day 1 with
        // 3661 s left and shows as "1天01:01:01".
        long seconds = Math.max(0, ms) / 1000;
        long day = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        setText(day > 0 ? day + "天" + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
