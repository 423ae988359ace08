// Stand-in for the game engine's game fragment (a support-library Fragment): builds the engine
// from the subclass's options, asks the activity for the engine's orientation, and once the view
// is there runs the start-up itself (create resources, create scene, populate scene, resume),
// then hands the engine to the RenderSurfaceView in the view. No OpenGL.
package org.andengine.ui.fragment.compat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.andengine.opengl.view.RenderSurfaceView;

import unnamed.Engine;
import unnamed.EngineOptions;
import unnamed.FontManager;
import unnamed.OnCreateResourcesCallback;
import unnamed.OnCreateSceneCallback;
import unnamed.OnPopulateSceneCallback;
import unnamed.Scene;
import unnamed.TextureManager;
import unnamed.VertexBufferManager;

public abstract class BaseGameFragment extends Fragment {
    /** The engine. */
    protected Engine mEngine;
    /**
     * These managers are the fragment's own objects, unlike the engine's fragment, whose getters
     * return mEngine's managers.
     */
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferManager vertexBufferManager = new VertexBufferManager();
    private final FontManager fontManager = new FontManager();
    private RenderSurfaceView renderSurfaceView;
    private boolean gameCreated;

    /** Builds the engine options. */
    public abstract EngineOptions onCreateEngineOptions();

    /** Creates the engine. */
    public abstract Engine onCreateEngine(EngineOptions engineOptions);

    /** Creates the resources; calls back when done. */
    public abstract void onCreateResources(OnCreateResourcesCallback callback);

    /** Creates the scene; calls back with it. */
    public abstract void onCreateScene(OnCreateSceneCallback callback);

    /** Populates the scene; calls back when done. */
    public abstract void onPopulateScene(OnPopulateSceneCallback callback);

    /** The texture manager. */
    public TextureManager getTextureManager() {
        return textureManager;
    }

    /** The vertex-buffer manager. */
    public VertexBufferManager getVertexBufferManager() {
        return vertexBufferManager;
    }

    /** The font manager. */
    public FontManager getFontManager() {
        return fontManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        EngineOptions options = mEngine.getEngineOptions();
        getActivity().setRequestedOrientation(options.screenOrientation.requestedOrientation);
        if (options.fullscreen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** No view of its own: a subclass inflates the layout that holds the RenderSurfaceView. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renderSurfaceView = findRenderSurfaceView(view);
        if (renderSurfaceView != null) {
            renderSurfaceView.setEngine(mEngine);
        }
        if (!gameCreated) {
            gameCreated = true;
            // The game is created on the main thread, once per fragment, as soon as the view
            // exists; in the engine this happens on the GL thread once a surface has been created.
            createGame();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeGame();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEngine != null) {
            mEngine.stop();
        }
    }

    @Override
    public void onDestroyView() {
        renderSurfaceView = null;
        super.onDestroyView();
    }

    /** Resumes the game: the engine runs and the view draws frames again. */
    public synchronized void onResumeGame() {
        mEngine.start();
        if (renderSurfaceView != null) {
            renderSurfaceView.requestRender();
        }
    }

    private void createGame() {
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onResourcesCreated() {
                onCreateScene(new OnCreateSceneCallback() {
                    @Override
                    public void onSceneCreated(Scene scene) {
                        mEngine.setScene(scene);
                        onPopulateScene(new OnPopulateSceneCallback() {
                            @Override
                            public void onScenePopulated() {
                                onResumeGame();
                            }
                        });
                    }
                });
            }
        });
    }

    private static RenderSurfaceView findRenderSurfaceView(View view) {
        if (view instanceof RenderSurfaceView) {
            return (RenderSurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RenderSurfaceView found = findRenderSurfaceView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
