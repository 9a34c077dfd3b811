package unnamed;

/**
 * The attributes that a group of items in the project tree ({@link ItemGroup}, {@link ResourceTree})
 * computes from its items.
 */
public enum AttributeKey implements ModelItem
{
	/** the number of the group's items (its campaigns) */
	NUM_CAMPAIGNS,

	/** the group's items (its campaigns) */
	CAMPAIGN_LIST
}
