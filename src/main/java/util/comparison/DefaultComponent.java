/*
 * Subclass of ComponentBase with a shared EMPTY instance built from source DEFAULT and size 0.
 */
package util.comparison;

public final class DefaultComponent extends ComponentBase {
    public static final DefaultComponent EMPTY = new DefaultComponent(ComponentSource.DEFAULT, 0);

    public DefaultComponent(ComponentSource source, int size) {
        super(source, size);
    }
}
