/*
 * These tests check the external-storage helpers against Robolectric's shadows of the mount state
 * and StatFs, plus two flags kept in SharedPreferences. Before each test the card is marked
 * mounted with 1000 blocks, all free and available. Files are written, read, sized and deleted in
 * the folder returned by getSdPath.
 */
package com.privanor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageToolsTest {
	private final byte[] content = "22,30,true".getBytes();

	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The arguments are path, block count, free blocks and available blocks.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
	}

	@Test
	public void filesAreSavedReadAndDeletedInTheAppsSdFolder() throws Exception {
		assertTrue(StorageTools.getHaveSd());
		// Space is available blocks times the shadow's 4096-byte block size: 1000 × 4096 =
		// 4,096,000.
		assertEquals(1000L * 4096, StorageTools.readSDCard_space());
		StorageTools.createRootDoc();
		assertTrue(new File(StorageTools.getSdPath()).isDirectory());
		assertTrue(StorageTools.saveFileToSd("a.txt", content));
		assertTrue(StorageTools.getFileExists("a.txt"));
		// "22,30,true" is 10 bytes, so the reported length is 10.
		assertEquals(content.length, StorageTools.getFileLenght("a.txt"));
		String path = StorageTools.getSdPath() + "/a.txt";
		assertArrayEquals(content, StorageTools.readFileForSdpath(path));
		assertArrayEquals(content, StorageTools.getByte(StorageTools.openFileForSdpath(path)));
		StorageTools.delFile("a.txt");
		assertFalse(StorageTools.getFileExists("a.txt"));
		// A missing file reports length -1, and readFileForSdpath returns null for it.
		assertEquals(-1, StorageTools.getFileLenght("a.txt"));
		assertNull(StorageTools.readFileForSdpath(path));
		StorageTools.saveFileToSd("b.txt", content);
		StorageTools.delDocment();
		// delDocment empties the folder but leaves it in place, so list() returns an empty array
		// and not null.
		assertEquals(0, new File(StorageTools.getSdPath()).list().length);
	}

	@Test
	public void aFullOrMissingSdCardStoresNothing() {
		// With only 100 available blocks (409,600 bytes) the save is refused, even though the
		// content is 10 bytes.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 100);
		assertFalse(StorageTools.saveFileToSd("a.txt", content));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(StorageTools.getHaveSd());
		// With the card removed, the space check returns -1 and not 0.
		assertEquals(-1, StorageTools.readSDCard_space());
		assertFalse(StorageTools.saveFileToSd("a.txt", content));
	}

	@Test
	public void flagsAreKeptInSharedPreferences() {
		Context context = RuntimeEnvironment.getApplication();
		// On fresh preferences both flags read true.
		assertTrue(StorageTools.getFirst(context));
		assertTrue(StorageTools.getDeldocment(context));
		StorageTools.setFirst(context, false);
		StorageTools.setDeldocment(context, false);
		assertFalse(StorageTools.getFirst(context));
		assertFalse(StorageTools.getDeldocment(context));
	}
}
