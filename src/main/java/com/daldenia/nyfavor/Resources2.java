/*
 * Declares an empty final class with no fields or methods.
 */
package com.daldenia.nyfavor;

public final class Resources2 {
}
