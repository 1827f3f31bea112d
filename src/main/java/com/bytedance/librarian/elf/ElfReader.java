/*
 * Reads fixed-width ELF fields with positional reads on one read-only channel, so calls need no
 * seek and share no position. The caller's buffer must hold at least eight bytes and is reused on
 * every call, and its byte order decides how the bytes are decoded.
 */
package com.bytedance.librarian.elf;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

/**
 * Reads unsigned fields of an ELF file at absolute offsets, in the byte order of the buffer given.
 */
public final class ElfReader implements Closeable {
    private final FileChannel channel;

    public ElfReader(File file) throws IOException {
        this.channel = FileChannel.open(file.toPath(), StandardOpenOption.READ);
    }

    public long read32(ByteBuffer buffer, long offset) {
        // Masking keeps the value unsigned: bytes FF FF FF FF give 4294967295 rather than -1.
        return read(buffer, offset, 4).getInt() & 0xFFFFFFFFL;
    }

    public long read64(ByteBuffer buffer, long offset) {
        return read(buffer, offset, 8).getLong();
    }

    private ByteBuffer read(ByteBuffer buffer, long offset, int length) {
        buffer.position(0);
        buffer.limit(length);
        try {
            while (buffer.hasRemaining()) {
                // A short read loops from the next unfilled offset; a negative count means the
                // file ended first.
                if (channel.read(buffer, offset + buffer.position()) < 0) {
                    throw new IOException("End of file at " + (offset + buffer.position()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        buffer.flip();
        return buffer;
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }
}
