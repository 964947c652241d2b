/*
 * Immutable pair of an argument name and the Java type its value must have; both are set once in
 * the constructor.
 */
package beldetia.marvin.services;

/**
 * A named, typed argument of a service.
 */
public class ServiceArgument {
    private final String name;
    private final Class<?> type;

    public ServiceArgument(final String name, final Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public Class<?> getType() {
        return this.type;
    }
}
