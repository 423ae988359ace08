// Stand-in for the game engine: the vertex-buffer manager that shapes are built with. This
// stand-in draws with Canvas and has no vertex buffers, so there is nothing in it to manage.
package unnamed;

public class VertexBufferManager {
}
