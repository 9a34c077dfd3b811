package unnamed;

public interface CloudDefaults extends Source
{
    @Override
    default boolean isAvailable() {
        return false;
    }

    @Override
    default Category getCategory() {
        return Category.CLOUD;
    }
}
