package unnamed;

import geometry.Axis2;
import geometry.Vector3;

import java.awt.Color;

/**
 * Utility methods for colors.
 * Includes conversions between ARGB (handled as int) and Color, and packing / unpacking values.
 */

public class ColorUtils
{
	/**
	 * Unpacks an ARGB color value.
	 * @param argb the ARGB color value.
	 * @return An array containing the R, G, B and A values
	 */
	public static int[] getChannels(int argb)
	{
		return new int[]{
			getRed(argb),
			getGreen(argb),
			getBlue(argb),
			getAlpha(argb)};
	}

	/**
	 * Extracts the R value from a given ARGB color value.
	 * @param argb the ARGB color from which the R value should be extracted.
	 * @return The R value from 0 to 255.
	 */
	public static int getRed(int argb)
	{
		return ImageIo.extractChannel(argb, ColorChannel.RED);
	}

	/**
	 * Extracts the G value from a given ARGB color value.
	 * @param argb the ARGB color from which the G value should be extracted.
	 * @return The G value from 0 to 255.
	 */
	public static int getGreen(int argb)
	{
		return ImageIo.extractChannel(argb, ColorChannel.GREEN);
	}

	/**
	 * Extracts the B value from a given ARGB color value.
	 * @param argb the ARGB color from which the B value should be extracted.
	 * @return The B value from 0 to 255.
	 */
	public static int getBlue(int argb)
	{
		return ImageIo.extractChannel(argb, ColorChannel.BLUE);
	}

	/**
	 * Extracts the A value from a given ARGB color value.
	 * @param argb the ARGB color from which the A value should be extracted.
	 * @return The A value from 0 to 255.
	 */
	public static int getAlpha(int argb)
	{
		return ImageIo.extractChannel(argb, ColorChannel.ALPHA);
	}

	public static int packArgb(int alpha, int red, int green, int blue)
	{
		// Each argument must be 0..255, because larger values carry into the next channel's bits.
		// For example, packArgb(255, 16, 32, 64) gives 0xFF102040, which is negative as an int
		// because alpha sets the top bit.
		int argb = 0;
		argb += alpha;
		argb <<= 8;
		argb += red;
		argb <<= 8;
		argb += green;
		argb <<= 8;
		argb += blue;
		return argb;
	}

	public static int packRgb(int r, int g, int b)
	{
		int rgb = r;
		rgb <<= 8;
		rgb += g;
		rgb <<= 8;
		rgb += b;
		return rgb;
	}

	public static boolean isZero(float value)
	{
		return value == 0.0f;
	}

	public static float toOpacity(int alpha)
	{
		// Alpha is inverted here: 255 gives 0.0 and 0 gives 1.0. For example, alpha 51 gives 0.8.
		return 1.0f - (float)Checks.clamp(alpha, 0, 255) / 255;
	}

	public static int toInvertedByte(float value)
	{
		// The result is truncated, not rounded. For example, 0.25 gives (int)(0.75 * 255) = 191.
		return (int)((1 - Checks.clamp(value, 0.0f, 1.0f)) * 255);
	}

	// Maps each component through the lookup table, capped at 1, and optionally scales the result.
	public static Axis2 applyLookup(Axis2 vector, Axis2 scale, int[] lookup)
	{
		// Components are truncated to an index in 0..255 and are expected to be in 0..1. The table
		// needs at least 256 entries, and a component below 0 or above about 1 indexes outside it.
		int ri = (int)(vector.x * 255);
		int gi = (int)(vector.y * 255);
		int bi = (int)(vector.z * 255);
		int r = lookup[ri];
		int g = lookup[gi];
		int b = lookup[bi];
		float rf = r / 255f;
		float gf = g / 255f;
		float bf = b / 255f;
		// This caps only table entries above 255. There is no lower bound.
		if(rf > 1.0f) rf = 1.0f;
		if(gf > 1.0f) gf = 1.0f;
		if(bf > 1.0f) bf = 1.0f;
		Axis2 newVector = null;
		if(scale != null)
			newVector = new Axis2(rf * scale.x, gf * scale.y, bf * scale.z);
		else
			newVector = new Axis2(rf, gf, bf);
		return newVector;
	}

