package unnamed;

/**
 * A tree item that stands for a participant of a shared session: the status renderer
 * ({@link StatusRenderer}) marks its icon with what is set for it (recorded, muted, muzzled) and
 * whether it is connected as a client.
 */
interface Participant {

	/** Whether what this participant sends is recorded. */
	boolean isRecordable();

	/** Whether this participant is muzzled in part. */
	boolean isMiniMuzzled();

	/** Whether this participant is muted. */
	boolean isMuted();

	/** Whether this participant is muzzled. */
	boolean isMuzzled();

	/** The connection this participant takes part through. */
	Connection getConnection();

	/** A participant's connection to the session. */
	interface Connection {

		/** Whether the participant is connected as a client (not as the session's host). */
		boolean isClient();
	}
}
