package unnamed;

import java.io.IOException;

import org.apache.commons.math3.analysis.solvers.LaguerreSolver;
import org.apache.commons.math3.complex.Complex;

public class QuarticSolver {
    /**
     * Finds the real roots of
     * a x^4 + b x^3 + c x^2 + d x + e = 0
     * with the Commons Math Laguerre solver.
     * @return the real roots, or null if there are none or the solver fails
     */
    public static double[] solveQuarticAA(double a, double b, double c, double d, double e) {
            LaguerreSolver solver = new LaguerreSolver ();
            double[] coeffs = new double[]{ e, d, c, b, a };
            Complex[] solutions= null;

            try {
                solutions = solver.solveAllComplex(coeffs, 0);
            } catch (Exception ex) {
                Log.logger.error(ex.getMessage());
                return null;
            }
            double[] roots =  new double[solutions.length];
            int realRoots = 0;
            for (int i = 0, m = 0; roots!=null&&i < solutions.length; i++)
                if (solutions[i].getImaginary() == 0.0) {
                    roots[m++] = solutions[i].getReal() ;
                    realRoots++;
                }
            if (realRoots == 0)
                return null;
            double[] realOnly = new double[realRoots];
            for (int i = 0; i < realRoots; i++)
                realOnly[i] = roots[i];
            return realOnly;
    }

    public static void main(String args[])
    throws IOException {
        double roots[] = null;
        double a = 4;
        double b = 1;
        double c = -3;
        double d = 10;
        double e = 0;
        roots = solveQuarticAA(a, b, c, d, e);
        if (roots == null) {
            System.out.println(messages[0]);
        } else {
            System.out.println(roots.length+messages[1]);
            for (int i = 0; i < roots.length; i++) {
                System.out.println(messages[2]+roots[i]);
            }
        }
    }
    private static final String[] messages = new String[3];
    static {
        // Decodes the message table: each segment is prefixed by its length,
        // and each character is XORed with a fixed and a position-dependent key
        int n = 0;
        String z="~\u001FW2\u0015\u0007\u000F\u0010\u0002\u0018/\u0004\u0015CG\u0015\u0005%P\u0000\fE\u001E\u0013\u0014\u0010\u0002\u0012!\u001CF\u0011_\u001F\u0003h\u0003OCV\u001F\u0002.\u0014\\\u0006\u0010P\u000F`MF";
        int zl = z.length();
        char segmentLength = '\u0018';
        int pos = -1;
        while (true) {
            pos++;
            char[] zw = z.substring(pos, pos + segmentLength).toCharArray();
            int zj = 0;
            do {
                int positionKey;
                switch (zj % 7) {
                    case 0:
                        positionKey = 10;
                        break;
                    case 1:
                        positionKey = 74;
                        break;
                    case 2:
                        positionKey = 77;
                        break;
                    case 3:
                        positionKey = 122;
                        break;
                    case 4:
                        positionKey = 74;
                        break;
                    case 5:
                        positionKey = 92;
                        break;
                    default:
                        positionKey = 89;
                        break;
                }
                zw[zj] = (char) (zw[zj] ^ (58 ^ positionKey));
                zj++;
            } while (zj < zw.length);
            messages[n++] = new String(zw).intern();
            if ((pos += segmentLength) < zl) {
                segmentLength = z.charAt(pos);
                continue;
            }
            break;
        }
    }
}
