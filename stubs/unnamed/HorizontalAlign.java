// Stand-in for the game engine: how the lines of a TextLabel align to each other.
package unnamed;

public enum HorizontalAlign {
    CENTER
}
