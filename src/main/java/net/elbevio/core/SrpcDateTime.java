/*
 * Holds a point in time as milliseconds since the epoch, the same unit java.util.Date uses, and
 * converts it to and from bytes through SrpcTools.
 */
package net.elbevio.core;

import java.util.Date;
import java.util.Locale;

import net.elbevio.tools.SrpcTools;

public class SrpcDateTime  implements SrpcData {
    private long time;
    public SrpcDateTime() {
        // Defaults to the current clock time, which is also the value NetTable gives a new
        // datetime cell.
        time = System.currentTimeMillis();
    }
    public SrpcDateTime(long time){
         this.time = time;
    }
    public SrpcDateTime(byte[] time){
        this.time = SrpcTools.byteToLong(time);
    }
    
    public SrpcDateTime (Date date){
        this.time = date.getTime();
    }
    
    public void setTime(long time){
        this.time = time;
    }
    public void setTime(Date date){
        this.time = date.getTime();
    }
    /**
     * Shifts the time by the given milliseconds; for example, pass(60000) moves it one minute
     * later, and a negative value moves it back.
     */
    public  void  pass(long time){
        this.time += time;
    }
    
    public long getTime(){
        return time;
    }
    public Date getDate(){
        return new Date(time);
    }
    @Override
    public Object getData(byte[] data) {
      return new SrpcDateTime(data);
    }

    @Override
    public byte[] getByte() {
        return SrpcTools.longToByte(time);
    }
    @Override
    public String toString() {
        // Formats through Date.toString, which uses the JVM's default time zone.
        return String.format(Locale.CHINA, "%s", new Date(this.time));
    }
    
}
