package unnamed;

import java.util.ArrayList;

import geometry.Point3;

// an octree over the cube at origin with edge length size
public class Octree {
    public OctreeNode root;

    public short levels;

    // points to the top of the cell
    public float[] origin;

    public float size;

    public String path;

    public Object userData;

    private static final String[] STRINGS;

    // decodes the string table
    static {
        String[] strings = new String[8];
        int count = 0;
        String blob = "x\n1\u0003x\u000B0\u0003y\n1\u0003x\n0";
        int length = blob.length();
        char chunkLength = '\u0003';
        int pos = -1;
        int key = 88;
        boolean lastBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 17;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 89;
                        break;
                    case 3:
                        mask = 39;
                        break;
                    case 4:
                        mask = 117;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 49;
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
            blob = "~\f7\u0003~\r7\u0003~\f6\u0003\u007F\f6";
            length = blob.length();
            chunkLength = '\u0003';
            pos = -1;
            key = 95;
            lastBlob = true;
        }
        STRINGS = strings;
    }

    /**
     * Constructor.
     * @param position - origin of the octree
     * @param size - size of the octree
     * @param levels - depth of the octree
     */
    public Octree(double[] position, double size, short levels) {
        root = new OctreeNode();
        root.children = new ArrayList<>();

        origin = new float[3];
        origin[0] = (float)position[0];
        origin[1] = (float)position[1];
        origin[2] = (float)position[2];

        this.size = (float) size;

        this.levels = levels;
    }

    /**
     * helper to parse the path
     *
     * @return int array, i,j,k
     */
    public int[] parsePath() {
        if (path == null)
            return null;

        String[] split = path.split("_");
        int i = Integer.parseInt(split[0]);
        int j = Integer.parseInt(split[1]);
        int k = Integer.parseInt(split[2]);

        return new int[] {i,j,k};
    }

    /**
     *
     * Check if this octree contains the point x,y,z
     *
     * @param x
     * @param y
     * @param z
     * @return true if the point lies inside
     */
    public boolean contains(double x, double y, double z) {
        float relativeX = (float)(x - origin[0]);
        float relativeY = (float)(y - origin[1]);
        float relativeZ = (float)(z - origin[2]);

        if (relativeX < 0.0f || relativeX >= size) {
            return false;

        }

        if (relativeY < 0.0f || relativeY >= size) {
            return false;
        }

        if (relativeZ < 0.0f || relativeZ >= size) {
            return false;
        }

        return true;
    }

    /**
     * try to insert unit to leaf, if this octree does not contains
     * the point x,y,z then function will cancel insert
     *
     * @param x
     * @param y
     * @param z
     * @return true if success
     */
    public boolean insert(double x, double y, double z) {
        float relativeX = (float)(x - origin[0]);
        float relativeY = (float)(y - origin[1]);
        float relativeZ = (float)(z - origin[2]);

        if (relativeX < 0.0f || relativeX >= size) {
            return false;

        }

        if (relativeY < 0.0f || relativeY >= size) {
            return false;
        }

        if (relativeZ < 0.0f || relativeZ >= size) {
            return false;
        }

        // get to the right node
        // assuming there is one
        OctreeNode current = root;

        float levelLength = size;
        float currentOriginX = origin[0];
        float currentOriginY = origin[1];
        float currentOriginZ = origin[2];

        String id = null;
        for (int i = 0; i < levels; i++) {
            float halfLength = levelLength * (0.5f);
            float cellX = (float)(x - currentOriginX);
            float cellY = (float)(y - currentOriginY);
            float cellZ = (float)(z - currentOriginZ);

            id = "";
            id += cellX < halfLength ? "0" : "1";
            id += cellY < halfLength ? "0" : "1";
            id += cellZ < halfLength ? "0" : "1";

            // the last level needs no child node
            if (i < levels -1) {
                OctreeNode found = null;

                // check if already existed
                for (OctreeNode node : current.children) {
                    if (node.blockId.equals(id)) {
                        // found continue
                        found = node;
                        break;
                    }
                }

                // create new
                if (found == null) {
                    found = new OctreeNode();
                    found.children = new ArrayList<>();
                    found.blockId = id;
                    current.children.add(found);
                }


                // replace for looping
                current = found;
                levelLength = halfLength;

                // switch on the hash, then confirm the id itself
                switch (id.hashCode()) {
                    case 47664:
                        break;
                    case 47665:
                        if (id.equals(STRINGS[5])) {
                            currentOriginZ += halfLength;
                        }
                        break;
                    case 47695:
                        if (id.equals(STRINGS[6])) {
                            currentOriginY += halfLength;
                        }
                        break;
                    case 47696:
                        if (id.equals(STRINGS[4])) {
                            currentOriginY += halfLength;
                            currentOriginZ += halfLength;
                        }
                        break;
                    case 48625:
                        if (id.equals(STRINGS[0])) {
                            currentOriginX += halfLength;
                        }
                        break;
                    case 48626:
                        if (id.equals(STRINGS[3])) {
                            currentOriginX += halfLength;
                            currentOriginZ += halfLength;
                        }
                        break;
                    case 48656:
                        if (id.equals(STRINGS[7])) {
                            currentOriginX += halfLength;
                            currentOriginY += halfLength;
                        }
                        break;
                    case 48657:
                        if (id.equals(STRINGS[1])) {
                            currentOriginX += halfLength;
                            currentOriginY += halfLength;
                            currentOriginZ += halfLength;
                        }
                }
            }
        }

        if (id != null && current != null)
            current.addFaces(id);

        return true;
    }

    /**
     * @return the number of faces in this octree
     */
    public int countFaces() {
        if (root == null) {
            return 0;
        }

        return root.countFaces();
    }

    /**
     * @return all the leaf points
     */
    public ArrayList<Point3> getVertices() {
        if (root == null) {
            return null;
        }

        return root.buildVertices(origin[0], origin[1], origin[2], size);
    }

    /**
     * insert all vertices from the octree to this octree
     *
     * @param octree an octree
     */
    public void insertAll(Octree octree) {
        ArrayList<Point3> vertices = octree.getVertices();
        if (vertices == null)
            return;

        for (Point3 p : vertices) {
            insert(p.x, p.y, p.z);
        }
    }
}
