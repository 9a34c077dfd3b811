package unnamed;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;

import org.jogamp.vecmath.Tuple3d;

import geometry.Clip;
import geometry.Direction;
import geometry.Displacement;
import geometry.Options;
import geometry.Rotation;

/**
 * Produces a plane (as a <code>Factors</code>) through a list of points, which
 * ideally is coplanar.
 */
public class PlaneFitter
{
  private static String key;
  private static final String[] strings;
  public static void setKey(String value)
  {
    key=value;
  }
  public static String getKey()
  {
    return key;
  }

  /**
   * Solves <code>a x = b</code> by Gaussian elimination with partial pivoting.
   * Both <code>a</code> and <code>b</code> are modified.
   * @return <code>false</code> if the matrix is singular.
   */
  public static boolean solveLinear(double[][] a, double[] b, double[] x)
  {
    int n=b.length;
    for (int p = 0; p < n; ++p)
    {
      int max = p;
      for (int i = p + 1; i < n; ++i)
        if (Math.abs(a[i][p]) > Math.abs(a[max][p]))
        {
          max = i;
        }
      double[] t=a[p]; a[p]=a[max]; a[max]=t;
      double t2=b[p]; b[p]=b[max]; b[max]=t2;
      if (Math.abs(a[p][p])<=Constants.epsilon)
      {
        return false;
      }
      for (int i = p + 1; i < n; ++i)
      {
        double power=a[i][p] / a[p][p];
        b[i]-=power*b[p];
        for (int j = p; j < n; ++j)
        {
          a[i][j]-=power*a[p][j];
        }
      }
    }
    for (int i = n - 1; i >= 0; --i)
    {
      double sum=0.0;
      for (int j=i+1; j < n; ++j)
      {
        sum+=a[i][j]*x[j];
      }
      x[i]=(b[i]-sum)/a[i][i];
    }
    return true;
  }

  // Fits a plane through the (masked) points by an eigen-decomposition of
  // their covariance matrix. The eigenvector of the smallest eigenvalue is
  // the normal of the plane; the other two span it.
  static public RootRequest fitPlane
  (List<?> coords, short[] mask)
  {
    RootRequest out=new RootRequest();

    // The centroid of the points.
    double[] displacement=new double[3];
    VectorMath2.accumulateInto(coords, mask, displacement);

    out.curve=new Options
      (displacement[0], displacement[1], displacement[2]);

    EigenvalueDecomposition lambdas = covarianceMatrix
      (coords, mask, displacement).eig();

    // Copy the eigenvalues.
    Matrix d=lambdas.getD();
    out.coefficients=new double[3];
    for (int i = 0; i < 3; ++i)
    {
      out.coefficients[i]=d.get(i, i);
    }

    // Extract the indices of the 'principal factors.'
    double min=Double.POSITIVE_INFINITY;
    double max=Double.NEGATIVE_INFINITY;
    for (int i = 0; i < 3; ++i)
    {
      if (out.coefficients[i] < min)
      {
        min=out.coefficients[i];
        out.minIndex=i;
      }
      if (out.coefficients[i] > max)
      {
        max=out.coefficients[i];
        out.maxIndex=i;
      }
    }

    // The principal directions; column i holds the i-th eigenvector.
    Matrix v=lambdas.getV();
    out.segments=new Displacement[3];
    for (int i = 0; i < 3; ++i)
    {
      out.segments[i]=new Displacement(v.get(0, i), v.get(1, i), v.get(2, i));
      out.segments[i].normalize();
    }

    Factors clip=new Factors();
    clip.setOrigin((Tuple3d) out.curve);
    clip.setAxes(out.segments[0], out.segments[1], false, false);

    out.callback=new Drawing();
    out.callback.prepare(coords, mask);

    return out;
  }

