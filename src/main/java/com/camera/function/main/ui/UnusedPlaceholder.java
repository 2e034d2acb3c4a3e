/*
 * Declares an empty public class with no fields or methods.
 */
package com.camera.function.main.ui;

public class UnusedPlaceholder {}
