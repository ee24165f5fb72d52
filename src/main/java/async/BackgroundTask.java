/*
 * Defines one unit of work that produces a result in the background and then consumes it on the
 * main thread.
 */
package async;

/**
 * Work for TaskExecutor: doInBackground runs on a background thread, onPostExecute on the main
 * thread with its result.
 */
public abstract class BackgroundTask<Result, Progress> {

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
    }
}
