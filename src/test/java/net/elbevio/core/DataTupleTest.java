/*
 * Encodes a DataTuple holding one item of each scalar type, decodes its bytes with decodeDataTupe
 * and checks every value and type survives, then feeds malformed byte arrays and checks the exact
 * exception class each raises.
 */
package net.elbevio.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DataTupleTest {

    @Test
    public void roundTripKeepsEachScalarType() throws Exception {
        DataTuple t = new DataTuple();
        t.addDataItem(DataType.srpc_boolean, new SrpcBoolean(true));
        // The values are negative and lie outside the next narrower range: -300 does not fit a
        // byte, -70000 not a short and -5000000000 not an int, so a value written or read at too
        // small a width would fail.
        t.addDataItem(DataType.srpc_byte, new SrpcByte((byte) -7));
        t.addDataItem(DataType.srpc_short, new SrpcShort((short) -300));
        t.addDataItem(DataType.srpc_int, new SrpcInt(-70000));
        t.addDataItem(DataType.srpc_long, new SrpcLong(-5000000000L));
        t.addDataItem(DataType.srpc_double, new SrpcDouble(-2.5));
        // Non-ASCII characters check that multi-byte text survives the round trip.
        t.addDataItem(DataType.srpc_string, new SrpcString("你好"));
        t.addDataItem(DataType.srpc_binary, new SrpcBinary(new byte[] { 1, -2, 3 }));
        t.addDataItem(DataType.srpc_datetime, new SrpcDateTime(1234567890123L));

        DataTuple d = DataTuple.decodeDataTupe(t.getBytes());

        // All nine items must come back in the order they were added.
        assertEquals(9, d.getDataTupleItemCount());
        assertTrue(((SrpcBoolean) d.getObject(0)).getValue());
        assertEquals(-7, ((SrpcByte) d.getObject(1)).getValue());
        assertEquals(-300, d.getShort(2));
        assertEquals(-70000, d.getInt(3));
        assertEquals(-5000000000L, ((SrpcLong) d.getObject(4)).getValue());
        assertEquals(-2.5, ((SrpcDouble) d.getObject(5)).getValue(), 0);
        assertEquals("你好", d.getObject(6).toString());
        assertArrayEquals(new byte[] { 1, -2, 3 }, ((SrpcBinary) d.getObject(7)).getByte());
        assertEquals(1234567890123L, ((SrpcDateTime) d.getObject(8)).getTime());
        // The datetime item keeps its own type code rather than coming back as a plain long.
        assertEquals(DataType.srpc_datetime, d.getDataType(8));
    }

    @Test
    public void badPackagesAreRejected() throws Exception {
        assertRejected(new byte[] { (byte) 128, 0, 0, 0, 0 }, SrpcPackeageException.class);
        assertRejected(new byte[] { DataType.srpc_int, 0, 0, 0, 9, 1 }, SrpcPackeageException.class);
        // Type 3 is rejected here and also by NetTable.addCol in NetTableTest.
        assertRejected(new byte[] { 3, 0, 0, 0, 0 }, UnsupportedSprcDataType.class);
        assertRejected(new byte[] { DataType.srpc_nettable, 0, 0, 0, 0 }, UnsupportedSprcDataType.class);
    }

    private static void assertRejected(byte[] data, Class<? extends Exception> expected) throws Exception {
        try {
            DataTuple.decodeDataTupe(data);
            // fail throws AssertionError, an Error rather than an Exception, so it escapes the
            // catch below and fails the test.
            fail("decoded " + data[0]);
        } catch (Exception e) {
            // Exact class equality means a subclass of the expected exception would fail too.
            assertEquals(expected, e.getClass());
        }
    }
}