  /**
   * The error of a point is the square of its distance to the plane. The plane
   * is determined by eigen-decomposition of the data set's sample covariance
   * matrix and is oriented normal to the least variance direction in the
   * point cloud.
   * @param coords The point cloud.
   * @param mask A mask to apply; may be <code>null</code>.
   * @param error A memory location into which to store the individual point
   * errors; may be <code>null</code>.
   * @param normalOut The normal of the plane is stored at this location.
   * @param centroid The centroid of the points is stored at this location.
   * @return The mean square error (MSE), or positive infinity if no point
   * could be used.
   */
  static public double meanSquaredError
    (List<?> coords, short[] mask, double[] error, double[] normalOut,
     double[] centroid)
  {
    VectorMath2.accumulateInto(coords, mask, centroid);

    EigenvalueDecomposition lambdas
      = covarianceMatrix(coords,mask,centroid).eig();

    // Copy the matrix of eigen*values*.
    double[] eigenvalues=new double[3];

    Matrix d=lambdas.getD();
    for (int i = 0; i < 3; ++i)
    {
      eigenvalues[i]=d.get(i, i);
    }

    // Extract the index of the minimum eigen*value*.
    int minIndex=0;
    double min=eigenvalues[minIndex];

    if (eigenvalues[1] < min)
    {
      min=eigenvalues[1];
      minIndex=1;
    }
    if (eigenvalues[2] < min)
    {
      min=eigenvalues[2];
      minIndex=2;
    }

    // The eigenvector of the minimum eigenvalue is the normal of the plane.
    Matrix v=lambdas.getV();
    for (int i = 0; i < 3; ++i)
    {
      normalOut[i]=v.get(i, minIndex);
    }

    Displacement normal=new Displacement(normalOut[0], normalOut[1], normalOut[2]);
    normal.normalize();

    // Find the MSE. The plane passes through the centroid.
    BiPredicate<Object, double[]> is3d=Checks.createPredicate(coords);
    if (is3d==null)
    {
      return Double.POSITIVE_INFINITY;
    }
    double[] point=new double[3];
    Counter pos=new Counter(0);
    Counter count=new Counter(0);
    MutableDouble sampleSum=new MutableDouble(0.0);

    coords.forEach(p ->
    {
      if (is3d.test(p,point) && (mask==null || mask[pos.getCount()]==1))
      {
        double signedDistance=VectorMath.signedDistance
          (point[0], point[1], point[2], centroid[0], centroid[1], centroid[2],
           normal.x, normal.y, normal.z);
        double square=signedDistance*signedDistance;
        if (error != null)
        {
          error[pos.getCount()]=square;
        }
        sampleSum.setValue(sampleSum.getValue() + square);
        count.increment();
      }
      pos.increment();
    });

    // Where the mask hides all of the inputs, assume the result is the worst
    // possible.
    if (count.getCount() == 0)
    {
      return Double.POSITIVE_INFINITY;
    }
    else
    {
      return sampleSum.getValue()/count.getCount();
    }
  }

  private static Matrix covarianceMatrix
    (List<?> coords, short[] mask, double[] centroid)
  {
    BiPredicate<Object, double[]> is3d = Checks.createPredicate(coords);
    if (is3d==null)
    {
      return null;
    }

    double exToCoordX = centroid[0];
    double exToCoordY = centroid[1];
    double exToCoordZ = centroid[2];

    // Setting up memory for output.
    double[][] matrix = new double[3][3];

    for (int i=0; i < 3; ++i)
    {
      for (int j=0; j < 3; ++j)
      {
        matrix[i][j]=0.0;
      }
    }
    double[] point=new double[3];

    Counter pos=new Counter(0);
    Counter count=new Counter(0);

    // Sum the products of the deviations from the centroid (upper triangle).
    coords.forEach(p ->
    {
      if (is3d.test(p, point) && (mask==null || mask[pos.getCount()]==1))
      {
        double ptX=point[0], ptY=point[1], ptZ=point[2];
        matrix[0][0]+=(ptX - exToCoordX) * (ptX - exToCoordX);
        matrix[0][1]+=(ptX - exToCoordX) * (ptY - exToCoordY);
        matrix[0][2]+=(ptX - exToCoordX) * (ptZ - exToCoordZ);

        matrix[1][1]+=(ptY - exToCoordY) * (ptY - exToCoordY);
        matrix[1][2]+=(ptY - exToCoordY) * (ptZ - exToCoordZ);

        matrix[2][2]+=(ptZ - exToCoordZ) * (ptZ - exToCoordZ);

        count.increment();
      }
      pos.increment();
    });

    matrix[1][0]=matrix[0][1];
    matrix[2][0]=matrix[0][2];

    matrix[2][1]=matrix[1][2];

    // Divide the sum by the number of samples to produce a mean matrix (1/n).
    for (int i = 0; i < 3; ++i)
    {
      for (int j = 0; j < 3; ++j)
      {
        matrix[i][j]/=(double) count.getCount();
      }
    }

    return new Matrix(matrix);
  }

