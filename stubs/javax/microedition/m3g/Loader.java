/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader {
    private Loader() {
    }

    /**
     * Throws IOException when the resource is not there; a present file yields no objects, as
     * this stand-in reads no M3G data.
     */
    public static Object3D[] load(String name) throws IOException {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        in.close();
        return new Object3D[0];
    }
}
