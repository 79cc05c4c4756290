/*
 * Immutable details of one library: its name, version, a url, and a CRC-32 value held as a long.
 * Getters exist for the name, version and checksum.
 */
package com.eldabex.framework;

public class LibInfo
{
    private final String libName;
    private final String version;
    private final String url;
    private final long crc32;

    public LibInfo(String libName, String version, String url, long crc32)
    {
        this.libName = libName;
        this.version = version;
        this.url = url;
        this.crc32 = crc32;
    }

    public String getLibName()
    {
        return libName;
    }

    public String getVersion()
    {
        return version;
    }

    public long getCrc32()
    {
        return crc32;
    }
}
