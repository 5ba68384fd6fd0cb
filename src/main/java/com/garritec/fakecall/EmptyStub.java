/*
 * Declares an empty package-private class with no members.
 */
package com.garritec.fakecall;

class EmptyStub {
}
