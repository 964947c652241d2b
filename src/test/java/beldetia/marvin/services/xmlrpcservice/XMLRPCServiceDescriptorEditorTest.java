/*
 * Round-trips descriptors through the XML-RPC editor and checks what it reports and returns. Each
 * test loads a descriptor with define, then reads it back with getDescriptor and compares it as
 * text with argumentsOf.
 */
package beldetia.marvin.services.xmlrpcservice;

import beldetia.marvin.services.ServiceArgument;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Defines services in the editor, through its fields and its argument table.
 */
public class XMLRPCServiceDescriptorEditorTest {
    private final XMLRPCServiceDescriptorEditor editor = new XMLRPCServiceDescriptorEditor();

    /**
     * Every argument is given the type Integer, so a loaded service's argument list reads as
     * "name:Integer" pairs.
     */
    private void define(final String url, final String methodName, final String... argumentNames) {
        final XMLRPCServiceDescriptor descriptor = new XMLRPCServiceDescriptor();
        descriptor.setURL(url);
        descriptor.setMethodName(methodName);
        for (final String name : argumentNames) {
            descriptor.addArgument(new ServiceArgument(name, Integer.class));
        }
        this.editor.setDescriptor(descriptor);
    }

    /**
     * Writes each argument as name:Type separated by spaces, for example "x:Integer y:Integer".
     */
    private String argumentsOf(final XMLRPCServiceDescriptor descriptor) {
        final StringBuilder text = new StringBuilder();
        for (final ServiceArgument argument : descriptor.getArguments()) {
            text.append(argument.getName()).append(':').append(argument.getType().getSimpleName()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void setThenGetGivesTheServiceBackAndReportsItValid() {
        // A one-element array lets the anonymous listener store the last value reported for
        // "EditorValid".
        final boolean[] reported = new boolean[1];
        // The listener is added to the editor's component, not to getPropertyChangeSupport.
        this.editor.getEditor().addPropertyChangeListener("EditorValid", new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent event) {
                reported[0] = (Boolean) event.getNewValue();
            }
        });
        this.define("http://localhost:8000/", "add", "x", "y");
        final XMLRPCServiceDescriptor descriptor = this.editor.getDescriptor();
        assertTrue(reported[0]);
        assertEquals("http://localhost:8000/", descriptor.getURL());
        assertEquals("add", descriptor.getMethodName());
        assertEquals("x:Integer y:Integer", this.argumentsOf(descriptor));
    }

    @Test
    public void anInvalidServiceGivesNoDescriptor() {
        // Three services the test expects to be rejected: a non-http URL, a blank method name and
        // a repeated argument name; each must give a null descriptor.
        this.define("file:/tmp/service", "add");
        assertNull(this.editor.getDescriptor());
        this.define("http://localhost:8000/", " ");
        assertNull(this.editor.getDescriptor());
        this.define("http://localhost:8000/", "add", "x", "x");
        assertNull(this.editor.getDescriptor());
    }

    @Test
    public void theTableAddsRetypesAndRemovesArguments() {
        this.define("http://localhost:8000/", "add", "x", "y");
        // The argument table is taken from the fifth child of the editor component, inside a
        // scroll pane, so this depends on that layout.
        final JTable table = (JTable) ((JScrollPane) this.editor.getEditor().getComponent(4)).getViewport().getView();
        // The table starts with x, y and a blank row; z typed into the blank row is appended, its
        // type is then set to Double, and clearing x's name removes that row, leaving y, z and the
        // blank row.
        table.setValueAt("z", table.getRowCount() - 1, 0);
        table.setValueAt("Double", 2, 1);
        table.setValueAt("", 0, 0);
        assertEquals(3, table.getRowCount());
        assertEquals("y:Integer z:Double", this.argumentsOf(this.editor.getDescriptor()));
    }
}
