/*
 * Declares an empty package-private class with no members.
 */
package com.garberen.util;

class Placeholder {}
