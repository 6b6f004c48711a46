/*
 * Scans one cache directory. For each file it adds the size measured by a FileCache.CacheDir
 * helper and records the last-modified time, then stores the total size and file count. If
 * listFiles returns null, neither total is changed.
 */
package cn.albevex.util;

import java.io.File;

class FileScanTask implements Runnable {
	final FileCache.CacheDir	cacheDir;

	FileScanTask(FileCache.CacheDir cachedir) {
		cacheDir = cachedir;
	}

	@Override
	public void run() {
		File[] files = cacheDir.dir.listFiles();
		int count = 0;
		int size = 0;
		if (files != null) {
			int i = 0;
			for (int j = files.length; i < j; i++) {
				File file = files[i];
				size = (int) (size + FileCache.CacheDir.access$3000(cacheDir, file));
				count++;
				cacheDir.fileTimes.put(file, file.lastModified());
			}
			cacheDir.totalSize.set(size);
			cacheDir.fileCount.set(count);
		}
	}
}
