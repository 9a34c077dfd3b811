package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services the shared documents' validation uses: the store of claims, which user took which
 * document pending validation (document path to user id).
 */
public final class Services {

	private static final Map<String, Long> resolverStore = new ConcurrentHashMap<>();

	private Services() {
	}

	/** The claims on the documents pending validation: document path to the id of the user who took it. */
	public static Map<String, Long> getResolverStore() {
		return resolverStore;
	}
}
