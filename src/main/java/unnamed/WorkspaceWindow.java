package unnamed;

import javax.swing.JFrame;

/**
 * A workspace window for a project.
 */
public class WorkspaceWindow extends JFrame {
  private static final long serialVersionUID = 1L;

  PageProject project = null;

  private KeyboardHandler projectPanel;

  /**
   * @param project the project
   * @param type  the window title
   */
  public WorkspaceWindow(PageProject project, String type) {
    this.setTitle(type);
    this.project = project;

    initUi();

    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
  }

  private void initUi() {
    this.projectPanel = new KeyboardHandler(this.project);

    addWindowListener(new WindowHandler(this));

  }
}
