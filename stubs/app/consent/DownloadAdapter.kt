package app.consent

/**
 * Stand-in for an R8-merged library interface that TaggedHolder implements (named DownloadAdapter
 * in this package); TaggedHolder overrides none of its members.
 */
interface DownloadAdapter
