/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class Transform {
    private float[] matrix = new float[16];

    public Transform() {
        setIdentity();
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            matrix[i] = (i % 5 == 0) ? 1.0F : 0.0F;
        }
    }

    public void set(float[] values) {
        System.arraycopy(values, 0, matrix, 0, 16);
    }

    public void postTranslate(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            matrix[row * 4 + 3] += matrix[row * 4] * x + matrix[row * 4 + 1] * y + matrix[row * 4 + 2] * z;
        }
    }

    public void postScale(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            matrix[row * 4] *= x;
            matrix[row * 4 + 1] *= y;
            matrix[row * 4 + 2] *= z;
        }
    }
}