  public static void main(String[] args)
  {
    runSelfCheck();
  }

  /**
   * Generates a grid of points, fits a plane through them and logs the
   * normal and the mean square error.
   * @param rows The number of rows in the grid.
   * @param cols The number of columns in the grid.
   * @param scale The amplitude of the random 'Z' jitter.
   */
  private static void generateSamples(int rows, int cols, double scale)
  {
    Log.logger.debug(strings[7]);
    Log.logger.debug(strings[3]);
    Log.logger.debug(strings[2]);

    List<Options> values=new ArrayList<>();
    for (int i = 0; i < rows; ++i)
    {
      for (int j = 0; j < cols; ++j)
      {
        /* Jitter the 'Z' coordinate so the points are not exactly coplanar. */
        values.add(new Options
                           (i, j, (float)(Math.random() - 0.5)*((float)scale)));
      }
    }

    short[] mask=new short[values.size()];
    for (int i = 0; i < mask.length; ++i)
    {
      mask[i]=1;
    }

    double[] sq = new double[values.size()];
    double[] normal  = new double[3];

    double mse=meanSquaredError(values, mask, sq, normal, new double[3]);

    Displacement clip2=new Displacement
      (normal[0], normal[1], normal[2]);
    Log.logger.debug(strings[8] + clip2);
    Log.logger.debug(strings[4] + mse);
  }

  private static void runSelfCheck()
  {
    double EPSILON=0.001;
    Random rand = new Random(0);

    List<Clip> clips = ClipRegistry.clips;

    int limit=1000000;
    Log.logger.debug(strings[5] + limit + "");

    for (int i = 0; i < limit; ++i)
    {
      List<Options> vectorsToAdd=new ArrayList<>();

      /* Create the normal. */
      double normalX = -1.0 + 2.0*rand.nextDouble();
      double normalY = -1.0 + 2.0*rand.nextDouble();
      double normalZ = -1.0 + 2.0*rand.nextDouble();

      Displacement normal
        = new Displacement(normalX, normalY, normalZ);
      normal.normalize();

      Factors clip = new Factors();
      clip.setAxis((Direction) normal, false);
      Rotation xform = clip.getRotation();

      double topScale=rand.nextDouble();
      double bottomScale=rand.nextDouble();
      double stack=rand.nextDouble();

      for (Clip size : clips)
      {
        Options candidate=new Options
          (topScale*size.getWidth(), topScale*size.getHeight(),
           stack/2.0);
        // Rotate into the frame of the plane.
        xform.transform(candidate);
        vectorsToAdd.add(candidate);
      }

      for (Clip size : clips)
      {
        Options candidate=new Options
          (bottomScale*size.getWidth(), bottomScale*size.getHeight(),
           -stack/2.0);
        // Rotate into the frame of the plane.
        xform.transform(candidate);
        vectorsToAdd.add(candidate);
      }

      RootRequest clip2 = fitPlane(vectorsToAdd, null);

      // One of the fitted axes should be (anti)parallel to the normal.
      boolean foundMatch=false;
      for (int j = 0; j < 3; ++j)
      {
        if (Math.abs(VectorMath.dot(clip2.segments[j], normal)) > 1.0-EPSILON)
        {
          foundMatch=true;
          break;
        }
      }
      if (!foundMatch)
      {
        Log.logger.error(strings[1] + (i + 1) + strings[6]);
      }
    }
    Log.logger.debug(strings[0]);
  }

  /**
   * Fits a plane through the point cloud and returns it as a
   * <code>Factors</code> whose origin is the centroid of the points.
   * @param coords A point cloud.
   * @return The plane which passes through the point cloud.
   */
  public static Factors fitToIO(List<?> coords)
  {
    RootRequest plane = fitPlane(coords, null);
    Factors clip = new Factors();

    clip.setOrigin((Tuple3d) plane.curve);
    clip.setAxes(plane.segments[(plane.minIndex + 1) % 3], plane.segments[(plane.minIndex + 2) % 3], true, true);

    return clip;
  }

