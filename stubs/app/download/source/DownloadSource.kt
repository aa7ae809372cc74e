package app.download.source

/** Stand-in for the source of a library download; named as a type only. */
class DownloadSource
