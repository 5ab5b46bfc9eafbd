/*
 * Parses and builds the 10-byte big-endian frame header. The fields are a version byte, a kind
 * byte (0 means message), a 4-byte sequence, a compression flag, a 2-byte body size and one
 * trailing byte. create writes these through DataOutputStream and then parses its own bytes, so
 * both directions share the constructor's layout.
 */
package com.dorviro.ep.chat;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * MessageHeader. (big endian)
 */
public class MessageHeader {

	public final byte[] raw;

	public final short version;

	public final boolean isMessage;

	public final int messageSeq;

	public final boolean isCompressed;

	public final short bodySize;

	public final short dummy;

	public MessageHeader(byte[] raw) {
		this.raw = raw;
		this.version = (short) raw[0];
		this.isMessage = raw[1] == 0;
		this.messageSeq = (((raw[2] & 0xff) << 24) | ((raw[3] & 0xff) << 16) | ((raw[4] & 0xff) << 8)
				| (raw[5] & 0xff));
		this.isCompressed = raw[6] == 1;
		// Stored as a signed short, so sizes above 32767 read negative. For example 40000 becomes
		// -25536, which the decoder's 0xffff mask turns back into 40000.
		this.bodySize = (short) ((((raw[7] & 0xff) << 8) | (raw[8] & 0x00_ff)));
		this.dummy = (short) raw[9];
	}

	public static MessageHeader create(int version, boolean isMessage, int messageSeq, boolean isCompressed,
			int bodySize, int dummy) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(10);
		DataOutputStream dos = new DataOutputStream(bos);

		dos.writeByte(version);
		dos.writeByte(isMessage ? 0 : 1);
		dos.writeInt(messageSeq);
		dos.writeByte(isCompressed ? 1 : 0);
		dos.writeShort(bodySize);
		dos.writeByte(dummy);
		return new MessageHeader(bos.toByteArray());
	}

	@Override
	public String toString() {
		return "MessageHeader [version=" + version + ", isMessage=" + isMessage + ", messageSeq=" + messageSeq
				+ ", isCompressed=" + isCompressed + ", bodySize=" + bodySize + ", dummy=" + dummy + "]";
	}
}
