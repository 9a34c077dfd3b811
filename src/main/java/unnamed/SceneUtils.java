package unnamed;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Switch;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Tuple3d;

public class SceneUtils {
  private static final String[] STRINGS;

  // The texts are stored XOR-masked in segments and decoded once when the class loads.
  static {
    String[] decoded = new String[15];
    int count = 0;
    String data = "\u0006R\u000BwnDE\u001AYGzdWD\u0019^\u0000zy\u0004\u0012E\u000Ev\u0003U\rG\n\u0017V\u0004yjBC\u0000Y\u0003\u0004\u0014O\u0002a\rU^\t2yXIUA\u000Ewz\u0010\tUX\u00012fYB\u0011\u0017\n\u0014G\u0017wlBM\u001BT\u0002\u0005\u0019^\u0000zy\u0002U\u0017";
    int dataLength = "\u0006R\u000BwnDE\u001AYGzdWD\u0019^\u0000zy\u0004\u0012E\u000Ev\u0003U\rG\n\u0017V\u0004yjBC\u0000Y\u0003\u0004\u0014O\u0002a\rU^\t2yXIUA\u000Ewz\u0010\tUX\u00012fYB\u0011\u0017\n\u0014G\u0017wlBM\u001BT\u0002\u0005\u0019^\u0000zy\u0002U\u0017".length();
    int segmentLength = '\u0013';
    int pos = -1;
    int seed = 21;
    boolean secondPart = false;
    while (true) {
      pos++;
      decoded[count++] = decode(data.substring(pos, pos + segmentLength), seed);
      pos += segmentLength;
      if (pos < dataLength) {
        segmentLength = data.charAt(pos);
        continue;
      }
      if (secondPart)
        break;
      data = "w\u0017Ht8Q\u0001[\u0017Bs\"\u001E\tQV\u001Az\u0019\u0006:8\u0014\u0000\u0014\u0002Is \u001E\fPVGs\"\u001E\tQV@<>\u0006X\u0017D6 \u0002\u0006V\u0019S=(\u0002\u0006W\u0003T #\u0003";
      dataLength = "w\u0017Ht8Q\u0001[\u0017Bs\"\u001E\tQV\u001Az\u0019\u0006:8\u0014\u0000\u0014\u0002Is \u001E\fPVGs\"\u001E\tQV@<>\u0006X\u0017D6 \u0002\u0006V\u0019S=(\u0002\u0006W\u0003T #\u0003".length();
      segmentLength = 16;
      pos = -1;
      seed = 84;
      secondPart = true;
    }
    STRINGS = decoded;
  }

  private static String decode(String segment, int seed) {
    char[] chars = segment.toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0: mask = 96; break;
        case 1: mask = 34; break;
        case 2: mask = 114; break;
        case 3: mask = 7; break;
        case 4: mask = 24; break;
        case 5: mask = 37; break;
        default: mask = 57; break;
      }
      chars[i] = (char) (chars[i] ^ (seed ^ mask));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  public static BranchGroup newBranchGroup(String u,boolean pick) {
    BranchGroup bg = new BranchGroup();
    bg.setPickable(pick);
    bg.setCapability(17);
    bg.setCapability(12);
    bg.setCapability(13);
    bg.setCapability(14);
    bg.setCapability(3);
    bg.setCapability(4);
    
    bg.setUserData(u); 
    return bg;
  }
  
  
  
  public static TransformGroup newTransformGroup(String var,boolean pick) {
    TransformGroup g = new TransformGroup();
    g.setPickable(pick);
    g.setCapability(17);
    g.setCapability(12);
    g.setCapability(13);
    g.setCapability(14);
    g.setCapability(3);
    g.setCapability(4);  
    
    g.setUserData(var);
    
    return g;
  }
  
  
  
  public static BranchGroup newBranchGroupLite(String u,boolean pick) {
    BranchGroup bg = new BranchGroup();
    bg.setPickable(pick);
    bg.setCapability(17);
    bg.setCapability(13);
    bg.setCapability(14);
    
    bg.setUserData(u); 
    return bg;
  }
  
  
  
  public static NodeInfo loadNode(ColumnHandler handler,AppearanceFactory2 f) {
    if (f == null)
      return null;

    if (handler == null) {
      Log.logger.error(STRINGS[11]);
      return null;
    }
    
    NodeInfo node = null; 
    
    try {
      node = handler.load(f,handler);
    } catch (Exception e) {
      Log.logger.error(STRINGS[10]+handler.getTitle()+STRINGS[6]+handler.getKind()+STRINGS[5]+f.getName()); 
      Log.logger.error(Log.formatException(e));
    }
    
    return node;
  }
  

  private static boolean applyTransform(SceneObject n,TransformGroup t,boolean pick,ColumnConfig arg) {
    Transform3D x = null;
    
    if (n != null)
      x = n.buildTransform3D();
    
    if (x == null || (pick && !n.acceptsPick(arg)) || !n.isPickable()) {
      SceneUtils.hideChild(t);
      return false; 
    }
    
    ConnectionRegistry s = n.getScene();
    
    if (s != null && s.hasRotation()) {
      // put the scene rotation in front of the node's own transform
      geometry.Rotation rot = s.getRotation(false);
      geometry.Rotation t3 = new geometry.Rotation();
      x.get(t3);
      geometry.Rotation t2 = new geometry.Rotation(rot);
      t2.mul(t3);
      x.set(t2);
    }

    Switch pick2 = (Switch)t.getChild(0);
    pick2.setUserData(n);
    t.setTransform(x);   
    pick2.setWhichChild(0);
    
    return true;
  }
 

  
  public static Object getUserData2(TransformGroup t) {
    return ((Switch)t.getChild(0)).getUserData();
  }
  
  
  
