/*
 * Queues BackgroundTasks on one shared single-thread executor, so tasks run strictly in submission
 * order and never overlap. Each task's result is handed to the main thread through a Handler bound
 * to the main Looper.
 */
package async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BackgroundTasks one after another on a single background thread.
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that two threads calling at once cannot each create an instance with its own
     * executor thread.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public <Result> void execute(final BackgroundTask<Result, ?> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, this Runnable ends there and onPostExecute is never
                // posted.
                final Result result = task.doInBackground();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }
}
