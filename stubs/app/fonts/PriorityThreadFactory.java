// A thread factory that names its threads and sets their priority.
package app.fonts;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public String threadName;
    public int priority;

    @Override
    public Thread newThread(final Runnable runnable) {
        final int threadPriority = priority;
        return new Thread(threadName) {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(threadPriority);
                runnable.run();
            }
        };
    }
}
