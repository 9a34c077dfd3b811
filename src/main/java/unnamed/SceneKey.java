package unnamed;

import support.NotNull;

import java.util.Objects;

public final class SceneKey {

 @NotNull
 private final AudioFile key;
  
  private final geometry.Options state;
  private final AudioFormat source; 
  private Double weight;
  private geometry.Point3 viewpoint;
  
  private final PovWindow scene;
  
  private static String label = "";

  private static final String[] STRINGS;

  // The texts are stored XOR-masked in segments and decoded once when the class loads.
  static {
    String[] decoded = new String[5];
    int count = 0;
    String data = "lo\rF\u0014*zF$\u001FA\u001F\u0005pH6H\u000FSc\u000BI\u0005\u000Em\u001Fe\u001B\b\u001F\u0014sS\u000B\u0013,\u0004G\u0012\u0000kP~R\b";
    int dataLength = "lo\rF\u0014*zF$\u001FA\u001F\u0005pH6H\u000FSc\u000BI\u0005\u000Em\u001Fe\u001B\b\u001F\u0014sS\u000B\u0013,\u0004G\u0012\u0000kP~R\b".length();
    int segmentLength = '\u0011';
    int pos = -1;
    int seed = 110;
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
      data = "tV%a-,S7\u00067B2o4i";
      dataLength = "tV%a-,S7\u00067B2o4i".length();
      segmentLength = '\b';
      pos = -1;
      seed = 70;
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
        case 0: mask = 81; break;
        case 1: mask = 98; break;
        case 2: mask = 6; break;
        case 3: mask = 70; break;
        case 4: mask = 31; break;
        case 5: mask = 15; break;
        default: mask = 113; break;
      }
      chars[i] = (char) (chars[i] ^ (seed ^ mask));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
 public @NotNull AudioFile getKey() { return key; }
  
  public geometry.Options getState() { return state; }
  
  public void setState(geometry.Options config) {
    state.set(config);
  }
  
  public AudioFormat getSource() {
    return source;
  }
  
  public Double getWeight() {return weight; }
  
  
  
  public SceneKey(PovWindow scene,@NotNull AudioFile musicFile,Double weight,AudioFormat source) {
    this.key = Objects.requireNonNull(musicFile, STRINGS[1]);
    this.state = new geometry.Options();
    this.source = source;
    this.scene = scene;
    
    setWeight(weight);  
    
    StackTraceElement[] s = new Throwable().getStackTrace();
    StackTraceElement caller = s[1];
    Log.logger.debug( new StringBuilder(STRINGS[3]).append(this).append(STRINGS[4]).append(caller.getMethodName()).toString());
  }
  
  @Override
  public String toString() {
    return new StringBuilder(STRINGS[0]).append(scene.getTitle()).append(STRINGS[2]).append(key.getText()).toString();
  }
  

  public String getName() {
    if (key != null) {
      return key.getText();  
    }
    return null;
  }
  
  @Override
  public int hashCode() {
    return key.hashCode() ^ source.hashCode() ^ getWeight().hashCode() ^ state.hashCode();
  }
  
  
  @Override
  public boolean equals(Object object) {
    if (object instanceof SceneKey) {
      return matches((SceneKey)object);
    } else return false;
  }
  
  
  public boolean matches(SceneKey other) {
    if (other == null)
      return false;
    
    if (key == null) {
      if (other.key == null)
        return true;
      else return false;
    }
    
    return key.sameAs(other.key);
  }
  
  
  /** The locator of the entry (same as {@link #getKey()}). */
  public AudioFile getLocator() { return key; }

  /** The zoom (field of view) the entry is shown with (same as {@link #getWeight()}). */
  public Double getZoom() { return weight; }

  /** The data format the entry is shown in (same as {@link #getSource()}). */
  public AudioFormat getFormat() { return source; }

  /** The point the camera looks at; null for the locator's own direction. */
  public geometry.Point3 getViewpoint() { return viewpoint; }

  public void setViewpoint(geometry.Point3 point) { viewpoint = point; }

  /** Whether the other entry shows the same locator (same as {@link #matches(SceneKey)}). */
  public boolean sameAs(SceneKey other) { return matches(other); }

  public void setWeight(Double number) {
    weight = number;
  }
  
  
  public static void setLabel(String text) {
    label = text;
  }
  
  public static String getLabel() {
    return label;
  }
}
