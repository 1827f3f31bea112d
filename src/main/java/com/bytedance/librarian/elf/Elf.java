/*
 * Groups the abstract ELF record types as nested classes. ElfHeader holds decoded header fields
 * and declares factory methods that return dynamic entries, program headers and section headers by
 * index; concrete subclasses fill the public fields.
 */
package com.bytedance.librarian.elf;

public interface Elf {

    public static abstract class DynamicStructure {
        public long tag;
        public long value;
    }

    public static abstract class ElfHeader {
        /**
         * Decides the ByteBuffer order that the 32- and 64-bit readers apply.
         */
        public boolean bigEndian;
        public int elfClass;
        public long programHeaderOffset;
        public int programHeaderCount;
        public int programHeaderEntrySize;
        public long sectionHeaderOffset;
        public int sectionHeaderCount;
        public int sectionHeaderEntrySize;
        public int sectionNameIndex;

        /**
         * dynamicSection is the file offset of the dynamic section and index is the entry number
         * within it.
         */
        public abstract DynamicStructure readDynamicStructure(long dynamicSection, int index);

        public abstract ProgramHeader readProgramHeader(long index);

        public abstract SectionHeader readSectionHeader(int index);
    }

    public static abstract class ProgramHeader {
        public long memorySize;
        public long offset;
        public long type;
        public long virtualAddress;
    }

    public static abstract class SectionHeader {
        public long offset;
    }
}