  static
  {
    String[] decoded = new String[9];
    int count = 0;
    String data = "&\u001C&\u0001$2\u001F)\nf[7\u000B\u0007h\u0017f\u00177O\u0010 \u0001`\u0010q\u0004\u0012!\bf\u001Fq\u000B\u001Dh\u0010f\b%B16\u001B-De\u0012%\u0016\u0016,Dm\u0014#\u000F\u0012$Dp\u0013>\u0017\u001F,Do\u00124B\u0010$\u000Bp\u001Eq\u0016\u001Ch\u0010k\u001Eq8S)\u001Cj\b\u007F\"0\u001C?\u0017#\t$\fS)\bl\u00156B+dD`\u0014=\u0017\u001E&\u0017#\u001A=\r\u001D/DZU\u0013/\u0016)\n#\b \u0017\u0012:\u0001#\u001E#\u0010\u001C:^#\u001D2\u001F)\nf[7\u000B\u0007h\u0017f\u00177O\u0010 \u0001`\u0010}B\u0007-\u0017w\bkB+XS&\u000B#\u001D8\u0016\u0007-\u0000#\u001A)\u000B\u0000h\rp[!\u0003\u0001)\bo\u001E=B\u0007'Dw\u00134B\u001D'\u0016n\u001A=L";
    int length = "&\u001C&\u0001$2\u001F)\nf[7\u000B\u0007h\u0017f\u00177O\u0010 \u0001`\u0010q\u0004\u0012!\bf\u001Fq\u000B\u001Dh\u0010f\b%B16\u001B-De\u0012%\u0016\u0016,Dm\u0014#\u000F\u0012$Dp\u0013>\u0017\u001F,Do\u00124B\u0010$\u000Bp\u001Eq\u0016\u001Ch\u0010k\u001Eq8S)\u001Cj\b\u007F\"0\u001C?\u0017#\t$\fS)\bl\u00156B+dD`\u0014=\u0017\u001E&\u0017#\u001A=\r\u001D/DZU\u0013/\u0016)\n#\b \u0017\u0012:\u0001#\u001E#\u0010\u001C:^#\u001D2\u001F)\nf[7\u000B\u0007h\u0017f\u00177O\u0010 \u0001`\u0010}B\u0007-\u0017w\bkB+XS&\u000B#\u001D8\u0016\u0007-\u0000#\u001A)\u000B\u0000h\rp[!\u0003\u0001)\bo\u001E=B\u0007'Dw\u00134B\u001D'\u0016n\u001A=L"
            .length();
    setKey("");
    char chunkLength = '\u0004';
    int offset = -1;
    int salt = 56;
    boolean secondBlock = false;

    // Each chunk is preceded by its length; its characters are XORed with
    // the salt and a seven-entry table.
    while (true)
    {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int i = 0;
      do
      {
        int mask;
        switch (i % 7)
        {
          case 0:
            mask = 90;
            break;
          case 1:
            mask = 75;
            break;
          case 2:
            mask = 112;
            break;
          case 3:
            mask = 92;
            break;
          case 4:
            mask = 59;
            break;
          case 5:
            mask = 67;
            break;
          default:
            mask = 105;
            break;
        }
        chars[i] = (char) (chars[i] ^ (salt ^ mask));
        i++;
      }
      while (i < chars.length);
      decoded[count++] = new String(chars).intern();

      offset += chunkLength;
      if (offset < length)
      {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (secondBlock)
      {
        break;
      }

      secondBlock = true;
      data = "+\u00060\u0013\u007FB.\u0012\u001Eq\u0012|B)[\r#\u0014~B'\u001DJ!\u0012s\f<\bPq\u0018{\u0001 [\u001A>\u0014t\u0016o\bJ\u000B]s\u0011h\u0011\u0003%\t\u007F\u0010-\u001FJ0\t:\u0010)\u0015\u000E>\u0010:\u0003:\u0014\u001F?\u0019:\u0016 \u001EJ\t$:\u0012$\u001A\u00044\u000F=\u0003%\t\u007F\u0006h\u0015\u0005#\u0010{\u000Er[";
      length = "+\u00060\u0013\u007FB.\u0012\u001Eq\u0012|B)[\r#\u0014~B'\u001DJ!\u0012s\f<\bPq\u0018{\u0001 [\u001A>\u0014t\u0016o\bJ\u000B]s\u0011h\u0011\u0003%\t\u007F\u0010-\u001FJ0\t:\u0010)\u0015\u000E>\u0010:\u0003:\u0014\u001F?\u0019:\u0016 \u001EJ\t$:\u0012$\u001A\u00044\u000F=\u0003%\t\u007F\u0006h\u0015\u0005#\u0010{\u000Er["
              .length();
      chunkLength = 'W';
      offset = -1;
      salt = 33;
    }
    strings = decoded;
  }
}
