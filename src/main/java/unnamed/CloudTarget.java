package unnamed;

/**
 * What a menu of the project tree is made for when it is a node that takes point clouds: an
 * {@link ItemGroup}'s menu then loads all point clouds.
 */
public interface CloudTarget
{
}
