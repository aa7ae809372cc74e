// Stands in for kotlin.jvm.functions.Function2 under the name R8 gave it in the release build:
// a two-argument function (RenameCallback implements it).
package H6

interface p_2 : (Any?, Any?) -> Any?
