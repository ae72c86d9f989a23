/*
 * Keeps the ordered column list of a NetTable; each entry is a trimmed name and an int type code.
 * Names are unique after trimming. Lookups by name scan the list and throw SrpcException when no
 * column matches, so a returned index can be used directly for row cells.
 */
package net.elbevio.core;

import java.util.Iterator;
import java.util.LinkedList;

public class NetTableHeader {
    private LinkedList<Col> col ;
    public NetTableHeader(){
        col = new LinkedList<Col>();
    }

    class Col {

        int dataType;
        String colName;
    }

    /**
     * The name is trimmed before the uniqueness check, and the check covers every column,
     * including the one at index.
     */
    protected void setColName(int index, String colName) {
        if (colName == null) {
            throw new NullPointerException();
        }
        if (index >= col.size() || index < 0) {
            throw new IndexOutOfBoundsException();
        }
        colName = colName.trim();
        if (colIsExist(colName)) {
            throw new SrpcException("colName  Exist");
        }
        col.get(index).colName = colName;
    }

    protected String getColName(int index) {
        if (index >= col.size() || index < 0) {
            throw new IndexOutOfBoundsException();
        }
        return col.get(index).colName;
    }

    /**
     * Linear search; " id " and "id" find the same column because the lookup name is trimmed and
     * stored names were trimmed when added.
     */
    protected int getIndex(String colName) {
        if (colName == null) {
            throw new NullPointerException();
        }
        colName = colName.trim();
        int size = col.size();
        for (int i = 0; i < size; i++) {
            if (col.get(i).colName.equals(colName)) {
                return i;
            }
        }
        throw new SrpcException("colName not Exist");
    }

    protected int getColType(String colName) {
        return getColType(getIndex(colName));
    }

    protected int getColType(int index) {
        if (index >= col.size() || index < 0) {
            throw new IndexOutOfBoundsException();
        }
        return col.get(index).dataType;
    }

    private boolean colIsExist(String colName) {
        Iterator<Col> c = col.iterator();
        while (c.hasNext()) {
            if (c.next().colName.equals(colName)) {
                return true;
            }
        }
        return false;
    }

    public void addCol(String colName, int dataType) {
        Col c = new Col();
        // A null name fails here with a NullPointerException from trim.
        colName = colName.trim();
        if (colIsExist(colName)) {
            throw new SrpcException("colName alread exist");
        }
        // The type is checked before the column is added, so a rejected call leaves the list
        // unchanged.
        if (!DataType.isSupportType((byte) dataType)) {
            throw new SrpcException("data type not suport");
        }
        c.colName = colName;
        c.dataType = dataType;
        col.add(c);
    }

    /**
     * Throws SrpcException if no column has this name.
     */
    public void delCol(String colName) {
        col.remove(getIndex(colName));
    }

    public void delCol(int index) {
        col.remove(index);
    }

    public int getColSize() {
        return col.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<Col> c = col.iterator();
        Col tcol;
        while (c.hasNext()) {
            tcol = c.next();
            // Each column prints as its name, its type in brackets and a tab, e.g. id(4).
            sb.append(tcol.colName).append("(").append(tcol.dataType).append(")").append("\t");
        }
        return sb.toString();
    }
}
