/*
 * Carries the inputs of one load in public fields: the target panel, entry, node text, a root flag
 * and two optional objects.
 */
package unnamed;

import support.Nullable;

import java.nio.file.Path;

public class LoadRequest {
  public NodePanel target;
  public Entry info;
  public String node;
  public boolean flag;
  public Path path;
  
  @Nullable
  public geometry.Options state;
  
  @Nullable
  public Converter parent;
  
  /**
   * The isRoot argument is stored in flag, and config and theParent may be null.
   */
  public LoadRequest(NodePanel viewWithRoot,Entry entry,String node,boolean isRoot,@Nullable geometry.Options config,@Nullable Converter theParent) {
    this.target = viewWithRoot;
    this.info = entry;
    this.node = node;
    this.flag = isRoot;
    this.state = config;
    this.parent = theParent;
  }
}
