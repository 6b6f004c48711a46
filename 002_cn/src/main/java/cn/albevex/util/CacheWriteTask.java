/*
 * Captures the arguments of one cache write so it can be queued as a Runnable; run() hands all
 * four unchanged to the writer's doWrite.
 */
package cn.albevex.util;

import java.io.File;
import java.util.Map;

class CacheWriteTask implements Runnable {
	final FileCacheWriter writer;
	final File file;
	final String key;
	final String value;
	final Map extras;

	CacheWriteTask(FileCacheWriter writer, File file, String key,
			String value, Map extras) {
		this.writer = writer;
		this.file = file;
		this.key = key;
		this.value = value;
		this.extras = extras;
	}

	@Override
	public void run() {
		writer.doWrite(file, key, value, extras);
	}
}
