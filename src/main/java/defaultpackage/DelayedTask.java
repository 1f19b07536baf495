package defaultpackage;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run on the main thread at most {@code maxRuns} times, however often execute and
 * executeDelayed are called together.
 */
public abstract class DelayedTask implements Runnable {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final int maxRuns;
    private int runs;

    private final Runnable guarded = new Runnable() {
        @Override
        public void run() {
            if (runs < maxRuns) {
                runs++;
                DelayedTask.this.run();
            }
        }
    };

    public DelayedTask(int maxRuns) {
        this.maxRuns = maxRuns;
    }

    /** Runs now when called on the main thread, else posts to it. */
    public void execute() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            main.post(guarded);
        }
    }

    /** Runs on the main thread after the delay. */
    public void executeDelayed(long delayMs) {
        main.postDelayed(guarded, delayMs);
    }
}
