package com.ironsource;

/** Stand-in for an ironSource SDK internal (R8 name vs): a native ad listener, named as a type only. */
public class vs {
}
