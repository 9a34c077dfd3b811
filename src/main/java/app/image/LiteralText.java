package app.image;

import java.io.IOException;

import unnamed.Log;

/**
 * A Literal instance is a {@link CacheValue} whose source is a
 * (literal) string passed in via {@link Descriptor#value}.
 */
class LiteralText extends TextResource {

     public LiteralText(Descriptor descriptor, AbstractCache registry) {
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
          if (!(other instanceof LiteralText)
               || (this.text() != ((LiteralText) other).text()))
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
          "", '+', 90,
          "", '\u000e', 111);
     private static final String INFO_PREFIX = encodedStrings[3];
     private static final String INFO_NO_TEXT = encodedStrings[4];
     private static final String INFO_TEXT = encodedStrings[1];
     private static final String EX_INVALID_INIT = encodedStrings[2];
     private static final String EX_READ_UNSUPPORTED = encodedStrings[0];
     private static final String WARN_FLAGGED = encodedStrings[5];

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
                    return 59;
               case 1:
                    return 46;
               case 2:
                    return 49;
               case 3:
                    return 12;
               case 4:
                    return 101;
               case 5:
                    return 24;
               default:
                    return 87;
          }
     }
}
