package unnamed;

/**
 * Where a shared document stands in its validation: sent and waiting for a decision, accepted, or
 * refused. A document that is not sent for validation has no status ({@code null}).
 */
public enum DocumentStatus
{
	/** sent for validation, waiting for a decision */
	PENDING("Pending validation"),

	/** accepted by its validator */
	VALIDATED("Validated"),

	/** refused by its validator */
	REFUSED("Refused");

	private final String label;

	DocumentStatus(String label)
	{
		this.label = label;
	}

	/** The text that the tables show for this status. */
	public String getLabel()
	{
		return label;
	}
}
