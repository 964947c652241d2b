/*
 * Shows the editor in a dialog, and once OK is pressed with a valid service, calls it with the
 * command-line values. Each value is built from its string through the argument type's String
 * constructor, and the handler's result or its failure is printed.
 */
package beldetia.marvin.services.xmlrpcservice;

import beldetia.marvin.services.ServiceArgument;
import beldetia.marvin.services.ServiceException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Does the host's part: defines an XML-RPC service in its editor, then calls it with the command-line values.
 */
public class XMLRPCServiceExample {
    public static void main(final String[] args) throws Exception {
        // This descriptor only supplies the dialog's icon and first title.
        final XMLRPCServiceDescriptor kind = new XMLRPCServiceDescriptor();
        final XMLRPCServiceDescriptorEditor editor = new XMLRPCServiceDescriptorEditor();
        final JOptionPane pane = new JOptionPane(editor.getEditor(), JOptionPane.PLAIN_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION, kind.getIcon());
        final JDialog dialog = pane.createDialog(kind.getSimpleName());
        // Whenever the editor reports a new "PreferredName", the dialog takes it as its title.
        editor.getPropertyChangeSupport().addPropertyChangeListener("PreferredName", new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent event) {
                dialog.setTitle((String) event.getNewValue());
            }
        });
        dialog.setSize(480, 320);
        dialog.setResizable(true);
        // A dialog from createDialog is modal, so this call returns only after the dialog closes.
        dialog.setVisible(true);
        dialog.dispose();
        // getValue is null when the window is closed without a button, so the comparison starts
        // from the Integer to avoid calling equals on null.
        if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue())) {
            return;
        }
        final XMLRPCServiceDescriptor descriptor = editor.getDescriptor();
        if (descriptor == null) {
            System.out.println("The service is not valid.");
            return;
        }
        final List<ServiceArgument> arguments = descriptor.getArguments();
        final Object[] values = new Object[arguments.size()];
        for (int i = 0; i < values.length; i++) {
            // Each argument type needs a public constructor taking a String, as Integer has, so
            // "5" becomes 5; there must be at least as many command-line values as arguments.
            values[i] = arguments.get(i).getType().getConstructor(String.class).newInstance(args[i]);
        }
        try {
            final Object result = descriptor.getServiceHandler().callService(descriptor, values);
            System.out.println(result);
        } catch (final ServiceException e) {
            System.out.println("The service failed: " + e.getCause());
        }
    }
}
