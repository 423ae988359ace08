// Stand-in for the game engine: what the engine is built with.
package unnamed;

public class EngineOptions {
    public final boolean fullscreen;
    public final ScreenOrientation screenOrientation;
    public final ResolutionPolicy resolutionPolicy;
    public final Camera viewport;

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, ResolutionPolicy resolutionPolicy, Camera viewport) {
        this.fullscreen = fullscreen;
        this.screenOrientation = screenOrientation;
        this.resolutionPolicy = resolutionPolicy;
        this.viewport = viewport;
    }
}
