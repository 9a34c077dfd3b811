package unnamed;

/**
 * A target that a {@link BitMaskOperation} can be applied to: the operations check that they are
 * given one before they combine its bit words with a mask.
 */
public interface Pickable {
}
