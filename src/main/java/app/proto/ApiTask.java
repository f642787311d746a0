package app.proto;

import android.os.SystemClock;

/**
 * A call the client queues for the measurement service, stamped when it was made.
 */
public abstract class ApiTask implements Runnable {
    public final long timestamp;
    /**
     * Monotonic time since boot, so a wall-clock change does not shift it.
     */
    public final long elapsedRealtime;

    public ApiTask(MeasurementClient client, boolean reportErrors) {
        // Both clocks are read at construction, when the call is queued, not when it runs.
        this.timestamp = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
    }

    @Override
    public abstract void run();

    /** Called instead of run when the task is dropped. */
    public void cancel() {
    }
}
