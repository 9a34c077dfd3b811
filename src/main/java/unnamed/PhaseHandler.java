package unnamed;

/**
 * What a view does in a phase of drawing a frame of its canvas (see
 * {@link AppearanceFactory2#setPhaseHandler(PhaseHandler)}).
 */
@FunctionalInterface
public interface PhaseHandler {

	/**
	 * Acts on a phase of the frame being drawn.
	 *
	 * @param phase the phase the canvas is in
	 * @return whether the view must be drawn again
	 */
	boolean onPhase(Phase phase);
}
