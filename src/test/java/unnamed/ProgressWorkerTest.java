package unnamed;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

/** A task run in the background: cancelling it waits for the step it may not be cancelled in. */
class ProgressWorkerTest {

	@Test
	void cancellingReturnsWhenTheTaskEndsInAStepThatMayNotBeCancelled() throws Exception {
		CountDownLatch inStep = new CountDownLatch(1);
		ProgressWorker task = new ProgressWorker() {
			@Override
			public Integer doInBackground() {
				setCancellable(false);
				inStep.countDown();
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return 1;
			}
		};
		task.execute();
		inStep.await();
		assertTimeoutPreemptively(Duration.ofSeconds(10), task::cancel2);
		assertTrue(task.isDone());
	}
}
