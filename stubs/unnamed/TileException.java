// Stand-in for the game engine: an image could not be read or packed into its texture.
package unnamed;

public class TileException extends Exception {
    public TileException(String message) {
        super(message);
    }

    public TileException(String message, Throwable cause) {
        super(message, cause);
    }
}
