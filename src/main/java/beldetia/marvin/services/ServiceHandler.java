package beldetia.marvin.services;

/**
 * Calls the service that a descriptor of its kind describes.
 */
public abstract class ServiceHandler<D extends ServiceDescriptor> {
    /**
     * T is chosen by the caller, e.g. Integer sum; a wrong result type fails there.
     */
    public abstract <T> T callService(D descriptor, Object... args) throws ServiceException;
}
