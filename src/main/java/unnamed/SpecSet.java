package unnamed;

/**
 * The six parameters of an entity's placement ({@link ParamSet}) under the letters the placement
 * dialog reads them by: a and b the shifts along Y and Z, c the rotation, d the pitch, e the roll
 * and f the yaw. The parameters are the entity's own: a change made here is one there.
 */
public class SpecSet {

	public final ParamSpec a;
	public final ParamSpec b;
	public final ParamSpec c;
	public final ParamSpec d;
	public final ParamSpec e;
	public final ParamSpec f;

	/** @param params the parameters */
	public SpecSet(ParamSet params) {
		a = params.first;
		b = params.second;
		c = params.third;
		d = params.fourth;
		e = params.fifth;
		f = params.sixth;
	}
}
