package cn.albevex.pregnancy.bean;

import java.util.List;

/**
 * One page of the threads filed under a knowledge tag.
 */
public class KnowledLibraryDetailBean {
	private List<ThreadsBean> threads;

	public List<ThreadsBean> getThreads() {
		return threads;
	}

	public static class ThreadsBean {
		private String tid;
		private String title;
		private String summary;

		public String getTid() {
			return tid;
		}

		public String getTitle() {
			return title;
		}

		public String getSummary() {
			return summary;
		}
	}
}
