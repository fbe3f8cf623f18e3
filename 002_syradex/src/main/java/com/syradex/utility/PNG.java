/*
 * Builds a complete PNG in memory. toPNG lays the pixels out as unfiltered RGBA rows, wraps them
 * as zlib data in stored blocks, and writes the IHDR, IDAT and IEND chunks through writeChunk.
 * Each chunk's CRC comes from updateCrc, whose table is built on first use and kept in the
 * instance.
 */
package com.syradex.utility;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes ARGB pixels as a PNG file (8-bit RGBA). The image data is zlib data made of stored,
 * uncompressed deflate blocks.
 */
public class PNG {

	/**
	 * The largest length that a stored block's 16-bit LEN field holds. For example, 200 × 100
	 * pixels give 801 × 100 = 80100 bytes, which split into blocks of 65535 and 14565.
	 */
	private static final int MAX_BLOCK = 65535;
	private int[] crcTable;

	public byte[] toPNG(int width, int height, int[] argb) throws IOException {
		// each row is a filter byte (0, none) followed by RGBA bytes
		int rowLength = width * 4 + 1;
		byte[] raw = new byte[rowLength * height];
		for (int y = 0; y < height; y++) {
			int pos = y * rowLength;
			raw[pos++] = 0;
			for (int x = 0; x < width; x++) {
				int p = argb[y * width + x];
				raw[pos++] = (byte) (p >> 16);
				raw[pos++] = (byte) (p >> 8);
				raw[pos++] = (byte) p;
				// Alpha moves from the top byte of ARGB to the last byte of RGBA. The byte casts
				// keep only the low 8 bits.
				raw[pos++] = (byte) (p >>> 24);
			}
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		data.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });

		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		// bit depth 8, colour type 6 (RGBA), deflate, no filter method, no interlace
		h.write(new byte[] { 8, 6, 0, 0, 0 });
		writeChunk(data, "IHDR", header.toByteArray());
		writeChunk(data, "IDAT", zlibStored(raw));
		writeChunk(data, "IEND", new byte[0]);
		data.flush();
		return out.toByteArray();
	}

	private byte[] zlibStored(byte[] raw) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		// 0x78 0x01 is a zlib header for deflate with a 32K window. 0x7801 = 30721 = 31 × 991,
		// which meets the rule that the header be a multiple of 31.
		data.write(0x78);
		data.write(0x01);
		int pos = 0;
		// do-while writes at least one block, so an empty image still ends with a final block of
		// length 0.
		do {
			int len = Math.min(MAX_BLOCK, raw.length - pos);
			// BFINAL on the last block, BTYPE 00; LEN and its complement are little-endian
			data.write(pos + len == raw.length ? 1 : 0);
			data.write(len & 0xFF);
			data.write(len >> 8);
			data.write(~len & 0xFF);
			data.write((~len >> 8) & 0xFF);
			data.write(raw, pos, len);
			pos += len;
		} while (pos < raw.length);
		// Adler-32 covers the uncompressed bytes and is written big-endian after the last block.
		data.writeInt(adler32(raw));
		return out.toByteArray();
	}

	private void writeChunk(DataOutputStream out, String type, byte[] content) throws IOException {
		byte[] typeBytes = type.getBytes();
		out.writeInt(content.length);
		out.write(typeBytes);
		out.write(content);
		// The CRC starts at all ones, runs over type then content (not the length), and is
		// complemented at the end.
		int crc = updateCrc(0xFFFFFFFF, typeBytes);
		out.writeInt(~updateCrc(crc, content));
	}

	private int updateCrc(int crc, byte[] bytes) {
		if (crcTable == null) {
			crcTable = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					// 0xEDB88320 is the reflected CRC-32 polynomial, processed low bit first.
					c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
				}
				crcTable[n] = c;
			}
		}
		for (int i = 0; i < bytes.length; i++) {
			crc = crcTable[(crc ^ bytes[i]) & 0xFF] ^ (crc >>> 8);
		}
		return crc;
	}

	private int adler32(byte[] bytes) {
		int a = 1, b = 0;
		for (int i = 0; i < bytes.length; i++) {
			// 65521 is the largest prime below 65536. Reducing at each step keeps a and b small
			// enough for int.
			a = (a + (bytes[i] & 0xFF)) % 65521;
			b = (b + a) % 65521;
		}
		return (b << 16) | a;
	}
}
