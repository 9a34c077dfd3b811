package unnamed;

/**
 * Represents a {@code bit mask operation} that keeps in the target only the bits that are
 * set in the mask: <code>target &amp;= mask</code>.
 */
public class AndOperation
		extends BitMaskOperation
{
	protected AndOperation ()
	{
		super ();
	}

	@Override
	protected int getOpcode ()
	{
		return 7;
	}

	@Override
	protected boolean validate (Pickable cp)
	{
		if (cp != null) {
			return true;
		}

		throw new NullPointerException ();
	}

	@Override
	protected boolean applyMask (int order, int offset, long[] targetData, long[] maskData, long order2)
	{
		if (((targetData[offset] &= (maskData[offset] | ~order2))) == 0) {
			return true;
		}

		return false;
	}

	@Override
	protected boolean applyMaskRange (int order, int startIndex, int endIndex, long[] targetData,
			long[] maskData)
	{
		boolean isZero = true;

		for (int i = startIndex; i != endIndex; i++) {
			isZero &= (targetData[i] &= maskData[i]) == 0;
		}

		return isZero;
	}
}
