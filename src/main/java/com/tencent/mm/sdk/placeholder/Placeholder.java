/*
 * Declares an empty final class with no fields or methods.
 */
package com.tencent.mm.sdk.placeholder;

public final class Placeholder {
}
