/*
 * Serves one accepted socket on its own thread, handling requests one after another until an I/O
 * error or end of stream. Each loop reads a frame header and body into a shared Context, decodes
 * the body into a DataTuple, and reflectively calls the named public method on the server object
 * with the Context followed by the tuple items. It then writes back a reply tagged with a status
 * byte. When the loop ends, the socket is closed and the server's connection count is decremented.
 */
package net.elbevio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;

import net.elbevio.core.DataTuple;
import net.elbevio.core.SrpcPackeageException;
import net.elbevio.core.UnsupportedSprcDataType;
import net.elbevio.tools.SrpcTools;

/**
 * 处理请求处理类
 */
public class DealRecvThread extends Thread {
	private Socket socket = null;
	private Context context = null;
	private DataInputStream dataInput = null;

	public DealRecvThread(Socket socket, SrpcServer srpcServer) {
		this.socket = socket;

		context = new Context();
		context.setInvObject(srpcServer);
		context.setIp(socket.getInetAddress().getHostAddress());
		context.setPort(socket.getPort());
	}

	@Override
	public void run() {
		try {
			dataInput = new DataInputStream(socket.getInputStream());
			// A peer that closes its side is not detected here; readInt then throws EOFException,
			// which ends the loop.
			while (isConnect()) {
				context.setPackageLength(-1);
				context.setCmd(null);

				decodeHead();
				dealReciveData();
			}
		} catch (IOException ioe) {
		} finally {
			// Runs when the session ends for any reason, so the count added by SrpcServer.start is
			// given back.
			close();
			((SrpcServer) context.getInvObject()).decrementConnect();
		}
	}

	private boolean isConnect() {
		if (socket == null) {
			return false;
		}

		return socket.isConnected() && !socket.isClosed()
				&& !socket.isInputShutdown() && !socket.isOutputShutdown();
	}

	private synchronized byte[] readData(InputStream in, int length)
			throws IOException {
		if (length < 0) {
			throw new IOException(String.format("invalid length %d", length));
		}

		if (length == 0) {
			return new byte[0];
		}

		byte[] buf = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream data = new ByteArrayOutputStream(buf.length);
		int readCount = 0;
		int count = 0;
		// read may return fewer bytes than asked, so this loops until exactly length bytes have
		// arrived; each pass asks for at most the buffer size or the remainder, whichever is
		// smaller.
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

	public void dealReciveData() throws IOException {
		socket.getOutputStream().write(getResultByte());
		// Clearing after the reply keeps the next request's body from being appended to this one.
		context.clearBuff();
		context.setCmd(null);
		context.setPackageLength(-1);
	}

	/**
	 * <4> + <1> + <x> <4>总长度 <1>表示返回 0--表示成功 -1--表示失败 <x>数据
	 */
	private byte[] getResultByte() {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		try {
			try {
				// A null result from the invoked method makes getBytes throw, which the catch
				// below turns into a failure reply.
				byte[] data = callMethod().getBytes();

				if (data == null) {
					data = new byte[0];
				}

				// The length field counts itself and the status byte: a 10-byte result gives 15.
				bao.write(SrpcTools.intToByte(5 + data.length), 0, 4);

				bao.write(0);
				bao.write(data, 0, data.length);
			} catch (Exception e) {
				byte[] body = SrpcTools.getThrowableString(e).getBytes();

				bao.write(SrpcTools.intToByte(5 + body.length), 0, 4);
				// Failure status is the low byte of -1, followed by the exception text.
				bao.write(-1);
				bao.write(body, 0, body.length);
			}
		} catch (Throwable e) {
			// 发生错误时返回已写入的内容
		}

		return bao.toByteArray();
	}

	private DataTuple callMethod() throws UnsupportedSprcDataType,
			SrpcPackeageException, NoSuchMethodException,
			IllegalAccessException, IllegalArgumentException,
			InvocationTargetException, IOException {
		Method method = null;

		DataTuple arg = DataTuple.decodeDataTupe(context.getBodyBytes());
		// Parameter types are the runtime classes of the arguments, with Context first, so
		// getMethod only finds a public method declared with exactly those classes, not supertypes
		// or primitives.
		Class[] argsClass = new Class[arg.getDataTupleItemCount() + 1];

		argsClass[0] = context.getClass();

		Object[] obj = getObj();

		for (int i = 0; i < obj.length; i++) {
			argsClass[i] = obj[i].getClass();
		}

		method = context.getInvObject().getClass()
				.getMethod(context.getCmd(), argsClass);

		return (DataTuple) method.invoke(context.getInvObject(), obj);
	}

	private void decodeHead() throws IOException {
		// decode 头部
		// 包长度
		int packageLength = dataInput.readInt();
		// The minimum is 4 length bytes + 1 type byte + 4 cmd-length bytes, because the length
		// counts itself.
		if (packageLength < 4 + 4 + 1) {
			throw new IOException(String.format("invalid package length %d",
					packageLength));
		}
		context.setPackageLength(packageLength);
		// 类型
		context.setType(dataInput.readByte());
		// 长度标志
		int cmdLength = dataInput.readInt();
		// Bounding cmdLength keeps the computed body length from going negative.
		if (cmdLength < 0 || cmdLength > packageLength - (4 + 4 + 1)) {
			throw new IOException(String.format("invalid cmd length %d", cmdLength));
		}
		byte[] cmd = cmdLength == 0 ? new byte[0] : readData(dataInput, cmdLength);

		// Example: a 3-byte cmd in a 32-byte frame leaves 32 - (3 + 9) = 20 body bytes.
		int blength = context.getPackageLength()
				- (cmd.length + 4 + 4 + 1);

		byte[] body = readData(dataInput, blength);
		context.append(body);

		// Decoded with the platform default charset, which is also how the client encodes it, so
		// both ends must share that charset for the method name to match.
		context.setCmd(new String(cmd));
	}

	/**
	 * 解析出真正的参数
	 */
	private Object[] getObj() throws UnsupportedSprcDataType,
			SrpcPackeageException, IOException {
		DataTuple dataTuple = DataTuple.decodeDataTupe(context.getBodyBytes());
		Object[] obj = new Object[dataTuple.getDataTupleItemCount() + 1];
		obj[0] = context;

		// Tuple items fill slots 1..n in order; slot 0 holds the Context.
		for (int i = 1; i < obj.length; i++) {
			obj[i] = dataTuple.getObject(i - 1);
		}

		return obj;
	}

	private void close() {
		if (socket == null) {
			return;
		}

		try {
			if (socket.isInputShutdown()) {
				socket.shutdownInput();
			}

			if (socket.isOutputShutdown()) {
				socket.shutdownOutput();
			}

			socket.close();
		} catch (IOException ex) {
			// If a shutdown call fails, close is tried again so the socket is still released.
			try {
				socket.close();
			} catch (IOException ioe) {
			}
		}
	}
}
