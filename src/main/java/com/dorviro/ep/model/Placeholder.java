/*
 * Empty package-private class with no fields or methods.
 */
package com.dorviro.ep.model;

class Placeholder {

}
