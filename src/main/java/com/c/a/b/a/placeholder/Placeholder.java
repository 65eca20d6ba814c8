package com.c.a.b.a.placeholder;

public final class Placeholder {
}
