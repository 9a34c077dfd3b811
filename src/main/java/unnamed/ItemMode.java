package unnamed;

/**
 * What an {@link ItemGroup} lists of each of its items: the item's point cloud, its files loaded
 * automatically, or its entries on one level.
 */
public enum ItemMode
{
	/** the items' entries on the group's level */
	LEVEL,

	/** the files the items load automatically */
	AUTOLOAD,

	/** the items' point clouds */
	POINT_CLOUD
}
