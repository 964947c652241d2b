package beldetia.marvin.services;

/**
 * Thrown when a service cannot be called or fails.
 */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Only wraps the underlying failure; callers report it through getCause().
     */
    public ServiceException(final Throwable cause) {
        super(cause);
    }
}
