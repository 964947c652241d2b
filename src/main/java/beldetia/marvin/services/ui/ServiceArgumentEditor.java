package beldetia.marvin.services.ui;

import beldetia.marvin.services.ServiceArgument;

import java.util.List;

import javax.swing.JComponent;

/**
 * Editor component for the arguments of a service.
 */
public interface ServiceArgumentEditor {
    JComponent getEditor();

    void setServiceArguments(List<ServiceArgument> arguments);

    /**
     * The table editor returns a copy; changing it does not change the editor.
     */
    List<ServiceArgument> getServiceArguments();

    boolean hasValidArguments();
}
