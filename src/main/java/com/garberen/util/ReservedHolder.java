/*
 * Declares a package-private class with no fields or methods.
 */
package com.garberen.util;

class ReservedHolder {
}
