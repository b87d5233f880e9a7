package tns.core.kamora.util;

/**
 * Receives the progress reports of a Task.
 */
public interface ProgressObserver
{
    /**
     * @param percent the percent complete, 0 to 100
     * @param message a status message, or null
     */
    public void updateProgress(int percent, String message);
}
