/*
 * Exposes the app's custom permission name as a compile-time constant.
 */
package com.drarivik.linearalgebra.premium;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.drarivik.linearalgebra.premium.permission.C2D_MESSAGE";
	}
}
