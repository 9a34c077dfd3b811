package unnamed;

import support.NotNull;
import support.Nullable;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JDialog;

/**
 *  Base dialog that shows a file chooser.
 */
public abstract class FileChooserDialog extends JDialog {

  private static final long serialVersionUID = -5460344758856904363L;

  /**
   * Application context/owner.
   */
  protected @NotNull AppContext owner;

  /**
   * Chosen files.
   */
  protected @NotNull List<File> files = new ArrayList<>();

  public @NotNull List<File> getFiles() {
    return files;
  }

  protected FileChooserDialog(Window window, AppContext appContext) {
    super(window, Dialog.ModalityType.APPLICATION_MODAL);
    this.owner = Objects.requireNonNull(appContext);
  }

  // --------------------------------------------------------------------------
  // Chooser data
  // --------------------------------------------------------------------------

  public abstract @Nullable List<ExtensionFilter> getExtensionFilters();

  public abstract @NotNull DialogMode getChooserType();

  public abstract @Nullable File getInitialFile();

  protected abstract boolean acceptFile(@Nullable File file);

  public abstract @Nullable ExtensionFilter getDefaultFilter();

  protected abstract boolean acceptFilter(@Nullable ExtensionFilter filter);

  protected Messages getHelpTopic() {
    return null;
  }

  protected boolean isSortingEnabled() {
    return true;
  }

  // --------------------------------------------------------------------------
  // Chooser routine
  // --------------------------------------------------------------------------

  /**
   * @return {@code true} if a selection was made and accepted.
   *          {@code false} otherwise.
   */
  public boolean showChooser() {
    final List<ExtensionFilter> extensionFilters = getExtensionFilters();
    if (isSortingEnabled()) {
      FileDialogHost.sortFilters(extensionFilters);
    }
    FileSelection selection = FileDialogs.showDialog(getChooserType(),

                                               getInitialFile(),
                                               "", extensionFilters,
                                               getDefaultFilter(),
                                               getHelpTopic());
    if (selection != null && selection.isConfirmed()) {
      files = selection.getFiles();
      acceptFile(DefaultPaths.resolve(getFiles().get(0)));
      acceptFilter(selection.getSelectedFilter());
      return true;
    }
    return false;
  }

  /** Same as {@link #showChooser()}. */
  public boolean chooseFiles() {
    return showChooser();
  }

  /** Same as {@link #resolveFile(File, Settings, Converter)}. */
  public static File resolveInitialFile(@Nullable File preferred,
                                        @NotNull Settings settings,
                                        @NotNull Converter converter) {
    return resolveFile(preferred, settings, converter);
  }

  /**
   * @param preferred Preferred file.
   * @param settings Settings source.
   * @param converter Converter.
   * @return The preferred file, or a path from the settings if the preferred
   *          file is not set or does not exist.
   */
  public static File resolveFile(@Nullable File preferred,
                                 @NotNull Settings settings,
                                 @NotNull Converter converter) {
    if (Checks.isNull(preferred)) {
      preferred = settings.resolvePath(converter).toFile();
    }
    if (!preferred.exists()) {
      preferred = settings.defaultPath(converter, false).toFile();
    }
    return preferred;
  }

}
