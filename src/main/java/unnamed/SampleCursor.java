package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Walks the patches of a {@link ScoreSolver} outwards from a first patch, breadth first, handing
 * them out a batch at a time.
 */
public class SampleCursor {

	private final ScoreSolver solver;
	private final Deque<Patch> queue = new ArrayDeque<>();
	private final Set<Patch> reached = Collections.newSetFromMap(new IdentityHashMap<>());
	private boolean done;

	public SampleCursor(ScoreSolver solver, Patch start) {
		this.solver = solver;
		queue.add(start);
		reached.add(start);
	}

	/**
	 * The next patches, nearest to the first one first, until they hold at least {@code count}
	 * points or every patch connected to the first one has been handed out.
	 */
	public List<Patch> next(int count) {
		List<Patch> batch = new ArrayList<>();
		int points = 0;
		while (points < count && !queue.isEmpty()) {
			Patch patch = queue.poll();
			batch.add(patch);
			points += patch.points().size();
			for (Patch neighbour : solver.neighbours(patch)) {
				if (reached.add(neighbour)) {
					queue.add(neighbour);
				}
			}
		}
		done = batch.isEmpty();
		return batch;
	}

	/** Whether the last {@link #next(int)} had no patch left to hand out. */
	public boolean isDone() {
		return done;
	}
}
