/*
 * A read-only Swing table whose rows are addressed by a name held in the first column. Rows are
 * appended to a DefaultTableModel, and nameToRow maps each name to its model row index. removeRow
 * renumbers that map, and the update methods look up a name's row before they write cells, quietly
 * ignoring unknown names. The width helpers size each column to the wider of its header and its
 * widest rendered cell.
 */
package tns.core.kamora.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import tns.core.kamora.util.VectorUtils;

public class AttributeValueTable extends JTable {

    /**
     * Maps a row name to its Integer model row index, and must stay in step with the model after
     * every add and remove. Adding a name twice appends a second row and points the name at the
     * newer one.
     */
    Hashtable nameToRow = new Hashtable();

    public AttributeValueTable(String[] cols) {
        setShowGrid(false);
        setIntercellSpacing(new Dimension(3, 3));
        // Columns are added by hand below, so the table must not build its column model from the
        // model's columns.
        setAutoCreateColumnsFromModel(false);
        DefaultTableModel tmodel;
        setModel(tmodel = new DefaultTableModel());

        //add the cols

        for (int i = 0; i < cols.length; i++) {
            tmodel.addColumn(cols[i]);
            TableColumn col;
            // View column i shows model column i and starts at a width of 100.
            addColumn(col = new TableColumn(i, 100));
            // the cell editor keeps every cell read-only
            col.setCellEditor(new ImmutableCellEditor());
        }
        setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(false);
    }

    public void addRow(String name, Vector cols) {
        DefaultTableModel model = (DefaultTableModel) getModel();
        Vector v = new Vector();
        v.addElement(name);
        VectorUtils.append(v, cols);
        model.addRow(v);
        // The new row is last in the model, so the third row added gets index 3 - 1 = 2.
        nameToRow.put(name, new Integer(model.getRowCount() - 1));
    }

    public void addRow(String name, Object[] cols) {
        DefaultTableModel model = (DefaultTableModel) getModel();
        Vector v2 = VectorUtils.convertTo(cols);
        Vector v = new Vector();
        v.addElement(name);
        VectorUtils.append(v, v2);
        model.addRow(v);
        nameToRow.put(name, new Integer(model.getRowCount() - 1));
    }

    public void removeRow(String name) {
        Integer row = null;
        if ((row = (Integer) nameToRow.get(name)) == null) {
            return;
            // IF ROW == NULL, IT DOESN'T EXIST
        }
        DefaultTableModel model = (DefaultTableModel) getModel();
        model.removeRow(row.intValue());
        nameToRow.remove(name);
        // shift the indices of the rows below the removed one
        Enumeration names = nameToRow.keys();
        while (names.hasMoreElements()) {
            Object key = names.nextElement();
            int index = ((Integer) nameToRow.get(key)).intValue();
            // Only later rows move up: removing row 1 from rows 0, 1 and 2 turns index 2 into 1
            // and leaves 0 alone.
            if (index > row.intValue()) {
                nameToRow.put(key, new Integer(index - 1));
            }
        }
    }

    public void updateRow(String name, Vector v) {
        updateRow(name, v, false);
    }

    public void updateRow(String name, Vector v, boolean updateAttributeName) {
        Integer rowIndex = null;
        if ((rowIndex = (Integer) nameToRow.get(name)) == null) {
            // IF ROW == NULL, IT DOESN'T EXIST
            return;
        }
        int row = rowIndex.intValue();

        DefaultTableModel model = (DefaultTableModel) getModel();
        // Without updateAttributeName the name column is skipped, so v fills the model from column
        // 1. With 3 columns, a 2-element v writes columns 1 and 2, and a 3-element v is rejected.
        int modelsize = updateAttributeName ? model.getColumnCount() : model.getColumnCount() - 1;
        int startIdx = updateAttributeName ? 0 : 1;
        if (v.size() > modelsize) {
            return;
            // VECTOR HAS TOO MANY COLUMNS
        }
        for (int i = 0; i < v.size(); i++) {
            model.setValueAt(v.elementAt(i), row, startIdx++);
        }
        invalidate();
        validate();
    }

