/*
 * Decodes one entry of a 64-bit ELF dynamic section located at file offset dynamicSection, reading
 * its tag and value into the inherited fields with the header's byte order.
 */
package com.bytedance.librarian.elf;

import com.bytedance.librarian.elf.Elf.DynamicStructure;
import com.bytedance.librarian.elf.Elf.ElfHeader;
import com.ss.android.ugc.rhea.trace.MethodTracer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Dynamic64Structure extends DynamicStructure {
    public Dynamic64Structure(ElfReader reader, ElfHeader header, long dynamicSection, int currentDynamicSectionPosition) {
        MethodTracer.enter(1375, "com.bytedance.librarian.elf.Dynamic64Structure", "<init>", false);
        // One 8-byte buffer, carrying the header's byte order, is passed to both reads.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each Elf64_Dyn entry is 16 bytes: an 8-byte tag followed by an 8-byte value.
        long entryOffset = currentDynamicSectionPosition * 16;
        // For index 3 the entry starts at dynamicSection + 48 and its value is read at
        // dynamicSection + 56.
        this.tag = reader.read64(buffer, dynamicSection + entryOffset);
        this.value = reader.read64(buffer, entryOffset + (dynamicSection + 8));
        MethodTracer.exit(1375, "com.bytedance.librarian.elf.Dynamic64Structure", "<init>", false);
    }
}
