/*
 * Holds one table row as a list of SrpcData cells addressed by position; NetTable keeps these
 * positions in step with its header columns.
 */
package net.elbevio.core;

import java.util.Iterator;
import java.util.LinkedList;

public class NetTableRow {

    private LinkedList<SrpcData> row;

    public NetTableRow() {
        row = new LinkedList<SrpcData>();
    }

    public void addCol(SrpcData data) {
        row.add(data);
    }

    public void delCol(int index) {
        row.remove(index);
    }

    public void setValue(int index, SrpcData data) {
        row.set(index, data);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        Iterator<SrpcData> d = row.iterator();
        while (d.hasNext()) {
            // Each cell prints through its own toString and is followed by a tab.
            sb.append(d.next().toString()).append("\t");
        }
        return sb.toString();
    }
}
