/*
 * Reads ground-truth poses from a text file and localizes query images, in a seeded shuffled
 * order, against a fixed set of reference poses. It keeps the reliable results and, once at least
 * five exist, searches them for a consensus, stopping at the first model scoring below 0.6. The
 * consensus inliers give two reference views, from which a uniform scale and a combined local
 * transform are derived. A second pass then localizes every image again and logs rotation and
 * translation errors against the ground truth. All text comes from the STRINGS table filled by the
 * static initializer, and ImageWriter.init() runs before any image work.
 */
package app;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;

import geometry.Matrix4;
import unnamed.ArrayOps;
import unnamed.Checks;
import unnamed.ConfigStore;
import unnamed.ImageFormat;
import unnamed.ImageWriter;
import unnamed.Log;

public class PoseMatcher {
    // Text constants are stored encoded and decoded once when the class is loaded
    private static final String[] STRINGS;

    static {
        // decodeBlock returns the next free index, so the second block's strings land directly
        // after the first block's in the same 31-slot array.
        String[] decoded = new String[31];
        int count = decodeBlock("", 19, 65, decoded, 0);
        decodeBlock("", 63, 42, decoded, count);
        STRINGS = decoded;
    }

    // A block is a run of segments; every segment after the first is preceded by its length character.
    private static int decodeBlock(String encoded, int firstLength, int key, String[] target, int index) {
        // Slices segments one after another, unmasks each character in place, and stores the
        // interned result at target[index], returning the index just past the last string written.
        int length = encoded.length();
        int segmentLength = firstLength;
        int position = 0;
        while (true) {
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            int i = 0;
            do {
                // The mask repeats every seven characters: character 7 uses the same mask as
                // character 0, and character 8 the same as character 1, each combined with the
                // block key.
                chars[i] = (char) (chars[i] ^ (key ^ maskAt(i % 7)));
                i++;
            } while (i < chars.length);
            target[index++] = new String(chars).intern();
            position += segmentLength;
            if (position >= length)
                return index;
            // The length comes from the character's numeric value, so a character with code 12
            // makes the next segment twelve characters long.
            segmentLength = encoded.charAt(position);
            position++;
        }
    }

    /**
     * Callers pass i % 7, so positions 0 to 5 select their own case and position 6 is the only one
     * that reaches the default branch.
     */
    private static int maskAt(int position) {
        switch (position) {
            case 0:
                return 61;
            case 1:
                return 78;
            case 2:
                return 57;
            case 3:
                return 103;
            case 4:
                return 89;
            case 5:
                return 96;
            default:
                return 59;
        }
    }

