/*
 * Maps a class, method or field name to the name it carries in this build by hashing a lookup key
 * with a MessageDigest and finding the hash in a table from digests to salted names. mapTypeName,
 * mapMethodName and mapFieldName build slash-form keys joined by a delimiter and pass them to
 * lookupMapped; member lookups also try each supertype that getHierarchy gathers. A hit is XORed
 * with a digest of the key plus a salt to recover the name, and both hits and misses are cached.
 * The table is filled from strings unpacked by decodeString, and only when enabled is true. While
 * digest is null, every map method returns its input unchanged.
 */
package unnamed;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, so every caller shares the same tables and caches, which the static
 * initializer creates once.
 */
public class ReflectionNameResolver {


    /**
     * Reads two embedded strings and parses each with loadEntries. Because put overwrites, an
     * entry in the second string replaces one with the same digest from the first.
     */
    private static void loadMappings(ConcurrentHashMap<BigInteger, String> nameByDigest) {
        loadEntries(nameByDigest, decodeString(-16220, -8943));
        loadEntries(nameByDigest, decodeString(-16219, -23599));
    }

    private static void loadSecondMappings(ConcurrentHashMap params) {}
    private static void loadThirdMappings(ConcurrentHashMap params) {}
    private static void loadFourthMappings(ConcurrentHashMap params) {}
    private static void loadFifthMappings(ConcurrentHashMap params) {}
    private static void loadSixthMappings(ConcurrentHashMap params) {}
    private static void loadSeventhMappings(ConcurrentHashMap params) {}
    private static void loadEighthMappings(ConcurrentHashMap params) {}
    private static void loadNinthMappings(ConcurrentHashMap params) {}
    private static void loadTenthMappings(ConcurrentHashMap params) {}
    private static void loadEleventhMappings(ConcurrentHashMap params) {}

    // Each entry is a length-prefixed name followed by a length-prefixed base-36 digest.
    private static void loadEntries(ConcurrentHashMap<BigInteger, String> dst, String str) {
        int strLen = str.length();
        int srcIdx = 0;

        // The loop reads a length char before it checks for the end, so the string must not be
        // empty. The check after each put stops the loop once srcIdx reaches the end.
        while (true) {
            // The char's numeric value is the length itself. For example, a char of value 5
            // followed by "abcde" yields the name "abcde".
            char nameLen = str.charAt(srcIdx++);

            int dstStartIdx = srcIdx;
            int dstEndIdx = srcIdx + nameLen;

            String name = str.substring(dstStartIdx, dstEndIdx);

            // Moves past the name so the index points at the length char of the digest that
            // follows.
            dstStartIdx += name.length();
            dstEndIdx = dstStartIdx;

            char sz2 = str.charAt(dstEndIdx++);
            String s = str.substring(dstEndIdx, dstEndIdx + sz2);

            srcIdx = dstEndIdx + s.length();
            // The digest text is parsed in base 36, so it must equal the signed BigInteger that
            // lookupMapped builds from the hash bytes. A leading '-' gives the negative keys of
            // hashes whose first byte is 0x80 or more. The stored name is still salted;
            // xorWithSalt undoes that on lookup.
            dst.put(new BigInteger(s, 36), name);
            if (srcIdx >= strLen) {
                return;
            }
        }
    }

    /**
     * The name under which a class stands in this build: the name that the build gave the class of
     * the (dotted) name, or the name itself when the build kept it.
     */
    public static String resolve(String className) {
        // Delegates to mapTypeName, so descriptor and array forms are accepted as well as plain
        // names.
        return mapTypeName(className);
    }

