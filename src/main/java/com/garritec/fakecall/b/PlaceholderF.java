/*
 * An empty package-private class; it holds no state and no methods.
 */
package com.garritec.fakecall.b;

class PlaceholderF {
}
