// Stands in for androidx.concurrent.futures.ResolvableFuture under the name R8 gave it in the
// release build (o_2): a future completed by set/setException, built on the served
// AbstractResolvableFuture.
package androidx.concurrent.futures;

public final class o_2<V> extends AbstractResolvableFuture<V> {
    public static <V> o_2<V> create() {
        return new o_2<>();
    }

    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
