/*
 * An in-memory table whose header lists named, typed columns and whose rows hold one SrpcData cell
 * per column. Adding or removing a column updates the header first and then every existing row.
 * This keeps each row as wide as the header, with its cells in the same order. New cells and rows
 * are filled with DataType default values.
 */
package net.elbevio.core;

import java.util.Iterator;
import java.util.LinkedList;

public class NetTable implements SrpcData {

    private NetTableHeader header;
    private LinkedList<NetTableRow> rows;

    public NetTable() {
        header = new NetTableHeader();
        rows = new LinkedList<NetTableRow>();
    }

    public void addCol(int dataType, String colName) {
        header.addCol(colName, dataType);
        Iterator<NetTableRow> row = rows.iterator();
        while (row.hasNext()) {
            NetTableRow r = row.next();
            // Each existing row gets a default cell for the new column, appended at the end to
            // match the column's header position.
            r.addCol(DataType.getDefaultObject((byte) dataType));
        }
    }

    public void delCol(String colName) {
        // The index must be looked up before the header entry is removed, because getIndex throws
        // once the name is gone.
        int index = header.getIndex(colName);
        header.delCol(colName);
        Iterator<NetTableRow> row = rows.iterator();
        while (row.hasNext()) {
            NetTableRow r = row.next();
            r.delCol(index);
        }
    }

    public int addRow() {
        NetTableRow row = new NetTableRow();
        // Cells are built in header order, so cell i has column i's type.
        for (int i = 0; i < header.getColSize(); i++) {
            byte type = (byte)header.getColType(i);
            row.addCol(DataType.getDefaultObject(type));
        }
        rows.add(row);
        // Returns the new row's zero-based position, e.g. 0 for the first row.
        return rows.size() - 1;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(header.toString());
        sb.append("\r\n");
        Iterator<NetTableRow> row = rows.iterator();
        while (row.hasNext()) {
            sb.append(row.next().toString());
            sb.append("\r\n");
        }
        return sb.toString();
    }

    @Override
    public Object getData(byte[] data) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public byte[] getByte() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Builds an eight-column demo table and adds one row of default values.
        NetTable nt = new NetTable();
        nt.addCol(DataType.srpc_boolean, "ceshi1");
        nt.addCol(DataType.srpc_byte, "ceshi2");
        nt.addCol(DataType.srpc_datetime, "ceshi3");
        nt.addCol(DataType.srpc_double, "ceshi4");
        nt.addCol(DataType.srpc_int, "ceshi5");
        nt.addCol(DataType.srpc_long, "ceshi6");
        nt.addCol(DataType.srpc_short, "ceshi7");
        nt.addCol(DataType.srpc_string, "ceshi8");

        nt.addRow();
    }
}
