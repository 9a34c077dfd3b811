package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser;

public interface FileImporter2
{
    boolean isReady();

    boolean acceptsItem(final FileExtension extension);

    default boolean acceptsSource(final ExportTask2 source) {
        return false;
    }

    default boolean acceptsName(final String name) {
        return this.acceptsItem(new FileExtensionImpl(name));
    }

    default boolean acceptsFile(final File file) {
        return this.acceptsName(file.getName());
    }

    boolean importFile(final File file, final SceneObject target, final EntryExtras extras, final geometry.Rotation rotation);

    TypeFileFilter resolve(final List<TypeFileFilter> filters, final List<FileExtension> extensions);

    FileChooser.ExtensionFilter createFilter(final List<FileChooser.ExtensionFilter> filters, final List<String> extensions);
}
