package unnamed;

/** How a view acts in the phases ({@link Phase}) of drawing its frames; read from the settings by its name. */
public enum PhaseMode {
	/** Each phase is handed to the view's layer as it comes. */
	DEFAULT
}
