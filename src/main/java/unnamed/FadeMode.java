package unnamed;

/** Which way a {@link FadeAnimation} fades a view: in from dark, or out to dark. */
public enum FadeMode {
	/** From dark to the full picture. */
	FADE_IN,
	/** From the full picture to dark. */
	FADE_OUT
}
