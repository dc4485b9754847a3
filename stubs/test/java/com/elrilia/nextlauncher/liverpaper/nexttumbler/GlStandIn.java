/*
 * Stand-in for the device's renderer, which does not run here: OpenGL ES calls do nothing and
 * answer with Java's defaults (and empty strings), except what libGDX needs to build its shaders, buffers and
 * textures (new objects are 1, shaders compile and link, 16 texture units).
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GlStandIn {
	private GlStandIn() {
	}

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> answer(method, args));
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> answer(method, args));
	}

	private static Object answer(Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glCreateShader") || name.equals("glCreateProgram") || name.equals("glGenBuffer")) {
			return 1;
		}
		if (args != null && args.length > 1 && args[args.length - 1] instanceof IntBuffer) {
			int pname = (Integer) args[args.length - 2];
			IntBuffer params = (IntBuffer) args[args.length - 1];
			if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
				params.put(0, 1);
			} else if (pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS) {
				params.put(0, 16);
			}
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == float.class) {
			return 0f;
		}
		return type == String.class ? "" : null;
	}
}
