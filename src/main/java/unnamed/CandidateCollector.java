package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Collects the candidates of a view: the nodes of the clouds that the query's plan takes
 * ({@link ShapeOperator#plan(CandidateQuery)}), walking each cloud's tree from its root; the walk goes
 * below a node only when the node was taken.
 */
public final class CandidateCollector {

	private CandidateCollector() {
	}

	/**
	 * Adds the candidate unless the list holds {@code limit} already.
	 *
	 * @return whether it was added
	 */
	public static boolean addLimited(List<CandidateCache> list, CandidateCache candidate, int limit) {
		if (candidate == null || list.size() >= limit) {
			return false;
		}
		list.add(candidate);
		return true;
	}

	/**
	 * @param roots           the filtered views of the clouds (the {@link ShapeOperator}s among them)
	 * @param query           what the candidates are looked for with
	 * @param minDepth        the first depth of the tree whose nodes are taken
	 * @param maxDepth        the last depth walked
	 * @param filter          which nodes may be taken; null for all
	 * @param limit           the most candidates taken
	 * @param found           told of each candidate taken; null for none
	 * @param timeLimitMillis how long the walk may take, in milliseconds; negative for no limit
	 * @return the candidates, at most {@code limit}
	 */
	public static List<CandidateCache> collect(Collection<?> roots, CandidateQuery query, int minDepth, int maxDepth,
			Predicate<Config4> filter, int limit, Consumer<CandidateCache> found, long timeLimitMillis) {
		List<CandidateCache> candidates = new ArrayList<>();
		long end = timeLimitMillis < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeLimitMillis;
		for (Object root : roots) {
			if (!(root instanceof ShapeOperator) || ((ShapeOperator) root).getTree() == null) {
				continue;
			}
			ShapeOperator shapes = (ShapeOperator) root;
			RenderStrategy plan = shapes.plan(query);
			shapes.getTree().traverse(null, node -> {
				if (candidates.size() >= limit || System.currentTimeMillis() > end
						|| filter != null && !filter.test(node)) {
					return false;
				}
				if (node.getLevel() < minDepth) {
					return true;
				}
				CandidateCache candidate = plan.createCandidate(node);
				if (candidate == null) {
					return false;
				}
				candidate.attach(shapes);
				if (addLimited(candidates, candidate, limit) && found != null) {
					found.accept(candidate);
				}
				return true;
			}, new Range2(0, maxDepth), false);
		}
		return candidates;
	}
}
