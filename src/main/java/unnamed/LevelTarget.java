package unnamed;

/**
 * What a menu of the project tree is made for when it is a node that takes levels: an
 * {@link ItemGroup}'s menu then loads all levels.
 */
public interface LevelTarget
{
}
