/*
 * Compresses and decompresses data in the zlib format with java.util.zip, either between byte
 * arrays or to and from streams. The byte-array methods return their input unchanged if anything
 * fails, while the stream methods log the error and keep whatever was written. The class is
 * abstract and holds only static methods.
 */
package com.ge.iVMS.ui.control.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public abstract class ZLibUtils
{

    /**
     * 压缩
     */
    public static byte[] compress(byte[] data)
    {
        byte[] output = new byte[1024];
        Deflater compresser = new Deflater();

        compresser.reset();
        compresser.setInput(data);
        // finish() marks the input as complete; without it finished() never becomes true and the
        // loop below would not end.
        compresser.finish();
        // The input length is only a starting capacity; the stream grows as needed.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try
        {
            byte[] buf = new byte[1024];
            while (!compresser.finished())
            {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            output = bos.toByteArray();
        }
        catch (Exception e)
        {
            // On failure the uncompressed input is returned as is.
            output = data;
            e.printStackTrace();
        }
        finally
        {
            try
            {
                bos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        compresser.end();
        return output;
    }

    public static void compress(byte[] data, OutputStream os)
    {
        Deflater compresser = new Deflater();
        DeflaterOutputStream dos = new DeflaterOutputStream(os, compresser);

        try
        {
            dos.write(data, 0, data.length);

            // finish() writes the rest of the compressed data and the zlib trailer; os itself is
            // left open for the caller.
            dos.finish();

            dos.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // A Deflater passed in from outside is not ended by DeflaterOutputStream, so it is
            // ended here to free its native memory.
            compresser.end();
        }
    }

    /**
     * 解压缩
     */
    public static byte[] decompress(byte[] data)
    {
        byte[] output = new byte[1024];
        Inflater decompresser = new Inflater();

        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try
        {
            byte[] buf = new byte[1024];
            while (!decompresser.finished())
            {
                int i = decompresser.inflate(buf);
                // Zero output while unfinished and waiting for input or a dictionary means the
                // data is truncated or needs a preset dictionary; throwing stops the loop from
                // spinning and goes to the catch, which returns the input.
                if (i == 0 && !decompresser.finished()
                        && (decompresser.needsInput() || decompresser.needsDictionary()))
                {
                    throw new DataFormatException("Incomplete zlib data or preset dictionary required");
                }
                bos.write(buf, 0, i);
            }
            output = bos.toByteArray();
        }
        catch (Exception e)
        {
            output = data;
            e.printStackTrace();
        }
        finally
        {
            try
            {
                bos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        decompresser.end();
        return output;
    }

    public static byte[] decompress(InputStream is)
    {
        InflaterInputStream iis = new InflaterInputStream(is);

        ByteArrayOutputStream o = new ByteArrayOutputStream(1024);
        try
        {
            int i = 1024;
            byte[] buf = new byte[i];

            // i serves as both the request size and the byte count, so after a short read the next
            // request asks for no more than that many bytes; reading stops at the end of the
            // stream, and on IOException the bytes read so far are returned.
            while ((i = iis.read(buf, 0, i)) > 0)
            {
                o.write(buf, 0, i);
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return o.toByteArray();
    }
}
