package com.bytedance.bdtracker;

/**
 * LZ-style byte array compressor supporting compression levels 1 and 3.
 * <p>
 * Usage: byte[] dst = ByteCompressor.compress(byte[] src, int level),
 * byte[] src = ByteCompressor.decompress(byte[] dst)
 * <p>
 * The first header byte tells whether the data is compressed, which level was used
 * and whether the long (9 byte) or short (3 byte) header is present.
 */
public class ByteCompressor {

    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;
    public static final int BYTE_ZERO = 0;
    public static final int HEADER_OFFSET = BYTE_ZERO;
    public static final int HEADER_FIELD_BYTES = 5;
    private static final int WORD_SIZE = 4;

    private static final int HEADER_WORD_SIZE = 4;
    private static final int LONG_HEADER_SIZE = 9;
    private static final int END_LITERALS = 6;
    private static final int LEVEL1_CHAIN_LENGTH = 1;
    private static final int HASH_CHAIN_LENGTH = 0x10;
    private static final int HASH_TABLE_SIZE = 0x1000;
    private static final int MATCH_FLAG = 2; //header bit for the long header


    /**
     * determines the header size of compressed data
     *
     * @param data compressed data
     * @return header size: 9 bytes for the long header, otherwise 3 bytes
     */
    static int getHeaderSize(byte[] data) {
        // Bit 1 of the first byte selects the header. When set, the header is 9 bytes: flags, a
        // 4-byte compressed size and a 4-byte original size. When clear, it is 3 bytes: flags and
        // two 1-byte sizes.
        return (data[BYTE_ZERO] & MATCH_FLAG) == MATCH_FLAG ? LONG_HEADER_SIZE : 3;
    }

    /**
     * determines the original size of compressed data
     *
     * @param data compressed data
     * @return original size, read from offset 5 (long header, 4 bytes) or offset 2 (short header, 1 byte)
     */
    public static long getOriginalSize(byte[] data) {
        if (getHeaderSize(data) == LONG_HEADER_SIZE) {
            return readLittleEndian(data, HEADER_FIELD_BYTES, WORD_SIZE);
        }
        return readLittleEndian(data, 2, 1);
    }

    /**
     * determines the size of compressed data
     *
     * @param data compressed data
     * @return compressed size, read from offset 1 (long header: 4 bytes, short header: 1 byte)
     */
    public static long getCompressedSize(byte[] data) {
        if (getHeaderSize(data) == LONG_HEADER_SIZE) {
            return readLittleEndian(data, BYTE_ZERO + 1, WORD_SIZE);
        }
        return readLittleEndian(data, BYTE_ZERO + 1, 1);
    }

    /**
     * write the long header into the array
     *
     * @param compressed     target data
     * @param level          compression level 1 or level 3
     * @param isCompressed   true if the data behind the header is compressed
     * @param originalSize   original data size
     * @param compressedSize compressed data size
     */
    private static void writeHeader( byte[] compressed, int level, boolean isCompressed, int originalSize,
                                    int compressedSize ) {
        // First byte layout: bit 0 is the compressed flag, bit 1 the long header flag, bits 2-3
        // the level, and bit 6 is always set. Compressed data at level 3 gives 0x4F and at level 1
        // gives 0x47.
        compressed[BYTE_ZERO] = (byte) ((isCompressed ? 1 : BYTE_ZERO) | MATCH_FLAG);  //compressed bit and long header bit
        compressed[BYTE_ZERO] = (byte) ((byte)(level << 2) | compressed[BYTE_ZERO]);  //level bits
        compressed[BYTE_ZERO] = (byte) (compressed[BYTE_ZERO] | (1 << 6));
        compressed[BYTE_ZERO] = (byte) (compressed[BYTE_ZERO] | (FLAG_NONE << 0));
        // The compressed size includes the 9 header bytes, since callers pass the final output
        // length.
        writeLittleEndian(compressed, 1, compressedSize, WORD_SIZE);    //set compressed size
        writeLittleEndian(compressed, HEADER_FIELD_BYTES, originalSize, WORD_SIZE);   //set original size
    }

