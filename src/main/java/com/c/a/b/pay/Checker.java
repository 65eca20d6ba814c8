package com.c.a.b.pay;

public abstract interface Checker
{
  public abstract boolean check(String value);
}