    public static void runMatching() {
        ImageWriter.init();

        var posesFile = Paths.get(STRINGS[7]);
        var poses = loadPoses(posesFile);
        if (Checks.isNullOrEmpty(poses))
            return;

        var queryIds = new ArrayList<>(poses.keySet());
        // The fixed seed 0 gives the same query order on every run, so the consensus search stops
        // at the same query each time.
        Collections.shuffle(queryIds, new Random(0));

        var imagesDir = Paths.get(STRINGS[16]);
        var filenamePose = STRINGS[28];
        var imagesFullDir = Paths.get(STRINGS[9]);

        var filenameImage = STRINGS[30] + ImageFormat.JPG.extension();

        // Four coefficients for the fisheye model; the intrinsics put() below fills the 3x3 matrix
        // row by row from (0,0), giving focal lengths of 847 and a principal point of (959.5,
        // 719.5).
        var distortion = new MatOfFloat(0.054477718f, 0.023057126f, -0.021910382f, 0.0056422194f);
        var intrinsics = new Mat(3, 3, CvType.CV_32F);
        intrinsics.put( 0, 0, new float[] {
                847, 0, 959.5f,
                0, 847, 719.5f,
                0, 0, 1});
        var camModel = new CameraModel(intrinsics, distortion, DistortionModel.FISHEYE);

        var refPoseIds = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
        // Every query is localized against reference poses 1 to 18 at downscale rates 1, 2 and 4.
        var downscaleRates = new float[] {1, 2, 4};
        var feature = FeatureType.SIFT;
        var detector = MatUtils.createDetector(feature);
        var matcher = MatUtils.createMatcher(feature);

        // Both lists are appended together, so entry i of one always pairs with entry i of the
        // other; the inlier filter below relies on this.
        var matchVecsImg = new ArrayList<MatchResult>();
        var matchVecsRef = new ArrayList<MatchResult>();
        // Stays null unless a consensus model scores below 0.6, and the method returns early in
        // that case.
        Set<Integer> inliersRef = null;

        for(var queryId : queryIds) {
            var queryFilename = String.format(filenameImage, queryId);
            var queryImage = MatUtils.loadQuery(imagesFullDir, queryFilename, queryId);
            var result = MatUtils.localize(imagesDir, filenamePose, refPoseIds, detector, matcher, queryImage, camModel, downscaleRates);

            var refPosePath = imagesDir.resolve(String.format(STRINGS[4], result.getId()));
            var refPose = new ConfigStore(refPosePath);
            refPose.load(null, null, null);

            // Unreliable results are only logged, but the consensus check below still runs on the
            // unchanged list.
            if (!result.isReliable(5, -1.0)) {
                Log.logger.info(STRINGS[5] + queryId + STRINGS[10]);
            } else {
                var matImg = result.toMatrix();
                // Composes the reference view's stored transform with the inverse of the estimated
                // image pose.
                var matRef = ArrayOps.multiply(new Matrix4[] {refPose.getTransform(), ArrayOps.invert(matImg)});

                var refImg = new MatchResult(poses.get(queryId).getPose());
                // Compares the estimate with the ground truth by multiplying it by the inverse of
                // the query's true pose from the file.
                var matQuery = ArrayOps.multiply(new Matrix4[] {matRef, ArrayOps.invert(refImg.toMatrix())});

                var msg = STRINGS[22] + queryId + STRINGS[13] + result.getId() +
                        STRINGS[14] + result.getScore() + STRINGS[17] + matQuery.toString();
                Log.logger.info(msg);

                var resImg = new MatchResult(matRef);
                resImg.setId(queryId);
                resImg.setScore(result.getScore());
                var resRef = new MatchResult(matQuery);
                resRef.setId(queryId);
                resRef.setScore(result.getScore());
                matchVecsImg.add(resImg);
                matchVecsRef.add(resRef);
            }

            // consensus is only searched once at least 5 results are collected
            if (matchVecsRef.size() < 5)
                continue;

            // This reruns on the whole growing list after every query once five results exist, not
            // just on the newest ones.
            var model = MatUtils.findConsensus(matchVecsRef, 5);

            Log.logger.info(STRINGS[15] + model.score);
            // A lower score is accepted here, and the break stops localizing any remaining
            // queries.
            if (model.score < 0.6) {
                inliersRef = model.inliers;
                break;
            }
        }

        // without a consensus there are no inliers to locate the images with
        if (inliersRef == null)
            return;

        // sorting out results with small number of inliers
        var inlierImageCoord = new ArrayList<MatchResult>();
        var inlierRefCoord = new ArrayList<MatchResult>();
        for(int i = 0; i < matchVecsRef.size(); ++i) {
            // Inliers are matched by query id, and pairs are copied by the same index so both
            // lists stay aligned.
            if (!inliersRef.contains(matchVecsRef.get(i).getId()))
                continue;
            inlierImageCoord.add(matchVecsImg.get(i));
            inlierRefCoord.add(matchVecsRef.get(i));
        }

        // picking two reference views among the inliers
        var bestRefIds = MatUtils.findBestPair(inlierRefCoord);

        // findBestPair returns positions in the inlier lists, and the ids at those positions are
        // query ids that are looked up in poses.
        var refId1 = inlierRefCoord.get(bestRefIds[0]).getId();
        var refId2 = inlierRefCoord.get(bestRefIds[1]).getId();
        var imgVec1 = inlierImageCoord.get(bestRefIds[0]);
        var imgVec2 = inlierImageCoord.get(bestRefIds[1]);

        var bestRefView1 = new MatchResult(poses.get(refId1).getPose());
        var bestRefView2 = new MatchResult(poses.get(refId2).getPose());
        var refDist = MatUtils.distance(bestRefView1, bestRefView2, -1);
        var imageDist = MatUtils.distance(imgVec1, imgVec2, -1);

        // Ratio of the estimated separation to the ground-truth separation; for example, an image
        // distance of 2.0 and a reference distance of 0.5 give a scale of 4.
        var imgRefScale = imageDist / refDist;
        var matScale = new Matrix4(new double[] {imgRefScale, 0, 0, 0,
                0, imgRefScale, 0, 0,
                0, 0, imgRefScale, 0,
                0, 0, 0, 1});

        var refPose1 = bestRefView1.toMatrix();
        var refPose2 = bestRefView2.toMatrix();

        // Each offset is the image pose, scaled, and then carried out of its reference view's
        // ground-truth frame.
        var offsetVec1 = ArrayOps.multiply(new Matrix4[] {imgVec1.toMatrix(), matScale, ArrayOps.invert(refPose1)});
        var offsetVec2 = ArrayOps.multiply(new Matrix4[] {imgVec2.toMatrix(), matScale, ArrayOps.invert(refPose2)});
        var localMatImg = MatchResult.combine(offsetVec1, offsetVec2);

        var localImg1 = new MatchResult(offsetVec1);
        var localImg2 = new MatchResult(offsetVec2);
        var localRes = new MatchResult(localMatImg);

        Log.logger.info(STRINGS[29] + refId1 + STRINGS[20] + localImg1.summary());
        Log.logger.info(STRINGS[11] + refId2 + STRINGS[8] + localImg2.summary());
        Log.logger.info(STRINGS[2] + localRes.summary());

        // computing error for each image
        for (var queryId : poses.keySet()) {
            var queryFilename = String.format(filenameImage, queryId);
            var queryImage = MatUtils.loadQuery(imagesFullDir, queryFilename, queryId);
            var result = MatUtils.localize(imagesDir, filenamePose, refPoseIds, detector, matcher, queryImage, camModel, downscaleRates);

            var refPosePath = imagesDir.resolve(String.format(STRINGS[27], result.getId()));
            var refPose = new ConfigStore(refPosePath);
            refPose.load(null, null, null);
            if (result.isReliable(5, -1.0)) {
                var matImg = result.toMatrix();
                var matRef = ArrayOps.multiply(new Matrix4[] {refPose.getTransform(), ArrayOps.invert(matImg)});

                var queryPose = new MatchResult(poses.get(queryId).getPose());
                var localRef = queryPose.toMatrix();
                // Brings the ground-truth pose into the estimated frame by applying the combined
                // local transform and undoing the scale, so it can be compared with matRef.
                var convertedRef = ArrayOps.multiply(new Matrix4[] {localMatImg, localRef, ArrayOps.invert(matScale)});

                var rotationError = MatUtils.rotationError(matRef, convertedRef);
                var translationError = MatUtils.translationError(matRef, convertedRef);
                Log.logger.info(STRINGS[25] + queryId + STRINGS[3] + result.getId() + STRINGS[24] + result.getScore() +
                        STRINGS[12] + rotationError + STRINGS[19] + translationError);
                continue;
            }

            // An unreliable result is still logged, with 999999 in both error fields.
            Log.logger.info(STRINGS[0] + queryId + STRINGS[3] + result.getId() + STRINGS[24] + result.getScore() +
                    STRINGS[1] + 999999 + STRINGS[23] + 999999);
        }

    }

