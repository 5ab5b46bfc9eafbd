/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorviro.util.image;

class EmptyHolder {
}
