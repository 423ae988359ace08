// Stand-in for the game engine: an image could not be read or packed into its texture.
package unnamed;

public class TextureException extends Exception {
    public TextureException(String message) {
        super(message);
    }

    public TextureException(String message, Throwable cause) {
        super(message, cause);
    }
}