	public static Axis2[] applyLookupArray(Axis2[] vectors, Axis2 scale, int[] lookup)
	{
		// The result has the same length and order as the input.
		Axis2[] newVectors = new Axis2[vectors.length];
		int r, g, b;
		int ri, gi, bi;
		float rf, gf, bf;
		
		int i=0;
		for(Axis2 vector: vectors)
		{
			ri = (int)(vector.x * 255);
			gi = (int)(vector.y * 255);
			bi = (int)(vector.z * 255);
			r = lookup[ri];
			g = lookup[gi];
			b = lookup[bi];
			rf = r / 255f;
			gf = g / 255f;
			bf = b / 255f;
			if(rf > 1.0f) rf = 1.0f;
			if(gf > 1.0f) gf = 1.0f;
			if(bf > 1.0f) bf = 1.0f;
			if(scale != null)
				newVectors[i++] = new Axis2(rf * scale.x, gf * scale.y, bf * scale.z);
			else
				newVectors[i++] = new Axis2(rf, gf, bf);
		}
		return newVectors;
	}

	// Writes the looked-up values into the existing target vectors; nothing is written without a scale.
	public static void applyLookupInto(Axis2[] vectors, Axis2 scale, int[] lookup, Axis2[] newVectors)
	{
		int r, g, b;
		int ri, gi, bi;
		float rf, gf, bf;
		
		// newVectors must already hold a vector at every index the loop reaches. i advances even
		// when nothing is written, so positions stay aligned with vectors.
		int i=0;
		for(Axis2 vector: vectors)
		{
			ri = (int)(vector.x * 255);
			gi = (int)(vector.y * 255);
			bi = (int)(vector.z * 255);
			r = lookup[ri];
			g = lookup[gi];
			b = lookup[bi];
			rf = r / 255f;
			gf = g / 255f;
			bf = b / 255f;
			if(rf > 1.0f) rf = 1.0f;
			if(gf > 1.0f) gf = 1.0f;
			if(bf > 1.0f) bf = 1.0f;
			if(scale != null)
			{
				try
				{
					newVectors[i].x = rf * scale.x;
					newVectors[i].y = gf * scale.y;
					newVectors[i].z = bf * scale.z;
				}
				catch(Exception ex)
				{
					Log.logger.debug(ex.getMessage());
				}
			}
			i++;
		}
	}

	public static Color[] createHueRamp(int n)
	{
		// Hues run from 0 to 1 inclusive, so both ends are red. For example, n = 5 gives hues 0,
		// 0.25, 0.5, 0.75 and 1. With n = 1 the hue is 0/0, which is NaN.
		Color[] colors = new Color[n];
		for(int i=0; i<n; i++)
			colors[i] = Color.getHSBColor((float)i / (float)(n - 1), 1.0f, 1.0f);
		return colors;		
	}

	public static Color shadeColor(Color color, Vector3 normal, Vector3 lightVec, Vector3 viewVec)
	{
		return shadeRgb(color.getRGB(), normal, lightVec, viewVec);
	}

	// Faces turned away from the viewer become black; others get ambient plus diffuse light.
	public static Color shadeRgb(int rgb, Vector3 normal, Vector3 lightVec, Vector3 viewVec)
	{
		double ambient = 0.2d;
		double factor = 1.0d;
		double lightFactor;
		// A null normal leaves the factor at 1, so the color is unchanged.
		if(normal != null)
		{
			if(viewVec == null || VectorMath.dot(normal, viewVec) < 0.0d)
			{
				// Only a light vector pointing against the normal adds diffuse light. For example,
				// a dot product of -0.5 gives 0.2 + 0.8 * 0.5 = 0.6.
				lightFactor = VectorMath.dot(normal, lightVec);
				factor = ambient + (1 - ambient) * ((lightFactor >= 0.0d)? 0.0d: Math.abs(lightFactor));
			}
			else
				factor = 0.0d;
		}
		// The result is always opaque, because any alpha in rgb is dropped.
		return new Color((int)(factor * getRed(rgb)), (int)(factor * getGreen(rgb)), (int)(factor * getBlue(rgb)));
	}

	public static String toArgbString(Color color)
	{
		StringBuilder sb = new StringBuilder();
		// A null color gives an empty string.
		if(color != null)
		{
			sb.append(color.getAlpha());
			sb.append(" ");
			sb.append(toRgbString(color));
		}
		return sb.toString();
	}

	public static String toRgbString(Color color)
	{
		StringBuilder sb = new StringBuilder();
		if(color != null)
		{
			sb.append(color.getRed());
			sb.append(" ");
			sb.append(color.getGreen());
			sb.append(" ");
			sb.append(color.getBlue());
		}
		return sb.toString();
	}
}
