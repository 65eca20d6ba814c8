/*
 * Declares a single test that accepts or rejects a string value.
 */
package com.tencent.mm.sdk.pay;

public interface Checker
{
  boolean check(String value);
}
