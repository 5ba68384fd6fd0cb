/*
 * Declares an empty package-private class with no fields or behavior.
 */
package com.garritec.fakecall.a;

class PlaceholderN {
}
