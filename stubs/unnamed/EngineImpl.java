// Stand-in for the game engine: an engine that draws at most the given frames per second.
package unnamed;

public class EngineImpl extends Engine {
    private final int framesPerSecond;

    public EngineImpl(EngineOptions options, int framesPerSecond) {
        super(options);
        this.framesPerSecond = framesPerSecond;
    }

    @Override
    public long getFrameInterval() {
        return 1000L / framesPerSecond;
    }
}
