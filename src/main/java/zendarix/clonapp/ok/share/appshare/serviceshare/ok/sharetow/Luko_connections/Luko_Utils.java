package zendarix.clonapp.ok.share.appshare.serviceshare.ok.sharetow.Luko_connections;

import java.io.File;

public class Luko_Utils {

    /**
     * Text after the last dot of the file name, e.g. "mp3" for "/a/b.mp3"; "" when it has none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Returns "" when the name has no dot or ends in one. Only the file name is searched, so a
        // dot in a folder name is never picked up.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Index just past the first blank line ("\r\n\r\n") at or after from, or -1 when there is none.
     */
    public static int locationAfterCRLFCRLF(byte[] buffer, int from) {
        // Stops while i + 3 is still in range, so a buffer shorter than four bytes gives -1.
        for (int i = from; i + 3 < buffer.length; i++) {
            if (buffer[i] == '\r' && buffer[i + 1] == '\n' && buffer[i + 2] == '\r' && buffer[i + 3] == '\n') {
                return i + 4;
            }
        }
        return -1;
    }

    /**
     * DhcpInfo keeps an address as an int with its first byte lowest, e.g. 0x0100007f is 127.0.0.1.
     */
    public static String intToIpString(int ip) {
        // For example, 0x0101a8c0 gives 192.168.1.1.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    /**
     * Replaces the characters shared storage cannot hold in a name. The path separator is kept:
     * the receiver checks that the resulting path stays inside its folder.
     */
    public static String genValidateFileName(String name, String replacement) {
        return name.replaceAll("[\\\\:*?\"<>|\\x00-\\x1f]", replacement);
    }

    /**
     * The path itself when nothing is there yet, else the first free "name(n).ext" beside it.
     */
    public static String genUniqueFilePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A dot at index 0 belongs to the name, not an extension, so ".nomedia" becomes
        // ".nomedia(1)".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        // Counts up from 1 until a name is free, e.g. a.jpg, then a(1).jpg, then a(2).jpg.
        for (int i = 1; ; i++) {
            File candidate = new File(file.getParent(), base + "(" + i + ")" + ext);
            if (!candidate.exists()) {
                return candidate.getPath();
            }
        }
    }
}