  public static boolean applyBoundsData(Drawing bounds,ConnectionRegistry scene,TransformGroup t,ColumnConfig arg,Object userData) {
    SceneObject tempCube = null;
    Factors f = null;
    
    if (!Drawing.isValid(bounds)) {
      SceneUtils.hideChild(t);
      return false; 
    } else {
      f = new Factors();
      f.setPoint((Tuple3d)bounds.getCorner());
      
      tempCube = Mesh.fromHalfExtents(f,scene,.5*bounds.getWidth(),.5*bounds.getHeight(),.5*bounds.getDepth());
      
      
      if (!applyTransform(tempCube,t,false,arg))
        return false;
      
      ((Switch)(t.getChild(0))).setUserData(userData);
      
      return true;
    }
  }
  
  
  static void updateNodes(SceneObject node,ClassItem item,TransformGroup t,TransformGroup t2,ColumnConfig viewRequirements) {
    Logger2[] logs = ColumnConfig.getLoggers();
    SceneObject oldNode  = null;  
    
    if (node != null)
      oldNode = (SceneObject)node.getOwnerNode();
    else
    if (item != null)
      oldNode = item.getOwnerNode();

    if (oldNode != null) {
      if (oldNode.acceptsPick(viewRequirements)) {
        applyBoundsData(oldNode.getBounds(),oldNode.getScene(),t2,viewRequirements,oldNode);
      }

      if (node == null) 
        return;
      
      applyTransform(node,t,true,viewRequirements);
      if (logs == null)
        return;
    }

    SceneUtils.hideChild(t2);
    applyTransform(node,t,true,viewRequirements);
  }
  
  
  public static void hideChild(TransformGroup t) {
    Switch pick = (Switch)t.getChild(0);
    
    pick.setUserData(null);
    pick.setWhichChild(1); 
  }
  
  
  
  
  public static String describeNode(Node node,boolean omitAxis,boolean showAppearance,boolean minInfo,boolean infoBar,int count) {
    Logger2[] logs = ColumnConfig.getLoggers();
    
    String pad = STRINGS[9];
    String indent = "";
    String linebreak = "\n";
    
    int level = 0;
    if (logs != null) {
      indent = indent+pad;
      ++level;
    }
    for (; level<count; ++level) {
      indent = indent+pad;
    }
    
    
    String text = node.toString();
    
    if (text.contains(""))
      text = text.substring(text.indexOf(""));
    
    
    String building1 = indent+node.getClass().getSimpleName()+""+text+""+STRINGS[2];
    
    
    Object userData= node.getUserData();
    String userData2 = "";
    
    // whether the children are described as well
    boolean recurse = true;
    
    if (userData != null) {
      described: {
        if (userData instanceof AudioFile) {
          userData2 = ((AudioFile)userData).getText();
          if (infoBar) break described;
          recurse = false;
          if (logs == null) break described;
        }
        
        if (userData instanceof Item) {
          userData2 = ((ColumnHandler)userData).getTitle();
          if (infoBar) break described;
          recurse = false;
          if (logs == null) break described;
        }
        
        if (userData instanceof ColumnHandler) {
          userData2 = ((ColumnHandler)userData).getTitle();
          if (infoBar) break described;
          recurse = false;
          if (logs == null) break described;
        }
        
        if (userData instanceof String) {
          userData2 = userData.toString();
          if (logs != null)
            userData2 = userData.getClass().getSimpleName();     
        } else
          userData2 = userData.getClass().getSimpleName();
      }
    
      building1 += userData2;
      if (logs != null)
        building1 += "";
    } else
      building1 += "";
    
    
    boolean doit = true;
    
    if (userData2.equals(STRINGS[4]))
      doit = omitAxis;
    else if (userData2.equals(STRINGS[7]))
      doit = showAppearance;
    else if (userData2.equals(STRINGS[13]) || userData2.equals(STRINGS[1]) || userData2.equals(STRINGS[0])
        || userData2.equals(STRINGS[12]) || userData2.equals(STRINGS[8]) || userData2.equals(STRINGS[14])
        || userData2.equals(STRINGS[3]))
      doit = minInfo;
    
    if (!doit)
      return null;
    
    if (!recurse)
      return building1;
    
    if (node instanceof BranchGroup) {
      BranchGroup branch = (BranchGroup)node;
      for (int i=0; (i == 0 && logs != null) || i<branch.numChildren(); ++i) {
        Node child = branch.getChild(i);
        
        String ret = describeNode(child,omitAxis,showAppearance,minInfo,infoBar,count+1);
        
        if (ret != null)
          building1 += linebreak+ret;
      }
    } else
    if (node instanceof TransformGroup) {
      TransformGroup trns = (TransformGroup)node;
      for (int i=0; (i == 0 && logs != null) || i<trns.numChildren(); ++i) {
        Node child = trns.getChild(i);
        
        String ret = describeNode(child,omitAxis,showAppearance,minInfo,infoBar,count+1);
        if (ret != null)
          building1 += linebreak+ret;
      }
    }
    
    return building1;
  }
  

}
