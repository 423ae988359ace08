// Stand-in for the game engine: called by the game once its scene is populated, to go on with the start-up.
package unnamed;

public interface OnPopulateSceneCallback {
    void onScenePopulated();
}
