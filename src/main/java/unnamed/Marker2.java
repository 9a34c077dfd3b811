package unnamed;

import java.awt.Color;
import java.io.PrintWriter;
import java.nio.ByteBuffer;

public class Marker2 {
   public static final float UNSET = -1.0F;
   protected byte type = 0;
   protected float width;
   protected float height;
   protected Color fillColor;
   protected Color strokeColor;
   protected float padding;
   protected float spacing;
   protected float radius;
   protected byte layer;
   protected byte priority;
   protected PatchMode mode;
   private static final String[] strings;

   public Marker2 setType(byte type) {
      this.type = type;
      return this;
   }

   public byte getType() {
      return this.type;
   }

   public Marker2 setWidth(float width) {
      this.width = width;
      return this;
   }

   public float getWidth() {
      return this.width;
   }

   public Marker2 setHeight(float height) {
      this.height = height;
      return this;
   }

   public float getHeight() {
      return this.height;
   }

   public Marker2 setFillColor(Color fillColor) {
      this.fillColor = fillColor;
      return this;
   }

   public Color getFillColor() {
      return this.fillColor;
   }

   public Marker2 setStrokeColor(Color strokeColor) {
      this.strokeColor = strokeColor;
      return this;
   }

   public Color getStrokeColor() {
      return this.strokeColor;
   }

   public Marker2 setPadding(float padding) {
      this.padding = padding;
      return this;
   }

   public float getPadding() {
      return this.padding;
   }

   public Marker2 setSpacing(float spacing) {
      this.spacing = spacing;
      return this;
   }

   public float getSpacing() {
      return this.spacing;
   }

   public Marker2 setRadius(float radius) {
      this.radius = radius;
      return this;
   }

   public float getRadius() {
      return this.radius;
   }

   public Marker2 setLayer(byte layer) {
      this.layer = layer;
      return this;
   }

   public byte getLayer() {
      return this.layer;
   }

   public Marker2 setPriority(byte priority) {
      this.priority = priority;
      return this;
   }

   public byte getPriority() {
      return this.priority;
   }

   public Marker2 setMode(PatchMode mode) {
      this.mode = mode;
      return this;
   }

   public PatchMode getMode() {
      return this.mode;
   }

   public Marker2() {
      this(PatchMode.VIRTUAL);
   }

   public Marker2(PatchMode mode) {
      boolean flagged = Checks2.isFlagged();
      this.mode = mode;
      switch (mode) {
         case DISABLED:
            Log.logger.error(strings[3]);
            this.setPreset(0, -1.0F);
            this.setMetrics(1.2F, 1.4F, (byte)2, (byte)10);
            return;
         case DEMO_PATCH:
            this.setPreset(2, -1.0F);
            this.setMetrics(1.2F, 1.0F, (byte)2, (byte)10);
            if (flagged) {
               break;
            }
            return;
         case DEMO_HQ_FLATTEN:
            break;
         default:
            this.setPreset(0, -1.0F);
            this.setMetrics(1.2F, 1.4F, (byte)2, (byte)10);
            return;
      }

      this.setPreset(0, -1.0F);
      this.setMetrics(1.3F, 1.0F, (byte)2, (byte)10);
      if (!flagged) {
         return;
      }

      Log.logger.error(strings[3]);
      this.setPreset(0, -1.0F);
      this.setMetrics(1.2F, 1.4F, (byte)2, (byte)10);
   }

   public Marker2(PatchMode mode, byte type, float width, float height, Color fillColor, Color strokeColor) {
      this.mode = mode;
      this.type = type;
      this.width = width;
      this.height = height;
      this.fillColor = fillColor;
      this.strokeColor = strokeColor;
   }

   public Marker2(PatchMode mode, String data) {
      this.mode = mode;
      boolean checked = Checks2.isChecked();
      String[] parts = data
         .substring(data.indexOf("") + 1, data.lastIndexOf(""))
         .split("");
      int index = 0;
      this.padding = Float.parseFloat(parts[index++]);
      this.width = Float.parseFloat(parts[index++]);
      this.height = Float.parseFloat(parts[index++]);
      this.spacing = Float.parseFloat(parts[index++]);
      this.layer = Byte.parseByte(parts[index++]);
      this.priority = Byte.parseByte(parts[index++]);
      this.type = Byte.parseByte(parts[index++]);
      this.fillColor = new Color(Integer.parseInt(parts[index++]));
      this.strokeColor = new Color(Integer.parseInt(parts[index++]));
      this.radius = index < parts.length ? Float.parseFloat(parts[index++]) : 1.0F;
      if (!checked) {
         Logger2.log("");
      }
   }

