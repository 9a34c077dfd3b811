package unnamed;

import support.Nullable;

import java.nio.file.Path;

public class LoadRequest {
  public NodePanel target;
  public Entry info;
  public String actionKey;
  public boolean flag;
  public Path path;
  
  @Nullable
  public geometry.Options state;
  
  @Nullable
  public Converter parent;
  
  public LoadRequest(NodePanel viewWithRoot,Entry entry,String actionKey,boolean isRoot,@Nullable geometry.Options config,@Nullable Converter theParent) {
    this.target = viewWithRoot;
    this.info = entry;
    this.actionKey = actionKey;
    this.flag = isRoot;
    this.state = config;
    this.parent = theParent;
  }
}