    /**
     * Accepts a plain dotted or slashed name, a descriptor such as "Lx/Y;", or an array form such
     * as "[[Lx/Y;". Brackets and the L...; wrapper are kept, and only the class part is mapped.
     */
    public static String mapTypeName(String str) {
        if (digest == null) {
            return str;
        }

        try {
            // For leading brackets, offset is their count. In "[[Lx/Y;" the last '[' is at index
            // 1, so offset is 2 and partialStr is "Lx/Y;". Without a '[', offset is 0 and
            // partialStr is the whole name.
            int offset = str.lastIndexOf("[") + 1;
            String partialStr = str.substring(offset);

            // An array of a primitive, such as "[I", leaves a one-letter element that has no
            // mapping, so the input is returned unchanged.
            if ((offset > 0) && (partialStr.length() == 1)) {
                return str;
            }

            boolean isClass = false;

            // An empty element, as in "[", makes charAt throw; the catch below then returns the
            // input.
            if ((partialStr.charAt(0) == 'L') && (partialStr.charAt(partialStr.length() - 1) == ';')) {
                isClass = true;
                partialStr = partialStr.substring(1, partialStr.length() - 1);
            }
            boolean hasDot = (partialStr.indexOf('.') > -1);

            // Keys are always in slash form, so dotted input is converted for the lookup and
            // converted back afterwards. The caller gets back the separator style it passed in.
            if (hasDot) {
                partialStr = partialStr.replace('.', '/');
            }

            // A class key is the slash-form name followed by one delimiter. Member keys reuse the
            // same class-name prefix with different suffixes.
            partialStr = lookupMapped(partialStr + delimiter);

            if (partialStr == null) {
                return str;
            }

            if (hasDot) {
                partialStr = partialStr.replace('/', '.');
            }

            StringBuilder sb = new StringBuilder();

            // Rebuilds the leading brackets: one '[' for each position counted in offset.
            for (int i = 0; i < offset; i++) {
                sb.append('[');
            }

            if (isClass) {
                sb.append('L');
            }

            sb.append(partialStr);
            if (isClass) {
                sb.append(';');
            }

            return sb.toString();
        } catch (Throwable t) {}

        return str;
    }

    /**
     * The key is the slash-form class name, the delimiter, the method name, the delimiter, then
     * each parameter type followed by the delimiter. With delimiter D, m(String) in a.B gives
     * "a/BDmDjava/lang/StringD". A null array and an empty array produce the same key.
     */
    public static String mapMethodName(String methodName, Class cls, Class[] params) {
        if (digest == null || cls == null) {
            return methodName;
        }

        try {
            String dotted = cls.getName();
            String slashed = dotted.replace('.', '/');

            StringBuilder m = new StringBuilder();
            m.append(delimiter);
            m.append(methodName);
            m.append(delimiter);

            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    // Parameter names go through mapClassName, so an entry in classNameOverrides
                    // replaces the class's own slash-form name in the key.
                    m.append(ReflectionNameResolver.mapClassName(params[i]));
                    m.append(delimiter);
                }
            }

            String mClsPrefixed = m.toString();
            // The declaring class passed in is tried first. The suffix after the class name is
            // kept in mClsPrefixed so it can be reused for each supertype.
            String test = lookupMapped(slashed + mClsPrefixed);

            if (test != null) {
                return test;
            }

            // Tries the same suffix under each superclass and interface in getHierarchy order, so
            // an inherited member resolves under the type whose key holds it. The first hit wins.
            test = findInHierarchy(cls, mClsPrefixed);

            if (test == null) {
                return methodName;
            }

