/*
 * Checks that NetTable column changes apply to rows already added, and that duplicate, unknown or
 * unsupported columns throw SrpcException and leave the table unchanged.
 */
package net.elbevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class NetTableTest {

    @Test
    public void columnsChangeEveryRow() {
        NetTable nt = new NetTable();
        nt.addCol(DataType.srpc_int, "a");
        // addRow returns the new row's index, 0 for the first row.
        assertEquals(0, nt.addRow());
        nt.addCol(DataType.srpc_boolean, "b");
        // Column b was added after the row, yet the row shows a b cell holding false.
        assertEquals("a(4)\tb(0)\t\r\nvalue : 0 \tfalse\t\r\n", nt.toString());

        nt.delCol("a");
        assertEquals("b(0)\t\r\nfalse\t\r\n", nt.toString());
    }

    @Test
    public void badColumnsThrow() {
        NetTable nt = new NetTable();
        nt.addCol(DataType.srpc_int, "a");
        try {
            nt.addCol(DataType.srpc_long, "a");
            fail("duplicate name");
        } catch (SrpcException e) {
        }
        try {
            nt.delCol("z");
            fail("unknown name");
        } catch (SrpcException e) {
        }
        try {
            nt.addCol(3, "c");
            fail("unsupported type");
        } catch (SrpcException e) {
        }
        // After the three rejected calls only column a remains.
        assertEquals("a(4)\t\r\n", nt.toString());
    }
}
