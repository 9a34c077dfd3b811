package unnamed;

/**
 * Represents a {@code bit mask operation} that clears the selected bits of the target,
 * ignoring the mask.
 */
public class ClearOperation
		extends BitMaskOperation
{
	protected ClearOperation ()
	{
		super ();
	}

	@Override
	protected int getOpcode ()
	{
		return 3;
	}

	@Override
	protected boolean validate (Pickable cp)
	{
		return true;
	}

	@Override
	protected boolean applyMask (int order, int offset, long[] targetData, long[] maskData, long order2)
	{
		if (((targetData[offset] &= ~(order2))) == 0) {
			return true;
		}

		return false;
	}

	@Override
	protected boolean applyMaskRange (int order, int startIndex, int endIndex, long[] targetData,
			long[] maskData)
	{
		if (startIndex != 0 || endIndex != 32) {
			for (int i = startIndex; i != endIndex; i++) {
				targetData[i] = 0;
			}

			return true;
		}

		return true;
	}
}
