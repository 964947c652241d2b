package beldetia.marvin.services;

import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;

/**
 * Editor component that defines a service of one kind and reports whether it is valid.
 */
public interface ServiceDescriptorEditor<D extends ServiceDescriptor> {
    JComponent getEditor();

    void setDescriptor(D descriptor);

    /**
     * The XML-RPC editor returns null here while its fields are not valid.
     */
    D getDescriptor();

    boolean isValid();

    PropertyChangeSupport getPropertyChangeSupport();
}
