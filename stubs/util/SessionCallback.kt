package util

/** Stand-in for an R8-merged library interface TaggedHolder implements; none of its members are used. */
interface SessionCallback
