package util

/**
 * A file name made from a URL or a title: the last path segment without its query, every
 * character other than letters, digits, '.', '-' and '_' turned into '_', at most 100 characters.
 */
fun String.sanitizeName(): String {
    val segment = substringBefore('?').substringBefore('#').trimEnd('/').substringAfterLast('/')
    val name = segment.replace(Regex("[^\\p{L}\\p{N}._-]"), "_").take(100).trim('.')
    return name.ifEmpty { "media" }
}
