package cn.albevex.pregnancy.bean;

import java.util.List;

/**
 * The knowledge library's answer: the identities (one tab each, sel the one to open) and the tags
 * of the identity asked for.
 */
public class KnowledLibraryBean {
	private IdentityBean identity;
	private List<TagBean> tag;

	public IdentityBean getIdentity() {
		return identity;
	}

	public List<TagBean> getTag() {
		return tag;
	}

	public static class IdentityBean {
		private int sel;
		private List<AllBean> all;

		public int getSel() {
			return sel;
		}

		public List<AllBean> getAll() {
			return all;
		}

		public static class AllBean {
			private int identity_id;
			private String name;

			public int getIdentity_id() {
				return identity_id;
			}

			public String getName() {
				return name;
			}
		}
	}

	public static class TagBean {
		private String tag_id;
		private String name;

		public String getName() {
			return name;
		}
	}
}
