/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.camera.function.main.ui.module;

class PlaceholderStub {
}
