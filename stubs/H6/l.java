// Stands in for kotlin.jvm.functions.Function1 under the name R8 gave it (H6.l).
package H6;

public interface l extends kotlin.jvm.functions.Function1<Object, Object> {
}