    /**
     * Returns null when the file cannot be read; runMatching treats null and an empty map alike
     * and does nothing.
     */
    private static Map<Integer, PoseEntry> loadPoses(Path posePath) {
        Map<Integer, PoseEntry> entries = new TreeMap<>();

        String text;
        try {
            // Decodes the bytes with the platform default charset.
            text = new String(Files.readAllBytes(posePath));
        } catch (IOException e) {
            Log.logger.error(Log.describe(e));
            return null;
        }

        // The decoded separator is turned into newlines before the pose pattern is applied.
        text = text.replace(STRINGS[18], "\n");
        var regex = Pattern.compile(STRINGS[26]);
        var matcher = regex.matcher(text);
        while(matcher.find()) {
            // Group 1 is the image id, groups 2 to 10 are nine rotation values and groups 11 to 13
            // are the translation.
            var qImage = Integer.parseInt(matcher.group(1));
            var qPose = new double[9];
            for(int i = 0; i < 9; ++i)
                qPose[i] = Double.parseDouble(matcher.group(2 + i));

            var tvec = new double[3];
            for(int i = 0; i < 3; ++i)
                tvec[i] = Double.parseDouble(matcher.group(2 + 9 + i));

            // A second pattern is built around this image id to find the related image number in
            // group 2.
            var filenameMatcher = Pattern.compile(STRINGS[21] + qImage + STRINGS[6]).matcher(text);
            filenameMatcher.find();
            int rImage = Integer.parseInt(filenameMatcher.group(2));

            var entry = new PoseEntry(qImage, rImage, qPose, tvec);
            // Entries are keyed by the image number from the second pattern, not by qImage, so a
            // repeated number overwrites the earlier entry.
            entries.put(rImage, entry);
        }

        return entries;
    }
}
