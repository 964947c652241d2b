/*
 * Builds a Swing form for an XML-RPC service's URL, method name and arguments, and turns its
 * contents back into a descriptor. The panel and its widgets are created lazily by their getters,
 * so all access goes through them. Edits to either text field or the argument editor call
 * updateValidity, which recomputes the valid flag and fires "EditorValid" on the panel. Typing in
 * the method field also fires "PreferredName" through propertyChangeSupport. setDescriptor loads a
 * descriptor into the form, and getDescriptor commits any pending cell edit, revalidates and
 * returns a new descriptor or null.
 */
package beldetia.marvin.services.xmlrpcservice;

import beldetia.marvin.services.ServiceArgument;
import beldetia.marvin.services.ServiceDescriptorEditor;
import beldetia.marvin.services.ui.ArgumentEditorFactory;
import beldetia.marvin.services.ui.ServiceArgumentEditor;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Editor component for the {@link XMLRPCServiceDescriptor} service descriptor.
 */
public class XMLRPCServiceDescriptorEditor implements ServiceDescriptorEditor<XMLRPCServiceDescriptor> {
    /**
     * Argument value types the argument editor may offer; the set is unmodifiable, so one static
     * instance serves every editor.
     */
    private static final Set<Class<?>> supportedClasses = Collections.unmodifiableSet(new HashSet<Class<?>>(
            Arrays.<Class<?>>asList(Boolean.class, Double.class, Integer.class, String.class)));
    
