/*
 * Builds argument editors as a table model that is also the table's data source. Each row is one
 * ServiceArgument. Edits arrive through setValueAt, which replaces, appends or removes entries in
 * the argument list and then refreshes the whole table. The type column offers only the supported
 * classes, listed by their simple names, and the model maps a chosen name back to its class.
 */
package beldetia.marvin.services.ui;

import beldetia.marvin.services.ServiceArgument;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Creates the editors for the arguments of a service.
 */
public final class ArgumentEditorFactory {
    private ArgumentEditorFactory() {
    }

    public static ServiceArgumentEditor createServiceArgumentEditor(final boolean editable, final Set<Class<?>> supportedClasses) {
        return new TableArgumentEditor(editable, supportedClasses);
    }

    /**
     * Table of arguments, a name and a type a row; when editable, its last row is blank for a new argument.
     */
    private static final class TableArgumentEditor extends AbstractTableModel implements ServiceArgumentEditor {
        private static final long serialVersionUID = 1L;
        private static final String[] columnNames = { "Name", "Type" };

        private final boolean editable;
        /**
         * A TreeMap makes the combo box list type names in sorted order; two supported classes
         * with the same simple name share one key, and the later one wins.
         */
        private final Map<String, Class<?>> typesByName = new TreeMap<String, Class<?>>();
        private final List<ServiceArgument> arguments = new ArrayList<ServiceArgument>();
        /**
         * Field initializers run before the constructor body, so the table and its two columns
         * already exist when the constructor installs the type editor.
         */
        private final JTable table = new JTable(this);

        TableArgumentEditor(final boolean editable, final Set<Class<?>> supportedClasses) {
            this.editable = editable;
            for (final Class<?> type : supportedClasses) {
                this.typesByName.put(type.getSimpleName(), type);
            }
            // The type cell is edited with a combo box of the simple names; setValueAt turns the
            // chosen name back into a class through typesByName.
            this.table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(
                    new JComboBox<String>(this.typesByName.keySet().toArray(new String[0]))));
        }

        public JComponent getEditor() {
            return this.table;
        }

        public void setServiceArguments(final List<ServiceArgument> arguments) {
            this.arguments.clear();
            this.arguments.addAll(arguments);
            this.fireTableDataChanged();
        }

        public List<ServiceArgument> getServiceArguments() {
            // A copy is returned, so changing it does not alter the rows or fire table events.
            return new ArrayList<ServiceArgument>(this.arguments);
        }

        /**
         * Valid means no two arguments share a name; an empty list is valid.
         */
        public boolean hasValidArguments() {
            final Set<String> names = new HashSet<String>();
            for (final ServiceArgument argument : this.arguments) {
                if (!names.add(argument.getName())) {
                    return false;
                }
            }
            return true;
        }

        public int getRowCount() {
            // An editable table shows one extra blank row, so two arguments give three rows.
            return this.arguments.size() + (this.editable ? 1 : 0);
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(final int column) {
            return columnNames[column];
        }

        public Object getValueAt(final int row, final int column) {
            // The blank row at the end shows an empty string in both columns.
            if (row >= this.arguments.size()) {
                return "";
            }
            final ServiceArgument argument = this.arguments.get(row);
            return column == 0 ? argument.getName() : argument.getType().getSimpleName();
        }

        @Override
        public boolean isCellEditable(final int row, final int column) {
            // In the blank row only the name can be edited; a type can be chosen once the row
            // holds an argument.
            return this.editable && (column == 0 || row < this.arguments.size());
        }

        @Override
        public void setValueAt(final Object value, final int row, final int column) {
            // Null or blank input becomes the empty string, which the branches below treat as no
            // name.
            final String text = value == null ? "" : value.toString().trim();
            // A name typed into the blank row appends a new argument typed String; empty text
            // leaves the list as it was.
            if (row == this.arguments.size()) {
                if (text.length() > 0) {
                    this.arguments.add(new ServiceArgument(text, String.class));
                }
            } else if (column == 1) {
                this.arguments.set(row, new ServiceArgument(this.arguments.get(row).getName(), this.typesByName.get(text)));
            } else if (text.length() == 0) {
                // Clearing a name deletes its row, and the rows below it move up by one.
                this.arguments.remove(row);
            } else {
                this.arguments.set(row, new ServiceArgument(text, this.arguments.get(row).getType()));
            }
            // The whole table is refreshed because an edit can add or remove rows as well as
            // change cells.
            this.fireTableDataChanged();
        }
    }
}
