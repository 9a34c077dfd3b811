/*
 * Pairs a JavaFX file-chooser extension filter with its exporter.
 */
package unnamed;

import javafx.stage.FileChooser;

public class ExportFileOption {
    public FileChooser.ExtensionFilter filter;
    public Source exporter;
}
