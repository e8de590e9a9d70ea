package bravedor.software.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * This is a simple helper class to load and write files and to
 * compute SHA-256 hashes.
 *
 */
public final class CsvIOUtil {
	private CsvIOUtil() {}
	
    private static final int BUFFER_SIZE = 1024;

    /**
     * Just reads all bytes and stores them into a byte array output stream
     *
     * @param input the stream to be read
     * @return the bytes read
     */
    public static ByteArrayOutputStream convert(InputStream input)
    {
        ByteArrayOutputStream _out = null;
        // Holds the stream's monitor, so two calls on the same stream through this method do not
        // interleave reads.
        synchronized (input)
        {
            _out = new ByteArrayOutputStream();
            int _byte = -1;
            try
            {
                // Reads one byte per call; on an IOException the bytes read so far are returned,
                // never null.
                while ((_byte = input.read()) != -1)
                {
                    _out.write(_byte);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return _out;
    }

    /**
     * read a whole file and return its content
     * @param filename the path to the file
     * @return the content without line breaks, or null on error
     */
    public static String readFile(String filename)
    {
        BufferedReader _reader = null;
        try
        {
            StringBuilder _builder = new StringBuilder();
            _reader = new BufferedReader(new FileReader(filename));
            String _line = null;
            // readLine strips line terminators, so lines are joined with nothing between them.
            while ((_line = _reader.readLine()) != null) {
                _builder.append(_line);
            }
            return _builder.toString();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally {
            if(_reader != null) {
                try
                {
                    _reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, when the reader has already been closed in finally.
        return null;
    }

    /**
     * read a whole reader and return its content
     * @param reader the reader to be read
     * @return the content, or null on error
     */
    public static String readFile(Reader reader)
    {
        BufferedReader _reader = null;
        try
        {
            StringBuilder _builder = new StringBuilder();
            _reader = new BufferedReader(reader);
            String _line = null;
            while ((_line = _reader.readLine()) != null) {
                _builder.append(_line);
                // Every line, including the last, gets a trailing newline; empty input yields an
                // empty string.
                _builder.append("\n");
            }
            return _builder.toString();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally {
            if(_reader != null) {
                try
                {
                    _reader.close();
                    // The caller's reader is closed too and cannot be reused afterwards.
                    reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * write a whole file and return if success or not
     * @param path the path to the file
     * @param content the content to write to file
     * @return true/false on success or not
     */
    public static boolean toFile(String path, String[] content) throws Exception
    {
        File file = new File(path);
        PrintWriter writer = null;
        // A null array throws here, before the file is opened; each element becomes one line.
        int len = content.length;
        try
        {
            // Creates or truncates the file. PrintWriter does not report write errors, so true
            // only means the file could be opened.
            writer = new PrintWriter(file);
            for (int i = 0; i < len; i++)
                writer.println(content[i]);
            return true;
        }
        catch(Exception e)
        {
            throw e;
        }
        finally {
            if(writer != null)
                writer.close();
        }
    }

    /**
     * write a whole file and return if success or not
     * @param path the path to the file
     * @param content the content to write to file
     * @return true/false on success or not
     */
    public static boolean toFile(String path, String content) throws Exception
    {
        File file = new File(path);
        PrintWriter writer = null;
        try
        {
            writer = new PrintWriter(file);
            // Written as is, with no trailing newline added.
            writer.append(content);
            return true;
        }
        catch(Exception e)
        {
            throw e;
        }
        finally {
            if(writer != null)
                writer.close();
        }
    }
    
    /**
     * returns an SHA256 hashed code of the input string
     * @param input the input to be hashed
     * @return the hashed code
     */
    public static String getSHA256(String input) throws NoSuchAlgorithmException
    {
        StringBuilder shaBuilder = new StringBuilder(64);
        MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on it.
        byte[] result = mDigest.digest(input.getBytes());
        for (int i = 0; i < result.length; i++) {
            // Adding 0x100 gives three hex digits, and substring(1) keeps two with a leading zero:
            // 0x0a becomes "10a", then "0a". The 32 bytes give 64 characters.
            shaBuilder.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
        }
        return shaBuilder.toString();
    }

    /**
     * returns an SHA256 hashed code of the input stream
     * @param input the input to be hashed
     * @return the hashed code
     */
    public static String getSHA256(InputStream input) throws NoSuchAlgorithmException
    {
        // The whole stream is buffered in memory first and is not closed here.
        ByteArrayOutputStream bytes = convert(input);
        StringBuilder shaBuilder = new StringBuilder(64);
        MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
        byte[] result = mDigest.digest(bytes.toByteArray());
        for (int i = 0; i < result.length; i++) {
            shaBuilder.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
        }
        return shaBuilder.toString();
    }
}
