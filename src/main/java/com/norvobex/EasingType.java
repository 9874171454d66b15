/*
 * Names three easing modes, in, out and in-out, as a nested enum.
 */
package com.norvobex;

public class EasingType {
	public enum  Type{
		IN,OUT,INOUT
	}
}