    private JPanel panel = null;
    private JTextField serviceUrlField = null;
    private JTextField serviceMethodField = null;
    private ServiceArgumentEditor argumentEditor = null;
    /**
     * Result of the last updateValidity run; false until the fields have been filled and checked.
     */
    private boolean valid = false;
    /**
     * Carries the "PreferredName" suggestion to listeners that callers register through
     * getPropertyChangeSupport.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private JPanel getPanel() {
        if (panel == null) {
            final CellConstraints constraints = new CellConstraints();
            // Row 2 holds the URL, row 4 the method and row 6 stays empty, while row 8 grows to
            // give the argument table all spare height.
            final FormLayout layout = new FormLayout(
                    "pref, 2dlu, fill:min:grow, 4dlu, fill:min:grow, 2dlu, pref",
                    "2dlu, min, 2dlu, min, 2dlu, min, 2dlu, fill:min:grow, 2dlu");
            // Columns 3 and 5 are grouped so they always share one width.
            layout.setColumnGroups(new int[][] {{ 3, 5 }});
            this.panel = new JPanel(layout);
            this.panel.add(new JLabel("Service URL: "), constraints.xy(1, 2));
            this.panel.add(this.getServiceUrlField(), constraints.xyw(3, 2, 5));
            this.panel.add(new JLabel("Service Method: "), constraints.xy(1, 4));
            this.panel.add(this.getServiceMethodField(), constraints.xyw(3, 4, 5));
            this.panel.add(new JScrollPane(this.getArgumentEditor().getEditor()), constraints.xyw(1, 8, 7));
        }
        return this.panel;
    }

    private JTextField getServiceUrlField() {
        if (this.serviceUrlField == null) {
            this.serviceUrlField = new JTextField();
            // Every insert, removal or attribute change to the URL text revalidates the editor.
            this.serviceUrlField.getDocument().addDocumentListener(new DocumentListener() {
                private void handleChange(final DocumentEvent event) {
                    updateValidity();
                }

                public void removeUpdate(final DocumentEvent event) {
                    this.handleChange(event);
                }

                public void insertUpdate(final DocumentEvent event) {
                    this.handleChange(event);
                }

                public void changedUpdate(final DocumentEvent event) {
                    this.handleChange(event);
                }
            });
        }
        return this.serviceUrlField;
    }

    private JTextField getServiceMethodField() {
        if (this.serviceMethodField == null) {
            this.serviceMethodField = new JTextField();
            this.serviceMethodField.getDocument().addDocumentListener(new DocumentListener() {
                private void handleChange(final DocumentEvent event) {
                    // Only edits made while the field holds focus suggest a name, so text loaded
                    // by setDescriptor normally suggests none; typing "add" suggests "add
                    // (XML-RPC)". The null old value makes the event fire every time.
                    if (serviceMethodField.hasFocus()) {
                        propertyChangeSupport.firePropertyChange(
                                "PreferredName", null,
                                serviceMethodField.getText() + " (XML-RPC)");
                    }
                    updateValidity();
                }
                 
                public void removeUpdate(final DocumentEvent event) {
                    this.handleChange(event);
                }

                public void insertUpdate(final DocumentEvent event) {
                    this.handleChange(event);
                }

                public void changedUpdate(final DocumentEvent event) {
                    this.handleChange(event);
                }
            });
        }
        return this.serviceMethodField;
    }

    private ServiceArgumentEditor getArgumentEditor() {
        if (this.argumentEditor == null) {
            // supportedClasses limits the argument types to Boolean, Double, Integer and String.
            this.argumentEditor = ArgumentEditorFactory.createServiceArgumentEditor(true, supportedClasses);
            final Component editor = this.argumentEditor.getEditor();
            // Table model changes are only watched when the editor component is a JTable; any
            // editor also reports changes through its "serviceArgument" property, and both paths
            // revalidate.
            if (editor instanceof JTable) {
                ((JTable)editor).getModel().addTableModelListener(new TableModelListener() {
                    @Override
                    public void tableChanged(final TableModelEvent event) {
                        updateValidity();
                    }
                });
            }
            final PropertyChangeListener listener = new PropertyChangeListener() {
                public void propertyChange(final PropertyChangeEvent e) {
                    updateValidity();
                }
            };
            this.argumentEditor.getEditor().addPropertyChangeListener("serviceArgument", listener);
        }
        return this.argumentEditor;
    }

    public JComponent getEditor() {
        return this.getPanel();
    }

    private void updateValidity() {
        final boolean wasValid = this.valid;
        try {
            this.valid = new URL(this.getServiceUrlField().getText()).getHost().length() > 0;
        } catch (MalformedURLException e) {
            this.valid = false;
        }
        if (this.getServiceMethodField().getText().trim().length() < 1) {
            this.valid = false;
        }
        // The short-circuit skips the argument check once the URL or method has already failed.
        this.valid = this.valid && this.getArgumentEditor().hasValidArguments();
        // Fired on the panel, which builds it if needed; a boolean property change with equal old
        // and new values is dropped, so listeners only see real transitions.
        this.getEditor().firePropertyChange("EditorValid", wasValid, this.valid);
    }

    @Override
    public void setDescriptor(final XMLRPCServiceDescriptor descriptor) {
        // A null descriptor clears the URL, the method and the arguments; each setText also
        // triggers revalidation through the document listeners.
        this.getServiceUrlField().setText(descriptor == null ? "" : descriptor.getURL());
        this.getServiceMethodField().setText(descriptor == null ? "" : descriptor.getMethodName());
        this.getArgumentEditor().setServiceArguments(
                descriptor == null ? Collections.<ServiceArgument>emptyList() : descriptor.getArguments());
    }

    @Override
    public XMLRPCServiceDescriptor getDescriptor() {
        final Component editor = this.getArgumentEditor().getEditor();
        // A cell still being edited is committed first so its value reaches the arguments; if it
        // cannot be stopped, the edit is cancelled and the cell keeps its previous value.
        if ((editor instanceof JTable) && (((JTable)editor).getCellEditor() != null) &&
                !((JTable)editor).getCellEditor().stopCellEditing()) {
            ((JTable)editor).getCellEditor().cancelCellEditing();
        }
        // Validity is recomputed here because committing the cell may have changed the arguments.
        this.updateValidity();
        if (this.isValid()) {
            final XMLRPCServiceDescriptor descriptor = new XMLRPCServiceDescriptor();
            // Surrounding whitespace is trimmed from the URL and method name before they are
            // stored.
            descriptor.setURL(this.getServiceUrlField().getText().trim());
            descriptor.setMethodName(this.getServiceMethodField().getText().trim());
            for (final ServiceArgument argument : this.getArgumentEditor().getServiceArguments()) {
                descriptor.addArgument(argument);
            }
            return descriptor;
        }
        // Invalid input yields null rather than a partial descriptor.
        return null;
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return this.propertyChangeSupport;
    }

    public boolean isValid() {
        return this.valid;
    }
}
