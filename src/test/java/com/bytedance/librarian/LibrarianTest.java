/*
 * Tests native-library support. Librarian.loadLibraryForModule hands a name to the static
 * LoaderDelegate.instance when one is set, and otherwise leaves it to the system loader. The ELF
 * test fills an Elf.ElfHeader by hand from raw reads, implementing only readDynamicStructure. It
 * uses the program headers to find the dynamic section and the loaded segments, walks the dynamic
 * entries, and turns the string-table address into a file offset to read names.
 */
package com.bytedance.librarian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.librarian.elf.Dynamic64Structure;
import com.bytedance.librarian.elf.Elf;
import com.bytedance.librarian.elf.ElfReader;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class LibrarianTest {
    @After
    public void tearDown() {
        // The delegate is static, so it is cleared to keep one test's loader from reaching the
        // next.
        LoaderDelegate.instance = null;
    }

    // A library goes to the installed delegate; without one, the system loader fails on a missing name.
    @Test
    public void loadGoesToDelegateElseSystem() {
        final List<String> loaded = new ArrayList<>();
        LoaderDelegate.instance = new LoaderDelegate() {
            @Override
            public void loadLibrary(String libraryName, boolean forcePrebuilt) {
                loaded.add(libraryName);
            }
        };
        Librarian.loadLibraryForModule("preload", null);
        assertEquals(List.of("preload"), loaded);

        LoaderDelegate.instance = null;
        try {
            Librarian.loadLibraryForModule("preload", null);
            fail();
        } catch (UnsatisfiedLinkError expected) {
            assertTrue(expected.getMessage().contains("preload"));
        }
    }

    /**
     * Program-header types and dynamic-entry tags as defined by the ELF format.
     */
    private static final long PT_LOAD = 1;
    private static final long PT_DYNAMIC = 2;
    private static final long DT_NULL = 0;
    private static final long DT_NEEDED = 1;
    private static final long DT_STRTAB = 5;
    private static final long DT_SONAME = 14;

    // The dynamic section of the JVM's own libjava.so, found from its program headers, names the library and its needs.
    @Test
    public void dynamicSectionOfARealLibrary() throws Exception {
        // The test needs a 64-bit ELF libjava.so under java.home/lib.
        File library = new File(System.getProperty("java.home"), "lib/libjava.so");
        try (ElfReader reader = new ElfReader(library)) {
            // A big-endian buffer keeps the first word's bytes in file order, whatever the file's
            // own byte order.
            ByteBuffer ident = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
            assertEquals(0x7F454C46L, reader.read32(ident, 0));
            long classAndData = reader.read32(ident, 4);
            // The top byte of the word at offset 4 is the ELF class. It must be 2, the value
            // stored in elfClass, because only 64-bit structures are read below.
            assertEquals(2, classAndData >>> 24);

            final ElfReader elf = reader;
            Elf.ElfHeader header = new Elf.ElfHeader() {
                @Override
                public Elf.DynamicStructure readDynamicStructure(long dynamicSection, int index) {
                    return new Dynamic64Structure(elf, this, dynamicSection, index);
                }

                @Override
                public Elf.ProgramHeader readProgramHeader(long index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public Elf.SectionHeader readSectionHeader(int index) {
                    throw new UnsupportedOperationException();
                }
            };
            header.elfClass = 2;
            // The next byte is the data encoding: 2 selects big-endian, and every later read uses
            // the matching order.
            header.bigEndian = ((classAndData >>> 16) & 0xFF) == 2;
            ByteOrder order = header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
            ByteBuffer b2 = ByteBuffer.allocate(4).order(order);
            ByteBuffer b8 = ByteBuffer.allocate(8).order(order);
            // The program header table's offset is an 8-byte field at 32. Entry size and count are
            // 16-bit fields at 54 and 56, so each 4-byte read is masked to its low 16 bits.
            header.programHeaderOffset = reader.read64(b8, 32);
            header.programHeaderEntrySize = (int) (reader.read32(b2, 54) & 0xFFFF);
            header.programHeaderCount = (int) (reader.read32(b2, 56) & 0xFFFF);

            // Elf64_Phdr: p_type at 0, p_offset at 8, p_vaddr at 16, p_filesz at 32.
            long dynamic = -1;
            List<long[]> loads = new ArrayList<>();
            for (int i = 0; i < header.programHeaderCount; i++) {
                long start = header.programHeaderOffset + (long) header.programHeaderEntrySize * i;
                long type = reader.read32(b2, start);
                long offset = reader.read64(b8, start + 8);
                if (type == PT_DYNAMIC) {
                    dynamic = offset;
                } else if (type == PT_LOAD) {
                    // Each PT_LOAD segment keeps its file offset, virtual address and file size,
                    // for mapping addresses back to the file.
                    loads.add(new long[] {offset, reader.read64(b8, start + 16), reader.read64(b8, start + 32)});
                }
            }
            assertTrue(dynamic > 0);

            List<Long> needed = new ArrayList<>();
            long soname = -1;
            long strtab = -1;
            Elf.DynamicStructure entry;
            // Entries are read in order until DT_NULL ends the array. The DT_NEEDED and DT_SONAME
            // values are offsets into the string table, while the DT_STRTAB value is a virtual
            // address.
            for (int i = 0; (entry = header.readDynamicStructure(dynamic, i)).tag != DT_NULL; i++) {
                if (entry.tag == DT_NEEDED) {
                    needed.add(entry.value);
                } else if (entry.tag == DT_SONAME) {
                    soname = entry.value;
                } else if (entry.tag == DT_STRTAB) {
                    strtab = entry.value;
                }
            }
            long strings = -1;
            // The string table's file offset is the containing segment's offset plus the distance
            // from the segment's address. For example, offset 4096, address 8192 and strtab 8300
            // give 4204; if no segment holds the address, strings stays -1.
            for (long[] load : loads) {
                if (strtab >= load[1] && strtab < load[1] + load[2]) {
                    strings = load[0] + strtab - load[1];
                }
            }
            assertEquals("libjava.so", string(library, strings + soname));
            List<String> names = new ArrayList<>();
            for (long name : needed) {
                names.add(string(library, strings + name));
            }
            assertTrue(names.toString(), names.contains("libjvm.so"));
        }
    }

    /**
     * Reads single bytes from the offset until a zero byte or the end of the file, returning the
     * zero-terminated name a dynamic entry points to.
     */
    private static String string(File file, long offset) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            StringBuilder text = new StringBuilder();
            for (int c = in.read(); c > 0; c = in.read()) {
                text.append((char) c);
            }
            return text.toString();
        }
    }
}
