// Stand-in for the game engine: called by the game with the scene it created, to go on with the
// start-up.
package unnamed;

public interface OnCreateSceneCallback {
    void onSceneCreated(Scene scene);
}
