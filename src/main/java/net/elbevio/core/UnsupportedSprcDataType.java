/*
 * Unchecked exception signalling an unsupported data type, optionally with a message.
 */
package net.elbevio.core;

/**
 * 不支持的数据类型异常
 */
public class UnsupportedSprcDataType extends RuntimeException {

    public UnsupportedSprcDataType() {
    }

    public UnsupportedSprcDataType(String msg) {
        super(msg);
    }
}
