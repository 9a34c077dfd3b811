/*
 * Runnable with an empty body; running it has no effect.
 */
package unnamed;

class NoOpTask implements Runnable {
    @Override
    public void run() {
    }
}