    /**
     * sliding compressor
     *
     * @param input  data to be compressed
     * @param level compression level 1 (prioritize fast) or 3 (prioritize smaller size)
     * @return compressed data, or the raw data behind a header if it does not compress
     */
    public static byte[] compress( byte[] input, int level ) {
        byte[] output = new byte[input.length + 400]; // extra space
        int[] hashHead = new int[HASH_TABLE_SIZE]; // level 1: last sequence seen per hash
        // At level 1, a nonzero entry marks a slot as written at least once, so an all-zero
        // sequence never matches an unused slot. At level 3, it counts inserts into the slot's
        // chain, stored in a byte.
        byte[] hashCount = new byte[HASH_TABLE_SIZE];
        int[][] hashChain;
        int matchLength;
        int outPos = 13;  //output position after the long header and the first control word
        int literal = 0; //literals written since the last match

        // The level is checked before the empty-input shortcut, so an unsupported level throws
        // even for empty input.
        if (level != 1 && level != 3) {
            throw new RuntimeException("Java version only supports level 1 and 3");
        }

        if (level == 1) {
            hashChain = new int[HASH_TABLE_SIZE][LEVEL1_CHAIN_LENGTH]; //track only the last matched position
        } else {
            hashChain = new int[HASH_TABLE_SIZE][HASH_CHAIN_LENGTH];
        }
        // Empty input gives an empty array with no header at all.
        if (input.length == 0) {
            return new byte[0]; //size 0 byte array
        }

        final int last_byte = (input.length - 1);
        // Matches may start no later than 11 bytes before the end; for example, 20 bytes gives 9.
        // The decoder uses the same limit (size - 11), and the bytes after it are written as
        // literals by the tail loop.
        final int last_matchstart = last_byte - END_LITERALS - HEADER_WORD_SIZE;
        int matchStart = 0; //current input position
        int priorHashPos;
        int currentHash;
        int controlByte = LONG_HEADER_SIZE; //position of the current control word in the output
        // Bit 31 is a sentinel. Each item shifts the word right by one and a match sets bit 31.
        // After 31 items the sentinel reaches bit 0 and the word is full.
        long controlByteBit = 0x80000000L;
        int sequence = 0;
        int matchLengthClipped;  //maximum match length at the current position

        // Inputs shorter than 11 bytes skip the main loop and are stored entirely as literals.
        if (last_matchstart >= 0) {
            sequence = (int) readLittleEndian(input, BYTE_ZERO, WORD_SIZE - 1); //first 3 bytes of input
        }

        while (matchStart <= last_matchstart) {
            //Start new control word if the current one is full
            if ((controlByteBit & 1) == 1) {
                //return the raw data if the output is not getting smaller
                if (matchStart > (input.length >> 2) * 3 &&
                        outPos > matchStart - (matchStart >> 5)) {
                    // This is only checked at control word boundaries. Once more than 3/4 of the
                    // input is consumed and output exceeds matchStart minus 1/32 of it, the input
                    // is stored raw. For example, with 1000 input bytes at matchStart 800, the
                    // result is raw if outPos > 775.
                    byte[] outdata = new byte[LONG_HEADER_SIZE + input.length];
                    writeHeader(outdata, level, false, input.length, LONG_HEADER_SIZE + input.length);
                    System.arraycopy(input, BYTE_ZERO, outdata, LONG_HEADER_SIZE, input.length);
                    return outdata;
                }
                // Shifting out the sentinel leaves 31 flags in bits 0-30, with the first item in
                // bit 0. Bit 31 is set as a marker, and the decoder reloads when only that bit
                // remains.
                writeLittleEndian(output, controlByte, controlByteBit >>> 1 | 0x80000000L, WORD_SIZE);
                controlByte = outPos;
                outPos = outPos + WORD_SIZE; //Add 4 byte space of control word
                controlByteBit = 0x80000000L;
            }

            if (level == 1) { //Level 1 (Fastest)
                // 12-bit hash of the 3 bytes. The token stores this hash rather than a distance,
                // and the decoder rebuilds the same table from its own output.
                currentHash = ((sequence >>> 12) ^ sequence) & 0xFFF;
                priorHashPos = hashChain[currentHash][BYTE_ZERO];
                // hashHead holds the bytes themselves, so a zero difference means an exact 3-byte
                // match without reading the earlier input.
                int cachedDiff = hashHead[currentHash] ^ sequence;
                hashHead[currentHash] = sequence;
                hashChain[currentHash][BYTE_ZERO] = matchStart;

                // The prior position must be at least 3 back, because the decoder hashes a
                // position only once the two bytes after it exist. Distance 1 is accepted only
                // inside a run of equal bytes after 3 literals. There the decoder finds position
                // matchStart - 3 for this hash, and copying from it gives the same bytes.
                if (cachedDiff == 0 //same sequence as last seen at this hash
                        && (hashCount[currentHash] != BYTE_ZERO)
                        && (
                        (matchStart - priorHashPos > 2) || (
                                matchStart == priorHashPos + 1 //run of the same byte
                                        && literal >= 3
                                        && matchStart > 3
                                        && (input[matchStart] == input[matchStart - 3])
                                        && (input[matchStart] == input[matchStart - 2])
                                        && (input[matchStart] == input[matchStart - 1])
                                        && (input[matchStart] == input[matchStart + 1])
                                        && (input[matchStart] == input[matchStart + 2])
                        )
                )) {

                    controlByteBit = (controlByteBit >>> 1) | 0x80000000L;   //mark match
                    int matchEnd = matchStart + 3;
                    if (input[priorHashPos + 3] != input[matchEnd]) { //3 byte match
                        // A low nibble of 1 decodes as length 3, and the upper 12 bits carry the
                        // hash.
                        int pointerTracker = (currentHash << 4) | 1;
                        output[outPos + 0] = (byte) (pointerTracker >>> 0);
                        output[outPos + 1] = (byte) (pointerTracker >>> 8);
                        outPos = outPos + 2;
                    } else { //longer match
                        // The longest allowed match is input.length - 4 - matchStart, capped at
                        // 255 to fit the 1-byte length. For example, 100 bytes at position 80
                        // allows 16.
                        matchLengthClipped = Math.min(input.length - HEADER_WORD_SIZE - matchStart + 1 - 1, 255);
                        matchEnd = matchStart + 4;
                        if (input[priorHashPos + matchEnd - matchStart] == input[matchEnd]) {
                            matchEnd = matchEnd + 1;
                            if (input[priorHashPos + matchEnd - matchStart] == input[matchEnd]) {
                                matchEnd = matchEnd + 1;
                                while (input[priorHashPos + matchEnd - matchStart] == input[matchEnd]
                                        && matchEnd - matchStart < matchLengthClipped) {
                                    matchEnd = matchEnd + 1;
                                }
                            }
                        }
                        matchLength = matchEnd - matchStart;

                        int pointerTracker = currentHash << 4;
                        // Lengths 4 to 17 go in the low nibble as length - 2 (2 to 15). Longer
                        // ones leave the nibble at 0 and put the length in a third byte.
                        if (matchLength < 18) {
                            pointerTracker = ((matchLength - 2) | pointerTracker);
                            output[outPos + 0] = (byte) (pointerTracker >>> 0);
                            output[outPos + 1] = (byte) (pointerTracker >>> 8);
                            outPos = outPos + 2;
                        } else {
                            // Writes the two token bytes with nibble 0, then the length byte.
                            writeLittleEndian(output, outPos, (matchLength << 16) | pointerTracker, 3);
                            outPos = outPos + 3;
                        }
                    }

                    sequence = (int) readLittleEndian(input, matchEnd, WORD_SIZE - 1);
                    // Positions inside a match are never hashed at level 1, and the decoder skips
                    // the same positions.
                    matchStart = matchEnd;
                    literal = 0;
                } else {
                    //only literal 1
                    literal = literal + 1;
                    hashCount[currentHash] = 1;

                    output[outPos + 0] = input[matchStart];
                    matchStart = matchStart + 1;
                    outPos = outPos + 1;

                    //shift the next input byte into the 3 byte sequence
                    sequence = ((sequence >>> 8) & 0xFFFF) | ((input[matchStart + 2] & 0xFF) << 16);

                    controlByteBit = (controlByteBit >>> 1);   //mark literal
                }

            } else { //Level 3

                sequence = (int) readLittleEndian(input, matchStart, WORD_SIZE - 1);
                matchLengthClipped = Math.min(input.length - HEADER_WORD_SIZE - matchStart + 1 - 1, 255);
                currentHash = ((sequence >>> 12) ^ sequence) & 0xFFF;
                // Signed byte count: 16 or more means all slots are filled, and counts of 128 and
                // above read back negative, which is also treated as a full chain.
                int chainCount = hashCount[currentHash];
                priorHashPos = 0; //best match position
                matchLength = 0; //best match length

                for (int offset = 0; offset < HASH_CHAIN_LENGTH && (chainCount > offset || chainCount < 0); offset++) { //iterate through hash chain
                    int matchPosition = hashChain[currentHash][offset];
                    // Chains hold only positions, so the 3 bytes are compared directly. A
                    // candidate must also be at least 3 back.
                    if ((byte) (sequence) == (input[matchPosition])
                            && (byte) (sequence >>> 8) == (input[matchPosition + 1])
                            && (byte) (sequence >>> 16) == (input[matchPosition + 2])
                            && matchPosition < matchStart - 2) {
                        int length;
                        for (length = 3; input[matchPosition + length] == input[matchStart + length]
                                && length < matchLengthClipped; length++) {
                        }
                        // Ties go to the later position, which gives a shorter distance and often
                        // a shorter chunk.
                        if ((length > matchLength) || (length == matchLength && matchPosition > priorHashPos)) {
                            priorHashPos = matchPosition;
                            matchLength = length;
                        }
                    }
                }

                //UPDATE HASH
                hashChain[currentHash][chainCount & (HASH_CHAIN_LENGTH - 1)] = matchStart;
                // The slot just written was count & 15, so each chain is a 16-entry ring that
                // overwrites its oldest position.
                chainCount = chainCount + 1;
                hashCount[currentHash] = (byte) chainCount;

                int distance;
                // The distance must fit the 17-bit field of the 3- and 4-byte chunks.
                if (matchLength >= 3 && (distance = matchStart - priorHashPos) < 0x1FFFF) {
                    // Unlike level 1, every position inside the match is hashed, since level 3
                    // chunks carry a distance and the decoder keeps no table.
                    for (int offset = 1; offset < matchLength; offset++) { //hash every position inside the match
                        int hashedPos = matchStart + offset;
                        sequence = (int) readLittleEndian(input, hashedPos, WORD_SIZE - 1);
                        int hash = ((sequence >>> 12) ^ sequence) & 0xFFF;
                        byte count = hashCount[hash]++;
                        hashChain[hash][count & (HASH_CHAIN_LENGTH - 1)] = hashedPos;
                    }

                    matchStart = matchStart + matchLength;
                    controlByteBit = (controlByteBit >>> 1) | 0x80000000L;

                    // The low 2 bits tag the chunk. 00 is one byte with distance up to 63 and
                    // length 3. 01 is two bytes with distance up to 16383 and length 3. 10 is two
                    // bytes with distance in bits 6-15 and length 3-18 in bits 2-5. 11 is three or
                    // four bytes. For example, distance 5 with length 3 gives 0x14.
                    if ((matchLength == 3) && (distance <= 0x3F)) {
                        //1 byte match chunk
                        writeLittleEndian(output, outPos, distance << 2, 1);
                        outPos = outPos + 1;
                    } else if ((matchLength == 3) && (distance <= 0x3FFF)) {
                        //2 byte match chunk
                        writeLittleEndian(output, outPos, (distance << 2) | 0x1, 2);
                        outPos = outPos + 2;
                    } else if ((matchLength <= 18) && (distance <= 1023)) {
                        //2 byte match chunk with length
                        writeLittleEndian(output, outPos, (distance << 6) | ((matchLength - 3) << 2) | 2, 2);
                        outPos = outPos + 2;
                    } else if (matchLength <= 33) {
                        //3 byte match chunk
                        writeLittleEndian(output, outPos, ((matchLength - 2) << 2) | (distance << 7) | 3, 3);
                        outPos = outPos + 3;
                    } else {
                        //4 byte match chunk
                        writeLittleEndian(output, outPos,
                                ((matchLength - 3) << 7) | (distance << 15) | 3,
                                4);
                        outPos = outPos + 4;
                    }

                } else {
                    //only literal 1
                    output[outPos] = input[matchStart];
                    matchStart = (matchStart + 1);
                    outPos = (outPos + 1);
                    controlByteBit = (controlByteBit >>> 1);
                }

            }

        }

        //remaining bytes are written as literals
        while (matchStart <= last_byte) {
            if ((controlByteBit & 1) == 1) {
                writeLittleEndian(output, controlByte, controlByteBit >>> 1 | 0x80000000L, WORD_SIZE);
                controlByte = outPos;
                outPos = outPos + WORD_SIZE;
                controlByteBit = 0x80000000L;
            }
            output[outPos] = input[matchStart];
            outPos = outPos + 1;
            matchStart = matchStart + 1;
            controlByteBit = controlByteBit >>> 1;
        }

        // For a partial word, the sentinel is moved down to bit 0 so the flags start at bit 0 as
        // in a full word. The unused flags become 0 and are never read.
        while ((controlByteBit & 1) != 1) {
            controlByteBit = controlByteBit >>> 1; //shift bits right till the marker bit is reached
        }
        writeLittleEndian(output, controlByte, controlByteBit >>> 1 | 0x80000000L, WORD_SIZE);
        // The header goes last because the sizes are known only now. It fills the 9 bytes skipped
        // by starting outPos at 13.
        writeHeader(output, level, true, input.length, outPos);
        byte[] outdata = new byte[outPos];
        System.arraycopy(output, BYTE_ZERO, outdata, BYTE_ZERO, outPos);
        return outdata;
    }


