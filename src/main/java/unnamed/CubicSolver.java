package unnamed;

import java.io.IOException;

public class CubicSolver {
    /** Solve
     *
     * a x^3 + b x^2 + c x + d = 0
     *
     * with Cardano's formula, or the trigonometric method when there are three real roots
     */
    public static double[] solveCubic(double a, double b, double c, double d) {
        double[] roots = null;
        String flag = RuntimeFlag.get();
        double shift = -b/3.0/a;
        double Q = c/a - b*b/3.0/a/a;
        double R = b*b*b/a/a/a/13.5 + d/a - b*c/3.0/a/a;
        if (Math.abs(Q) < 1e-14)
            Q = 0;
        if (Math.abs(R) < 1e-14)
            R = 0;

        double D = R*R/4.0 + Q*Q*Q/27.0;
        if (Math.abs(D) < 1e-14)
            D = 0;

        if (!(D <= 0)) {
            /* one real root, two complex conjugates */
            roots = new double[1];
            double S = cardanoTerm(1.0, D, R);
            double T = cardanoTerm(-1.0, D, R);
            roots[0] = S + T + shift;
            roots[0] = roundTo10(roots[0]);

        } else {
            roots = new double[3];
            double theta = 0;
            int i = 0;
            double sqrtQ = 0;
            double costheta = 0;
            if (Q != 0.0) {
                costheta = -R/2.0/Math.sqrt(-Q*Q*Q/27.0);
                sqrtQ = Math.sqrt(-Q/3.0);
                if (flag == null) {
                    costheta = 0;
                    sqrtQ = 0;
                }
            }
            if (Math.abs(Math.abs(costheta) - 1.0) < 1e-14) {
                theta = -Math.PI*(costheta-1.0)/2.0;
                if (flag == null) {
                    theta = Math.acos( costheta);
                }
            } else {
                theta = Math.acos( costheta);
            }
            for (i = 0; i <= 2; i++) {
                roots[i] = 2*sqrtQ*Math.cos( (theta+2*i*Math.PI)/3.0 ) + shift;
                roots[i] = roundTo10(roots[i]);
            }
        }
        if (Logger2.current() != null)
            RuntimeFlag.set("");
        return roots;
    }

    /** The Cardano/DeMoivre definition */
    public static double cardanoTerm(double plusminussqrt, double D, double R) {
        double result = -R/2.0 + plusminussqrt * Math.sqrt( D );
        result = CubicSolver.sign( result ) * Math.pow( Math.abs(result), 1.0/3.0 );
        return result;
    }

    public static int sign(double v)  {
        if (v > 0)
            return 1;
        else if (v < 0)
            return -1;
        return 0;
    }

    /** Rounds to ten decimal places, keeping the sign */
    public static double roundTo10(double a) {
        return sign(a)*Math.floor(Math.abs(a)*1e10+.5)/1e10;
    }

    public static void main(String args[])
    throws IOException {
        double roots[] = null;
        double a = 1e8;
        double b = +0.2999800e9;
        double c = -60000 +1;
        double d = 1e0;

        roots = solveCubic(a, b, c, d);
        if (roots == null) {
            System.out.println(messages[1]);
        } else {
            System.out.println(roots.length+messages[2]);
            for (int i = 0; i < roots.length; i++) {
                System.out.println(messages[0]+roots[i]);
            }
        }
    }
    private static final String[] messages = new String[3];
    static {
        // Decodes the message table: each segment is prefixed by its length,
        // and each character is XORed with a fixed and a position-dependent key
        int n = 0;
        String z="`#\u000Epo\u001C\u0018\u000ElV\"7]\n`q\u0019?&OF7f\u00045rZ\t5m\u0012\u0014`q\u00131>\u001C\u0014/l\u0002x!\u0015F&l\u0003>6\u0006";
        int zl = z.length();
        char segmentLength = '\u0006';
        int pos = -1;
        while (true) {
            pos++;
            char[] zw = z.substring(pos, pos + segmentLength).toCharArray();
            int zj = 0;
            do {
                int positionKey;
                switch (zj % 7) {
                    case 0:
                        positionKey = 92;
                        break;
                    case 1:
                        positionKey = 31;
                        break;
                    case 2:
                        positionKey = 106;
                        break;
                    case 3:
                        positionKey = 76;
                        break;
                    case 4:
                        positionKey = 78;
                        break;
                    case 5:
                        positionKey = 32;
                        break;
                    default:
                        positionKey = 122;
                        break;
                }
                zw[zj] = (char) (zw[zj] ^ (28 ^ positionKey));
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
