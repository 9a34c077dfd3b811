package app.image;

import java.io.IOException;
import java.util.Objects;

import unnamed.Log;

class InlineText extends TextResource {

     public InlineText(Descriptor descriptor, AbstractCache registry) {
          super(registry);
          if (! descriptor.isPresent()
               || ! (descriptor.value instanceof String))
               throw new IllegalArgumentException(EX_INVALID_INIT);

          this.setValue((String)descriptor.value);
     }

     @Override
     public synchronized void warnIfFlagged(boolean verbose) {
          if (verbose)
               Log.logger.warn(WARN_FLAGGED);
     }

     @Override
     public SourceType getStorageKind() {
          return SourceType.RAM;
     }

     @Override
     protected <R> boolean matches(CacheValue<R> other) {
          if (!(other instanceof InlineText)
               || !Objects.equals(this.text(), ((InlineText) other).text()))
               return false;
          return true;
     }

     @Override
     public long getByteLength(boolean depth) {
          return (this.text() != null) ? this.text().getBytes().length
               : 0;
     }

     @Override
     public String toString()
     {
          return new StringBuilder(INFO_PREFIX)
               .append(super.toString())
               .append((this.text() != null) ? INFO_TEXT + this.text() : INFO_NO_TEXT)
               .toString();
     }

     @Override
     public int getChannels()
     {
          return (this.text().length());
     }

     @Override
     void reset() {
          // No-op
     }

     @Override
     public boolean hasValue() {
          return (this.text() != null);
     }

     @Override
     public Descriptor toValue() {
          return new Descriptor(this.text());
     }

     @Override
     protected String readText() throws IOException {
          throw new UnsupportedOperationException(EX_READ_UNSUPPORTED);
     }

     private static final String[] encodedStrings = initEncodedStrings(6,
          "L)\u0017:Pz\u007F\u0018}Y=\u0015b~(!gY<\u001Ebs\u000ElY!\u0015vn@`\nu\u001Ean@{\u001C4\u0014.|\u0012f\u0014u\u0011.i\u000F|\u000B6\u00152!gY<\u001Ebs\u000ElY!\u0015vn@g\u001C0\u0014}:\u0001)\u001D0\u0003mh\ty\r:\u0002.r\u000Fe\u001D<\u001Ei:\t}\nu\u0004kb\u0014;)g\u0015<\u001Ek:\u0014l\u0001!Phv\u0001n\u001E0\u00144:\t}Y=\u0011}:\u000EfY&\u001F{h\u0003lY!\u001F.h\u0005h\u001Du\u0019z:\u0001n\u0018<\u001E.|\u0012f\u0014", '\u000e', 23,
          "F#\u00046\u000El0\u001Ef\u000B+Z\f#m\u001F6\u0014aD\u000F{\u0007eZ", '\f', 29);

     private static final String INFO_PREFIX = encodedStrings[5];
     private static final String INFO_NO_TEXT = encodedStrings[0];
     private static final String INFO_TEXT = encodedStrings[4];
     private static final String EX_INVALID_INIT = encodedStrings[2];
     private static final String EX_READ_UNSUPPORTED = encodedStrings[1];
     private static final String WARN_FLAGGED = encodedStrings[3];

     /*
      * Each block holds length-prefixed entries (the first entry's length
      * is passed separately); every char is XORed with the block key and
      * a mask that repeats every 7 positions.
      */
     private static String[] initEncodedStrings(int count,
          String firstBlock, char firstLength, int firstKey,
          String secondBlock, char secondLength, int secondKey) {
          String[] strs = new String[count];
          int next = decodeBlock(strs, 0, firstBlock, firstLength, firstKey);
          decodeBlock(strs, next, secondBlock, secondLength, secondKey);
          return strs;
     }

     private static int decodeBlock(String[] strs, int stringIndex,
          String block, char length, int key) {
          int bufIndex = 0;
          while (true) {
               char[] chars = block.substring(bufIndex, bufIndex + length).toCharArray();
               for (int i = 0; i < chars.length; ++i)
                    chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
               strs[stringIndex++] = new String(chars).intern();
               bufIndex += length;
               if (bufIndex >= block.length())
                    return stringIndex;
               length = block.charAt(bufIndex++);
          }
     }

     private static int mask(int position) {
          switch (position % 7) {
               case 0:
                    return 119;
               case 1:
                    return 30;
               case 2:
                    return 110;
               case 3:
                    return 66;
               case 4:
                    return 103;
               case 5:
                    return 25;
               default:
                    return 13;
          }
     }
}