    /**
     * reconstruct a section of a byte[] array of up to 8 bytes to a long value
     *
     * @param data         input byte[]
     * @param startByte    byte where little endian should start from
     * @param endian_bytes how many bytes to be read from data
     * @return long little endian value of reconstructed section
     */
    static long readLittleEndian( byte[] data, int startByte, int endian_bytes ) {
        long result = 0;
        for (int byteIndex = 0; byteIndex < endian_bytes; byteIndex++) {
            // & 0xFF prevents sign extension of negative bytes. Up to 8 bytes fit in a long.
            result |= (long) (data[startByte + byteIndex] & 0xFF) << (byteIndex * 8);

        }
        return result;
    }

    /**
     * write a long value as little endian bytes into a byte[] array
     *
     * @param data         target byte[]
     * @param offset       byte where little endian should start from
     * @param value        value to be written
     * @param endian_bytes how many bytes to be written to data
     */
    static void writeLittleEndian( byte[] data, int offset, long value, int endian_bytes ) {
        for (int byteIndex = 0; byteIndex < endian_bytes; byteIndex++) {
            // Only the low endian_bytes bytes are written, and any higher bits of value are
            // dropped.
            data[offset + byteIndex] = (byte) (value >>> (byteIndex * 8));
        }
    }

    /**
     * Return decompressed data.
     */
    public static byte[] decompress( byte[] input ) {
        // The output is sized from the header alone.
        final int size = (int) getOriginalSize(input);
        int headerSize = getHeaderSize(input);
        byte[] output = new byte[size];
        // Level 1 only: the last output position entered into hashHead. This mirrors the encoder's
        // table so hash tokens resolve to positions.
        int lastHashedPos = -1;

        int inPos = headerSize;
        int matchStart = BYTE_ZERO;
        // Same limit as the encoder's last_matchstart (size - 11). Beyond it, only literals
        // follow.
        int minLastLiteralPos = size - END_LITERALS - HEADER_WORD_SIZE - 1; //last output position handled by the main loop
        int sequence; //current word
        int currentHash; //current position in hash table
        int matchPosition; //reference to a previous output position
        int matchLength; //the length of a match

        // A value of 1 means only the sentinel is left, which forces the first control word to
        // load.
        long controlBits = 1;
        byte identifier;


        final int hLen = 1 << 12;
        final byte[] hashCount = new byte[hLen];
        final int[] hashHead = new int[hLen];

        // Bits 2-3 of the first byte.
        identifier = (byte) (input[BYTE_ZERO] >>> 2 & 3); //compression level from the header
        if (!(identifier == 1 || identifier == 3)) { //Only levels 1 or 3 supported
            throw new RuntimeException("Java version only supports level 1 and 3");
        }
        // Raw data follows the header unchanged, with its length taken from the original size
        // field.
        if ((input[BYTE_ZERO] & 1) != 1) { //raw data
            byte[] outdata = new byte[size];
            System.arraycopy(input, getHeaderSize(input), outdata, BYTE_ZERO, size);
            return outdata;
        }
        sequence = 0;
        while (true) {
            if (controlBits == 1) {
                controlBits = (readLittleEndian(input, inPos, 4));
                inPos = inPos + 4;
                if (matchStart <= minLastLiteralPos) {
                    if (identifier == 1) {
                        sequence = (int) readLittleEndian(input, inPos, WORD_SIZE - 1);
                    } else {
                        sequence = (int) readLittleEndian(input, inPos, WORD_SIZE);
                    }

                }
            }
            // Bit 0 describes the next item: 0 is a literal and 1 is a match.
            boolean maxControlBit = (controlBits & 1) == 1;
            if (!maxControlBit) {
                if (matchStart <= minLastLiteralPos) {
                    output[matchStart] = (input[inPos]);
                    matchStart = matchStart + 1;
                    inPos = inPos + 1;
                    controlBits = controlBits >>> 1;
                    if (identifier == 1) {
                        // Hash each position once its 3 bytes are in the output, up to matchStart
                        // - 3, which is as far back as the encoder refers.
                        while (lastHashedPos < matchStart - (WORD_SIZE - 1)) {
                            lastHashedPos = lastHashedPos + 1;
                            int hashed = (int) readLittleEndian(output, lastHashedPos, WORD_SIZE - 1);
                            currentHash = ((hashed ^ (hashed >>> 12)) & 0xFFF);
                            hashHead[currentHash] = lastHashedPos;
                            hashCount[currentHash] = 1;
                        }

                        sequence = (sequence >> 8) & 0x00ffff | (input[inPos + (WORD_SIZE - 2)] & 0xff) << 16;

                    } else {
                        sequence = (sequence >> 8) & 0x00ffff | (input[inPos + (WORD_SIZE - 2)] & 0xff) << 16 | (input[inPos + (WORD_SIZE - 1)] & 0xff) << 24;
                    }

                    continue;
                } else {
                    // A literal past the limit means only literals remain, and the tail loop
                    // copies them.
                    break;
                }
            }
            controlBits = controlBits >>> 1;
            if (identifier == 1) {
                // The low nibble is length - 2, or 0 when a third byte holds the length. The upper
                // 12 bits are the hash.
                matchPosition = hashHead[(sequence >>> 4) & 0xFFF];

                matchLength = sequence & 0xF;
                if (matchLength != 0) {
                    matchLength = matchLength + 2;
                    inPos = inPos + 2;
                } else { //extra byte on match length
                    matchLength = input[inPos + 2] & 0xFF;
                    inPos = inPos + 3;
                }
            } else { //level 3
                int distance;
                if ((sequence & 3) == 0) { //1 byte chunk
                    distance = ((sequence & 0xFF) >>> 2);
                    inPos = inPos + 1;
                    matchLength = 3;
                } else if ((sequence & 2) != 0) {
                    if ((sequence & 1) == 0) { //2 byte chunk with length
                        distance = ((sequence & 0xFFFF) >>> 6);
                        matchLength = ((sequence >>> 2) & 0xF) + 3;
                        inPos = inPos + 2;
                    } else if ((sequence & 0x7F) != 3) { //3 byte chunk
                        distance = (sequence >>> 7) & 0x1FFFF;
                        matchLength = ((sequence >>> 2) & 0x1f) + 2;
                        inPos = inPos + 3;
                    } else { //4 byte chunk
                        distance = sequence >>> 15;
                        matchLength = ((sequence >>> 7) & 0xFF) + 3;
                        inPos = inPos + 4;
                    }
                } else { //2 byte chunk
                    distance = ((sequence & 0xFFFF) >>> 2);
                    inPos = inPos + 2;
                    matchLength = 3;
                }
                matchPosition = matchStart - distance;
            }

            matchStart = matchStart + matchLength;

            //copy the match
            output[matchStart - matchLength] = output[matchPosition];
            output[matchStart - matchLength + 1] = output[matchPosition + 1];
            output[matchStart - matchLength + 2] = output[matchPosition + 2];

            // Copying forward byte by byte means that when the distance is shorter than the
            // length, later bytes read ones already written, so the pattern repeats.
            for (int q = 3; q < matchLength; q++) {
                output[matchStart - matchLength + q] = output[matchPosition + q];
            }

            if (identifier == 1) {
                // Hashing catches up only to the match start; positions inside the match stay
                // unhashed, as in the encoder.
                sequence = (int) readLittleEndian(output, lastHashedPos + 1, WORD_SIZE - 1);
                while (lastHashedPos < matchStart - matchLength) {
                    lastHashedPos = lastHashedPos + 1;
                    currentHash = ((sequence ^ (sequence >>> 12)) & 0xFFF);
                    hashHead[currentHash] = lastHashedPos;
                    hashCount[currentHash] = 1;
                    sequence = ((output[lastHashedPos + 3] & 0xff) << 16) | ((sequence >>> 8) & 0x00ffff);
                }
                sequence = (int) readLittleEndian(input, inPos, WORD_SIZE - 1);
            } else { //level 3
                sequence = (int) readLittleEndian(input, inPos, WORD_SIZE);
            }
            lastHashedPos = matchStart - 1;

        }

        // Control words here hold only literal flags, so they are skipped unread. 0x80000000 lasts
        // 31 literals, like a full word.
        while (matchStart <= size - 1) {
            if (controlBits == 1) {
                inPos = inPos + 4;
                controlBits = 0x80000000L;
            }
            output[matchStart] = input[inPos];
            matchStart = matchStart + 1;
            inPos = inPos + 1;
            controlBits = (controlBits >>> 1);
        }


        return output;
    }

}
