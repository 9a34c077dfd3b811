package unnamed;

import java.math.BigInteger;
import java.util.function.Supplier;

/**
 * The values of a column packed with a number of bits that is not a whole word: the values lie
 * one after the other from the lowest bit of the first word on, and a value may go on in the
 * next word. The bits left over at the end of one packet's buffer are the low bits of the
 * first value of the next packet's buffer, so the reader of the next packet takes them from
 * this one.
 */
class BitPackedReader extends LazyValueSource {

	private final int bits;
	private final Supplier<?> words;
	private final int wordBits;
	private final double shift;
	private final double scale;

	/** Bits read from the words and not used yet, lowest first. */
	private BigInteger register;

	/** The number of bits in {@link #register}. */
	int leftoverBits;

	/**
	 * @param bits the bits of a value
	 * @param words gives the buffer's words one after the other
	 * @param count the number of values in the buffer
	 * @param wordBits the bits of a word
	 * @param previous the reader of the previous packet's buffer of this column, or null
	 * @param shift added to each value after scaling
	 * @param scale the factor of each value
	 */
	BitPackedReader(int bits, Supplier<?> words, int count, int wordBits, BitPackedReader previous,
			double shift, double scale) {
		super(null, count);
		this.bits = bits;
		this.words = words;
		this.wordBits = wordBits;
		this.shift = shift;
		this.scale = scale;
		if (previous != null) {
			register = previous.register;
			leftoverBits = previous.leftoverBits;
		} else {
			register = BigInteger.ZERO;
		}
	}

	@Override
	protected Number fetch() {
		while (leftoverBits < bits) {
			Number word = (Number) words.get();
			BigInteger w = word instanceof BigInteger ? (BigInteger) word
					: BigInteger.valueOf(word.longValue() & (-1L >>> (64 - wordBits)));
			register = register.or(w.shiftLeft(leftoverBits));
			leftoverBits += wordBits;
		}
		long raw = register.longValue() & (-1L >>> (64 - bits));
		register = register.shiftRight(bits);
		leftoverBits -= bits;
		return raw * scale + shift;
	}
}
