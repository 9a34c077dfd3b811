package unnamed;

/**
 * What a batch run of {@link BatchProcessorFrame} does to each of its files: adjust them, set them up
 * anew, correct them or rotate them (the four radio buttons of the frame).
 */
public enum Mode {
	ADJUST,
	REINIT,
	CORRECT,
	ROTATE
}