   public Marker2(Marker2 other) {
      this(
         other.mode, other.type, other.width, other.height, new Color(other.fillColor.getRGB(), true), new Color(other.strokeColor.getRGB(), true)
      );
      this.setPadding(other.padding)
         .setSpacing(other.spacing)
         .setRadius(other.getRadius())
         .setLayer(other.layer)
         .setPriority(other.priority);
   }

   public void setPreset(int preset, float padding) {
      boolean checked = Checks2.isChecked();
      presets: {
         switch (preset) {
            case 0:
               this.fillColor = new Color(64, 64, 64, 64);
               this.strokeColor = new Color(64, 64, 64, 64);
               if (checked) {
                  break presets;
               }
            case 1:
               this.fillColor = new Color(16, 160, 16, 50);
               this.strokeColor = new Color(16, 16, 16, 16);
               if (checked) {
                  break presets;
               }
            case 2:
               this.fillColor = new Color(64, 64, 64, 64);
               this.strokeColor = new Color(160, 160, 160, 160);
               if (checked) {
                  break presets;
               }
            case 3:
               this.fillColor = new Color(64, 64, 64, 64);
               this.strokeColor = new Color(153, 153, 0, 100);
               if (checked) {
                  break presets;
               }
            default:
               Log.logger.error(strings[1] + preset);
               this.fillColor = new Color(255, 0, 0, 100);
               this.strokeColor = new Color(255, 0, 0, 100);
               preset = 0;
         }
      }

      this.width = 0.2F;
      this.height = 0.05F;
      this.type = (byte)preset;
      this.padding = padding;
   }

   public void setMetrics(float spacing, float radius, byte layer, byte priority) {
      this.spacing = spacing;
      this.radius = radius;
      this.layer = layer;
      this.priority = priority;
   }

   public void write(PrintWriter writer) {
      writer.print(strings[2] + this.mode.name() + strings[0] + "");
      writer.print(
         this.padding
            + ""
            + this.width
            + ""
            + this.height
            + ""
            + this.spacing
            + ""
            + this.layer
            + ""
            + this.priority
            + ""
            + this.type
            + ""
            + this.fillColor.getRGB()
            + ""
            + this.strokeColor.getRGB()
            + ""
            + this.radius
      );
      writer.println("");
   }

   public void writeBinary(ByteBuffer buffer) {
      buffer.put(this.type)
         .put(this.layer)
         .put((byte)0)
         .put((byte)0)
         .putFloat(this.width)
         .putFloat(this.height)
         .putInt(this.fillColor.getRGB())
         .putInt(this.strokeColor.getRGB())
         .putFloat(this.padding)
         .putFloat(this.radius);
   }

   static {
      // decodes the string table: two blobs of length-prefixed segments, each xored with its own key
      String[] decoded = new String[4];
      int count = 0;
      String[] blobs = {"8\u0010\u00170\u0005f{%}`E\u0006lg!o|E\u001B\u007Fp9oz_K", "gX+$p\u000B(NU:\u001C*cQ:gu9.\\\\-g~90[J\u007F%y;7\u0017M0gl09\u0017]:!y-0C\u0019,3a49"};
      char[] firstLengths = {2, 11};
      int[] keys = {77, 31};
      int[] mask = {40, 38, 64, 88, 7, 71, 67};
      for (int blob = 0; blob < blobs.length; blob++) {
         String data = blobs[blob];
         int length = data.length();
         char segmentLength = firstLengths[blob];
         int pos = -1;
         do {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
               chars[index] = (char)(chars[index] ^ (keys[blob] ^ mask[index % 7]));
               index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < length) {
               segmentLength = data.charAt(pos);
            }
         } while (pos < length);
      }

      strings = decoded;
   }
}
