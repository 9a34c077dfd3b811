package unnamed;

/**
 * What the candidates of a view are looked for with: the view's frustum, the settings the view is
 * drawn with, the angle of one pixel, the depths of the tree walked, how the nodes are chosen and
 * the project whose coordinates the frustum is in (null for the world's).
 */
public class CandidateQuery {

	final Frustum frustum;
	final ViewSettings settings;
	final double pixelAngle;
	final Range2 depths;
	final Mode3 mode;
	final Converter context;

	/**
	 * @param frustum    what the view sees
	 * @param settings   the settings the view is drawn with
	 * @param pixelAngle the angle one pixel of the view spans
	 * @param depths     the depths of the nodes taken
	 * @param mode       how the nodes are chosen
	 * @param context    the project the frustum's coordinates are in; null for the world's
	 */
	public CandidateQuery(Frustum frustum, ViewSettings settings, double pixelAngle, Range2 depths, Mode3 mode,
			Converter context) {
		this.frustum = frustum;
		this.settings = settings;
		this.pixelAngle = pixelAngle;
		this.depths = depths;
		this.mode = mode;
		this.context = context;
	}
}
