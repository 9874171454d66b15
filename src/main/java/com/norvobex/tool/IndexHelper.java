/*
 * Declares an empty class with no fields or methods.
 */
package com.norvobex.tool;

public class IndexHelper {
}
