/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.zalsatia.edit.sketch;

class SketchBase {
}