            return test;
        } catch (Throwable e) {}
        return methodName;
    }

    /**
     * A field key carries no type and no trailing delimiter: the slash-form class name, the
     * delimiter, then the field name.
     */
    public static String mapFieldName(Class cls, String fieldName) {
        if (digest == null || cls == null) {
            return fieldName;
        }

        try {
            String dottedClassName = cls.getName();
            String slashedClassName = dottedClassName.replace('.', '/');

            StringBuilder fs = new StringBuilder();
            fs.append(delimiter);
            fs.append(fieldName);

            String fsClsPrefixed = fs.toString();
            String test = lookupMapped(slashedClassName + fsClsPrefixed);

            if (test != null) {
                return test;
            }

            // Falls back to supertypes as mapMethodName does, so an inherited field found under a
            // superclass or interface key is also mapped.
            test = findInHierarchy(cls, fsClsPrefixed);

            if (test == null) {
                return fieldName;
            }

            return test;
        } catch (Throwable e) {}
        return fieldName;
    }

    // Looks up the key by its digest; misses are cached as an empty string.
    private static String lookupMapped(String key) {
        // The cache holds either the unsalted name or "" for a key already known to have no entry.
        // Only a key that is not yet cached gets hashed.
        String str = resolvedCache.get(key);

        if (str == null && str != "") {
            // The digest instance is shared with xorWithSalt, so it is reset before each use.
            digest.reset();

            byte[] hash;

            try {
                digest.update(key.getBytes(charsetName));
            } catch (UnsupportedEncodingException e) {}
            hash = digest.digest();
            // BigInteger(byte[]) reads the hash as a signed big-endian two's-complement number.
            // This is the form the base-36 keys in loadEntries must match.
            BigInteger bi = new BigInteger(hash);
            str = (String) nameByDigest.get(bi);

            if (str != null) {
                // Unsalting uses the same key string that was hashed, so a stored name decodes
                // correctly only under the key it was stored for.
                str = xorWithSalt(key, str);
                resolvedCache.put(key, str);
            } else {
                resolvedCache.put(key, "");
            }
        }

        // This is the same literal instance stored on a miss, so the reference comparison turns
        // cached misses into null.
        return str == "" ? null : str;
    }

    /**
     * The keystream is the digest of key plus salt. Char i is XORed with digest byte i, and
     * indexes repeat from the start once past the digest's length. With a 20-byte digest, char 25
     * uses byte 5.
     */
    private static String xorWithSalt(String key, String input) {
        // lookupMapped calls this only after it has finished its own hash. The reset, update and
        // digest steps here would clash with any hash still in progress on the shared instance.
        ReflectionNameResolver.digest.reset();
        byte[] saltedKey = null;

        try {
            saltedKey =
                    (key + salt).getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {}
        ReflectionNameResolver.digest.update(saltedKey);
        byte[] digestedKey = ReflectionNameResolver.digest.digest();

        char[] in = input.toCharArray();
        StringBuilder out = new StringBuilder(in.length);

        for (int i = 0; i < in.length; i++) {
            char c = in[i];

            byte da;

            // For i equal to length minus 1, both branches pick the same byte, because 19 % 20 is
            // 19 for a 20-byte digest.
            if (i < digestedKey.length - 1) {
                da = digestedKey[i];
            } else {
                da = digestedKey[(i % digestedKey.length)];
            }
            // The byte is sign-extended on the way to char, so a byte of 0x80 becomes 0xFF80 and
            // flips the char's high byte as well as its low byte.
            char a = (char) da;
            out.append((char) (c ^ a));
        }

        return out.toString();
    }

    /**
     * Tries each supertype's slash-form name joined to the member suffix, in the order
     * getHierarchy returns them. It returns null only when none of them has an entry.
     */
    private static String findInHierarchy(Class cls, String mem) {
        ArrayList<String> hier = getHierarchy(cls);
        int sz = hier.size();

        for (int i = 0; i < sz; i++) {
            String cn = (String) hier.get(i);

            String test = lookupMapped(cn + mem);

            if (test != null) {
                return test;
            }
        }

        return null;
    }

    /**
     * Names a parameter type for a method key: the override when one is registered, otherwise
     * Class.getName in slash form. A primitive gives its keyword, such as "int".
     */
    private static String mapClassName(Class cls) {
        if (classNameOverrides.containsKey(cls)) {
            return (String) classNameOverrides.get(cls);
        }

        return cls.getName().replace('.', '/');
    }

    private static ArrayList<String> getHierarchy(Class cls) {
        String clsName = cls.getName();

        // The list is cached by class name and handed to every later caller as the same instance,
        // so callers must not modify it.
        ArrayList<String> hier = (ArrayList<String>) hierarchyCache.get(clsName);

        if (hier != null) {
            return hier;
        }
        hier = new ArrayList();
        collectSupertypes(cls, hier, new ConcurrentHashMap());
        hierarchyCache.put(clsName, hier);

        return hier;
    }

    /**
     * Walks depth first, taking the superclass chain before this class's own interfaces. For C
     * extends B implements I, where B implements J, the order is B, Object, J, I. Interfaces have
     * no superclass, so they only add their superinterfaces.
     */
    private static void collectSupertypes(Class cls, ArrayList<String> out, ConcurrentHashMap<Class, Class> seen) {
        Class sc = cls.getSuperclass();
        // The seen map keeps each type to one entry at its first position, so an interface
        // reachable by two paths is listed and walked only once.
        if (sc != null && !seen.containsKey(sc)) {
            out.add(internalName(sc));
            seen.put(sc, sc);
            collectSupertypes(sc, out, seen);
        }
        Class[] interfaces = cls.getInterfaces();

        for (int i = 0; i < interfaces.length; i++) {
            Class ic = interfaces[i];

            if (!seen.containsKey(ic)) {
                out.add(internalName(ic));
                seen.put(ic, ic);
                collectSupertypes(ic, out, seen);
            }
        }
    }

    /**
     * Gives the same form as mapClassName but ignores overrides, so supertype keys always use the
     * real slash-form name.
     */
    private static String internalName(Class cls) {
        return cls.getName().replace('.', '/');
    }

    // Decodes and caches an embedded string; the first character selects the starting key.
    private static String decodeString(int id, int key) {
        // Turns the id into a table index. For example, -16220 is 0xFFFFC0A4, which XORs with
        // 0xFFFFC0A5 to give index 1, and -16219 gives index 0.
        int index = (id ^ 0xffffc0a5) & 0xffff;
        // Each slot is decoded once and reused afterwards.
        if (decodedCache[index] == null) {
            char[] chars = encodedData[index].toCharArray();
            int seed;
            // The low byte of the first char picks a seed from this fixed table, and the value 255
            // reaches the default. The first char is still decoded with the rest below.
            switch (chars[0] & 0xff) {
                case 0: seed = 146; break;
                case 1: seed = 77; break;
                case 2: seed = 224; break;
                case 3: seed = 66; break;
                case 4: seed = 138; break;
                case 5: seed = 96; break;
                case 6: seed = 243; break;
                case 7: seed = 201; break;
                case 8: seed = 135; break;
                case 9: seed = 79; break;
                case 10: seed = 24; break;
                case 11: seed = 166; break;
                case 12: seed = 120; break;
                case 13: seed = 196; break;
                case 14: seed = 234; break;
                case 15: seed = 71; break;
                case 16: seed = 175; break;
                case 17: seed = 21; break;
                case 18: seed = 223; break;
                case 19: seed = 110; break;
                case 20: seed = 95; break;
                case 21: seed = 194; break;
                case 22: seed = 253; break;
                case 23: seed = 82; break;
                case 24: seed = 204; break;
                case 25: seed = 179; break;
                case 26: seed = 100; break;
                case 27: seed = 161; break;
                case 28: seed = 62; break;
                case 29: seed = 86; break;
                case 30: seed = 205; break;
                case 31: seed = 189; break;
                case 32: seed = 113; break;
                case 33: seed = 105; break;
                case 34: seed = 191; break;
                case 35: seed = 239; break;
                case 36: seed = 139; break;
                case 37: seed = 109; break;
                case 38: seed = 188; break;
                case 39: seed = 206; break;
                case 40: seed = 140; break;
                case 41: seed = 48; break;
                case 42: seed = 181; break;
                case 43: seed = 17; break;
                case 44: seed = 218; break;
                case 45: seed = 148; break;
                case 46: seed = 22; break;
                case 47: seed = 0; break;
                case 48: seed = 49; break;
                case 49: seed = 98; break;
                case 50: seed = 144; break;
                case 51: seed = 7; break;
                case 52: seed = 156; break;
                case 53: seed = 170; break;
                case 54: seed = 122; break;
                case 55: seed = 228; break;
                case 56: seed = 108; break;
                case 57: seed = 72; break;
                case 58: seed = 187; break;
                case 59: seed = 252; break;
                case 60: seed = 69; break;
                case 61: seed = 115; break;
                case 62: seed = 207; break;
                case 63: seed = 160; break;
                case 64: seed = 172; break;
                case 65: seed = 222; break;
                case 66: seed = 157; break;
                case 67: seed = 81; break;
                case 68: seed = 10; break;
                case 69: seed = 225; break;
                case 70: seed = 76; break;
                case 71: seed = 60; break;
                case 72: seed = 200; break;
                case 73: seed = 68; break;
                case 74: seed = 226; break;
                case 75: seed = 199; break;
                case 76: seed = 193; break;
                case 77: seed = 158; break;
                case 78: seed = 183; break;
                case 79: seed = 5; break;
                case 80: seed = 101; break;
                case 81: seed = 30; break;
                case 82: seed = 74; break;
                case 83: seed = 65; break;
                case 84: seed = 104; break;
                case 85: seed = 246; break;
                case 86: seed = 1; break;
                case 87: seed = 23; break;
                case 88: seed = 87; break;
                case 89: seed = 33; break;
                case 90: seed = 6; break;
                case 91: seed = 36; break;
                case 92: seed = 236; break;
                case 93: seed = 78; break;
                case 94: seed = 64; break;
                case 95: seed = 13; break;
                case 96: seed = 155; break;
                case 97: seed = 177; break;
                case 98: seed = 37; break;
                case 99: seed = 163; break;
                case 100: seed = 143; break;
                case 101: seed = 131; break;
                case 102: seed = 20; break;
                case 103: seed = 53; break;
                case 104: seed = 52; break;
                case 105: seed = 249; break;
                case 106: seed = 112; break;
                case 107: seed = 47; break;
                case 108: seed = 217; break;
                case 109: seed = 54; break;
                case 110: seed = 67; break;
                case 111: seed = 29; break;
                case 112: seed = 247; break;
                case 113: seed = 215; break;
                case 114: seed = 192; break;
                case 115: seed = 197; break;
                case 116: seed = 195; break;
                case 117: seed = 16; break;
                case 118: seed = 127; break;
                case 119: seed = 45; break;
                case 120: seed = 11; break;
                case 121: seed = 142; break;
                case 122: seed = 124; break;
                case 123: seed = 32; break;
                case 124: seed = 117; break;
                case 125: seed = 92; break;
                case 126: seed = 209; break;
                case 127: seed = 174; break;
                case 128: seed = 125; break;
                case 129: seed = 149; break;
                case 130: seed = 171; break;
                case 131: seed = 41; break;
                case 132: seed = 25; break;
                case 133: seed = 212; break;
                case 134: seed = 220; break;
                case 135: seed = 167; break;
                case 136: seed = 216; break;
                case 137: seed = 89; break;
                case 138: seed = 164; break;
                case 139: seed = 84; break;
                case 140: seed = 244; break;
                case 141: seed = 184; break;
                case 142: seed = 83; break;
                case 143: seed = 55; break;
                case 144: seed = 114; break;
                case 145: seed = 145; break;
                case 146: seed = 153; break;
                case 147: seed = 128; break;
                case 148: seed = 85; break;
                case 149: seed = 254; break;
                case 150: seed = 213; break;
                case 151: seed = 70; break;
                case 152: seed = 35; break;
                case 153: seed = 27; break;
                case 154: seed = 150; break;
                case 155: seed = 19; break;
                case 156: seed = 97; break;
                case 157: seed = 162; break;
                case 158: seed = 58; break;
                case 159: seed = 169; break;
                case 160: seed = 51; break;
                case 161: seed = 116; break;
                case 162: seed = 80; break;
                case 163: seed = 182; break;
                case 164: seed = 168; break;
                case 165: seed = 46; break;
                case 166: seed = 147; break;
                case 167: seed = 57; break;
                case 168: seed = 12; break;
                case 169: seed = 136; break;
                case 170: seed = 118; break;
                case 171: seed = 94; break;
                case 172: seed = 2; break;
                case 173: seed = 250; break;
                case 174: seed = 214; break;
                case 175: seed = 63; break;
                case 176: seed = 31; break;
                case 177: seed = 39; break;
                case 178: seed = 26; break;
                case 179: seed = 111; break;
                case 180: seed = 15; break;
                case 181: seed = 173; break;
                case 182: seed = 90; break;
                case 183: seed = 28; break;
                case 184: seed = 178; break;
                case 185: seed = 151; break;
                case 186: seed = 242; break;
                case 187: seed = 107; break;
                case 188: seed = 8; break;
                case 189: seed = 126; break;
                case 190: seed = 241; break;
                case 191: seed = 231; break;
                case 192: seed = 75; break;
                case 193: seed = 233; break;
                case 194: seed = 237; break;
                case 195: seed = 251; break;
                case 196: seed = 141; break;
                case 197: seed = 152; break;
                case 198: seed = 129; break;
                case 199: seed = 102; break;
                case 200: seed = 121; break;
                case 201: seed = 73; break;
                case 202: seed = 44; break;
                case 203: seed = 99; break;
                case 204: seed = 42; break;
                case 205: seed = 123; break;
                case 206: seed = 132; break;
                case 207: seed = 221; break;
                case 208: seed = 50; break;
                case 209: seed = 208; break;
                case 210: seed = 210; break;
                case 211: seed = 3; break;
                case 212: seed = 18; break;
                case 213: seed = 198; break;
                case 214: seed = 219; break;
                case 215: seed = 159; break;
                case 216: seed = 240; break;
                case 217: seed = 202; break;
                case 218: seed = 43; break;
                case 219: seed = 186; break;
                case 220: seed = 40; break;
                case 221: seed = 235; break;
                case 222: seed = 229; break;
                case 223: seed = 245; break;
                case 224: seed = 4; break;
                case 225: seed = 154; break;
                case 226: seed = 56; break;
                case 227: seed = 59; break;
                case 228: seed = 165; break;
                case 229: seed = 238; break;
                case 230: seed = 119; break;
                case 231: seed = 203; break;
                case 232: seed = 61; break;
                case 233: seed = 130; break;
                case 234: seed = 227; break;
                case 235: seed = 185; break;
                case 236: seed = 176; break;
                case 237: seed = 14; break;
                case 238: seed = 93; break;
                case 239: seed = 180; break;
                case 240: seed = 34; break;
                case 241: seed = 133; break;
                case 242: seed = 190; break;
                case 243: seed = 255; break;
                case 244: seed = 88; break;
                case 245: seed = 103; break;
                case 246: seed = 137; break;
                case 247: seed = 9; break;
                case 248: seed = 230; break;
                case 249: seed = 232; break;
                case 250: seed = 91; break;
                case 251: seed = 134; break;
                case 252: seed = 211; break;
                case 253: seed = 38; break;
                case 254: seed = 106; break;
                default: seed = 248; break;
            }
            // The low byte of key, minus the seed and wrapped into 0..255, starts the
            // even-position key. A low byte of 17 with a seed of 66 gives 17 − 66 + 256 = 207.
            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The second byte of key, minus the seed and wrapped the same way, starts the
            // odd-position key.
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each run their own key. After each char, the key rotates
            // right by 3 within 8 bits and takes in the decoded char's low byte, so every output
            // depends on all earlier outputs of the same parity.
            for (int pos = 0; pos < chars.length; pos++) {
                char c = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interning makes the decoded text the canonical instance for equal strings in the
            // JVM.
            decodedCache[index] = new String(chars).intern();
        }
        return decodedCache[index];
    }

    /**
     * This is a compile-time constant, and it decides whether the static initializer loads the
     * name tables.
     */
    private static final boolean enabled = false;

    private static int decodeSpins;

    /**
     * Appended to each key before hashing in xorWithSalt, so the unsalting stream depends on both
     * the key and this value.
     */
    private static String salt;

    /**
     * The charset used to turn keys into bytes for hashing, both when looking a key up and when
     * unsalting.
     */
    private static String charsetName;

    /**
     * One shared digest instance serves both lookups and unsalting. While it is null, every map
     * method returns its input unchanged.
     */
    private static MessageDigest digest;

    /**
     * Joins the parts of class, method and field keys. It must match the separator used when the
     * digests in the tables were made.
     */
    private static String delimiter;

    /**
     * Maps the signed hash of a key to its still-salted name.
     */
    private static ConcurrentHashMap<BigInteger, String> nameByDigest;

    /**
     * Lets chosen parameter classes appear in method keys under a given name instead of their own.
     */
    private static ConcurrentHashMap<Class, String> classNameOverrides;

    /**
     * Caches each key's result: the unsalted name, or "" for a known miss.
     */
    private static ConcurrentHashMap<String, String> resolvedCache;

    /**
     * Caches supertype lists by class name.
     */
    private static ConcurrentHashMap<String, ArrayList<String>> hierarchyCache;

    /**
     * Embedded encoded strings, indexed by the value decodeString derives from its id.
     */
    private static final String[] encodedData;

    /**
     * Holds decoded results, one slot per entry in encodedData.
     */
    private static final String[] decodedCache;

    // This build keeps the names of its classes: the name tables are read only when the mapping is
    // enabled; without it the map methods answer the names they are given.
    static {
        encodedData = new String[2];
        // Sized to match encodedData, so each index that decodeString derives has a cache slot.
        decodedCache = new String[encodedData.length];
        nameByDigest = new ConcurrentHashMap<>();
        classNameOverrides = new ConcurrentHashMap<>();
        resolvedCache = new ConcurrentHashMap<>();
        hierarchyCache = new ConcurrentHashMap<>();
        if (enabled) {
            loadMappings(nameByDigest);
        }
    }
}
