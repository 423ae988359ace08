// Stand-in for the game engine's game fragment whose subclass supplies the layout holding the
// RenderSurfaceView; everything is in BaseGameFragment.
package org.andengine.ui.fragment.compat;

public abstract class LayoutGameFragment extends BaseGameFragment {
}
