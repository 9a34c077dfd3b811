/*
 * Wraps an Appearance so that appearances that look alike compare equal and hash alike, which lets
 * them serve as map or set keys. Equality and hashing read the same four parts: coloring
 * attributes, material, transparency and texture. Both read these parts from the live Appearance
 * on every call, so changing a wrapped appearance while it sits in a hash collection changes its
 * key.
 */
package unnamed;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TransparencyAttributes;

/**
 * Provides hashing and equality for a Java3D Appearance object.
 */
class AppearanceKey {

    /**
     * The wrapped appearance, read on every equals and hashCode call; both methods dereference it,
     * so it must not be null.
     */
    private Appearance appearance;

    public AppearanceKey(Appearance appearance) {
        this.appearance = appearance;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    /**
     * Checks the four parts in order and returns false at the first difference; any object that is
     * not an AppearanceKey, null included, is unequal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof AppearanceKey) {
            Appearance that = ((AppearanceKey)obj).appearance;

            ColoringAttributes thisColoringAttributes = this.appearance.getColoringAttributes();
            ColoringAttributes thatColoringAttributes = that.getColoringAttributes();
            // Past this check both parts are null or both are set; when both are null or are the
            // same object, the reference test below skips comparing values.
            if ((thisColoringAttributes == null) != (thatColoringAttributes == null)) {
                return false;
            }
            if (thisColoringAttributes != thatColoringAttributes) {
                // Fresh holders receive the colors from getColor so the two colors are compared by
                // value, not by reference.
                geometry.Axis2 thisColor = new geometry.Axis2();
                geometry.Axis2 thatColor = new geometry.Axis2();
                thisColoringAttributes.getColor(thisColor);
                thatColoringAttributes.getColor(thatColor);
                if (!thisColor.equals(thatColor)) {
                    return false;
                }
            }

            Material thisMaterial = this.appearance.getMaterial();
            Material thatMaterial = that.getMaterial();
            if ((thisMaterial == null) != (thatMaterial == null)) {
                return false;
            }
            if (thisMaterial != thatMaterial) {
                // One pair of holders serves all four material colors, each overwritten just
                // before its comparison.
                geometry.Axis2 thisColor = new geometry.Axis2();
                geometry.Axis2 thatColor = new geometry.Axis2();
                thisMaterial.getAmbientColor(thisColor);
                thatMaterial.getAmbientColor(thatColor);
                if (!thisColor.equals(thatColor)) return false;
                thisMaterial.getDiffuseColor(thisColor);
                thatMaterial.getDiffuseColor(thatColor);
                if (!thisColor.equals(thatColor)) return false;
                thisMaterial.getEmissiveColor(thisColor);
                thatMaterial.getEmissiveColor(thatColor);
                if (!thisColor.equals(thatColor)) return false;
                thisMaterial.getSpecularColor(thisColor);
                thatMaterial.getSpecularColor(thatColor);
                if (!thisColor.equals(thatColor)) return false;
                if (thisMaterial.getShininess() != thatMaterial.getShininess()) return false;
                // Materials with equal colors but of different classes still differ; hashCode
                // leaves the class out, which still keeps equal keys hashing alike.
                if (thisMaterial.getClass() != thatMaterial.getClass()) return false;
            }

            TransparencyAttributes thisTransparencyAttributes = this.appearance.getTransparencyAttributes();
            TransparencyAttributes thatTransparencyAttributes = that.getTransparencyAttributes();
            if ((thisTransparencyAttributes == null) != (thatTransparencyAttributes == null)) {
                return false;
            }
            if (thisTransparencyAttributes != thatTransparencyAttributes) {
                if (thisTransparencyAttributes.getTransparency() != thatTransparencyAttributes.getTransparency()) {
                    return false;
                }
            }

            Texture thisTexture = this.appearance.getTexture();
            Texture thatTexture = that.getTexture();
            if ((thisTexture == null) != (thatTexture == null)) {
                return false;
            }
            if (thisTexture != thatTexture) {
                // Textures match only when their level-0 images are the same object, not when
                // their pixels merely look alike.
                if (thisTexture.getImage(0) != thatTexture.getImage(0)) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    public int hashCode() {
        // Sums hashes of exactly the values equals compares, so keys that are equal get equal
        // sums; an appearance with none of the four parts hashes to 0, and overflowing sums wrap
        // around.
        int hc = 0;
        ColoringAttributes coloringAttributes = this.appearance.getColoringAttributes();
        if (coloringAttributes != null) {
            geometry.Axis2 c = new geometry.Axis2();
            coloringAttributes.getColor(c);
            hc += c.hashCode();
        }
        Material material = this.appearance.getMaterial();
        if (material != null) {
            geometry.Axis2 c = new geometry.Axis2();
            material.getAmbientColor(c);
            hc += c.hashCode();
            material.getDiffuseColor(c);
            hc += c.hashCode();
            material.getEmissiveColor(c);
            hc += c.hashCode();
            material.getSpecularColor(c);
            hc += c.hashCode();
            // The shininess enters the sum as its float bit pattern.
            hc += Float.floatToIntBits(material.getShininess());
        }
        TransparencyAttributes transparencyAttributes = this.appearance.getTransparencyAttributes();
        if (transparencyAttributes != null) {
            hc += Float.floatToIntBits(transparencyAttributes.getTransparency());
        }
        Texture texture = this.appearance.getTexture();
        if (texture != null) {
            hc += texture.getImage(0).hashCode();
        }
        return hc;
    }
}
