/*
 * Part of the device stand-in for tests and the start on Robolectric: GLES20's native calls do
 * nothing there, so libGDX's questions about shader compile and program link status are answered
 * with success here, and its questions about the GL's version and extensions with OpenGL ES 2.0.
 */
package com.dream.game.pikachu;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGLES20Status extends ShadowGLES20 {

	@Implementation
	protected static String glGetString(int name) {
		return "OpenGL ES 2.0";
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(0, 1);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(0, 1);
	}
}
