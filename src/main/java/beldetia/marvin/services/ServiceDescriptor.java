/*
 * Holds the URL, method name and ordered arguments that define one service, plus abstract hooks a
 * concrete kind supplies for its handler, icon and display name. Callers fill it through the
 * setters and addArgument, then pass it to the handler returned by getServiceHandler.
 */
package beldetia.marvin.services;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Describes a service: where it is, which method it runs and the arguments it takes, in order.
 */
public abstract class ServiceDescriptor {
    private String url = null;
    private String methodName = null;
    private final List<ServiceArgument> arguments = new ArrayList<ServiceArgument>();

    public abstract ServiceHandler<? extends ServiceDescriptor> getServiceHandler();

    public abstract Icon getIcon();

    public abstract String getSimpleName();

    public String getURL() {
        return this.url;
    }

    public void setURL(final String url) {
        this.url = url;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public void setMethodName(final String methodName) {
        this.methodName = methodName;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it change this
     * descriptor.
     */
    public List<ServiceArgument> getArguments() {
        return this.arguments;
    }

    /**
     * Appends at the end, so arguments keep the order in which they were added; duplicate names
     * are not checked here.
     */
    public void addArgument(final ServiceArgument argument) {
        this.arguments.add(argument);
    }
}
