// Stand-in for AndEngine (GLES1): the vertex buffer a particle system shares between its particles; it holds nothing.
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer {
}
