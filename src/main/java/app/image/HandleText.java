package app.image;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;

import support.NonNull;
import unnamed.Log;

public class HandleText extends TextResource implements Fetcher<FetchResult>
{
     @NonNull
     private final Cache handle;

     protected HandleText(Descriptor descr, AbstractCache registry) {
          super(registry);
          if (descr.isPresent())
               throw new IllegalArgumentException(EX_INVALID_INIT);

          Fetcher handler = Fetcher.of(new Integer(1));
          handle = AbstractCache.registry.get(descr)
               .fetch(handler);
          Objects.requireNonNull(
               handle, EX_NO_HANDLE + descr.toString());

          handle.addListener((Fetcher) this);
          handle.release(handler);
     }

     @Override
     public SourceType getStorageKind() {
          return handle.getStorageKind();
     }

     @Override
     protected String readText() throws IOException {
          return this.readText(handle.load());
     }

     @Override
     String readText(FetchResult arg) {
          CacheValue.snapshot();
          try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    arg.stream()))) {
               return r.lines().collect(Collectors.joining(Strings.LINE_SEPARATOR));
          } catch (IOException e) {
               Log.logger.error(Log.describe(e));
          }
          return null;
     }

     @Override
     protected <R> boolean matches(CacheValue<R> other) {
          if (!(other instanceof HandleText))
               return false;
          return (this.handle.matches(((HandleText) other).handle));
     }

     @Override
     public long getByteLength(boolean depth) {
          return handle.getByteLength(depth);
     }

     @Override
     public long getSize() {
          return handle.getSize();
     }

     @Override
     public String toString()
     {
          return new StringBuilder(INFO_PREFIX)
               .append(super.toString())
               .append(INFO_HANDLE)
               .append((handle == null) ? INFO_NO_HANDLE : handle.toString())
               .toString();
     }

     @Override
     public int getChannels() {
          return (text() == null) ? 0 : text().length();
     }

     @Override
     public Descriptor toValue() {
          return Descriptor.of(this.handle.toValue());
     }

     @Override
     public boolean hasValue() {
          return handle.hasValue();
     }

     @Override
     public boolean updateFrom(CacheValue<? extends FetchResult> arg) {
          return refresh();
     }

     private static final String[] encodedStrings = initEncodedStrings(5,
          ")p\fQ\u0014u\u007F\rp\u0010U\u0002e3\u00065\u0001T\t1rH4\u0001C\u0019cz\u0018$\u000BBZe{\t$DB\u001Fwv\u001A#DD\u00151z\u001C#DC\u0015da\u000B5J\u0004\u0006?\nU\u0013&?DS\u001Br{\rp\u0001^\u000EcjH6\u000BBZ", ';', 76,
          "[%\u0005L\u0004\"\f3\"\u0019G\u0005gT\u001E;\u0003\u0019I", '\u0006', 95);
     private static final String EX_INVALID_INIT = encodedStrings[0];
     private static final String INFO_NO_HANDLE = encodedStrings[1];
     private static final String INFO_HANDLE = encodedStrings[3];
     private static final String INFO_PREFIX = encodedStrings[4];
     private static final String EX_NO_HANDLE = encodedStrings[2];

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
                    return 36;
               case 1:
                    return 28;
               case 2:
                    return 40;
               case 3:
                    return 124;
               case 4:
                    return 54;
               case 5:
                    return 93;
               default:
                    return 95;
          }
     }
}
