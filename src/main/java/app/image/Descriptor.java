package app.image;

import java.util.Objects;

/**
 * What a text resource is made from: either the value itself, held in the descriptor (a literal
 * text), or a reference to where the value is read from (a file's path, the origin of a cached
 * source), which a cache entry fetches.
 */
public class Descriptor
{
	/** The value itself, or the reference to it. */
	public final Object value;

	private final boolean present;

	/**
	 * A descriptor that holds its value.
	 *
	 * @param value the value
	 */
	public Descriptor(Object value)
	{
		this(value, true);
	}

	private Descriptor(Object value, boolean present)
	{
		this.value = value;
		this.present = present;
	}

	/**
	 * A descriptor of a value that is read from elsewhere.
	 *
	 * @param reference where the value is read from
	 * @return the descriptor
	 */
	public static Descriptor of(Object reference)
	{
		return new Descriptor(Objects.requireNonNull(reference), false);
	}

	/** Whether the descriptor holds the value itself (else it refers to it). */
	public boolean isPresent()
	{
		return present && value != null;
	}

	/** Whether the descriptor holds a text. */
	public boolean isLiteral()
	{
		return isPresent() && value instanceof String;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof Descriptor && ((Descriptor) other).present == present && Objects.equals(((Descriptor) other).value, value);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(value, present);
	}

	@Override
	public String toString()
	{
		return (present ? "value " : "reference ") + value;
	}
}
