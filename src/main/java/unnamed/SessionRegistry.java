package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions the application's main windows work on, in the order they were opened.
 */
public final class SessionRegistry {

	private static final SessionRegistry instance = new SessionRegistry();

	private final List<Session3> sessions = new ArrayList<>();

	private SessionRegistry() {
	}

	public static SessionRegistry getInstance() {
		return instance;
	}

	/** Keeps the session, once. */
	public synchronized void register(Session3 session) {
		// Registering the same session again (by equals) is ignored, so one unregister removes it
		// completely.
		if (!sessions.contains(session)) {
			sessions.add(session);
		}
	}

	public synchronized void unregister(Session3 session) {
		sessions.remove(session);
	}

	public synchronized List<Session3> getSessions() {
		// This is a copy, so callers can walk or change it without holding the lock and without
		// touching the registry.
		return new ArrayList<>(sessions);
	}
}
