/*
 * Decodes one 32-bit ELF program header from the table the ElfHeader locates, reading four 4-byte
 * fields with the header's byte order into the inherited fields.
 */
package com.bytedance.librarian.elf;

import com.bytedance.librarian.elf.Elf.ElfHeader;
import com.bytedance.librarian.elf.Elf.ProgramHeader;
import com.ss.android.ugc.rhea.trace.MethodTracer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Program32Header extends ProgramHeader {
    public Program32Header(ElfReader reader, ElfHeader header, long index) {
        MethodTracer.enter(1839, "com.bytedance.librarian.elf.Program32Header", "<init>", false);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The cast to long makes the multiply 64-bit; for example, table offset 52, entry size 32
        // and index 2 give a start of 116.
        long headerstart = header.programHeaderOffset + (((long) header.programHeaderEntrySize) * index);
        // Elf32_Phdr fields: p_type at 0, p_offset at 4, p_vaddr at 8, p_memsz at 20.
        this.type = reader.read32(buffer, headerstart);
        this.offset = reader.read32(buffer, headerstart + 4);
        this.virtualAddress = reader.read32(buffer, headerstart + 8);
        // p_paddr at 12 and p_filesz at 16 are not read.
        this.memorySize = reader.read32(buffer, headerstart + 20);
        MethodTracer.exit(1839, "com.bytedance.librarian.elf.Program32Header", "<init>", false);
    }
}
