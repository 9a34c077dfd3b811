package unnamed;

import java.util.List;

/** Holds a project, its warnings and a result code. */
public class LoadResult {
  /** OK result code. */
  public static final int OK = 0;
  /** NOT_FOUND result code. */
  public static final int NOT_FOUND = -1;
  /** FAILED result code. */
    public static final int FAILED = -2;

  private Projection project;
  private List<ShapeOperator> warnings;
  private int code;
  
  /** Sets up arguments. */
  LoadResult(final Projection project,
             final List<ShapeOperator> warnings,
             final int code) {
    this.project = project;
    this.warnings = warnings;
    this.code = code;
  }

  /** Gets the project.
   * @return the project */
  public Projection getProject() {
    return project;
  }

  /** Gets the warnings, if any.
   * @return warnings list */
  public List<ShapeOperator> getWarnings() {
    return warnings;
  }

  /** Gets this result's code.
   * @return one of the result constants in this class */
  public int getCode() {
    return code;
  }
}
