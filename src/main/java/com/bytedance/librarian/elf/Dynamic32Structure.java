/*
 * Decodes one entry of a 32-bit ELF dynamic section located at file offset dynamicSection, reading
 * its tag and value into the inherited fields with the header's byte order.
 */
package com.bytedance.librarian.elf;

import com.bytedance.librarian.elf.Elf.DynamicStructure;
import com.bytedance.librarian.elf.Elf.ElfHeader;
import com.ss.android.ugc.rhea.trace.MethodTracer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Dynamic32Structure extends DynamicStructure {
    public Dynamic32Structure(ElfReader reader, ElfHeader header, long dynamicSection, int currentDynamicSectionPosition) {
        MethodTracer.enter(1347, "com.bytedance.librarian.elf.Dynamic32Structure", "<init>", false);
        // One 4-byte buffer, carrying the header's byte order, is passed to both reads.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each Elf32_Dyn entry is 8 bytes: a 4-byte tag followed by a 4-byte value.
        long entryOffset = currentDynamicSectionPosition * 8;
        // For index 3 the entry starts at dynamicSection + 24 and its value is read at
        // dynamicSection + 28.
        this.tag = reader.read32(buffer, dynamicSection + entryOffset);
        this.value = reader.read32(buffer, entryOffset + (dynamicSection + 4));
        MethodTracer.exit(1347, "com.bytedance.librarian.elf.Dynamic32Structure", "<init>", false);
    }
}
