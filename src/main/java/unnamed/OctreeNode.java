package unnamed;

import java.util.ArrayList;

import geometry.Point3;

public class OctreeNode {
    public String blockId;
    public ArrayList<OctreeNode> children = null;

    // 8 bits
    public byte faceMask = (byte)0;

    private static final String[] STRINGS;

    // decodes the string table
    static {
        String[] strings = new String[16];
        int count = 0;
        String blob = "\u0010$f\u0003\u0011%g\u0003\u0011$f\u0003\u0010$g\u0003\u0011$g\u0003\u0010%g\u0003\u0010%g\u0003\u0011%f";
        int length = blob.length();
        char chunkLength = '\u0003';
        int pos = -1;
        int key = 43;
        boolean lastBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 10;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 67;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunkLength) < length) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            // go on with the second block
            blob = "|I\n\u0003|H\n\u0003}I\u000B\u0003}H\n\u0003|I\n\u0003|H\u000B\u0003}I\n\u0003}H\u000B";
            length = blob.length();
            chunkLength = '\u0003';
            pos = -1;
            key = 71;
            lastBlob = true;
        }
        STRINGS = strings;
    }

    /**
     * @return true if no children
     */
    public boolean isLeaf() {
        return children == null || children.size() == 0;
    }

    public void addFaces(String id)  {
        // switch on the hash, then confirm the id itself
        switch (id.hashCode()) {
            case 47664:
                if (id.equals(STRINGS[4])) {
                    faceMask |= (byte)128; // (byte)128 = -128
                }
                break;

            case 47665:
                if (id.equals(STRINGS[2])) {
                    faceMask |= 8;
                }
                break;

            case 47695:
                if (id.equals(STRINGS[10])) {
                    faceMask |= 64;
                }
                break;

            case 47696:
                if (id.equals(STRINGS[7])) {
                    faceMask |= 4;
                }
                break;

            case 48625:
                if (id.equals(STRINGS[13])) {
                    faceMask |= 32;
                }
                break;

            case 48626:
                if (id.equals(STRINGS[9])) {
                    faceMask |= 2;
                }
                break;

            case 48656:
                if (id.equals(STRINGS[6])) {
                    faceMask |= 16;
                }
                break;

            case 48657:
                if (id.equals(STRINGS[8])) {
                    faceMask |= 1;
                }
        }
    }

    /**
     * Recursive build vertices.
     * @param x
     * @param y
     * @param z
     * @param edgeLength
     * @return array of point3
     */
    public ArrayList<Point3> buildVertices(float x, float y, float z, float edgeLength) {
        float halfLength = edgeLength * (0.5f);
        float cellSize = halfLength * (0.5f);

        if (!Checks.isNullOrEmpty(children)) {
            // recursive the children
            ArrayList<Point3> points = null;
            for (OctreeNode child : children) {
                float x1 = x;
                float y1 = y;
                float z1 = z;
                // switch on the hash, then confirm the id itself
                switch (child.blockId.hashCode()) {
                    case 47664:
                        break;
                    case 47665:
                        if (child.blockId.equals(STRINGS[11])) {
                            z1 += halfLength;
                        }
                        break;
                    case 47695:
                        if (child.blockId.equals(STRINGS[1])) {
                            y1 += halfLength;
                        }
                        break;
                    case 47696:
                        if (child.blockId.equals(STRINGS[14])) {
                            y1 += halfLength;
                            z1 += halfLength;
                        }
                        break;
                    case 48625:
                        if (child.blockId.equals(STRINGS[3])) {
                            x1 += halfLength;
                        }
                        break;
                    case 48626:
                        if (child.blockId.equals(STRINGS[0])) {
                            x1 += halfLength;
                            z1 += halfLength;
                        }
                        break;
                    case 48656:
                        if (child.blockId.equals(STRINGS[5])) {
                            x1 += halfLength;
                            y1 += halfLength;
                        }
                        break;
                    case 48657:
                        if (child.blockId.equals(STRINGS[12])) {
                            x1 += halfLength;
                            y1 += halfLength;
                            z1 += halfLength;
                        }
                }

                ArrayList<Point3> points1 = child.buildVertices(x1, y1, z1, halfLength);
                if (points1 != null) {
                    if (points == null) {
                        points = new ArrayList<>();
                    }

                    points.addAll(points1);
                }
            }

            return points;
        }

        ArrayList<Point3> points = null;
        if (testBit(faceMask, 0)) {
            float x1 = halfLength;
            float y1 = halfLength;
            float z1 = halfLength;
            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(new Point3(x + x1 + (cellSize), y + y1 + (cellSize), z + z1 + (cellSize)));
        }

        if (testBit(faceMask, 1)) {
            float x1 = halfLength;
            float y1 = 0.0f;
            float z1 = halfLength;
            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(new Point3(x + x1 + (cellSize), y + y1 + (cellSize), z + z1 + (cellSize)));
        }

        if (testBit(faceMask, 2)) {
            float x1 = 0.0f;
            float y1 = halfLength;
            float z1 = halfLength;
            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(new Point3(x + x1 + (cellSize), y + y1 + (cellSize), z + z1 + (cellSize)));
        }

        if (testBit(faceMask, 3)) {
            float x1 = 0.0f;
            float y1 = 0.0f;
            float z1 = halfLength;
            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(new Point3(x + x1 + (cellSize), y + y1 + (cellSize), z + z1 + (cellSize)));
        }

        if (testBit(faceMask, 4)) {
            float x1 = halfLength;
            float y1 = halfLength;
            float z1 = 0f;
            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(new Point3(x + x1 + (cellSize), y + y1 + (cellSize), z + z1 + (cellSize)));
        }

        if (testBit(faceMask, 5)) {
            float x1 = halfLength;
            float y1 = 0;
            float z1 = 0;
            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(new Point3(x + x1 + (cellSize), y + y1 + (cellSize), z + z1 + (cellSize)));
        }

        if (testBit(faceMask, 6)) {
            float x1 = 0f;
            float y1 = halfLength;
            float z1 = 0f;
            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(new Point3(x + x1 + (cellSize), y + y1 + (cellSize), z + z1 + (cellSize)));
        }

        if (testBit(faceMask, 7)) {
            float x1 = 0f;
            float y1 = 0f;
            float z1 = 0f;
            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(new Point3(x + x1 + (cellSize), y + y1 + (cellSize), z + z1 + (cellSize)));
        }

        return points;
    }

    /**
     * @return the number of faces of the node and it will visit the children of the node
     */
    public int countFaces() {
        int total = 0;
        if (!Checks.isNullOrEmpty(children)) {
            for (OctreeNode node : children) {
                total += node.countFaces();
            }

            return total;
        }

        // leaf node, now count the face
        for (byte i = 0; i < 8; i++) {
            if (testBit(faceMask, i)) {
                total++;
            }
        }

        return total;
    }

    public static boolean testBit(byte b, int pos) {
        return (byte) ((b >> pos) & 1) == 1;
    }
}