    public void updateValue(String name, int col, Object value) {
        Integer rowIndex = null;
        if ((rowIndex = (Integer) nameToRow.get(name)) == null) {
            // IF ROW == NULL, IT DOESN'T EXIST
            return;
        }
        int row = rowIndex.intValue();

        DefaultTableModel model = (DefaultTableModel) getModel();
        // col is a model index, so column 0 is the name column; overwriting it does not change
        // nameToRow.
        model.setValueAt(value, row, col);
        invalidate();
        validate();
    }

    public void updateValue(String rowName, String columnName, Object value) {
        Integer rowIndex = null;
        if ((rowIndex = (Integer) nameToRow.get(rowName)) == null) {
            // IF ROW == NULL, IT DOESN'T EXIST
            return;
        }
        int row = rowIndex.intValue();
        int col = 0;
        try {
            // JTable.getColumn throws when no column has this identifier; the exception is caught
            // and the update is dropped.
            col = getColumn(columnName).getModelIndex();
        } catch (Exception e) {
            // COULD't FIND column
            return;
        }

        ((DefaultTableModel) getModel()).setValueAt(value, row, col);
        revalidate();
        repaint();
    }

    public int getTotalWidth() {
        return getColumnModel().getTotalColumnWidth();
    }

    public void setPreferredColumnWidths() {
        setPreferredColumnWidths(false);
    }

    public void setPreferredColumnWidths(boolean fixedSize) {
        TableColumnModel tcm = getColumnModel();
        Enumeration e = tcm.getColumns();
        while (e.hasMoreElements()) {
            TableColumn tc = (TableColumn) e.nextElement();
            // A margin of 15 is added to the widest content; with fixedSize, the minimum and
            // maximum widths are pinned to that width.
            int width = getPreferredWidthForColumn(this, tc) + 15;
            tc.setPreferredWidth(width);
            if (fixedSize) {
                tc.setMaxWidth(width);
                tc.setMinWidth(width);
            }
        }
    }

    public void setColumnTextAlignment(String columnName) {
        setColumnTextAlignment(columnName, SwingConstants.RIGHT);
    }

    public void setColumnTextAlignment(String columnName, int align) {
        TableColumn col = null;
        try {
            col = getColumn(columnName);
        } catch (Exception e) {
            // couldn't get column
            return;
        }
        DefaultTableCellRenderer comp = new DefaultTableCellRenderer();
        comp.setHorizontalAlignment(align);
        col.setCellRenderer(comp);
    }

    protected int getPreferredWidthForColumn(JTable table, TableColumn col) {
        int hw = columnHeaderWidth(table, col);
        int cw = widestCellInColumn(table, col);
        return hw > cw ? hw : cw;
    }

    protected int columnHeaderWidth(JTable table, TableColumn col) {
        TableCellRenderer renderer = col.getHeaderRenderer();
        if (renderer == null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        // The header component is requested with no selection or focus, and its preferred width is
        // used.
        Component comp =
                renderer.getTableCellRendererComponent(
                        table, col.getHeaderValue(), false, false, 0, 0);
        return comp.getPreferredSize().width;
    }

    protected static int widestCellInColumn(JTable table, TableColumn col) {
        // Returns 0 when the table has no rows, so the header alone then sets the column width.
        int c = col.getModelIndex();
        int width = 0;
        int maxw = 0;

        for (int r = 0; r < table.getRowCount(); r++) {
            TableCellRenderer renderer = table.getCellRenderer(r, c);
            Component comp =
                    renderer.getTableCellRendererComponent(
                            table, table.getValueAt(r, c), false, false, r, c);
            width = comp.getPreferredSize().width;
            maxw = width > maxw ? width : maxw;
        }
        return maxw;
    }
}
