package unnamed;

/**
 * A scene object that a schedule can show and hide as the clock passes the times its entity is
 * kept out of the scene.
 */
public interface Animator {

	/**
	 * @param visible whether the object is shown
	 * @param refresh whether the scene is drawn again
	 */
	void setVisible(boolean visible, boolean refresh);
}
