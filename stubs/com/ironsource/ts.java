package com.ironsource;

/** Stand-in for an ironSource SDK internal (R8 name ts): a native ad configuration, named as a type only. */
public class ts {
}
