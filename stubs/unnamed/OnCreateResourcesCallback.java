// Stand-in for the game engine: called by the game once its resources are loaded, to go on with the start-up.
package unnamed;

public interface OnCreateResourcesCallback {
    void onResourcesCreated();
}
