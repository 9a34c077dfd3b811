package unnamed;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.Level;

/**
 * The kind of a message shown to the user: the level it is logged at and the kind of dialog that
 * shows it.
 */
public enum LogLevel {
	ERROR(Level.ERROR, JOptionPane.ERROR_MESSAGE),
	WARNING(Level.WARN, JOptionPane.WARNING_MESSAGE),
	QUESTION(Level.INFO, JOptionPane.QUESTION_MESSAGE);

	private final Level level;
	private final int messageType;

	LogLevel(Level level, int messageType) {
		this.level = level;
		this.messageType = messageType;
	}

	/** The level the message is logged at. */
	public Level getLevel() {
		return level;
	}

	/** The {@link JOptionPane} message type of the dialog that shows it. */
	public int getMessageType() {
		return messageType;
	}
}
