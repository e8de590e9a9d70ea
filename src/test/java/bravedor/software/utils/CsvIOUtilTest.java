/*
 * Checks CsvIOUtil's file writing and reading, stream copying and SHA-256 hex digests, including
 * the same digest from many threads at once.
 */
package bravedor.software.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CsvIOUtilTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void writesAndReadsFiles() throws Exception
	{
		String path = new File(folder.getRoot(), "lines.txt").getPath();
		CsvIOUtil.toFile(path, new String[] { "one", "two" });
		// The path overload is expected to join the lines without breaks, and the Reader overload
		// to end each line with \n.
		assertEquals("onetwo", CsvIOUtil.readFile(path));
		assertEquals("one\ntwo\n", CsvIOUtil.readFile(new FileReader(path)));
		
		CsvIOUtil.toFile(path, "as\nit is");
		// A single string is written as it is, checked against the raw UTF-8 bytes.
		assertEquals("as\nit is", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
	}
	
	@Test
	public void convertsStreamAndHashes() throws Exception
	{
		byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(abc, CsvIOUtil.convert(new ByteArrayInputStream(abc)).toByteArray());
		
		// This is the expected hex digest of "abc"; the string and stream overloads must both give
		// it.
		String hash = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
		assertEquals(hash, CsvIOUtil.getSHA256("abc"));
		assertEquals(hash, CsvIOUtil.getSHA256(new ByteArrayInputStream(abc)));
		
		ExecutorService pool = Executors.newFixedThreadPool(4);
		// 4000 calls run on four threads, and every result must match, so concurrent calls must
		// not disturb each other.
		for (Future<String> next : pool.invokeAll(Collections.nCopies(4000, (Callable<String>) () -> CsvIOUtil.getSHA256("abc"))))
			assertEquals(hash, next.get());
		pool.shutdown();
	}
}
