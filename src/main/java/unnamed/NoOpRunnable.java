/*
 * Runnable whose run method does nothing and returns immediately.
 */
package unnamed;

class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
