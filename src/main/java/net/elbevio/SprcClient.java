/*
 * Client side of the call protocol: each call takes a connection from a shared factory, writes one
 * request frame, blocks for one reply frame and returns its decoded DataTuple. A request frame is
 * a 4-byte total length, a type byte, a 4-byte command length, the command bytes and the
 * serialized argument tuple. A reply is a 4-byte length, a status byte and a body holding either a
 * tuple or the server's error text. Network failures surface as SrpcNetException, and a nonzero
 * status surfaces as SrpcServerException.
 */
package net.elbevio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import net.elbevio.connect.ConnectFactory;
import net.elbevio.connect.Connection;
import net.elbevio.core.DataTuple;
import net.elbevio.core.SrpcPackeageException;
import net.elbevio.core.UnsupportedSprcDataType;
import net.elbevio.tools.SrpcTools;

/***
 * sprc 客户端 用来调用远程服务请求
 */
public class SprcClient {
	private String addr;
	private int port;
	/**
	 * true asks the factory for pooled connections; both constructors set it.
	 */
	private boolean mode;
	/**
	 * Read timeout in milliseconds handed to each connection; the two-argument constructor leaves
	 * it at 0.
	 */
	private int maxWait;

	/**
	 * 构造参数
	 * 
	 * @param addr
	 *            --ip或者主机名
	 * @param port
	 *            --端口
	 */
	public SprcClient(String addr, int port) {
		this.addr = addr;
		this.port = port;
		mode = true;
	}

	/**
	 * 构造参数
	 * 
	 * @param addr
	 *            --ip或者主机名
	 * @param port
	 *            --端口
	 * @param maxWait
	 *            --最大等待时间
	 * @param unit
	 *            -- 时间单位
	 */
	public SprcClient(String addr, int port, long maxWait, TimeUnit unit) {
		this.addr = addr;
		this.port = port;
		mode = true;
		this.maxWait = (int) unit.toMillis(maxWait);
	}

	/**
	 * 获取连接
	 * 
	 * @return 返回连接对象
	 */
	private Connection getConnect() throws SrpcNetException {
		try {
			ConnectFactory conFactory = ConnectFactory.getConnectFactory();
			// Locking the shared factory keeps another client from changing its mode between
			// setMod and getConnet.
			synchronized (conFactory) {
				conFactory.setMod(mode);
				return conFactory.getConnet(addr, port);
			}
		} catch (UnknownHostException ex) {
			// UnknownHostException is caught before IOException, its superclass, so it gets its
			// own message.
			throw new SrpcNetException(String.format("未知主机 addr：%s port：%d",
					addr, port));
		} catch (IOException ex) {
			SrpcNetException srne = new SrpcNetException(
					"连接到主机时发生io 异常");
			srne.initCause(ex);

			throw srne;
		} catch (Exception e) {
			SrpcNetException srne = new SrpcNetException(
					"取得连接异常");
			srne.initCause(e);

			throw srne;
		}
	}

	/***
	 * 调用rpc 服务
	 * 
	 * @param cmd
	 *            -- 调用方法名
	 * @param args
	 *            -- 参数
	 * @return
	 * @throws SrpcNetException
	 * @throws SrpcServerException
	 * @throws SrpcPackeageException
	 * @throws UnsupportedSprcDataType
	 */
	public DataTuple call(String cmd, DataTuple args) throws SrpcNetException,
			SrpcServerException, SrpcPackeageException,
			UnsupportedSprcDataType {
		Connection connect = this.getConnect();
		try {
			connect.setTimeOut(maxWait);
			byte[] body = args.getBytes();
			if (body == null) {
				body = new byte[0];
			}
			byte[] header = getSendHead(cmd, body.length, (byte) 1);

			send(connect.getOutputStream(), header, body);
			return receive(connect.getInputStream());
		} catch (IOException ioe) {
			SrpcNetException srpc = new SrpcNetException(
					"接收数据 io 异常");
			srpc.initCause(ioe);

			throw srpc;
		} finally {
			// The connection is closed after every call, whether the call succeeded or threw.
			connect.close();
		}
	}

	private DataTuple receive(InputStream input) throws SrpcNetException,
			SrpcServerException, SrpcPackeageException,
			UnsupportedSprcDataType {
		try {
			DataInputStream dinput = new DataInputStream(input);
			int packageLength = dinput.readInt();
			// 5 is the length field plus the status byte, the smallest possible reply.
			if (packageLength < 5) {
				throw new IOException(String.format(
						"invalid package length %d", packageLength));
			}
			byte type = dinput.readByte();
			// Example: a length of 15 leaves 10 body bytes; a length of 5 gives an empty body,
			// which readData returns as null.
			byte[] body = readData(dinput, packageLength - 5);

			// Any status other than 0 means the body is the server's exception text.
			if (type != 0) {
				throw new SrpcServerException(new String(body));
			}

			return DataTuple.decodeDataTupe(body);
		} catch (IOException ioe) {
			SrpcNetException srpc = new SrpcNetException(
					"接收数据 io 异常");
			srpc.initCause(ioe);

			throw srpc;
		}
	}

	private void send(OutputStream output, byte[] header, byte[] body)
			throws SrpcNetException {
		try {
			// Header and body are joined and written in one call, then flushed so the request goes
			// out before receive blocks.
			ByteArrayOutputStream boutput = new ByteArrayOutputStream();
			boutput.write(header);
			boutput.write(body);

			output.write(boutput.toByteArray());
			output.flush();
		} catch (IOException ex) {
			SrpcNetException spn = new SrpcNetException(
					"发送数据 io 异常");
			spn.initCause(ex);

			throw spn;
		}
	}

	private byte[] getSendHead(String cmd, int bodyLength, byte type) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		byte[] cmdByte = cmd.getBytes();

		// The total counts the 4-byte length, the type byte, the 4-byte cmd length, the cmd bytes
		// and the body, matching what the server's decodeHead subtracts; for example, cmd "add"
		// with a 20-byte body gives 32.
		int length = bodyLength + cmdByte.length + 4 + 4 + 1;

		bao.write(SrpcTools.intToByte(length), 0, 4);
		bao.write(type);
		bao.write(SrpcTools.intToByte(cmdByte.length), 0, 4);
		bao.write(cmdByte, 0, cmdByte.length);

		return bao.toByteArray();
	}

	private byte[] readData(InputStream in, int length) throws IOException {
		if (length < 0) {
			throw new IOException(String.format("invalid length %d", length));
		}

		if (length == 0) {
			// Unlike the server's version, a zero length yields null rather than an empty array.
			return null;
		}

		byte[] buf = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream data = new ByteArrayOutputStream(buf.length);
		int readCount = 0;
		int count = 0;
		// Loops because read may return fewer bytes than requested.
		while (count < length) {
			readCount = in.read(buf, 0, Math.min(buf.length, length - count));

			if (readCount == -1) {
				throw new IOException(String.format(
						"EOF may read %d but read %d", length, count));
			}

			data.write(buf, 0, readCount);
			count += readCount;
		}

		return data.toByteArray();
	}

	/***
	 * 设置连接是否使用连接池 默认使用连接池
	 * 
	 * @param mode
	 *            -- true 使用连接池
	 */
	public void setMode(boolean mode) {
		this.mode = mode;
	}

	/**
	 * 获取是否使用连接池
	 * 
	 * @return -- true 使用连接池 false 不使用连接池
	 */
	public boolean getMode() {
		return mode;
	}
}
