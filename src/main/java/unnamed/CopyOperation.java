package unnamed;

/**
 * Represents a {@code bit mask operation} that copies the mask into the target:
 * <code>target = mask</code>, restricted to the selected bits in a single word.
 */
public class CopyOperation
		extends BitMaskOperation
{
	protected CopyOperation ()
	{
		super ();
	}

	@Override
	protected int getOpcode ()
	{
		return 5;
	}

	@Override
	protected boolean validate (Pickable cp)
	{
		return true;
	}

	@Override
	protected boolean applyMask (int order, int offset, long[] targetData, long[] maskData, long order2)
	{
		if (((targetData[offset] = (targetData[offset] & ~order2) | (maskData[offset] & order2))) == 0) {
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
			isZero &= (targetData[i] = maskData[i]) == 0;
		}

		return isZero;
	}
}
