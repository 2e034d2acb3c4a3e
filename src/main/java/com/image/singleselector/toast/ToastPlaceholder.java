/*
 * Declares an empty package-private class with no members.
 */
package com.image.singleselector.toast;

class ToastPlaceholder {
}
