package unnamed;

/**
 * The choices made for loading a file (passed on to the loaders and the items they read; the
 * items of this build read nothing from them).
 */
public class LoadOptions {
}
