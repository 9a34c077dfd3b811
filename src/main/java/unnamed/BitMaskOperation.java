package unnamed;

/**
 * Abstract representation of a bit mask operation.
 */
public abstract class BitMaskOperation
{
	/**
	 * A bit mask with only the LSB activated
	 */
	final static int BIT_ONE = 1;

	/**
	 * A bit mask with only the second LSB activated
	 */
	final static int BIT_TWO = 2;

	/**
	 * A bit mask with only the third LSB activated
	 */
	final static int BIT_FOUR = 4;

	/**
	 * A bit mask with only the fourth LSB activated
	 */
	final static int BIT_EIGHT = 8;

	static
	{
		if (getLabel () == null) {
			setLabel ("");
		}
	}


	/**
	 * standard no-param constructor
	 */
	protected BitMaskOperation ()
	{

	}

	/**
	 * Returns the opcode for this operation.
	 *
	 * @return the opcode
	 */
	protected abstract int getOpcode ();

	/**
	 * Checks if this operation can be applied for the given {@link Pickable}.
	 *
	 * @param cp - the {@code Pickable} to check
	 * @return {@code true} if operation is valid, {@code false} otherwise
	 */
	protected abstract boolean validate (Pickable cp);

	/**
	 * Combines one word of the value data with the corresponding word of the mask data
	 * according with this operation's logic.
	 *
	 * @param order            the position of the bit being processed
	 * @param valueIndex       this value represents the index of {@code valueData} that
	 *                         should be analyzed
	 * @param valueData        this parameter holds all the values that can be potentially
	 *                         modified
	 * @param maskData         this parameter holds the values to which the {@code
	 *                         valueData} will be compared to
	 * @param indexLongOffset  the bits of the word that the operation applies to
	 * @return true if the result is 0, false otherwise
	 */
	protected abstract boolean applyMask (int order, int valueIndex, long[] valueData, long[] maskData, long indexLongOffset);

	/**
	 * Combines a range of words of the value data with the corresponding words of the mask
	 * data according with this operation's logic.
	 *
	 * @param order            the position of the bit being processed
	 * @param startIndex       this value represents the index of {@code valueData} where
	 *                         should start analyzing
	 * @param endIndex         this value represents the index of {@code valueData} where
	 *                         should stop analyzing
	 * @param valueData        this parameter holds all the values that can be potentially
	 *                         modified
	 * @param maskData         this parameter holds the values to which the {@code
	 *                         valueData} will be compared to
	 * @return {@code true} if the result is 0, {@code false} otherwise
	 */
	protected abstract boolean applyMaskRange (int order, int startIndex, int endIndex, long[] valueData, long[] maskData);

	/**
	 * Hook for subclasses.
	 * <p>
	 * Note: by default, this method does nothing.
	 *
	 * @param index  - the index of the bit that is being analysed
	 * @param offset - the offset applied in {@code index}
	 */
	protected void onBounds (int index, int offset)
	{

	}


	/**
	 * Check if all the longs in the array are filled with zeros
	 *
	 * @param data - the array to check if is filled only by zeros
	 * @return {@code true} if all values are zero, {@code false} otherwise
	 */
	protected final boolean isZero (long[] data)
	{
		for (int i = 0, maxi = data.length; i != maxi; i++) {
			if (data[i] != 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Set the shared label
	 *
	 * @param label - the new label
	 */
	public static void setLabel (String label)
	{
		BitMaskOperation.label = label;
	}

	/**
	 * Get the shared label
	 *
	 * @return value of the label
	 */
	public static String getLabel ()
	{
		return BitMaskOperation.label;
	}

	private static String label;
}
