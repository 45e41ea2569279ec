// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.suota;

import android.content.Context;
import android.os.Environment;

import com.dialog.suotalib.global.SuotaLibConfig;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * A firmware image file for SUOTA: its name, size and image header, and the data as sent to the
 * device: the file's bytes followed by a one-byte XOR checksum, split into blocks (one SUOTA_PATCH_LEN
 * each) and each block into chunks (one SUOTA_PATCH_DATA write each).
 */
public class SuotaFile {

    /** Where firmware images are looked for in shared storage. */
    public static final String FILE_DIRECTORY = "Suota";

    private final String filename;
    private final byte[] fileData;
    private final HeaderInfo headerInfo;
    private byte[] data;
    private int blockSize;
    private int chunkSize;

    public SuotaFile(File file) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            bytes = new byte[0];
        }
        filename = file.getName();
        fileData = bytes;
        headerInfo = HeaderInfo.parse(bytes);
    }

    /** Creates the firmware directory in shared storage; true when it exists afterwards. */
    public static boolean createDirectory() {
        File directory = new File(Environment.getExternalStorageDirectory(), FILE_DIRECTORY);
        return directory.isDirectory() || directory.mkdirs();
    }

    /** The firmware directory: the app's own external files folder under scoped storage, else the shared one. */
    public static File getDirectory(Context context) {
        return SuotaLibConfig.SCOPED_STORAGE ? context.getExternalFilesDir(FILE_DIRECTORY)
                : new File(Environment.getExternalStorageDirectory(), FILE_DIRECTORY);
    }

    /** The images (*.img, *.bin) in the firmware directory, by name. */
    public static List<SuotaFile> listFiles(Context context) {
        List<SuotaFile> files = new ArrayList<>();
        File directory = getDirectory(context);
        File[] found = directory != null ? directory.listFiles() : null;
        if (found == null) return files;
        Arrays.sort(found, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        for (File file : found) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".img") || name.endsWith(".bin"))) files.add(new SuotaFile(file));
        }
        return files;
    }

    public String getFilename() {
        return filename;
    }

    public int getFileSize() {
        return fileData.length;
    }

    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    /** Prepares the data to send: the file's bytes and their XOR checksum, in blocks of blockSize and chunks of chunkSize. */
    public void initBlocks(int blockSize, int chunkSize) {
        this.blockSize = blockSize;
        this.chunkSize = chunkSize;
        data = Arrays.copyOf(fileData, fileData.length + 1);
        data[fileData.length] = calculateCrc(fileData);
    }

    /** XOR of all bytes: the checksum the device compares once the whole image is in. */
    public static byte calculateCrc(byte[] bytes) {
        byte crc = 0;
        for (byte b : bytes) crc ^= b;
        return crc;
    }

    public int getNumberOfBlocks() {
        return (data.length + blockSize - 1) / blockSize;
    }

    /** Length of a block: blockSize, or less for the last one. */
    public int getBlockSize(int index) {
        return Math.min(blockSize, data.length - index * blockSize);
    }

    /** The chunks of a block, each at most chunkSize bytes. */
    public byte[][] getBlock(int index) {
        int start = index * blockSize;
        int length = getBlockSize(index);
        byte[][] chunks = new byte[(length + chunkSize - 1) / chunkSize][];
        for (int i = 0; i < chunks.length; i++) {
            int from = start + i * chunkSize;
            chunks[i] = Arrays.copyOfRange(data, from, Math.min(from + chunkSize, start + length));
        }
        return chunks;
    }

    /**
     * The image header at the start of a file, little-endian. The first two bytes tell the chip family:
     * <ul>
     * <li>"58x" (0x70 0x51): [2] valid flag, [3] image id, [4..7] code size, [8..11] CRC-32 of the code,
     * [12..27] version (text, NUL-padded), [28..31] timestamp; the code starts at 64.</li>
     * <li>"68x" (0x70 0x50) and "69x" (0x51 0x71): [2..5] code size, [6..9] CRC-32 of the code,
     * [10..25] version, [26..29] timestamp, [30..33] offset where the code starts.</li>
     * </ul>
     * A file without one of these signatures, or too short for its header, has no header.
     */
    public static class HeaderInfo {

        public static final int HEADER_SIZE_58X = 64;
        public static final int HEADER_SIZE_68X = 34;

        private final String type;
        private final String version;
        private final long codeSize;
        private final long crc;
        private final long codeOffset;

        private HeaderInfo(String type, String version, long codeSize, long crc, long codeOffset) {
            this.type = type;
            this.version = version;
            this.codeSize = codeSize;
            this.crc = crc;
            this.codeOffset = codeOffset;
        }

        public static HeaderInfo parse(byte[] bytes) {
            if (bytes.length < 2) return null;
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            int signature = (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF;
            if (signature == 0x7051) {
                if (bytes.length < HEADER_SIZE_58X) return null;
                return new HeaderInfo("58x", text(bytes, 12), buffer.getInt(4) & 0xFFFFFFFFL, buffer.getInt(8) & 0xFFFFFFFFL, HEADER_SIZE_58X);
            }
            String type = signature == 0x7050 ? "68x" : signature == 0x5171 ? "69x" : null;
            if (type == null || bytes.length < HEADER_SIZE_68X) return null;
            return new HeaderInfo(type, text(bytes, 10), buffer.getInt(2) & 0xFFFFFFFFL, buffer.getInt(6) & 0xFFFFFFFFL, buffer.getInt(30) & 0xFFFFFFFFL);
        }

        private static String text(byte[] bytes, int offset) {
            int end = offset;
            while (end < offset + 16 && bytes[end] != 0) end++;
            return new String(bytes, offset, end - offset, StandardCharsets.US_ASCII);
        }

        /** CRC-32 of an image's code as the header places it; -1 when the image is shorter than its header says. */
        public static long codeCrc(byte[] image, HeaderInfo header) {
            if (header.codeOffset + header.codeSize > image.length) return -1;
            CRC32 crc32 = new CRC32();
            crc32.update(image, (int) header.codeOffset, (int) header.codeSize);
            return crc32.getValue();
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        /** Header and code: the image's length as its header tells it. */
        public long getTotalBytes() {
            return codeOffset + codeSize;
        }

        public long getCrc() {
            return crc;
        }
    }
}
