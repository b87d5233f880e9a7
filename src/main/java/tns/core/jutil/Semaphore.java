package tns.core.jutil;

/**
 * A semaphore abstraction
 */
interface Semaphore {
    /**
     * Required timeout exception
     */
    class TimedOut extends RuntimeException {
        TimedOut() {
            super("Timed out while waiting to acquire semaphore");
        }
    }

    /**
     * Acquire a semaphore
     * @param timeoutMs The timeout in milliseconds after which to throw TimedOut
     * @throws TimedOut Thrown if the required timeout is reached while waiting on the semaphore
     * @throws InterruptedException Thrown if the thread waiting of the semaphore is interrupted
     */
    void acquire(long timeoutMs) throws InterruptedException, TimedOut;

    /**
     * Release the semaphore
     */
    void release();

    /**
     * Get the id of the implementation
     */
    int id();
}
